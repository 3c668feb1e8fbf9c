// Stand-in for gls.outils.fichier.FichierCONFIG, an outside library not served by any registry: a configuration,
// a table of values by key ("nom" or dotted "bloc.identifiant.nom"), with typed readings and the extraction of one
// block.
package gls.outils.fichier;

import gls.outils.GLS;
import gls.outils.GLSHashMap;

/**
 * Configuration : valeurs par clé.
 */
public class FichierCONFIG extends GLSHashMap
{
	private static final long serialVersionUID = 1L;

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
		return GLS.getBoolean(getString(cle), defaut);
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
