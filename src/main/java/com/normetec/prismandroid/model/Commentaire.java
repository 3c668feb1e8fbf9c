package com.normetec.prismandroid.model;

import java.io.Serializable;

/**
 * Ligne de commentaire de la main courante.
 */
public class Commentaire implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Identifiant du commentaire, -1 tant qu'il n'est pas enregistré. */
	private int id;
	/** Type : -1 général, 0 tronçon VH, 1 départ ou changement de route, 2 position. */
	private int type;
	private String libelle;
	/** Date en millisecondes. */
	private long date;

	public Commentaire(String libelle, long date, int id, int type) {
		this.libelle = libelle;
		this.date = date;
		this.id = id;
		this.type = type;
	}

	public String getLibelle() {
		return libelle;
	}

	public long getDate() {
		return date;
	}
}
