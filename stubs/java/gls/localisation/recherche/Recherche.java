// Stand-in for gls.localisation.recherche.Recherche, part of the outside map engine (gls.localisation) that no
// registry serves: searches of a map layer (LocalisationInfo.getCoucheCommuneZone()) around a point.
package gls.localisation.recherche;

import cartoj.Enregistrement;
import gls.geometry.GeoPoint;
import gls.geometry.GeoPositionnement;

import java.util.List;

/**
 * Recherches dans une couche de la carte, en coordonnées projetées (mètres).
 */
public class Recherche
{
	/**
	 * Premier enregistrement de la couche (dans l'ordre du fichier) à moins de distance mètres du point (0 pour un
	 * point à l'intérieur d'un polygone), ou null.
	 */
	public static Enregistrement rechercherPremierEnregistrementDistance(List<Enregistrement> couche, GeoPoint point, int distance)
	{
		for (Enregistrement enr : couche)
		{
			if (enr.projeter(point.getX(), point.getY())[1] <= distance) return enr;
		}
		return null;
	}

	/**
	 * Enregistrement de la couche le plus proche du point, à moins de distance mètres, positionné au point le plus
	 * proche de sa géométrie ; null si aucun.
	 */
	public static GeoPositionnement rechercherObjetPlusProche(List<Enregistrement> couche, GeoPoint point, int distance)
	{
		Enregistrement plusProche = null;
		double[] projection = null;
		for (Enregistrement enr : couche)
		{
			double[] p = enr.projeter(point.getX(), point.getY());
			if (p[1] <= distance && (projection == null || p[1] < projection[1]))
			{
				plusProche = enr;
				projection = p;
			}
		}
		if (plusProche == null) return null;
		return new GeoPositionnement(plusProche, new GeoPoint(projection[2], projection[3]));
	}
}
