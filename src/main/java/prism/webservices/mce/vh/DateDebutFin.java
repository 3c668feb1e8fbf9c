/*
 * JAXB type for a pair of xs:dateTime values, written as debut then fin.
 */
package prism.webservices.mce.vh;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateDebutFin", propOrder = { "debut", "fin" })
public class DateDebutFin {

	// debut is a required element. fin is optional, so it stays null when omitted and callers must
	// check it before use.
	@XmlElement(required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar debut;
	
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar fin;

	public XMLGregorianCalendar getDebut() {
		return debut;
	}

	public void setDebut(XMLGregorianCalendar value) {
		this.debut = value;
	}

	public XMLGregorianCalendar getFin() {
		return fin;
	}

	public void setFin(XMLGregorianCalendar value) {
		this.fin = value;
	}

}
