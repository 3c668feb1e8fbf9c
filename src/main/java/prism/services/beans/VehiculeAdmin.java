package prism.services.beans;

/**
 * Véhicule du parc avec sa zone routière.
 */
public class VehiculeAdmin extends prism.commun.Vehicule {

	/** zone routière du véhicule */
	private String zoneRoutiere;

	public String getZoneRoutiere() {
		return zoneRoutiere;
	}

	public void setZoneRoutiere(String zoneRoutiere) {
		this.zoneRoutiere = zoneRoutiere;
	}
}
