/*
 * JAXB type for LocalisationTronconVH, made of an axis string, start and end PR values, a
 * ListePoints and a length, marshalled in the propOrder sequence.
 */
package prism.webservices.mce.vh;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocalisationTronconVH", propOrder = { "axe", "prDebut", "prFin", "points", "longueur" })
public class LocalisationTronconVH {

	// The four object fields are required elements in the schema, but the setters accept null
	// without checking.
	@XmlElement(required = true)
	protected String axe;
	
	@XmlElement(required = true)
	protected PR prDebut;
	
	@XmlElement(required = true)
	protected PR prFin;
	
	@XmlElement(required = true)
	protected ListePoints points;
	
	// A primitive float, so an absent element leaves 0.0 rather than null, and the value is always
	// written out even if it was never set.
	protected float longueur;

	public String getAxe() {
		return axe;
	}

	public void setAxe(String value) {
		this.axe = value;
	}

	public PR getPrDebut() {
		return prDebut;
	}

	public void setPrDebut(PR value) {
		this.prDebut = value;
	}

	public PR getPrFin() {
		return prFin;
	}

	public void setPrFin(PR value) {
		this.prFin = value;
	}

	public ListePoints getPoints() {
		return points;
	}

	public void setPoints(ListePoints value) {
		this.points = value;
	}

	public float getLongueur() {
		return longueur;
	}

	public void setLongueur(float value) {
		this.longueur = value;
	}

}
