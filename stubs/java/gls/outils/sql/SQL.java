// Stand-in for gls.outils.sql.SQL, an outside library not served by any registry: SQL text literals and the
// reading of PostGIS geometry columns (through postgis-jdbc).
package gls.outils.sql;

import java.awt.geom.Point2D;
import java.sql.SQLException;
import java.util.Vector;

import org.postgis.Geometry;
import org.postgis.LineString;
import org.postgis.PGgeometry;
import org.postgis.Point;

/**
 * Outils SQL.
 */
public class SQL
{
	/**
	 * Le texte en littéral SQL : entre apostrophes, chaque apostrophe doublée ; NULL pour null.
	 */
	public static String getStringSQL(String valeur)
	{
		if (valeur == null)
		{
			return "NULL";
		}
		return "'".concat(valeur.replace("'", "''")).concat("'");
	}

	/**
	 * Le point d'une colonne géométrique lue par ResultSet.getObject.
	 *
	 * @throws SQLException si la valeur n'est pas un point
	 */
	public static Point getChampGeometryPoint(Object champ) throws SQLException
	{
		Geometry geometrie = getGeometrie(champ);
		if (!(geometrie instanceof Point))
		{
			throw new SQLException("LA GEOMETRIE N'EST PAS UN POINT : " + geometrie.getTypeString());
		}
		return (Point) geometrie;
	}

	/**
	 * La ligne d'une colonne géométrique lue par ResultSet.getObject.
	 *
	 * @throws SQLException si la valeur n'est pas une ligne
	 */
	public static LineString getChampGeometryLine(Object champ) throws SQLException
	{
		Geometry geometrie = getGeometrie(champ);
		if (!(geometrie instanceof LineString))
		{
			throw new SQLException("LA GEOMETRIE N'EST PAS UNE LIGNE : " + geometrie.getTypeString());
		}
		return (LineString) geometrie;
	}

	/**
	 * Les sommets de la ligne, dans leur ordre.
	 */
	public static Vector<Point2D.Double> getPoints2D(LineString ligne)
	{
		Vector<Point2D.Double> points = new Vector<Point2D.Double>();
		for (int i = 0; i < ligne.numPoints(); i++)
		{
			points.add(new Point2D.Double(ligne.getPoint(i).x, ligne.getPoint(i).y));
		}
		return points;
	}

	/**
	 * La géométrie d'une valeur de colonne, un PGgeometry (type que postgis-jdbc enregistre auprès du pilote).
	 */
	private static Geometry getGeometrie(Object champ) throws SQLException
	{
		if (!(champ instanceof PGgeometry))
		{
			throw new SQLException("VALEUR GEOMETRIQUE ILLISIBLE : " + champ);
		}
		return ((PGgeometry) champ).getGeometry();
	}
}
