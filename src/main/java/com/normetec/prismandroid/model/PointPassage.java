/*
 * Serializable circuit waypoint holding the strings rd and libelle, which are set through setters
 * and exposed by no getter.
 */
package com.normetec.prismandroid.model;

import java.io.Serializable;

/**
 * Point de passage d'un circuit.
 */
public class PointPassage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String rd;
	private String libelle;

	public void setRd(String rd) {
		this.rd = rd;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}
}
