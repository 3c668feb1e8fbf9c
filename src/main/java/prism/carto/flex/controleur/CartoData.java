/*
 * Thin facade passing each request straight to a static database query or to the bounding-box
 * loader.
 */
package prism.carto.flex.controleur;

import java.util.Vector;

import prism.carto.flex.bean.Bbox;
import prism.carto.flex.bean.Information;
import prism.carto.flex.data.BboxConfig;
import prism.carto.flex.data.SQLrequest;
import prism.services.beans.UtilisateurAdmin;

/**
 * Gestionnaire centralisé des données de l'applications
 */
public class CartoData {

	public Information getInformation(){
		return SQLrequest.getinformation();
	}

	/**
	 * Returns only delegations whose mse matches the user's; the list is empty if configuration
	 * loading fails.
	 */
	public Vector<Bbox> getBbox(UtilisateurAdmin user){
		return new BboxConfig().getBbox(user);
	}
}
