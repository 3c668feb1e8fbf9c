package com.normetec.prismandroid.model.evenements.valeurchamps;

import com.normetec.prismandroid.model.Position;

import java.io.Serializable;

/**
 * Valeur d'un champ de localisation : positions GPS de début et de fin, ou axe et PR + abscisse de
 * début et de fin, complétés par la localisation.
 */
public class ValeurChampLocalisation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nomChamp;
	private Position positionDebut;
	private Position positionFin;
	/** Vrai si la localisation est faite à partir des positions GPS. */
	private boolean localisationParGps;
	private String voie;
	private String axe;
	private int prDebut;
	private int absPrDebut;
	private int prFin;
	private int absPrFin;
	private String commune;
	/** Département du PR de début. */
	private String deptDebut;

	public ValeurChampLocalisation(String nomChamp) {
		this.nomChamp = nomChamp;
	}

	public Position getPositionDebut() {
		return positionDebut;
	}

	public void setPositionDebut(Position positionDebut) {
		this.positionDebut = positionDebut;
	}

	public Position getPositionFin() {
		return positionFin;
	}

	public boolean getLocalisationParGps() {
		return localisationParGps;
	}

	public void setVoie(String voie) {
		this.voie = voie;
	}

	public String getAxe() {
		return axe;
	}

	public void setAxe(String axe) {
		this.axe = axe;
	}

	public int getPrDebut() {
		return prDebut;
	}

	public void setPrDebut(int prDebut) {
		this.prDebut = prDebut;
	}

	public int getAbsPrDebut() {
		return absPrDebut;
	}

	public void setAbsPrDebut(int absPrDebut) {
		this.absPrDebut = absPrDebut;
	}

	public int getPrFin() {
		return prFin;
	}

	public void setPrFin(int prFin) {
		this.prFin = prFin;
	}

	public int getAbsPrFin() {
		return absPrFin;
	}

	public void setAbsPrFin(int absPrFin) {
		this.absPrFin = absPrFin;
	}

	public String getCommune() {
		return commune;
	}

	public void setCommune(String commune) {
		this.commune = commune;
	}

	public String getDeptDebut() {
		return deptDebut;
	}

	public void setDeptDebut(String deptDebut) {
		this.deptDebut = deptDebut;
	}
}
