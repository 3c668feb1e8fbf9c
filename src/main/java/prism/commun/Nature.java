package prism.commun;

import java.util.Vector;

/**
 * Nature d'évènement avec ses descriptions et ses composants.
 */
public class Nature {

	/** code de la nature */
	private String code;

	/** libellé */
	private String libelle;

	/** code du module métier de la nature */
	private String nombre;

	/** descriptions de la nature */
	private Vector<DescriptionNature> descriptions = new Vector<DescriptionNature>();

	/** composants propres à la nature */
	private Vector<Composant> composants = new Vector<Composant>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public String getNombre() {
		return nombre;
	}

	public Vector<DescriptionNature> getDescriptions() {
		return descriptions;
	}

	public Vector<Composant> getComposants() {
		return composants;
	}
}
