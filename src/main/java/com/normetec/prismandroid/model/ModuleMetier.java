package com.normetec.prismandroid.model;

import java.io.Serializable;

/**
 * Module métier proposé sur le terminal.
 */
public class ModuleMetier implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nom;
	/** Icône du module. */
	private byte[] image;

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}
}
