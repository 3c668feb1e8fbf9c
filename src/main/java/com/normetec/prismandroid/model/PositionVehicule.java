/*
 * Serializable carrier of one vehicle position to be placed on the road network: coordinates,
 * vehicle code, road zone and voie. Each field has a getter and a setter and none is validated, so
 * null strings and any float values pass through unchanged.
 */
package com.normetec.prismandroid.model;

import java.io.Serializable;

/**
 * Position transmise par un véhicule pour être localisée sur le réseau routier.
 */
public class PositionVehicule implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * x and y keep whatever floats the sender set; no unit or range is checked here.
	 */
	private float x;
	private float y;
	private String codeVehicule;
	private String zoneRoutiere;
	private String voie;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public String getCodeVehicule() {
		return codeVehicule;
	}

	public void setCodeVehicule(String codeVehicule) {
		this.codeVehicule = codeVehicule;
	}

	public String getZoneRoutiere() {
		return zoneRoutiere;
	}

	public void setZoneRoutiere(String zoneRoutiere) {
		this.zoneRoutiere = zoneRoutiere;
	}

	public String getVoie() {
		return voie;
	}

	public void setVoie(String voie) {
		this.voie = voie;
	}
}
