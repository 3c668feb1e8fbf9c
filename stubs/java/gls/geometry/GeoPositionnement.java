// Stand-in for gls.geometry.GeoPositionnement, an outside library not served by any registry: the position of a
// point on a record of a map layer (the record and the point found on it), as returned by the map engine's searches.
package gls.geometry;

import cartoj.Enregistrement;

/**
 * Positionnement d'un point sur un tronçon d'une couche de la carte.
 */
public class GeoPositionnement
{
	private final Troncon troncon;
	private final GeoPoint point;

	public GeoPositionnement(Enregistrement enregistrement, GeoPoint point)
	{
		this.troncon = new Troncon(enregistrement);
		this.point = point;
	}

	public Troncon getTroncon()
	{
		return troncon;
	}

	/** le point positionné sur le tronçon */
	public GeoPoint getPoint()
	{
		return point;
	}

	/**
	 * Le tronçon : l'enregistrement de la couche et son nom (sa première valeur).
	 */
	public static class Troncon
	{
		private final Enregistrement enregistrement;

		Troncon(Enregistrement enregistrement)
		{
			this.enregistrement = enregistrement;
		}

		public String getNom()
		{
			return enregistrement.getValeur(0);
		}

		public Enregistrement getTroncon()
		{
			return enregistrement;
		}
	}
}
