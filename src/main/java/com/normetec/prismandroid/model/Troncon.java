/*
 * Serializable road section given by an axe plus start and end PR, each with its abscissa; only
 * the axe has a setter here, and the int fields stay 0 unless filled some other way.
 */
package com.normetec.prismandroid.model;

import java.io.Serializable;

/**
 * Portion de route repérée par PR et abscisses.
 */
public class Troncon implements Serializable {

	private static final long serialVersionUID = 1L;

	private String axe;
	private int prDebut;
	private int abscissePrDebut;
	private int prFin;
	private int abscissePrFin;

	public String getAxe() {
		return axe;
	}

	public void setAxe(String axe) {
		this.axe = axe;
	}

	public int getPrDebut() {
		return prDebut;
	}

	public int getAbscissePrDebut() {
		return abscissePrDebut;
	}

	public int getPrFin() {
		return prFin;
	}

	public int getAbscissePrFin() {
		return abscissePrFin;
	}
}
