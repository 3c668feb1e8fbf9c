// Stand-in for fr.geo.convert.UTM, an outside library not served by any registry: UTM coordinates (WGS84 datum),
// created from a WGS84 position; the projection is done by proj4j.
package fr.geo.convert;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

/**
 * Coordonnées UTM en mètres, dans le fuseau de la position convertie.
 */
public class UTM
{
	private double x;
	private double y;

	/**
	 * Les coordonnées UTM de la position, dans son fuseau (1 à 60, selon la longitude), hémisphère nord ou sud
	 * selon la latitude.
	 */
	public UTM create(WGS84 position)
	{
		int fuseau = Math.min(60, (int) Math.floor((position.longitude + 180) / 6) + 1);
		CRSFactory fabrique = new CRSFactory();
		String utm = "+proj=utm +zone=" + fuseau + (position.latitude < 0 ? " +south" : "") + " +datum=WGS84 +units=m +no_defs";
		ProjCoordinate resultat = new ProjCoordinate();
		new CoordinateTransformFactory()
			.createTransform(fabrique.createFromParameters("WGS84", "+proj=longlat +datum=WGS84 +no_defs"),
				fabrique.createFromParameters("UTM" + fuseau, utm))
			.transform(new ProjCoordinate(position.longitude, position.latitude), resultat);
		UTM coordonnees = new UTM();
		coordonnees.x = resultat.x;
		coordonnees.y = resultat.y;
		return coordonnees;
	}

	/** abscisse (vers l'est), en mètres */
	public double getX()
	{
		return x;
	}

	/** ordonnée (vers le nord), en mètres */
	public double getY()
	{
		return y;
	}
}
