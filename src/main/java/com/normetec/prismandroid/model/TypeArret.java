package com.normetec.prismandroid.model;

/**
 * Nature d'un arrêt du véhicule.
 */
public enum TypeArret {

	arretVolontaire(true), standby(false);

	/** Vrai si la reprise après cet arrêt est notée dans la main courante. */
	private final boolean commentaireReprise;

	private TypeArret(boolean commentaireReprise) {
		this.commentaireReprise = commentaireReprise;
	}

	public boolean necessiteCommentaireReprise() {
		return commentaireReprise;
	}
}
