package com.normetec.prismandroid.model;

import java.io.Serializable;

/**
 * Centre d'exploitation rattaché à une délégation.
 */
public class Centre implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nom;

	public void setNom(String nom) {
		this.nom = nom;
	}
}
