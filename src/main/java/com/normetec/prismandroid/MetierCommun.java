package com.normetec.prismandroid;

import com.normetec.prismandroid.model.Commentaire;
import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.champs.Champ;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampLocalisation;
import com.normetec.prismcentral.data.IBusinessService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Traitements communs au terminal et au serveur : fichiers d'échange, commentaires, champs et
 * localisations.
 */
public class MetierCommun {

	/** Dossier des fichiers d'échange, sous le dossier temporaire du système. */
	private static final String DOSSIER_TEMPORAIRE = "prism-echanges";

	/** Nom de l'entrée d'un zip qui contient l'objet sérialisé. */
	private static final String ENTREE_OBJET = "fichier";

	private static MetierCommun instance;

	private MetierCommun() {
	}

	public static synchronized MetierCommun instanceOf() {
		if (instance == null) {
			instance = new MetierCommun();
		}
		return instance;
	}

	/**
	 * Dossier des fichiers temporaires des échanges avec le terminal, créé s'il n'existe pas. Il ne
	 * sert qu'à ces échanges : ses fichiers anciens sont purgés.
	 * 
	 * @return Chemin du dossier.
	 */
	public static String getRepertoireTemporaire() {
		File dossier = new File(System.getProperty("java.io.tmpdir"), DOSSIER_TEMPORAIRE);
		dossier.mkdirs();
		return dossier.getPath();
	}

	/**
	 * Crée une ligne de commentaire de main courante.
	 * 
	 * @param libelle
	 *            Texte du commentaire.
	 * @param date
	 *            Date en millisecondes.
	 * @param id
	 *            Identifiant, -1 pour un nouveau commentaire.
	 * @param type
	 *            -1 général, 0 tronçon VH, 1 départ ou changement de route, 2 position.
	 */
	public static Commentaire genereCommentaire(String libelle, long date, int id, int type) {
		return new Commentaire(libelle, date, id, type);
	}

	/**
	 * Indique si une localisation linéaire (avec une fin GPS ou PR) n'a pas son axe ou l'un de ses
	 * PR (valeur -1).
	 */
	public static boolean estLineaireEnErreur(ValeurChampLocalisation localisation) {
		if (localisation == null) {
			return false;
		}
		boolean lineaire = localisation.getPositionFin() != null || localisation.getPrFin() > -1;
		boolean axeVide = localisation.getAxe() == null || localisation.getAxe().trim().length() == 0;
		return lineaire && (axeVide || localisation.getPrDebut() < 0 || localisation.getPrFin() < 0);
	}

	/**
	 * Dossier des photos d'un évènement : un sous-dossier du dossier des photos nommé par la
	 * référence de l'évènement.
	 * 
	 * @return Chemin terminé par un séparateur.
	 */
	public static String getCheminPhotosEvenement(String repertoire, Evenement evenement) {
		return new File(repertoire, evenement.getIdReference()).getPath() + File.separator;
	}

	/**
	 * @return Le champ de ce nom, ou null s'il n'est pas dans la liste.
	 */
	public Champ getChamp(List<Champ> champs, String nom) {
		for (Champ champ : champs) {
			if (champ != null && nom.equals(champ.getNom())) {
				return champ;
			}
		}
		return null;
	}

	/**
	 * Ecrit un évènement dans un zip du dossier temporaire dont le nom finit par "evenement" :
	 * l'entrée "fichier" contient l'évènement sérialisé, puis une entrée par photo, nommée comme
	 * elle et dans l'ordre de {@link Evenement#getPhotos()}.
	 * 
	 * @param service
	 *            Service métier qui fournit les photos.
	 * @return Le zip créé.
	 */
	public File zipEvenement(Evenement evenement, IBusinessService service) throws Exception {
		File fichier = File.createTempFile("evt", "evenement", new File(getRepertoireTemporaire()));
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(fichier));
		try {
			zip.putNextEntry(new ZipEntry(ENTREE_OBJET));
			ObjectOutputStream objet = new ObjectOutputStream(zip);
			objet.writeObject(evenement);
			objet.flush();
			zip.closeEntry();
			if (evenement.getPhotos() != null) {
				for (String nom : evenement.getPhotos()) {
					byte[] photo = service.getPhoto(evenement, nom);
					if (photo != null) {
						zip.putNextEntry(new ZipEntry(nom));
						zip.write(photo);
						zip.closeEntry();
					}
				}
			}
		} finally {
			zip.close();
		}
		return fichier;
	}

	/**
	 * Réunit des fichiers dans un zip, une entrée par fichier nommée comme lui.
	 * 
	 * @param repertoire
	 *            Dossier où créer le zip.
	 * @return Le zip créé.
	 */
	public File zipFiles(List<File> fichiers, String repertoire) throws IOException {
		File fichier = File.createTempFile("echange", ".zip", new File(repertoire));
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(fichier));
		try {
			byte[] tampon = new byte[4096];
			for (File f : fichiers) {
				zip.putNextEntry(new ZipEntry(f.getName()));
				InputStream in = new FileInputStream(f);
				try {
					for (int lu = in.read(tampon); lu >= 0; lu = in.read(tampon)) {
						zip.write(tampon, 0, lu);
					}
				} finally {
					in.close();
				}
				zip.closeEntry();
			}
		} finally {
			zip.close();
		}
		return fichier;
	}
}
