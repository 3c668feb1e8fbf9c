package com.normetec.prismandroid.model.evenements.champs;

/**
 * Champ de localisation d'un évènement.
 */
public class ChampLocalisation extends Champ {

	private static final long serialVersionUID = 1L;

	public ChampLocalisation(String nom) {
		super(nom);
	}
}
