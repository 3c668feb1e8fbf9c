/*
 * Serializable brush-clearing record holding, as plain strings, a start location, an end location
 * and a set of observations. Each setter stores its value and each getter returns it untouched;
 * nothing checks that a field is filled or that start and end agree.
 */
package com.normetec.prismandroid.model;

import java.io.Serializable;

/**
 * Relevé de débroussaillage : localisation de début et de fin et constats ("oui" / "non").
 */
public class Releve implements Serializable {

	private static final long serialVersionUID = 1L;

	private String axeDebut;
	/**
	 * PR is kept as text rather than a number, so a missing or malformed value stays as given, and
	 * any arithmetic on it needs an explicit parse by whoever reads it.
	 */
	private String prDebut;
	private String communeDebut;
	/**
	 * The end location mirrors the start with independent axe, PR and commune fields, so the end
	 * may name a different axe from the start.
	 */
	private String axeFin;
	private String prFin;
	private String communeFin;
	/**
	 * Observation fields from arbre through zd accept any string, so a value other than the
	 * expected answers is stored as is.
	 */
	private String arbre;
	private String cloture;
	private String dense;
	private String largeur20m;
	private String largeur4m;
	private String znc;
	private String zad;
	private String zd;
	/**
	 * voie sits apart from both the start and end fields and belongs to neither end.
	 */
	private String voie;

	public void setAxeDebut(String axeDebut) {
		this.axeDebut = axeDebut;
	}

	public void setPrDebut(String prDebut) {
		this.prDebut = prDebut;
	}

	public void setCommuneDebut(String communeDebut) {
		this.communeDebut = communeDebut;
	}

	public void setAxeFin(String axeFin) {
		this.axeFin = axeFin;
	}

	public void setPrFin(String prFin) {
		this.prFin = prFin;
	}

	public void setCommuneFin(String communeFin) {
		this.communeFin = communeFin;
	}

	public void setArbre(String arbre) {
		this.arbre = arbre;
	}

	public void setCloture(String cloture) {
		this.cloture = cloture;
	}

	public void setDense(String dense) {
		this.dense = dense;
	}

	public void setLargeur20m(String largeur20m) {
		this.largeur20m = largeur20m;
	}

	public void setLargeur4m(String largeur4m) {
		this.largeur4m = largeur4m;
	}

	public void setZnc(String znc) {
		this.znc = znc;
	}

	public void setZad(String zad) {
		this.zad = zad;
	}

	public void setZd(String zd) {
		this.zd = zd;
	}

	public void setVoie(String voie) {
		this.voie = voie;
	}

	public String getAxeDebut() {
		return axeDebut;
	}

	public String getPrDebut() {
		return prDebut;
	}

	public String getCommuneDebut() {
		return communeDebut;
	}

	public String getAxeFin() {
		return axeFin;
	}

	public String getPrFin() {
		return prFin;
	}

	public String getCommuneFin() {
		return communeFin;
	}

	public String getArbre() {
		return arbre;
	}

	public String getCloture() {
		return cloture;
	}

	public String getDense() {
		return dense;
	}

	public String getLargeur20m() {
		return largeur20m;
	}

	public String getLargeur4m() {
		return largeur4m;
	}

	public String getZnc() {
		return znc;
	}

	public String getZad() {
		return zad;
	}

	public String getZd() {
		return zd;
	}

	public String getVoie() {
		return voie;
	}
}
