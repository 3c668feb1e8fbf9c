package com.normetec.prism.localisation;

import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampLocalisation;

import gls.localisation.Localisation;

/**
 * Service de localisation confié à une servlet cartographique distante ; aucune n'est déclarée
 * ici, chaque localisation échoue donc.
 */
public class ServletCartoService implements ICartoServiceData {

	@Override
	public CartoLocalisationVH getCarto() {
		return null;
	}

	@Override
	public void localisation(ValeurChampLocalisation localisation) throws LocalisationException {
		throw new LocalisationException("localisation.erreur", "Aucune servlet cartographique déclarée");
	}

	@Override
	public Localisation getLocalisationAtPoint(float x, float y, boolean convertirUtm) throws Exception {
		throw new Exception("Aucune servlet cartographique déclarée");
	}
}
