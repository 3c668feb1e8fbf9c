// Stand-in for gls.outils.fichier.Fichier, an outside library not served by any registry: file and folder helpers
// on the local file system.
package gls.outils.fichier;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Outils de fichiers.
 */
public class Fichier
{
	/** extensions des fichiers reconnus comme images */
	private static final List<String> EXTENSIONS_IMAGES = Arrays.asList("png", "jpg", "jpeg", "gif", "bmp");

	/**
	 * Le chemin terminé par un séparateur « / ».
	 */
	public static String completerChemin(String chemin)
	{
		if (chemin.endsWith("/") || chemin.endsWith(File.separator))
		{
			return chemin;
		}
		return chemin.concat("/");
	}

	/**
	 * Les fichiers (non les dossiers) du dossier, triés par nom ; tableau vide si le dossier n'existe pas.
	 */
	public static File[] getFichiers(String dossier)
	{
		File[] fichiers = new File(dossier).listFiles(File::isFile);
		if (fichiers == null)
		{
			return new File[0];
		}
		Arrays.sort(fichiers);
		return fichiers;
	}

	/**
	 * Le nom du fichier du chemin, sans son dossier ni son extension.
	 */
	public static String getNom(String chemin)
	{
		String nom = new File(chemin).getName();
		int point = nom.lastIndexOf('.');
		return (point > 0) ? nom.substring(0, point) : nom;
	}

	/**
	 * Le dossier du chemin, terminé par « / » ("" pour un chemin sans dossier).
	 */
	public static String getRepertoire(String chemin)
	{
		String dossier = new File(chemin).getParent();
		return (dossier == null) ? "" : completerChemin(dossier);
	}

	/**
	 * Vrai si le fichier porte une extension d'image (png, jpg, jpeg, gif, bmp).
	 */
	public static boolean estImage(File fichier)
	{
		String nom = fichier.getName();
		int point = nom.lastIndexOf('.');
		return point > 0 && EXTENSIONS_IMAGES.contains(nom.substring(point + 1).toLowerCase());
	}

	/**
	 * Vrai si le fichier ou le dossier existe.
	 */
	public static boolean existe(String chemin)
	{
		return new File(chemin).exists();
	}

	/**
	 * Crée le dossier, et ses parents, s'il n'existe pas. Un dossier qui ne peut être créé fait échouer l'écriture
	 * qui suit.
	 */
	public static void verifierDossier(String dossier)
	{
		new File(dossier).mkdirs();
	}

	/**
	 * Efface le fichier s'il existe.
	 *
	 * @throws IOException si le fichier existe et ne peut être effacé
	 */
	public static void effacerFichier(String chemin) throws IOException
	{
		File fichier = new File(chemin);
		if (fichier.exists() && !fichier.delete())
		{
			throw new IOException("SUPPRESSION IMPOSSIBLE DU FICHIER " + chemin);
		}
	}

	/**
	 * Efface les fichiers de la liste qui existent.
	 *
	 * @throws IOException si l'un d'eux ne peut être effacé
	 */
	public static void effacerFichiers(List<File> fichiers) throws IOException
	{
		for (File fichier : fichiers)
		{
			effacerFichier(fichier.getPath());
		}
	}
}
