// Stand-in for gls.geometry.Geometry, an outside library not served by any registry: conversions of point lists
// (their text, the engine's GeoPoint lists) to java.awt.geom points.
package gls.geometry;

import java.awt.geom.Point2D;
import java.util.List;
import java.util.Vector;

/**
 * Outils de géométrie.
 */
public class Geometry
{
	/**
	 * Les points d'une liste en texte : points séparés par « , », coordonnées x et y séparées par un espace, avec ou
	 * sans l'enveloppe WKT ("LINESTRING(x y,x y)") ; liste vide pour un texte vide.
	 *
	 * @throws NumberFormatException si un point est illisible
	 */
	public static Vector<Point2D.Double> getStringToPoints(String texte)
	{
		Vector<Point2D.Double> points = new Vector<Point2D.Double>();
		if (texte == null)
		{
			return points;
		}
		String liste = texte.trim().replaceFirst("^[A-Za-z ]*", "").replace("(", "").replace(")", "").trim();
		if (liste.isEmpty())
		{
			return points;
		}
		for (String point : liste.split(","))
		{
			String[] coordonnees = point.trim().split("\\s+");
			if (coordonnees.length < 2)
			{
				throw new NumberFormatException("POINT ILLISIBLE : " + point);
			}
			points.add(new Point2D.Double(Double.parseDouble(coordonnees[0]), Double.parseDouble(coordonnees[1])));
		}
		return points;
	}

	/**
	 * Les points de la liste en Point2D.Double, dans le même ordre.
	 */
	public static Vector<Point2D.Double> toPoint2D(List<GeoPoint> liste)
	{
		Vector<Point2D.Double> points = new Vector<Point2D.Double>();
		for (GeoPoint point : liste)
		{
			points.add(new Point2D.Double(point.getX(), point.getY()));
		}
		return points;
	}
}
