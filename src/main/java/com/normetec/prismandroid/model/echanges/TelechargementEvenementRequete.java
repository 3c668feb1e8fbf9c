/*
 * Serializable request giving the last download time plus the delegation and centre that limit
 * which events come back. TelechargementBarreauRequete extends it.
 */
package com.normetec.prismandroid.model.echanges;

import java.io.Serializable;

/**
 * Demande des évènements modifiés depuis le dernier téléchargement du terminal.
 */
public class TelechargementEvenementRequete implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Date du dernier téléchargement en millisecondes. */
	private long dateDernierTelechargement;
	/**
	 * EvenementFiltre.pourSynchro takes the same three values. In BusinessServiceBD, delegation
	 * and centre are matched without regard to case, and a null centre drops the centre condition.
	 */
	private String delegation;
	private String centre;

	public long getDateDernierTelechargement() {
		return dateDernierTelechargement;
	}

	public String getDelegation() {
		return delegation;
	}

	public String getCentre() {
		return centre;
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
}
