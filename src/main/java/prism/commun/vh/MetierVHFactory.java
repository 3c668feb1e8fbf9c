package prism.commun.vh;

import gls.geometry.GeoPoint;
import gls.geometry.GeoPositionnement;
import gls.localisation.LocalisationInfo;
import gls.localisation.recherche.Recherche;

/**
 * Calculs sur les positions des véhicules VH
 */
public class MetierVHFactory {

	/**
	 * Position GPS projetée et rapprochée de la route la plus proche de la carte chargée
	 * (LocalisationInfo), à moins de LocalisationInfo.margeRechercheRoute mètres.
	 * 
	 * @param x longitude (degrés WGS84)
	 * @param y latitude (degrés WGS84)
	 * @param altitude altitude en mètres (non retenue)
	 * @param vitesse vitesse en km/h (non retenue)
	 * @param temps date de la position (ms)
	 * @param mapMatching vrai pour rabattre le point sur la route
	 * @return la position ; sans carte ou sans route proche, le point projeté seul
	 */
	public static DonneeGpsPrism getPointRabattu(float x, float y, int altitude, short vitesse, long temps,
			boolean mapMatching) {
		GeoPoint point = new GeoPoint(x, y);
		point.toUTM();
		GeoPositionnement positionnement = null;
		if (LocalisationInfo.getCarte() != null) {
			positionnement = Recherche.rechercherObjetPlusProche(LocalisationInfo.getCarte().getRoutes(), point,
					LocalisationInfo.margeRechercheRoute);
		}
		if (mapMatching && positionnement != null) {
			point = positionnement.getPoint();
		}
		return new DonneeGpsPrism(point, positionnement, temps);
	}
}
