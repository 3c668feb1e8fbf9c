package prism.carto.flex.bean;

/**
 * Nature d'évènement proposée à la carte : code et libellé.
 */
public class Nature {

	/** code de la nature */
	private String code;

	/** libellé */
	private String libelle;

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
}
