// Stand-in for fr.geo.convert.WGS84, an outside library not served by any registry: a geographic position in the
// WGS84 system (longitude, latitude in degrees, height in metres).
package fr.geo.convert;

/**
 * Position géographique WGS84.
 */
public class WGS84
{
	final double longitude;
	final double latitude;

	/**
	 * @param longitude en degrés décimaux (la longitude vient en premier)
	 * @param latitude en degrés décimaux
	 * @param hauteur en mètres, sans effet sur la conversion en UTM
	 */
	public WGS84(double longitude, double latitude, double hauteur)
	{
		this.longitude = longitude;
		this.latitude = latitude;
	}
}
