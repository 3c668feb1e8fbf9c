/*
 * JAXB type for MCE, with optional vehicules and vh elements and a required date attribute.
 */
package prism.webservices.mce.vh;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MCE", propOrder = { "vehicules", "vh" })
public class MCE {

	protected ListeVehicules vehicules;
	
	protected VH vh;
	
	// date is an XML attribute, not an element, which is why it is missing from propOrder. Both
	// elements are optional and may be null.
	@XmlAttribute(name = "date", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar date;

	public ListeVehicules getVehicules() {
		return vehicules;
	}

	public void setVehicules(ListeVehicules value) {
		this.vehicules = value;
	}

	public VH getVh() {
		return vh;
	}

	public void setVh(VH value) {
		this.vh = value;
	}

	public XMLGregorianCalendar getDate() {
		return date;
	}

	public void setDate(XMLGregorianCalendar value) {
		this.date = value;
	}

}
