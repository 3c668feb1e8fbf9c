package prism.webservices.mce.vh;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Meteo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Meteo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="tempAir" type="{http://www.w3.org/2001/XMLSchema}float" minOccurs="0"/>
 *         &lt;element name="tempSol" type="{http://www.w3.org/2001/XMLSchema}float" minOccurs="0"/>
 *         &lt;element name="humidite" type="{http://www.w3.org/2001/XMLSchema}float" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Meteo", propOrder = {"tempAir", "tempSol", "humidite"})
public class Meteo {

    // The fields are boxed Floats, so with field access JAXB leaves out an element whose value is
    // null, matching minOccurs="0". MceVhFactory always sets all three, sending -1 when the source
    // key is missing, so in practice the elements are always present. propOrder fixes the output
    // order as tempAir, tempSol, humidite.
    protected Float tempAir;
    protected Float tempSol;
    protected Float humidite;

    /**
     * Gets the value of the tempAir property.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getTempAir() {
        return tempAir;
    }

    /**
     * Sets the value of the tempAir property.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setTempAir(Float value) {
        this.tempAir = value;
    }

    /**
     * Gets the value of the tempSol property.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getTempSol() {
        return tempSol;
    }

    /**
     * Sets the value of the tempSol property.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setTempSol(Float value) {
        this.tempSol = value;
    }

    /**
     * Gets the value of the humidite property.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getHumidite() {
        return humidite;
    }

    /**
     * Sets the value of the humidite property.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setHumidite(Float value) {
        this.humidite = value;
    }

}
