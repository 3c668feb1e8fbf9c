package com.normetec.prismandroid.model;

import java.io.Serializable;

/**
 * Données transmises par la saleuse. La valeur -1 signifie "inconnue".
 */
public class DonneesSaleuse implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Débit de sel en g/m². */
	private float debitSel;
	/** Débit de saumure. */
	private float debitSaumure;
	/** Largeur de travail en mètres. */
	private float largeurTravail;
	/** 0 quand la lame est baissée. */
	private int lameBaissee;

	/**
	 * Met toutes les valeurs à inconnue (-1).
	 */
	public void init() {
		debitSel = -1;
		debitSaumure = -1;
		largeurTravail = -1;
		lameBaissee = -1;
	}

	public float getDebitSel() {
		return debitSel;
	}

	public float getDebitSaumure() {
		return debitSaumure;
	}

	public float getLargeurTravail() {
		return largeurTravail;
	}

	public int getLameBaissee() {
		return lameBaissee;
	}
}
