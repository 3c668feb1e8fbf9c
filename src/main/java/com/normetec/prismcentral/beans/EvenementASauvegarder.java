package com.normetec.prismcentral.beans;

import com.normetec.prismandroid.model.evenements.Evenement;

import java.io.Serializable;
import java.util.List;

/**
 * Evènement à enregistrer avec ses photos et le contexte de son enregistrement.
 */
public class EvenementASauvegarder implements Serializable {

	private static final long serialVersionUID = 1L;

	private Evenement evenement;
	/** Photos (tableaux d'octets JPEG) dans l'ordre des noms de l'évènement. */
	private List<Object> photos;
	/** Utilisateur qui enregistre, null pour un envoi du terminal. */
	private PrismCentralUser utilisateur;
	private Extension configuration;
	/** Vrai si l'évènement doit être localisé lors de l'enregistrement. */
	private boolean localiser;
	/** Vrai si l'évènement vient d'un terminal embarqué. */
	private boolean embarque;

	private EvenementASauvegarder() {
	}

	public static EvenementASauvegarder aSauvegarder(Evenement evenement, List<Object> photos, PrismCentralUser utilisateur,
		Extension configuration, boolean localiser, boolean embarque) {
		EvenementASauvegarder eas = new EvenementASauvegarder();
		eas.evenement = evenement;
		eas.photos = photos;
		eas.utilisateur = utilisateur;
		eas.configuration = configuration;
		eas.localiser = localiser;
		eas.embarque = embarque;
		return eas;
	}

	public Evenement getEvenement() {
		return evenement;
	}

	public List<Object> getPhotos() {
		return photos;
	}
}
