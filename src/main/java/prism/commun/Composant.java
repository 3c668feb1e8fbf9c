package prism.commun;

/**
 * Composant (champ de saisie) d'une nature d'évènement.
 */
public class Composant {

	private String nom;

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}
}
