package com.normetec.prismcentral.beans;

import java.io.Serializable;

/**
 * Utilisateur de PRISM Central.
 */
public class PrismCentralUser implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Identifiant de l'utilisateur (utilisateur.id_utilisateur). */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
