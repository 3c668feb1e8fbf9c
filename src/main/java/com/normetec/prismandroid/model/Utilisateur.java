/*
 * Serializable terminal user identified by a code, with its road zone and delegation as plain
 * strings; every field has a getter and a setter, none is validated, and any of them may be null.
 */
package com.normetec.prismandroid.model;

import java.io.Serializable;

/**
 * Utilisateur du terminal.
 */
public class Utilisateur implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Code de l'utilisateur (sna). */
	private String code;
	private String zoneRoutiere;
	/**
	 * The delegation is kept as a string, not as a Delegation object.
	 */
	private String delegation;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getZoneRoutiere() {
		return zoneRoutiere;
	}

	public void setZoneRoutiere(String zoneRoutiere) {
		this.zoneRoutiere = zoneRoutiere;
	}

	public String getDelegation() {
		return delegation;
	}

	public void setDelegation(String delegation) {
		this.delegation = delegation;
	}
}
