package com.normetec.prism.localisation;

import com.normetec.prismandroid.MapDescription;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampLocalisation;

import gls.localisation.Localisation;
import gls.outils.GLS;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Service de localisation confié à une servlet cartographique distante (la servlet des terminaux
 * d'un serveur qui a la carte) : localisation par axe et PR, par ses requêtes GET
 * « localisation_pr » et leurs réponses « cle=valeur$cle=valeur ». La servlet ne localise un point
 * que pour un véhicule connu : la localisation au point est impossible ici.
 */
public class ServletCartoService implements ICartoServiceData {

	private static final String POINT_IMPOSSIBLE = "Servlet cartographique : localisation au point impossible sans véhicule";

	/** adresse de la servlet (réglage cartoservice.url) */
	private final String url;

	public ServletCartoService(String url) {
		this.url = url;
	}

	@Override
	public CartoLocalisationVH getCarto() {
		return null;
	}

	/**
	 * Localise par l'axe et les PR (une requête par extrémité quand elles diffèrent), sauf quand
	 * la localisation se fait par la position de début (voir CartojCartoService), impossible ici.
	 */
	@Override
	public void localisation(ValeurChampLocalisation valeur) throws LocalisationException {
		if (valeur.getPositionDebut() != null && (valeur.getLocalisationParGps() || GLS.estVide(valeur.getAxe()) || valeur.getPrDebut() < 0)) {
			throw new LocalisationException("localisation.erreur", POINT_IMPOSSIBLE);
		}
		MapDescription debut = localisationPr(valeur.getAxe(), valeur.getPrDebut(), valeur.getAbsPrDebut());
		MapDescription fin = valeur.getPrFin() < 0 || (valeur.getPrFin() == valeur.getPrDebut() && valeur.getAbsPrFin() == valeur.getAbsPrDebut()) ? debut
			: localisationPr(valeur.getAxe(), valeur.getPrFin(), valeur.getAbsPrFin());
		valeur.setCommune(debut.getString("commune", null));
		valeur.setAxe(debut.getString("axe", ""));
		valeur.setDeptDebut(debut.getString("departementpr", null));
		valeur.setPrDebut(GLS.getInt(debut.getString("pr", null), -1));
		valeur.setAbsPrDebut(GLS.getInt(debut.getString("abscissepr", null), -1));
		valeur.setPrFin(GLS.getInt(fin.getString("pr", null), -1));
		valeur.setAbsPrFin(GLS.getInt(fin.getString("abscissepr", null), -1));
	}

	/**
	 * Réponse de la servlet à la localisation du PR + abscisse de l'axe ; une réponse en erreur
	 * devient une LocalisationException portant son message.
	 */
	private MapDescription localisationPr(String axe, int pr, int abscisse) throws LocalisationException {
		String reponse;
		try (InputStream in = new URL(url + "?type=localisation_pr&axe=" + URLEncoder.encode(GLS.getString(axe), StandardCharsets.UTF_8) + "&pr=" + pr
			+ "&abscisse=" + abscisse).openStream()) {
			reponse = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new LocalisationException("localisation.erreur", "Servlet cartographique injoignable (" + url + ") : " + e.getMessage());
		}
		MapDescription description = MapDescription.parse(reponse);
		if (!GLS.egal(description.getString("retour", null), "ok")) {
			throw new LocalisationException("localisation.erreur", description.getString("message", reponse));
		}
		return description;
	}

	@Override
	public Localisation getLocalisationAtPoint(float x, float y, boolean convertirUtm) throws Exception {
		throw new Exception(POINT_IMPOSSIBLE);
	}
}
