// Stand-in for gls.geometry.GeoPoint, an outside library not served by any registry: a point (x, y), in UTM
// metres or in longitude/latitude degrees, its text "x;y", and its conversions between the two (proj4j) in the
// UTM zone of the map engine (LocalisationInfo.zoneUTM).
package gls.geometry;

import gls.localisation.LocalisationInfo;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

/**
 * Point. Un point lu d'un texte vide est nul (isNull()).
 */
public class GeoPoint
{
	private double x;
	private double y;
	private final boolean nul;

	public GeoPoint(double x, double y)
	{
		this.x = x;
		this.y = y;
		this.nul = false;
	}

	/**
	 * Le point (x, y) ; la hauteur z n'est pas retenue.
	 */
	public GeoPoint(double x, double y, double z)
	{
		this(x, y);
	}

	/**
	 * Le point du texte "x;y", celui que rend toString() ; un texte null ou vide donne le point nul.
	 *
	 * @throws NumberFormatException si le texte n'est pas de cette forme
	 */
	public GeoPoint(String texte)
	{
		nul = (texte == null || texte.trim().isEmpty());
		if (!nul)
		{
			String[] valeurs = texte.trim().split(";");
			if (valeurs.length < 2)
			{
				throw new NumberFormatException("POINT ILLISIBLE : " + texte);
			}
			x = Double.parseDouble(valeurs[0].trim());
			y = Double.parseDouble(valeurs[1].trim());
		}
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	public boolean isNull()
	{
		return nul;
	}

	/**
	 * Convertit sur place le point, de longitude/latitude (degrés WGS84) en UTM (mètres) dans le fuseau
	 * LocalisationInfo.zoneUTM.
	 */
	public void toUTM()
	{
		ProjCoordinate resultat = transformer(getLongLat(), getUTM(), x, y);
		x = resultat.x;
		y = resultat.y;
	}

	/**
	 * Un nouveau point en longitude/latitude (degrés WGS84), converti de ce point UTM du fuseau
	 * LocalisationInfo.zoneUTM.
	 */
	public GeoPoint toNewLL()
	{
		ProjCoordinate resultat = transformer(getUTM(), getLongLat(), x, y);
		return new GeoPoint(resultat.x, resultat.y);
	}

	@Override
	public boolean equals(Object objet)
	{
		if (!(objet instanceof GeoPoint))
		{
			return false;
		}
		GeoPoint point = (GeoPoint) objet;
		return nul == point.nul && Double.compare(x, point.x) == 0 && Double.compare(y, point.y) == 0;
	}

	@Override
	public int hashCode()
	{
		return Double.hashCode(x) * 31 + Double.hashCode(y);
	}

	/**
	 * Le texte "x;y" du point, relu par GeoPoint(String).
	 */
	@Override
	public String toString()
	{
		return x + ";" + y;
	}

	private static CoordinateReferenceSystem getLongLat()
	{
		return new CRSFactory().createFromParameters("WGS84", "+proj=longlat +datum=WGS84 +no_defs");
	}

	private static CoordinateReferenceSystem getUTM()
	{
		return new CRSFactory().createFromParameters("UTM" + LocalisationInfo.zoneUTM,
			"+proj=utm +zone=" + LocalisationInfo.zoneUTM + " +datum=WGS84 +units=m +no_defs");
	}

	private static ProjCoordinate transformer(CoordinateReferenceSystem source, CoordinateReferenceSystem cible, double x,
		double y)
	{
		ProjCoordinate resultat = new ProjCoordinate();
		new CoordinateTransformFactory().createTransform(source, cible).transform(new ProjCoordinate(x, y), resultat);
		return resultat;
	}
}
