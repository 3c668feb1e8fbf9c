package prism.webservices.mce.vh;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Vehicle bound by field in the order date, codeVehicule, patrouille, position, capteurs, meteo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Vehicule", propOrder = { "date", "codeVehicule", "patrouille", "position", "capteurs", "meteo" })
@XmlSeeAlso({
    // MceVhFactory builds ListeVehicules.Vehicule instances.
    ListeVehicules.Vehicule.class
})
public class Vehicule {

	// date of the last report, typed as an XML dateTime.
	@XmlElement(required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar date;
	@XmlElement(required = true)
	protected String codeVehicule;
	@XmlElement(required = true)
	protected Vehicule.Patrouille patrouille;
	@XmlElement(required = true)
	protected PositionVehicule position;
	// capteurs and meteo are optional: a null value leaves the element out.
	protected Capteurs capteurs;
	protected Meteo meteo;

	public void setDate(XMLGregorianCalendar value) {
		this.date = value;
	}

	public void setCodeVehicule(String value) {
		this.codeVehicule = value;
	}

	public void setPatrouille(Vehicule.Patrouille value) {
		this.patrouille = value;
	}

	public void setPosition(PositionVehicule value) {
		this.position = value;
	}

	public void setCapteurs(Capteurs value) {
		this.capteurs = value;
	}

	public void setMeteo(Meteo value) {
		this.meteo = value;
	}

	// Anonymous schema type (empty name) that adds nothing to the top-level Patrouille.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Patrouille extends prism.webservices.mce.vh.Patrouille {

	}
}
