package com.normetec.prismandroid.model.evenements.champs;

/**
 * Champ à choix dans une liste.
 */
public class ChampDropListe extends Champ {

	private static final long serialVersionUID = 1L;

	public ChampDropListe(String nom) {
		super(nom);
	}
}
