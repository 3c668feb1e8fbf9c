package prism.commun;

/**
 * Cartographie rattachée à une zone routière (ligne de carto.cartographie).
 */
public class CartoAdmin {

	/** nom de la carte */
	private String nom;

	/** type de carte (ConfigBDCarto.CARTO_DIR, CARTO_CRICR ou CARTO_NATIONALE) */
	private int codeTypeCarto;

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public int getCodeTypeCarto() {
		return codeTypeCarto;
	}

	public void setCodeTypeCarto(int codeTypeCarto) {
		this.codeTypeCarto = codeTypeCarto;
	}
}
