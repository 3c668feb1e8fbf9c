/*
 * Serializable patrol circuit holding only a name, which has a getter and no setter here.
 */
package com.normetec.prismandroid.model;

import java.io.Serializable;

/**
 * Circuit de patrouille.
 */
public class Circuit implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nom;

	public String getNom() {
		return nom;
	}
}
