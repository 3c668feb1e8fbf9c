package com.normetec.prismcentral.data;

import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampLocalisation;

/**
 * Service de localisation des évènements sur le réseau routier.
 */
public interface ICartoService {

	/**
	 * Complète la localisation (commune, axe, département, PR et abscisses) à partir de ses
	 * positions ou de ses PR.
	 */
	void localisation(ValeurChampLocalisation localisation) throws LocalisationException;

	/**
	 * Échec d'une localisation, avec la clé du message à afficher (PrismI18n).
	 */
	public static class LocalisationException extends Exception {

		private static final long serialVersionUID = 1L;

		private final String erreurI18n;

		public LocalisationException(String erreurI18n, String message) {
			super(message);
			this.erreurI18n = erreurI18n;
		}

		public String getErreurI18n() {
			return erreurI18n;
		}
	}
}
