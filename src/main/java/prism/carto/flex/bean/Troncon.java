/*
 * Pairs a vector of Coordonnees points with erf and snm strings.
 */
package prism.carto.flex.bean;

import java.util.Vector;

public class Troncon {

	/**
	 * No import names Coordonnees, so this field uses the Coordonnees type from this class's own
	 * package.
	 */
	private Vector<Coordonnees> coordonnees;
	private String erf;
	private String snm;

	public String getErf() {
		return erf;
	}

	public void setErf(String erf) {
		this.erf = erf;
	}

	public String getSnm() {
		return snm;
	}

	public void setSnm(String snm) {
		this.snm = snm;
	}

	public Vector<Coordonnees> getCoordonnees() {
		return coordonnees;
	}

	public void setCoordonnees(Vector<Coordonnees> coordonnees) {
		this.coordonnees = coordonnees;
	}
}
