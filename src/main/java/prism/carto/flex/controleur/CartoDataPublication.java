/*
 * Exposes the publication queries as instance methods with no state of their own. Each call passes
 * straight through to a static method of SQLrequestPublication, so results and error handling are
 * exactly those of that class.
 */
package prism.carto.flex.controleur;

import java.util.List;

import prism.carto.flex.bean.DatePublication;
import prism.carto.flex.bean.Evenement;
import prism.carto.flex.bean.Information;
import prism.carto.flex.bean.Troncon;
import prism.carto.flex.data.SQLrequestPublication;

/**
 * Gestionnaire centralisé des données de publication de l'applications
 */
public class CartoDataPublication {

	public List<Evenement> getLesEvenements(String statut, String nature) {
		return SQLrequestPublication.getEvenements(statut, nature);
	}

	/**
	 * Null criteria add no WHERE clause, so every published event is returned, newest first.
	 */
	public List<Evenement> getLesEvenements() {
		return getLesEvenements(null, null);
	}

	public Information getInformation(){
		return SQLrequestPublication.getInformation();
	}
	
	public DatePublication getDatePublication(){
		return SQLrequestPublication.getDatePublication();
	}

	public List<Troncon> getCoordonneesEvenements(){
		return SQLrequestPublication.getCoordonneesEvenements();
	}
}
