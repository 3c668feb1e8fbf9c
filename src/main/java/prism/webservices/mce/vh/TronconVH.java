package prism.webservices.mce.vh;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Winter-service section bound by field in the order etat, dates, localisation,
 * conditionsConduite, verglas, deneigement; id is an attribute, as for Patrouille.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TronconVH", propOrder = { "etat", "dates", "localisation", "conditionsConduite", "verglas", "deneigement" })
public class TronconVH {

	@XmlElement(required = true)
	protected EtatTronconVHEnum etat;
	@XmlElement(required = true)
	protected DateDebutFin dates;
	@XmlElement(required = true)
	protected LocalisationTronconVH localisation;
	// conditionsConduite is optional: a null value leaves the element out.
	protected ConditionsConduiteEnum conditionsConduite;
	protected boolean verglas;
	protected boolean deneigement;
	@XmlAttribute(name = "id", required = true)
	protected String id;

	public void setEtat(EtatTronconVHEnum value) {
		this.etat = value;
	}

	public void setDates(DateDebutFin value) {
		this.dates = value;
	}

	public void setLocalisation(LocalisationTronconVH value) {
		this.localisation = value;
	}

	public void setConditionsConduite(ConditionsConduiteEnum value) {
		this.conditionsConduite = value;
	}

	public void setVerglas(boolean value) {
		this.verglas = value;
	}

	public void setDeneigement(boolean value) {
		this.deneigement = value;
	}

	public void setId(String value) {
		this.id = value;
	}
}
