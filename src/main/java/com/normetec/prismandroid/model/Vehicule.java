/*
 * Serializable pair of a vehicle code and an archive flag, built from database rows and sent to
 * the terminal with the reference data.
 */
package com.normetec.prismandroid.model;

import java.io.Serializable;

/**
 * Véhicule utilisable sur le terminal.
 */
public class Vehicule implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * True when the source row's archive column equals 1.
	 */
	private boolean archive;
	private String code;

	public boolean isArchive() {
		return archive;
	}

	public void setArchive(boolean archive) {
		this.archive = archive;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
