package com.normetec.prism.localisation;

import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampLocalisation;

import gls.geometry.GeoPoint;
import gls.localisation.Localisation;
import gls.localisation.pr.LocalisantPr;

/**
 * Carte de localisation des terminaux : la carte de prism.services.carto.CartoLocalisationVH,
 * dont chaque localisation remplit aussi la valeur de champ localisation donnée (si elle n'est
 * pas nulle).
 */
public class CartoLocalisationVH extends prism.services.carto.CartoLocalisationVH {

	public CartoLocalisationVH(String cheminConfigCarto, String nomCarto) throws Exception {
		super(cheminConfigCarto, nomCarto);
	}

	/**
	 * Localisation entre deux PR + abscisses de l'axe.
	 */
	public Localisation getLocalisationAtPr(ValeurChampLocalisation valeur, LocalisantPr prDebut, LocalisantPr prFin, String axe) throws Exception {
		return remplir(valeur, getLocalisationAtPr(prDebut, prFin, axe));
	}

	/**
	 * Localisation d'un point (coordonnées projetées) sur la route la plus proche.
	 */
	public Localisation getLocalisationAtPoint(ValeurChampLocalisation valeur, GeoPoint point) throws Exception {
		localisationPoint(point);
		if (localisationCourante == null || !localisationCourante.estInitialisee() || !localisationCourante.estPositionnee()) {
			throw new Exception("ERREUR DE POSITIONNEMENT AU POINT " + point);
		}
		return remplir(valeur, localisationCourante);
	}

	/**
	 * Recopie commune, axe, département et PR + abscisses de la localisation dans la valeur.
	 */
	private Localisation remplir(ValeurChampLocalisation valeur, Localisation localisation) {
		if (valeur != null) {
			valeur.setCommune(localisation.getCommune());
			valeur.setAxe(localisation.estSansRoute() ? "" : localisation.getRoute());
			LocalisantPr debut = localisation.getPrDebut();
			LocalisantPr fin = localisation.getPrFin();
			valeur.setDeptDebut(debut == null ? null : debut.getDepartement());
			valeur.setPrDebut(debut == null ? -1 : debut.getPr());
			valeur.setAbsPrDebut(debut == null ? -1 : debut.getDistancePr());
			valeur.setPrFin(fin == null ? -1 : fin.getPr());
			valeur.setAbsPrFin(fin == null ? -1 : fin.getDistancePr());
		}
		return localisation;
	}
}
