/*
 * Describes a vehicle with its crew, contact numbers, position date, a road location label and a
 * vector of Coordonnees positions. The label can be set directly or built from road references.
 */
package prism.carto.flex.bean;

import prism.services.beans.Coordonnees;

import java.util.Vector;

public class Vehicule {

	String agent;
	String equipier;
	String typeVehicule;
	String module;
	String numeroTelephone;
	String numeroRadio;
	String datePosition;
	String codeParc;
	/**
	 * arret defaults to 0 until setArret is called.
	 */
	int arret;
	String localisation;

	Vector<Coordonnees> position;

	public String getCodeParc() {
		return codeParc;
	}

	public void setCodeParc(String codeParc) {
		this.codeParc = codeParc;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getEquipier() {
		return equipier;
	}

	public void setEquipier(String equipier) {
		this.equipier = equipier;
	}

	public String getTypeVehicule() {
		return typeVehicule;
	}

	public void setTypeVehicule(String typeVehicule) {
		this.typeVehicule = typeVehicule;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getNumeroTelephone() {
		return numeroTelephone;
	}

	public void setNumeroTelephone(String numeroTelephone) {
		this.numeroTelephone = numeroTelephone;
	}

	public String getNumeroRadio() {
		return numeroRadio;
	}

	public void setNumeroRadio(String numeroRadio) {
		this.numeroRadio = numeroRadio;
	}

	public String getDatePosition() {
		return datePosition;
	}

	public void setDatePosition(String datePosition) {
		this.datePosition = datePosition;
	}
	public int getArret() {
		return arret;
	}

	public void setArret(int arret) {
		this.arret = arret;
	}

	public String getLocalisation() {
		return localisation;
	}

	public void setLocalisation(String localisation) {
		this.localisation = localisation;
	}
	
	/**
	 * Builds the label as axe, a space, then pr+abscissePr. A null axe becomes empty, and a null
	 * pr drops the whole pr part, abscissePr included. For example, "A7", "12", 350 gives "A7
	 * 12+350"; null, "12", 350 gives " 12+350"; and "A7", null, 350 gives "A7 ".
	 */
	public void setLocalisation(String axe, String pr, int abscissePr) {
		this.localisation = (axe != null ? axe : "") + " " + (pr != null ? pr + "+" + abscissePr : "");
	}

	public Vector<Coordonnees> getPosition() {
		return position;
	}

	public void setPosition(Vector<Coordonnees> position) {
		this.position = position;
	}
}
