package prism.services.android;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Batch de reprise des données de synchronisation des terminaux : chaque fichier du dossier donné
 * (archive « envoi » d'un terminal) est intégré par Traitement, dans l'ordre des noms, puis rangé
 * dans le sous-dossier « traites » ou « erreurs ». Le batch se termine quand le dossier est traité.
 * 
 * Usage : BatchServiceAndroidPrismFile dossier
 */
public class BatchServiceAndroidPrismFile {

	private static final Logger LOGGER = Logger.getLogger(BatchServiceAndroidPrismFile.class);

	public static final String DOSSIER_TRAITES = "traites";

	public static final String DOSSIER_ERREURS = "erreurs";

	public static void main(String[] args) {
		if (args.length != 1 || !new File(args[0]).isDirectory()) {
			System.err.println("Usage : BatchServiceAndroidPrismFile dossier");
			return;
		}
		File[] fichiers = new File(args[0]).listFiles(File::isFile);
		Arrays.sort(fichiers);
		LOGGER.info("Reprise de " + fichiers.length + " fichier(s) de " + args[0]);
		Traitement traitement = new Traitement();
		for (File fichier : fichiers) {
			traitement.traitementSynchro(fichier);
		}
	}

	/**
	 * Signale une erreur de reprise. Aucun serveur de courriel n'est configuré : le message est
	 * écrit dans le journal (niveau erreur) au lieu d'être envoyé.
	 */
	public static void envoiMail(String message) {
		LOGGER.error("Courriel d'erreur du batch des terminaux : " + message);
	}

	/**
	 * Range le fichier intégré dans le sous-dossier « traites » de son dossier.
	 */
	public static void fichierTraite(File fichier) {
		ranger(fichier, DOSSIER_TRAITES);
	}

	/**
	 * Range le fichier en erreur dans le sous-dossier « erreurs » de son dossier et signale l'erreur.
	 */
	public static void fichierEnErreur(File fichier) {
		ranger(fichier, DOSSIER_ERREURS);
		envoiMail("Synchro en erreur : " + fichier.getName());
	}

	private static void ranger(File fichier, String sousDossier) {
		File dossier = new File(fichier.getParentFile(), sousDossier);
		try {
			dossier.mkdirs();
			Files.move(fichier.toPath(), new File(dossier, fichier.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			LOGGER.error("Rangement impossible de " + fichier, e);
			envoiMail("Rangement impossible de " + fichier + " : " + e.getMessage());
		}
	}
}
