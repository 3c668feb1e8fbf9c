// Stand-in for gls.outils.sql.TableSQL, an outside library not served by any registry: the description of a
// database table (its name, its fields and one format code per field), which the project only declares.
package gls.outils.sql;

/**
 * Description d'une table : nom, champs, et format de chaque champ (au même indice). Le projet ne la relit pas : le
 * remplaçant ne la retient pas.
 */
public class TableSQL
{
	public TableSQL(String nom, String[] champs, int[] formats)
	{
	}
}
