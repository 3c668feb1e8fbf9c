// Stand-in for gls.outils.classe.ClassUtils, an outside library not served by any registry: reflection helpers
// (load a class by name, create an instance, call a method or a setter by name, list fields of a type).
package gls.outils.classe;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import prism.services.MyException;

/**
 * Outils de réflexion.
 */
public class ClassUtils
{
	/**
	 * Une nouvelle instance de la classe nommée (nom complet), par son constructeur sans argument.
	 *
	 * @throws MyException si la classe est introuvable ou ne peut être instanciée
	 */
	public static Object getObject(String nomClasse) throws MyException
	{
		try
		{
			return getObject(Class.forName(nomClasse));
		}
		catch (Exception e)
		{
			throw new MyException("INSTANCIATION IMPOSSIBLE DE LA CLASSE " + nomClasse, String.valueOf(e));
		}
	}

	/**
	 * Une nouvelle instance de la classe, par son constructeur sans argument.
	 */
	public static Object getObject(Class classe) throws Exception
	{
		return classe.getDeclaredConstructor().newInstance();
	}

	/**
	 * La classe de nom simple nomClasse dans le paquetage donné.
	 */
	public static Class getClasse(String paquetage, String nomClasse) throws ClassNotFoundException
	{
		return Class.forName(paquetage.concat(".").concat(nomClasse));
	}

	/**
	 * Les noms des champs de la classe qui sont du type donné, dans l'ordre de leur déclaration (pour une
	 * énumération, getNomChamps(classe, classe) donne les noms de ses constantes).
	 */
	public static Vector<String> getNomChamps(Class classe, Class type)
	{
		Vector<String> noms = new Vector<String>();
		for (Field champ : classe.getDeclaredFields())
		{
			if (champ.getType().equals(type))
			{
				noms.add(champ.getName());
			}
		}
		return noms;
	}

	/**
	 * Appelle la méthode publique nomMethode de la classe, sur l'objet cible (null pour une méthode statique), avec
	 * les paramètres donnés, et rend son résultat. Une exception levée par la méthode est relancée telle quelle.
	 */
	public static Object lancerMethode(Object cible, Class classe, Object[] parametres, String nomMethode)
		throws Exception
	{
		Method methode = getMethode(classe, nomMethode, parametres);
		try
		{
			return methode.invoke(cible, parametres);
		}
		catch (InvocationTargetException e)
		{
			throw (e.getCause() instanceof Exception) ? (Exception) e.getCause() : e;
		}
	}

	/**
	 * Appelle le setter de la propriété nom ("set" suivi du nom, première lettre en majuscule) de l'objet avec la
	 * valeur.
	 */
	public static void lancerMethodeSetter(Object cible, Object valeur, String nom) throws Exception
	{
		String nomSetter = "set".concat(nom.substring(0, 1).toUpperCase()).concat(nom.substring(1));
		lancerMethode(cible, cible.getClass(), new Object[] {valeur}, nomSetter);
	}

	/**
	 * Un tableau d'éléments de la classe donnée contenant le seul objet.
	 */
	public static Object getArray(Class classe, Object objet)
	{
		Object tableau = Array.newInstance(classe, 1);
		Array.set(tableau, 0, objet);
		return tableau;
	}

	/**
	 * La première méthode publique du nom donné dont les paramètres acceptent les valeurs.
	 */
	private static Method getMethode(Class classe, String nomMethode, Object[] parametres) throws NoSuchMethodException
	{
		for (Method methode : classe.getMethods())
		{
			if (methode.getName().equals(nomMethode) && accepte(methode.getParameterTypes(), parametres))
			{
				return methode;
			}
		}
		throw new NoSuchMethodException(classe.getName() + "." + nomMethode);
	}

	private static boolean accepte(Class[] types, Object[] valeurs)
	{
		if (types.length != valeurs.length)
		{
			return false;
		}
		for (int i = 0; i < types.length; i++)
		{
			Class type = types[i];
			if (valeurs[i] == null)
			{
				if (type.isPrimitive())
				{
					return false;
				}
			}
			else if (!getClasseObjet(type).isInstance(valeurs[i]))
			{
				return false;
			}
		}
		return true;
	}

	/** la classe enveloppe d'un type primitif, le type lui-même sinon */
	private static Class getClasseObjet(Class type)
	{
		if (!type.isPrimitive())
		{
			return type;
		}
		return Array.get(Array.newInstance(type, 1), 0).getClass();
	}
}
