package com.normetec.prismandroid.model.echanges;

import java.io.Serializable;

/**
 * Demande des barreaux VH modifiés depuis le dernier téléchargement du terminal.
 */
public class TelechargementBarreauRequete implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Date du dernier téléchargement en millisecondes. */
	private long dateDernierTelechargement;
	private String delegation;
	private String centre;
	/** Vrai pour recevoir les barreaux sans leurs coordonnées. */
	private boolean sansCoordonnees;

	public long getDateDernierTelechargement() {
		return dateDernierTelechargement;
	}

	public String getDelegation() {
		return delegation;
	}

	public String getCentre() {
		return centre;
	}

	public boolean getSansCoordonnees() {
		return sansCoordonnees;
	}

	public void setDateDernierTelechargement(long dateDernierTelechargement) {
		this.dateDernierTelechargement = dateDernierTelechargement;
	}

	public void setDelegation(String delegation) {
		this.delegation = delegation;
	}

	public void setCentre(String centre) {
		this.centre = centre;
	}

	public void setSansCoordonnees(boolean sansCoordonnees) {
		this.sansCoordonnees = sansCoordonnees;
	}
}
