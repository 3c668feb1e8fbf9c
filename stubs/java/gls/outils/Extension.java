// Stand-in for gls.outils.Extension, an outside library not served by any registry: a set of values by name
// (String, numbers, Boolean, enumerations...), read back as given or through typed getters with defaults.
package gls.outils;

import java.util.HashMap;
import java.util.Map;

/**
 * Valeurs rangées par nom. Les lectures typées convertissent la valeur rangée (texte, nombre ou booléen) et rendent
 * la valeur par défaut quand elle est absente ou ne se convertit pas.
 */
public class Extension
{
	private final Map<String, Object> valeurs = new HashMap<String, Object>();

	/**
	 * Range la valeur sous le nom (null efface la valeur).
	 */
	public void setValeur(String nom, Object valeur)
	{
		valeurs.put(nom, valeur);
	}

	/**
	 * La valeur rangée telle quelle, null si absente.
	 */
	public Object getValeur(String nom)
	{
		return valeurs.get(nom);
	}

	/**
	 * Vrai si une valeur (non null) est rangée sous le nom.
	 */
	public boolean existe(String nom)
	{
		return valeurs.get(nom) != null;
	}

	/**
	 * Le texte de la valeur (String.valueOf : un entier donne "1", une énumération sa valeur), null si absente.
	 */
	public String getString(String nom)
	{
		Object valeur = valeurs.get(nom);
		return (valeur == null) ? null : String.valueOf(valeur);
	}

	/**
	 * Vrai si la valeur est absente ou de texte vide.
	 */
	public boolean estStringVide(String nom)
	{
		return GLS.estVide(getString(nom));
	}

	/**
	 * Vrai si la valeur est absente, vide, ou n'est pas un entier.
	 */
	public boolean estIntVide(String nom)
	{
		Object valeur = valeurs.get(nom);
		if (valeur instanceof Number)
		{
			return false;
		}
		if (GLS.estVide(getString(nom)))
		{
			return true;
		}
		try
		{
			Long.parseLong(getString(nom).trim());
			return false;
		}
		catch (NumberFormatException e)
		{
			return true;
		}
	}

	/**
	 * La valeur en entier ("12", "12.0", un nombre) ; defaut si absente ou non numérique.
	 */
	public int getInt(String nom, int defaut)
	{
		Double nombre = getNombre(nom);
		return (nombre == null) ? defaut : nombre.intValue();
	}

	/**
	 * La valeur en entier long ; defaut si absente ou non numérique.
	 */
	public long getLong(String nom, long defaut)
	{
		Object valeur = valeurs.get(nom);
		if (valeur instanceof Long || valeur instanceof Integer)
		{
			return ((Number) valeur).longValue();
		}
		Double nombre = getNombre(nom);
		return (nombre == null) ? defaut : nombre.longValue();
	}

	/**
	 * La valeur en réel ; defaut si absente ou non numérique.
	 */
	public float getFloat(String nom, float defaut)
	{
		Double nombre = getNombre(nom);
		return (nombre == null) ? defaut : nombre.floatValue();
	}

	/**
	 * La valeur en réel double ; defaut si absente ou non numérique.
	 */
	public double getDouble(String nom, double defaut)
	{
		Double nombre = getNombre(nom);
		return (nombre == null) ? defaut : nombre.doubleValue();
	}

	/**
	 * La valeur en booléen : un Boolean tel quel, un nombre vrai s'il vaut 1 et faux s'il vaut 0, un texte vrai pour
	 * "true" ou "1" et faux pour "false" ou "0" ; defaut dans tout autre cas.
	 */
	public boolean getBoolean(String nom, boolean defaut)
	{
		Object valeur = valeurs.get(nom);
		if (valeur instanceof Boolean)
		{
			return ((Boolean) valeur).booleanValue();
		}
		if (valeur instanceof Number)
		{
			return GLS.getBoolean(((Number) valeur).intValue(), defaut);
		}
		return GLS.getBoolean(getString(nom), defaut);
	}

	/**
	 * La valeur en nombre (un Number, ou un texte numérique), null sinon.
	 */
	private Double getNombre(String nom)
	{
		Object valeur = valeurs.get(nom);
		if (valeur instanceof Number)
		{
			return ((Number) valeur).doubleValue();
		}
		if (valeur == null || GLS.estVide(String.valueOf(valeur)))
		{
			return null;
		}
		try
		{
			return Double.valueOf(String.valueOf(valeur).trim());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}
}
