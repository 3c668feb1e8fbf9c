package prism.webservices.mce.vh;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Patrouille complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Patrouille">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="actif" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="type" type="{}TypePatrouilleEnum"/>
 *         &lt;element name="circuit" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="dates" type="{}DateDebutFin"/>
 *         &lt;element name="equipier" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Patrouille", propOrder = {"actif", "type", "circuit", "dates", "equipier"})
@XmlSeeAlso({
    // Lists Vehicule.Patrouille so that a JAXB context built from this class also knows that type.
    // MceVhFactory only builds Vehicule.Patrouille instances.
    Vehicule.Patrouille.class
})
public class Patrouille {

    // propOrder fixes the element sequence as actif, type, circuit, dates, equipier, matching the
    // schema. actif is a primitive, so it is always written and reads false until set.
    protected boolean actif;
    // type and dates are required by the schema, but null is not rejected on marshalling. The
    // factory always sets both, though the debut and fin inside dates may be null.
    @XmlElement(required = true)
    protected TypePatrouilleEnum type;
    // circuit and equipier are optional, and a null value leaves the element out.
    protected BigInteger circuit;
    @XmlElement(required = true)
    protected DateDebutFin dates;
    protected String equipier;
    // id is written as an attribute of the patrol element, not as a child element.
    @XmlAttribute(name = "id", required = true)
    protected String id;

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
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link TypePatrouilleEnum }
     *     
     */
    public TypePatrouilleEnum getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link TypePatrouilleEnum }
     *     
     */
    public void setType(TypePatrouilleEnum value) {
        this.type = value;
    }

    /**
     * Gets the value of the circuit property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getCircuit() {
        return circuit;
    }

    /**
     * Sets the value of the circuit property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setCircuit(BigInteger value) {
        this.circuit = value;
    }

    /**
     * Gets the value of the dates property.
     * 
     * @return
     *     possible object is
     *     {@link DateDebutFin }
     *     
     */
    public DateDebutFin getDates() {
        return dates;
    }

    /**
     * Sets the value of the dates property.
     * 
     * @param value
     *     allowed object is
     *     {@link DateDebutFin }
     *     
     */
    public void setDates(DateDebutFin value) {
        this.dates = value;
    }

    /**
     * Gets the value of the equipier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEquipier() {
        return equipier;
    }

    /**
     * Sets the value of the equipier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEquipier(String value) {
        this.equipier = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
