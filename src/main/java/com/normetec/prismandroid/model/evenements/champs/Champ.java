/*
 * Base input field identified only by a name fixed at construction; ChampDropListe and
 * ChampLocalisation add no state.
 */
package com.normetec.prismandroid.model.evenements.champs;

import java.io.Serializable;

/**
 * Champ de saisie d'une nature d'évènement.
 */
public class Champ implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nom;

	public Champ(String nom) {
		this.nom = nom;
	}

	public String getNom() {
		return nom;
	}
}
