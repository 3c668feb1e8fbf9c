package prism.webservices.mce.vh;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PositionVehicule complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PositionVehicule">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="coordonnees" type="{}Coordonnees"/>
 *         &lt;element name="actif" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="axe" type="{http://www.w3.org/2001/XMLSchema}token" minOccurs="0"/>
 *         &lt;element name="pr" type="{}PR" minOccurs="0"/>
 *         &lt;element name="altitude" type="{http://www.w3.org/2001/XMLSchema}float" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PositionVehicule", propOrder = {"coordonnees", "actif", "axe", "pr", "altitude"})
public class PositionVehicule {

    // coordonnees is the only required element. The factory always creates it and fills it from
    // VEHICULE_XY.
    @XmlElement(required = true)
    protected Coordonnees coordonnees;
    // actif and altitude are primitives, so both are always written, even though altitude is
    // optional in the schema. An unset altitude goes out as 0.0, and the factory sends -1 when the
    // key is absent.
    protected boolean actif;
    protected String axe;
    // axe and pr are references, so a null value leaves the element out.
    protected PR pr;
    // Altitude is a float in the schema. The factory passes an int, which is widened on
    // assignment.
    protected float altitude;

    /**
     * Gets the value of the coordonnees property.
     * 
     * @return
     *     possible object is
     *     {@link Coordonnees }
     *     
     */
    public Coordonnees getCoordonnees() {
        return coordonnees;
    }

    /**
     * Sets the value of the coordonnees property.
     * 
     * @param value
     *     allowed object is
     *     {@link Coordonnees }
     *     
     */
    public void setCoordonnees(Coordonnees value) {
        this.coordonnees = value;
    }

    /**
     * Gets the value of the actif property.
     * 
     */
    public boolean isActif() {
        return actif;
    }

    /**
     * Sets the value of the actif property.
     * 
     */
    public void setActif(boolean value) {
        this.actif = value;
    }

    /**
     * Gets the value of the axe property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAxe() {
        return axe;
    }

    /**
     * Sets the value of the axe property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAxe(String value) {
        this.axe = value;
    }

    /**
     * Gets the value of the pr property.
     * 
     * @return
     *     possible object is
     *     {@link PR }
     *     
     */
    public PR getPr() {
        return pr;
    }

    /**
     * Sets the value of the pr property.
     * 
     * @param value
     *     allowed object is
     *     {@link PR }
     *     
     */
    public void setPr(PR value) {
        this.pr = value;
    }

    /**
     * Gets the value of the altitude property.
     * 
     */
    public float getAltitude() {
        return altitude;
    }

    /**
     * Sets the value of the altitude property.
     * 
     */
    public void setAltitude(float value) {
        this.altitude = value;
    }

}
