package com.normetec.prism.localisation;

import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampLocalisation;
import com.normetec.prismcentral.beans.Extension;

import gls.geometry.GeoPoint;
import gls.localisation.Localisation;
import gls.localisation.pr.LocalisantPr;
import gls.outils.GLS;
import gls.outils.fichier.FichierCONFIG;

import java.util.HashMap;

import prism.commun.CartoAdmin;
import prism.services.MyConfiguration;
import prism.services.carto.ServiceBDCarto;

/**
 * Service de localisation sur la carte cartoj de la zone routière de la configuration
 * (/prism/zone_routiere/nom), réglée par la configuration métier.
 */
public class CartojCartoService implements ICartoServiceData {

	private final Extension configuration;

	private CartoLocalisationVH carto;

	public CartojCartoService(Extension configuration, HashMap<String, String> caracteristiquesRoute) {
		this.configuration = configuration;
	}

	/**
	 * Charge la carte de la zone au premier appel (carte rattachée à la zone en base).
	 */
	@Override
	public synchronized CartoLocalisationVH getCarto() throws Exception {
		if (carto == null) {
			String zone = MyConfiguration.getInstance().getStringParameter("/prism/zone_routiere/nom");
			CartoAdmin cartoZone = ServiceBDCarto.getCartoZoneRoutiere(zone);
			CartoLocalisationVH c = new CartoLocalisationVH(ServiceBDCarto.getChemin(cartoZone), cartoZone.getNom());
			FichierCONFIG config = new FichierCONFIG();
			for (Object champ : configuration.getChamps()) {
				config.ajouterNouvelleValeur(GLS.getString(champ), GLS.getString(configuration.get(champ)));
			}
			c.initialisationLocalisationInfoApres(config);
			carto = c;
		}
		return carto;
	}

	/**
	 * Localise par la position de début (longitude/latitude) si elle est donnée et que la
	 * localisation est faite au GPS ou sans PR, sinon par l'axe et les PR.
	 */
	@Override
	public void localisation(ValeurChampLocalisation valeur) throws LocalisationException {
		try {
			if (valeur.getPositionDebut() != null && (valeur.getLocalisationParGps() || GLS.estVide(valeur.getAxe()) || valeur.getPrDebut() < 0)) {
				GeoPoint point = new GeoPoint(valeur.getPositionDebut().getX(), valeur.getPositionDebut().getY());
				point.toUTM();
				getCarto().getLocalisationAtPoint(valeur, point);
			} else {
				LocalisantPr debut = new LocalisantPr(valeur.getPrDebut(), valeur.getAbsPrDebut());
				LocalisantPr fin = valeur.getPrFin() < 0 ? debut : new LocalisantPr(valeur.getPrFin(), valeur.getAbsPrFin());
				getCarto().getLocalisationAtPr(valeur, debut, fin, valeur.getAxe());
			}
		} catch (Exception e) {
			throw new LocalisationException("localisation.erreur", e.getMessage());
		}
	}

	@Override
	public Localisation getLocalisationAtPoint(float x, float y, boolean convertirUtm) throws Exception {
		GeoPoint point = new GeoPoint(x, y);
		if (convertirUtm) {
			point.toUTM();
		}
		return getCarto().getLocalisationAtPoint(null, point);
	}
}
