// Stand-in for gls.outils.GLS, an outside library not served by any registry: static helpers on text, numbers,
// lists, random values and unique identifiers.
package gls.outils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Outils généraux : tests de vide, conversions de texte, listes et valeurs aléatoires.
 */
public class GLS
{
	/** séparateur des listes mises à plat dans une seule chaîne (getString(Vector), getTableauString(String)) */
	private static final String SEPARATEUR_LISTE = ";";

	private static final Random ALEATOIRE = new Random();

	/** dernier numéro donné par genererNumeroUnique */
	private static long dernierNumero = 0;

	private static final Date DATE = new Date();

	private static final Nombre NOMBRE = new Nombre();

	/**
	 * Vrai pour null, "" ou un texte fait seulement d'espaces.
	 */
	public static boolean estVide(String valeur)
	{
		return valeur == null || valeur.trim().isEmpty();
	}

	/**
	 * Vrai pour un tableau null ou sans élément.
	 */
	public static boolean estVide(Object[] valeurs)
	{
		return valeurs == null || valeurs.length == 0;
	}

	/**
	 * Vrai pour une liste null ou sans élément.
	 */
	public static boolean estVide(Collection<?> valeurs)
	{
		return valeurs == null || valeurs.isEmpty();
	}

	/**
	 * Vrai pour un objet null.
	 */
	public static boolean estNulle(Object objet)
	{
		return objet == null;
	}

	/**
	 * Vrai pour le numéro nul -1 (par exemple une localisation sans PR).
	 */
	public static boolean estNulle(int valeur)
	{
		return valeur == -1;
	}

	/**
	 * Vrai si le caractère est un chiffre.
	 */
	public static boolean estNumerique(char caractere)
	{
		return Character.isDigit(caractere);
	}

	/**
	 * Égalité des deux objets, comparés par leur texte : egal(Integer.valueOf(1), "1") est vrai ; deux null sont
	 * égaux.
	 */
	public static boolean egal(Object objet1, Object objet2)
	{
		if (objet1 == null || objet2 == null)
		{
			return objet1 == objet2;
		}
		return String.valueOf(objet1).equals(String.valueOf(objet2));
	}

	/**
	 * Le texte sans null : "" pour null.
	 */
	public static String getString(String valeur)
	{
		return (valeur == null) ? "" : valeur;
	}

	/**
	 * Le texte, ou la valeur par défaut quand il est vide (voir estVide).
	 */
	public static String getString(String valeur, String defaut)
	{
		return estVide(valeur) ? defaut : valeur;
	}

	/**
	 * Le texte de l'objet : "" pour null.
	 */
	public static String getString(Object objet)
	{
		return (objet == null) ? "" : String.valueOf(objet);
	}

	/**
	 * Le texte de l'entier.
	 */
	public static String getString(int valeur)
	{
		return String.valueOf(valeur);
	}

	/**
	 * Les éléments de la liste mis bout à bout, séparés par « ; » (l'inverse de getTableauString(String)) ; "" pour
	 * une liste vide.
	 */
	public static String getString(Vector<String> valeurs)
	{
		return (valeurs == null) ? "" : getString(valeurs.iterator(), SEPARATEUR_LISTE);
	}

	/**
	 * Les éléments de la liste mis bout à bout, séparés par separateur.
	 */
	public static String getString(Vector<String> valeurs, String separateur)
	{
		return getString(valeurs.iterator(), separateur);
	}

	/**
	 * Le texte des éléments parcourus, séparés par separateur.
	 */
	public static String getString(Iterator<?> iterateur, String separateur)
	{
		StringBuilder texte = new StringBuilder();
		while (iterateur.hasNext())
		{
			texte.append(getString(iterateur.next()));
			if (iterateur.hasNext())
			{
				texte.append(separateur);
			}
		}
		return texte.toString();
	}

	/**
	 * Découpe une liste mise à plat par getString(Vector) ; tableau vide pour un texte vide.
	 */
	public static String[] getTableauString(String valeur)
	{
		if (estVide(valeur))
		{
			return new String[0];
		}
		return valeur.split(SEPARATEUR_LISTE);
	}

	/**
	 * L'entier lu dans le texte ("12", " 12 ", "12.0") ; 0 pour un texte vide ou qui n'est pas un nombre.
	 */
	public static int getInt(String valeur)
	{
		return getInt(valeur, 0);
	}

	/**
	 * L'entier lu dans le texte ; defaut pour un texte vide ou qui n'est pas un nombre.
	 */
	public static int getInt(String valeur, int defaut)
	{
		if (estVide(valeur))
		{
			return defaut;
		}
		try
		{
			return (int) Double.parseDouble(valeur.trim());
		}
		catch (NumberFormatException e)
		{
			return defaut;
		}
	}

	/**
	 * 1 pour vrai, 0 pour faux.
	 */
	public static int getInt(boolean valeur)
	{
		return valeur ? 1 : 0;
	}

	/**
	 * Le nombre lu dans le texte ; 0 pour un texte vide ou qui n'est pas un nombre.
	 */
	public static double getDouble(String valeur)
	{
		if (estVide(valeur))
		{
			return 0;
		}
		try
		{
			return Double.parseDouble(valeur.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * Vrai pour "1" ou "true" (sans tenir compte de la casse), faux sinon.
	 */
	public static boolean getBoolean(String valeur)
	{
		return getBoolean(valeur, false);
	}

	/**
	 * Vrai pour "1" ou "true", faux pour "0" ou "false" (sans tenir compte de la casse), la valeur par défaut pour
	 * null ou tout autre texte.
	 */
	public static boolean getBoolean(String valeur, boolean defaut)
	{
		if (valeur == null)
		{
			return defaut;
		}
		String texte = valeur.trim();
		if (texte.equals("1") || texte.equalsIgnoreCase("true"))
		{
			return true;
		}
		if (texte.equals("0") || texte.equalsIgnoreCase("false"))
		{
			return false;
		}
		return defaut;
	}

	/**
	 * Vrai pour 1, faux pour 0, la valeur par défaut pour tout autre entier.
	 */
	public static boolean getBoolean(int valeur, boolean defaut)
	{
		if (valeur == 1)
		{
			return true;
		}
		if (valeur == 0)
		{
			return false;
		}
		return defaut;
	}

	/**
	 * Le texte avec sa première lettre en majuscule ; null reste null.
	 */
	public static String getPremiereLettreMajuscule(String valeur)
	{
		if (estVide(valeur))
		{
			return valeur;
		}
		return valeur.substring(0, 1).toUpperCase().concat(valeur.substring(1));
	}

	/**
	 * Vrai si la valeur est un élément du tableau (égalité exacte).
	 */
	public static boolean estDansLaListe(String[] liste, String valeur)
	{
		if (liste == null)
		{
			return false;
		}
		for (String element : liste)
		{
			if (element == null ? valeur == null : element.equals(valeur))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Vrai si la valeur est déjà dans la liste des valeurs parcourues.
	 */
	public static boolean estDejaParcouru(Vector<String> parcourus, String valeur)
	{
		return parcourus != null && parcourus.contains(valeur);
	}

	/**
	 * Indice du premier élément de la liste égal à la valeur par son texte (voir egal), -1 si aucun.
	 */
	public static int getIndiceObjetListe(List<?> liste, String valeur)
	{
		if (liste == null)
		{
			return -1;
		}
		for (int i = 0; i < liste.size(); i++)
		{
			if (egal(liste.get(i), valeur))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Entier tiré au hasard entre min et max, bornes comprises.
	 */
	public static int genereIntAleatoire(int min, int max)
	{
		if (max <= min)
		{
			return min;
		}
		return min + ALEATOIRE.nextInt(max - min + 1);
	}

	/**
	 * Réel tiré au hasard entre min et max.
	 */
	public static float genereFloatAleatoire(int min, int max)
	{
		return min + ALEATOIRE.nextFloat() * (max - min);
	}

	/**
	 * Élément tiré au hasard dans la liste, null pour une liste vide.
	 */
	public static String getValeurListeAleatoireString(Vector<String> valeurs)
	{
		if (estVide(valeurs))
		{
			return null;
		}
		return valeurs.get(ALEATOIRE.nextInt(valeurs.size()));
	}

	/**
	 * Élément tiré au hasard dans le tableau, null pour un tableau vide.
	 */
	public static String getValeurListeAleatoire(String[] valeurs)
	{
		if (estVide(valeurs))
		{
			return null;
		}
		return valeurs[ALEATOIRE.nextInt(valeurs.length)];
	}

	/**
	 * Identifiant unique dans ce programme, et croissant d'un lancement à l'autre : le préfixe suivi d'un numéro tiré
	 * de l'heure en millisecondes (augmenté de 1 quand deux demandes tombent dans la même milliseconde).
	 */
	public static synchronized String genererNumeroUnique(String prefixe)
	{
		dernierNumero = Math.max(System.currentTimeMillis(), dernierNumero + 1);
		return getString(prefixe).concat(String.valueOf(dernierNumero));
	}

	/**
	 * L'image codée en PNG (le format garde la transparence).
	 */
	public static byte[] getBytes(BufferedImage image) throws IOException
	{
		ByteArrayOutputStream flux = new ByteArrayOutputStream();
		ImageIO.write(image, "png", flux);
		return flux.toByteArray();
	}

	/**
	 * Outils de dates (voir Date).
	 */
	public static Date getDate()
	{
		return DATE;
	}

	/**
	 * Outils de nombres (voir Nombre).
	 */
	public static Nombre getNombre()
	{
		return NOMBRE;
	}
}
