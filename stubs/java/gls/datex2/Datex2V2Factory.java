// Stand-in for gls.datex2.Datex2V2Factory, an outside library not served by any registry: reflective helpers on
// the DATEX II enumeration classes (Axis beans with static constants and fromValue).
package gls.datex2;

import gls.outils.classe.ClassUtils;

import java.util.Vector;

/**
 * Outils sur les énumérations DATEX II.
 */
public class Datex2V2Factory
{
	/**
	 * La constante de l'énumération pour la valeur, par sa méthode statique fromValue.
	 *
	 * @throws Exception si la valeur n'appartient pas à l'énumération
	 */
	public static Object lancerMethodeEnumFromValue(Class classe, Object valeur) throws Exception
	{
		try
		{
			return ClassUtils.lancerMethode(null, classe, new Object[] {valeur}, "fromValue");
		}
		catch (Exception e)
		{
			throw new Exception("LA VALEUR " + valeur + " DE LA CLASSE ENUMERATION " + classe.getSimpleName() + " N'EXISTE PAS", e);
		}
	}

	/**
	 * Les noms des constantes statiques de l'énumération (ses champs de son propre type).
	 */
	public static Vector<String> getNomChampsStaticEnum(Class classe)
	{
		return ClassUtils.getNomChamps(classe, classe);
	}
}
