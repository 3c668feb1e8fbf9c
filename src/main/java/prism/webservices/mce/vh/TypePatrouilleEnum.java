package prism.webservices.mce.vh;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Type de patrouille : viabilité hivernale (VH) ou EIMS.
 */
@XmlType(name = "TypePatrouilleEnum")
@XmlEnum
public enum TypePatrouilleEnum {

	VH,
	EIMS;
}
