package prism.commun.vh;

import gls.geometry.GeoPoint;
import gls.geometry.GeoPositionnement;

/**
 * Position GPS d'un véhicule VH, en coordonnées projetées, avec la route sur laquelle elle se
 * trouve
 */
public class DonneeGpsPrism {

	/** point (coordonnées projetées), rabattu sur la route en map matching */
	private GeoPoint point;

	/** route la plus proche et point projeté sur elle, null si aucune route assez proche */
	private GeoPositionnement positionnement;

	/** date de la position (ms) */
	private long temps;

	public DonneeGpsPrism(GeoPoint point, GeoPositionnement positionnement, long temps) {
		this.point = point;
		this.positionnement = positionnement;
		this.temps = temps;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public GeoPositionnement getPositionnement() {
		return positionnement;
	}

	public long getTemps() {
		return temps;
	}
}
