package com.normetec.prism.localisation;

import com.normetec.prismcentral.data.ICartoService;

import gls.localisation.Localisation;

/**
 * Service de localisation appuyé sur une carte de la zone.
 */
public interface ICartoServiceData extends ICartoService {

	/**
	 * @return La carte de localisation, null si le service n'en a pas.
	 */
	CartoLocalisationVH getCarto() throws Exception;

	/**
	 * Localisation d'un point (longitude/latitude converties en UTM si demandé).
	 */
	Localisation getLocalisationAtPoint(float x, float y, boolean convertirUtm) throws Exception;
}
