/*
 * Pairs a nom with a cch string; ZoneVHPublication reuses it unchanged.
 */
package prism.carto.flex.bean;

public class DonneeVHPublication {

	private String nom;
	private String cch;

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getCch() {
		return cch;
	}

	public void setCch(String cch) {
		this.cch = cch;
	}
}
