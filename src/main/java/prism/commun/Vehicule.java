package prism.commun;

/**
 * Véhicule du parc.
 */
public class Vehicule {

	/** code du véhicule dans le parc */
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
