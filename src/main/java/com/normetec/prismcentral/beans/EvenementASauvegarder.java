package com.normetec.prismcentral.beans;

import com.normetec.prismandroid.model.evenements.Evenement;

import java.io.Serializable;
import java.util.List;

/**
 * Evènement à enregistrer avec ses photos (le reste du contexte d'enregistrement n'est relu par
 * personne).
 */
public class EvenementASauvegarder implements Serializable {

	private static final long serialVersionUID = 1L;

	private Evenement evenement;
	/** Photos (tableaux d'octets JPEG) dans l'ordre des noms de l'évènement. */
	private List<Object> photos;

	private EvenementASauvegarder() {
	}

	public static EvenementASauvegarder aSauvegarder(Evenement evenement, List<Object> photos, PrismCentralUser utilisateur,
		Extension configuration, boolean localiser, boolean embarque) {
		EvenementASauvegarder eas = new EvenementASauvegarder();
		eas.evenement = evenement;
		eas.photos = photos;
		return eas;
	}

	public Evenement getEvenement() {
		return evenement;
	}

	public List<Object> getPhotos() {
		return photos;
	}
}
