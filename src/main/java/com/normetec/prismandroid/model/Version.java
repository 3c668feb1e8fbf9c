/*
 * Immutable three-part version number, parsed from dotted text, compared part by part and printed
 * back in the same dotted form.
 */
package com.normetec.prismandroid.model;

import java.io.Serializable;

/**
 * Numéro de version d'application de la forme majeure.mineure.correctif.
 */
public class Version implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int majeure;
	private final int mineure;
	private final int correctif;

	public Version(int majeure, int mineure, int correctif) {
		this.majeure = majeure;
		this.mineure = mineure;
		this.correctif = correctif;
	}

	/**
	 * Lit une version écrite "x.y.z" ; les parties absentes valent 0.
	 * 
	 * @throws NumberFormatException
	 *             si une partie n'est pas un entier.
	 */
	public Version(String version) {
		// Splits on literal dots, so "2.1" gives two parts and the patch defaults to 0. Parts
		// beyond the third are ignored. A null string throws NullPointerException.
		String[] parties = version.trim().split("\\.");
		this.majeure = Integer.parseInt(parties[0].trim());
		this.mineure = parties.length > 1 ? Integer.parseInt(parties[1].trim()) : 0;
		this.correctif = parties.length > 2 ? Integer.parseInt(parties[2].trim()) : 0;
	}

	/**
	 * Major decides first, then minor, then patch. For 1.10.0 against 1.9.5, the majors match and
	 * minor 10 beats 9, so the result is positive.
	 */
	private int comparer(Version v) {
		if (majeure != v.majeure) {
			return Integer.compare(majeure, v.majeure);
		}
		if (mineure != v.mineure) {
			return Integer.compare(mineure, v.mineure);
		}
		return Integer.compare(correctif, v.correctif);
	}

	public boolean estSuperieureOuEgale(Version v) {
		return comparer(v) >= 0;
	}

	public boolean estInferieure(Version v) {
		return comparer(v) < 0;
	}

	@Override
	public String toString() {
		return majeure + "." + mineure + "." + correctif;
	}
}
