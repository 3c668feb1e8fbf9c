package prism.commun;

/**
 * Utilisateur (agent) de PRISM.
 */
public class Utilisateur {

	/** identifiant en base */
	private int id;

	/** code de l'utilisateur */
	private String sna;

	/** zone routière */
	private String mse;

	/** délégation (secteur) de l'utilisateur */
	private String delegation;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSna() {
		return sna;
	}

	public void setSna(String sna) {
		this.sna = sna;
	}

	public String getMse() {
		return mse;
	}

	public void setMse(String mse) {
		this.mse = mse;
	}

	public String getDelegation() {
		return delegation;
	}

	public void setDelegation(String delegation) {
		this.delegation = delegation;
	}
}
