/*
 * Holds five free strings (nom, publication date, corps, recommandation and pied), with no
 * validation or formatting.
 */
package prism.carto.flex.bean;

public class Information {

	private String nom;
	private String date_publiee;
	private String corps;
	private String recommandation;
	private String pied;

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getDate_publiee() {
		return date_publiee;
	}

	/**
	 * The parameter is named datePubliee, but it writes the date_publiee field that
	 * getDate_publiee reads.
	 */
	public void setDate_publiee(String datePubliee) {
		date_publiee = datePubliee;
	}

	public String getCorps() {
		return corps;
	}

	public void setCorps(String corps) {
		this.corps = corps;
	}

	public String getRecommandation() {
		return recommandation;
	}

	public void setRecommandation(String recommandation) {
		this.recommandation = recommandation;
	}

	public String getPied() {
		return pied;
	}

	public void setPied(String pied) {
		this.pied = pied;
	}
}
