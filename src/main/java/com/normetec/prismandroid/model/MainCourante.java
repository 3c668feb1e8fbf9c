package com.normetec.prismandroid.model;

import java.io.Serializable;

/**
 * Main courante ouverte sur le terminal lors de la prise de service.
 */
public class MainCourante implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Identifiant généré par le terminal. */
	private String id;
	private String codeVehicule;
	/** Code du module métier (0 sans rabattement, 1 circuit VH, 10 débroussaillage, 1000 saleuse). */
	private int codeModuleMetier;
	private String idCircuit;
	private String idPatrouille;
	private String codeUtilisateur;
	private String zoneRoutiere;
	/** Date de début en millisecondes. */
	private long dateDebut;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCodeVehicule() {
		return codeVehicule;
	}

	public int getCodeModuleMetier() {
		return codeModuleMetier;
	}

	public String getIdCircuit() {
		return idCircuit;
	}

	public String getIdPatrouille() {
		return idPatrouille;
	}

	public String getCodeUtilisateur() {
		return codeUtilisateur;
	}

	public String getZoneRoutiere() {
		return zoneRoutiere;
	}

	public void setZoneRoutiere(String zoneRoutiere) {
		this.zoneRoutiere = zoneRoutiere;
	}

	public long getDateDebut() {
		return dateDebut;
	}

	public void setCodeVehicule(String codeVehicule) {
		this.codeVehicule = codeVehicule;
	}

	public void setCodeModuleMetier(int codeModuleMetier) {
		this.codeModuleMetier = codeModuleMetier;
	}

	public void setIdPatrouille(String idPatrouille) {
		this.idPatrouille = idPatrouille;
	}

	public void setCodeUtilisateur(String codeUtilisateur) {
		this.codeUtilisateur = codeUtilisateur;
	}

	public void setDateDebut(long dateDebut) {
		this.dateDebut = dateDebut;
	}
}
