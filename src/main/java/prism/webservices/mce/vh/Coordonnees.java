package prism.webservices.mce.vh;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Point bound by field in the order x, y: x is the longitude and y the latitude, in degrees.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Coordonnees", propOrder = { "x", "y" })
public class Coordonnees {

	protected double x;
	protected double y;

	public void setX(double value) {
		this.x = value;
	}

	public void setY(double value) {
		this.y = value;
	}
}
