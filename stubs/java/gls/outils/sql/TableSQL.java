// Stand-in for gls.outils.sql.TableSQL, an outside library not served by any registry: the description of a
// database table (its name, its fields and one format code per field).
package gls.outils.sql;

/**
 * Description d'une table : nom, champs, et format de chaque champ (au même indice).
 */
public class TableSQL
{
	private final String nom;
	private final String[] champs;
	private final int[] formats;

	public TableSQL(String nom, String[] champs, int[] formats)
	{
		this.nom = nom;
		this.champs = champs;
		this.formats = formats;
	}
}
