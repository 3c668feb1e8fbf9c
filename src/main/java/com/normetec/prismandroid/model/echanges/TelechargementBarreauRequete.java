package com.normetec.prismandroid.model.echanges;

/**
 * Demande des barreaux VH modifiés depuis le dernier téléchargement du terminal.
 */
public class TelechargementBarreauRequete extends TelechargementEvenementRequete {

	private static final long serialVersionUID = 1L;

	/** Vrai pour recevoir les barreaux sans leurs coordonnées. */
	private boolean sansCoordonnees;

	public boolean getSansCoordonnees() {
		return sansCoordonnees;
	}

	public void setSansCoordonnees(boolean sansCoordonnees) {
		this.sansCoordonnees = sansCoordonnees;
	}
}
