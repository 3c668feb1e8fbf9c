package com.normetec.prism.localisation;

import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampLocalisation;

import gls.localisation.Localisation;

/**
 * Service de localisation sans carte : les localisations gardent ce que le terminal a saisi.
 */
public class BouchonCartoService implements ICartoServiceData {

	@Override
	public CartoLocalisationVH getCarto() {
		return null;
	}

	@Override
	public void localisation(ValeurChampLocalisation localisation) {
	}

	@Override
	public Localisation getLocalisationAtPoint(float x, float y, boolean convertirUtm) throws Exception {
		throw new Exception("Aucune carte : localisation au point impossible");
	}
}
