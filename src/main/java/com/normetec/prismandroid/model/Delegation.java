/*
 * Serializable delegation holding a name and a list of Centre objects; setCentres stores the given
 * list reference as is, and no getter returns it.
 */
package com.normetec.prismandroid.model;

import java.io.Serializable;
import java.util.List;

/**
 * Délégation de la zone routière avec ses centres.
 */
public class Delegation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nom;
	private List<Centre> centres;

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public void setCentres(List<Centre> centres) {
		this.centres = centres;
	}
}
