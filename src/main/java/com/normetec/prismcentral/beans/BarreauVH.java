package com.normetec.prismcentral.beans;

import java.io.Serializable;
import java.util.Date;

/**
 * Barreau de viabilité hivernale : portion de route avec ses conditions de circulation, échangée
 * avec le terminal.
 */
public class BarreauVH implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Identifiant numérique. */
	private String id;
	private String tronconID;
	/** Coordonnées des points du barreau, null quand elles ne sont pas transmises. */
	private double[] x;
	private double[] y;
	/** Condition de circulation. */
	private String cch;
	/** Seconde condition de circulation, vers laquelle tend la première. */
	private String cch2;
	/** 1 dégradation, -1 amélioration, 0 stable ou inconnue. */
	private int tendance;
	private int majIdPartenaire;
	private Date majDate;
	private Date majDateServeur;
	private String delegation;
	private String centre;

	public String getId() {
		return id;
	}

	public String getTronconID() {
		return tronconID;
	}

	public double[] getX() {
		return x;
	}

	public void setXs(double[] xs) {
		this.x = xs;
	}

	public double[] getY() {
		return y;
	}

	public void setYs(double[] ys) {
		this.y = ys;
	}

	public String getCch2() {
		return cch2;
	}

	public void setCch2(String cch2) {
		this.cch2 = cch2;
	}

	/**
	 * Calcule la tendance en comparant le niveau (chiffres du code, "C3" vaut 3) de la seconde
	 * condition de circulation à celui de la première.
	 */
	public void calculerTendance() {
		int niveau = niveau(cch);
		int niveau2 = niveau(cch2);
		tendance = (niveau < 0 || niveau2 < 0) ? 0 : Integer.signum(niveau2 - niveau);
	}

	/**
	 * @return Le nombre formé par les chiffres du code, -1 s'il n'en a pas.
	 */
	private static int niveau(String code) {
		if (code == null) {
			return -1;
		}
		String chiffres = code.replaceAll("[^0-9]", "");
		return chiffres.length() == 0 ? -1 : Integer.parseInt(chiffres);
	}

	public void setMajIdPartenaire(int majIdPartenaire) {
		this.majIdPartenaire = majIdPartenaire;
	}

	public Date getMajDate() {
		return majDate;
	}

	public Date getMajDateServeur() {
		return majDateServeur;
	}

	public String getDelegation() {
		return delegation;
	}

	public void setDelegation(String delegation) {
		this.delegation = delegation;
	}

	public String getCentre() {
		return centre;
	}

	public void setCentre(String centre) {
		this.centre = centre;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTronconID(String tronconID) {
		this.tronconID = tronconID;
	}

	public String getCch() {
		return cch;
	}

	public void setCch(String cch) {
		this.cch = cch;
	}

	public int getTendance() {
		return tendance;
	}

	public void setTendance(int tendance) {
		this.tendance = tendance;
	}

	public int getMajIdPartenaire() {
		return majIdPartenaire;
	}

	public void setMajDate(Date majDate) {
		this.majDate = majDate;
	}

	public void setMajDateServeur(Date majDateServeur) {
		this.majDateServeur = majDateServeur;
	}
}
