// Stand-in for gls.outils.fichier.FichierCONFIG, an outside library not served by any registry: a configuration
// (loaded from a "key=value" text file), a table of values by key ("nom" or dotted "bloc.identifiant.nom"), with
// typed readings and the extraction of one block.
package gls.outils.fichier;

import gls.outils.GLSHashMap;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Configuration : valeurs par clé.
 */
public class FichierCONFIG extends GLSHashMap
{
	private static final long serialVersionUID = 1L;

	/**
	 * Charge le fichier de configuration (texte UTF-8, une ligne « clé=valeur » par valeur, « # » en tête d'un
	 * commentaire) : chaque valeur est ajoutée sous sa clé.
	 *
	 * @throws IOException si le fichier ne peut être lu
	 */
	public void charger(String chemin) throws IOException
	{
		Properties valeurs = new Properties();
		try (Reader lecteur = Files.newBufferedReader(Paths.get(chemin), StandardCharsets.UTF_8))
		{
			valeurs.load(lecteur);
		}
		for (String cle : valeurs.stringPropertyNames())
		{
			ajouterNouvelleValeur(cle, valeurs.getProperty(cle));
		}
	}

	/**
	 * Ajoute (ou remplace) la valeur de la clé.
	 */
	public void ajouterNouvelleValeur(String cle, String valeur)
	{
		put(cle, valeur);
	}

	/**
	 * La valeur en booléen : vrai pour "true" ou "1", faux pour "false" ou "0", defaut si absente ou autre.
	 */
	public boolean getBoolean(String cle, boolean defaut)
	{
		String valeur = getString(cle);
		if (valeur == null)
		{
			return defaut;
		}
		valeur = valeur.trim();
		if (valeur.equalsIgnoreCase("true") || valeur.equals("1"))
		{
			return true;
		}
		if (valeur.equalsIgnoreCase("false") || valeur.equals("0"))
		{
			return false;
		}
		return defaut;
	}

	/**
	 * Le bloc d'un objet : les valeurs dont la clé commence par prefixe + identification + ".", sous la clé qui suit
	 * ce début (avec le préfixe "champ." et l'identification "vitesse", la clé "champ.vitesse.nom" donne "nom").
	 */
	public static GLSHashMap getConfigObjet(GLSHashMap config, String prefixe, String identification)
	{
		String debut = prefixe.concat(identification).concat(".");
		GLSHashMap objet = new GLSHashMap();
		for (String cle : config.keySet())
		{
			if (cle.startsWith(debut))
			{
				objet.put(cle.substring(debut.length()), config.get(cle));
			}
		}
		return objet;
	}
}
