package prism.commun;

/**
 * Description (phrase) d'une nature d'évènement, ou raccourci vers elle.
 */
public class DescriptionNature {

	/** code de la description */
	private String code;

	/** libellé */
	private String libelle;

	/** code propre à la zone (code_perso) */
	private String codeUnique;

	/** code de la nature */
	private String nature;

	/** rang du raccourci dans la liste des natures */
	private int active;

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

	public String getCodeUnique() {
		return codeUnique;
	}

	public void setCodeUnique(String codeUnique) {
		this.codeUnique = codeUnique;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}
}
