/*
 * Enum whose XML values are the constant names themselves.
 */
package prism.webservices.mce.vh;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "EtatTronconVHEnum")
@XmlEnum
public enum EtatTronconVHEnum {

	ENCOURS,
	
	TERMINE,
	
	PERIME;

	public String value() {
		return name();
	}

	/**
	 * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
	 * null.
	 */
	public static EtatTronconVHEnum fromValue(String v) {
		return valueOf(v);
	}

}
