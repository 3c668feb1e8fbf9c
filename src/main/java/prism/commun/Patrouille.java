package prism.commun;

/**
 * Patrouille d'une main courante (ligne de la table des patrouilles).
 */
public class Patrouille {

	/** identifiant de la patrouille */
	private String id;

	/** identifiant de la main courante */
	private String mcigId;

	/** identifiant du circuit (0 : sans circuit) */
	private int idCircuit;

	/** type de patrouille (1 : VH) */
	private int type;

	/** date de début (date Datex) */
	private String debut;

	/** date de fin (date Datex), vide tant que la patrouille est en cours */
	private String fin;

	/** équipier */
	private String equipier;

	/** code du véhicule */
	private String codeVehicule;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMcigId() {
		return mcigId;
	}

	public void setMcigId(String mcigId) {
		this.mcigId = mcigId;
	}

	public int getIdCircuit() {
		return idCircuit;
	}

	public void setIdCircuit(int idCircuit) {
		this.idCircuit = idCircuit;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDebut() {
		return debut;
	}

	public void setDebut(String debut) {
		this.debut = debut;
	}

	public String getFin() {
		return fin;
	}

	public String getEquipier() {
		return equipier;
	}

	public void setEquipier(String equipier) {
		this.equipier = equipier;
	}

	public String getCodeVehicule() {
		return codeVehicule;
	}

	public void setCodeVehicule(String codeVehicule) {
		this.codeVehicule = codeVehicule;
	}
}
