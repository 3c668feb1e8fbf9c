/*
 * Maps the schema strings C1 to C4 to constants. value gives the XML string, and fromValue does
 * the reverse by a linear scan.
 */
package prism.webservices.mce.vh;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ConditionsConduiteEnum")
@XmlEnum
public enum ConditionsConduiteEnum {

	@XmlEnumValue("C1")
	C_1("C1"),
	@XmlEnumValue("C2")
	C_2("C2"),
	@XmlEnumValue("C3")
	C_3("C3"),
	@XmlEnumValue("C4")
	C_4("C4");

	private final String value;

	ConditionsConduiteEnum(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Matching is exact and case-sensitive. An unknown or null string throws
	 * IllegalArgumentException; for example "c1" fails.
	 */
	public static ConditionsConduiteEnum fromValue(String v) {
		for (ConditionsConduiteEnum c : ConditionsConduiteEnum.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
