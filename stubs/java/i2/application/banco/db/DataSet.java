// Stand-in for i2.application.banco.db.DataSet, an outside library not served by any registry: the rows of a
// SELECT, read into memory, walked with first()/next() and read by column name.
package i2.application.banco.db;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Résultat d'une requête de sélection, détaché de la connexion : ses lignes sont lues à la construction. Le curseur
 * se place avec first() puis avance avec next().
 */
public class DataSet
{
	private final List<Map<String, String>> lignes = new ArrayList<Map<String, String>>();
	private int ligneCourante = -1;

	/**
	 * Lit toutes les lignes du résultat (chaque valeur en texte, sous le nom de sa colonne en minuscules).
	 */
	DataSet(ResultSet resultat) throws SQLException
	{
		ResultSetMetaData description = resultat.getMetaData();
		while (resultat.next())
		{
			Map<String, String> ligne = new HashMap<String, String>();
			for (int i = 1; i <= description.getColumnCount(); i++)
			{
				ligne.put(description.getColumnLabel(i).toLowerCase(), resultat.getString(i));
			}
			lignes.add(ligne);
		}
	}

	/**
	 * Se place sur la première ligne ; faux si le résultat est vide.
	 */
	public boolean first() throws DataSetException
	{
		ligneCourante = 0;
		return !lignes.isEmpty();
	}

	/**
	 * Passe à la ligne suivante ; faux s'il n'y en a plus.
	 */
	public boolean next() throws DataSetException
	{
		if (ligneCourante < lignes.size())
		{
			ligneCourante++;
		}
		return ligneCourante < lignes.size();
	}

	/**
	 * La valeur de la colonne dans la ligne courante, en texte (null pour NULL).
	 *
	 * @throws DataSetException sans ligne courante ou pour une colonne inconnue
	 */
	public String getString(String colonne) throws DataSetException
	{
		if (ligneCourante < 0 || ligneCourante >= lignes.size())
		{
			throw new DataSetException("AUCUNE LIGNE COURANTE");
		}
		Map<String, String> ligne = lignes.get(ligneCourante);
		String nom = colonne.toLowerCase();
		if (!ligne.containsKey(nom))
		{
			throw new DataSetException("COLONNE INCONNUE : " + colonne);
		}
		return ligne.get(nom);
	}
}
