/*
 * JAXB binding for the Capteurs complex type, using field access, with elements written in the
 * propOrder sequence. Every field is a wrapper type and none is marked required, so any element
 * may be absent and its getter then returns null, with no default.
 */
package prism.webservices.mce.vh;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Capteurs", propOrder = { "debitSel", "debitSaumure", "largeurTravail", "vitesse", "kmParcourus",
		"kmSales", "lameBasse" })
public class Capteurs {

	protected BigInteger debitSel;
	
	protected BigInteger debitSaumure;
	
	protected Float largeurTravail;
	
	protected BigInteger vitesse;
	
	protected Float kmParcourus;
	
	protected Float kmSales;
	
	// The getter uses JAXB's is-prefix form but returns a Boolean, which is null rather than false
	// when the element was absent.
	protected Boolean lameBasse;

	public BigInteger getDebitSel() {
		return debitSel;
	}

	public void setDebitSel(BigInteger value) {
		this.debitSel = value;
	}

	public BigInteger getDebitSaumure() {
		return debitSaumure;
	}

	public void setDebitSaumure(BigInteger value) {
		this.debitSaumure = value;
	}

	public Float getLargeurTravail() {
		return largeurTravail;
	}

	public void setLargeurTravail(Float value) {
		this.largeurTravail = value;
	}

	public BigInteger getVitesse() {
		return vitesse;
	}

	public void setVitesse(BigInteger value) {
		this.vitesse = value;
	}

	public Float getKmParcourus() {
		return kmParcourus;
	}

	public void setKmParcourus(Float value) {
		this.kmParcourus = value;
	}

	public Float getKmSales() {
		return kmSales;
	}

	public void setKmSales(Float value) {
		this.kmSales = value;
	}

	public Boolean isLameBasse() {
		return lameBasse;
	}

	public void setLameBasse(Boolean value) {
		this.lameBasse = value;
	}

}
