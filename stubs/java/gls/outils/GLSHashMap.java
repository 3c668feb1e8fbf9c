// Stand-in for gls.outils.GLSHashMap, an outside library not served by any registry: a map of values by name (the
// keys of a configuration) with typed readings.
package gls.outils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Table de valeurs par nom, lue en texte, en entier ou en liste.
 */
public class GLSHashMap extends HashMap<String, Object>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Le texte de la valeur, null si absente.
	 */
	public String getString(String nom)
	{
		Object valeur = get(nom);
		return (valeur == null) ? null : String.valueOf(valeur);
	}

	/**
	 * Le texte de la valeur, defaut si absente ou vide.
	 */
	public String getString(String nom, String defaut)
	{
		return GLS.getString(getString(nom), defaut);
	}

	/**
	 * La valeur en entier ; defaut si absente ou non numérique.
	 */
	public int getInt(String nom, int defaut)
	{
		return GLS.getInt(getString(nom), defaut);
	}

	/**
	 * La valeur découpée au séparateur, chaque élément sans ses espaces de bord ; tableau vide si absente ou vide.
	 */
	public String[] getTableauString(String nom, String separateur)
	{
		String valeur = getString(nom);
		if (GLS.estVide(valeur))
		{
			return new String[0];
		}
		List<String> elements = new ArrayList<String>();
		for (String element : valeur.split(Pattern.quote(separateur)))
		{
			elements.add(element.trim());
		}
		return elements.toArray(new String[elements.size()]);
	}
}
