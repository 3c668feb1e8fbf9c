package prism.commun.vh;

import gls.geometry.GeoPoint;
import gls.localisation.Localisation;
import gls.localisation.LocalisationInfo;
import gls.localisation.exception.ErreurAucuneRoute;

import java.util.Vector;

/**
 * Parcours d'un véhicule VH sur une route : la localisation de son premier à son dernier point,
 * et les points reçus
 */
public class LocalisationVH {

	/** localisation sur la route, du premier au dernier point */
	private Localisation localisation;

	/** points reçus sur la route */
	private Vector<GeoPoint> positions = new Vector<GeoPoint>();

	/**
	 * Commence le parcours au point, sur la route la plus proche
	 * 
	 * @param point coordonnées projetées
	 * @throws ErreurAucuneRoute aucune route assez proche
	 */
	public LocalisationVH(GeoPoint point) throws ErreurAucuneRoute {
		localisation = new Localisation();
		localisation.localiserPoint(LocalisationInfo.getCarte(), point);
		positions.add(point);
	}

	/**
	 * Prolonge le parcours jusqu'au point
	 * 
	 * @return faux si le point est trop loin de la route
	 */
	public boolean ajouterPosition(GeoPoint point) {
		if (!localisation.distanceAtPoint(point))
			return false;
		localisation.relocaliser();
		positions.add(point);
		return true;
	}

	public Localisation getLocalisation() {
		return localisation;
	}

	public Vector<GeoPoint> getPositions() {
		return positions;
	}
}
