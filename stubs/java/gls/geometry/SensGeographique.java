// Stand-in for gls.geometry.SensGeographique, an outside library not served by any registry: the compass direction
// from one point to another (eight directions), and its name in French.
package gls.geometry;

/**
 * Sens géographique d'un déplacement : 0 Nord, 1 Nord-Est, 2 Est ... 7 Nord-Ouest.
 */
public class SensGeographique
{
	private static final String[] NOMS = {"Nord", "Nord-Est", "Est", "Sud-Est", "Sud", "Sud-Ouest", "Ouest", "Nord-Ouest"};

	/**
	 * Le sens du déplacement du point de début au point de fin (coordonnées projetées, x vers l'est, y vers le nord),
	 * arrondi au plus proche des huit sens.
	 */
	public static int getSensGeographique(GeoPoint debut, GeoPoint fin)
	{
		double cap = Math.toDegrees(Math.atan2(fin.getX() - debut.getX(), fin.getY() - debut.getY()));
		return (int) Math.round(((cap + 360) % 360) / 45) % 8;
	}

	/**
	 * Le nom du sens ("Nord", "Nord-Est" ...).
	 */
	public static String enClair(int sens)
	{
		return NOMS[((sens % 8) + 8) % 8];
	}
}
