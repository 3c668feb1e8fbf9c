package prism.webservices.mce.vh;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PR complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PR">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="PR" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="abscisse" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PR")
public class PR {

    /**
     * Both attributes are marked required, but the marshaller does not check that, and a null
     * value is simply not written. MceVhFactory always fills both, with -1 when the source key is
     * absent. The field pr maps to the upper-case attribute "PR", and its accessors are getPR and
     * setPR.
     */
    @XmlAttribute(name = "PR", required = true)
    protected BigInteger pr;
    @XmlAttribute(name = "abscisse", required = true)
    protected BigInteger abscisse;

    /**
     * Gets the value of the pr property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getPR() {
        return pr;
    }

    /**
     * Sets the value of the pr property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setPR(BigInteger value) {
        this.pr = value;
    }

    /**
     * Gets the value of the abscisse property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getAbscisse() {
        return abscisse;
    }

    /**
     * Sets the value of the abscisse property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setAbscisse(BigInteger value) {
        this.abscisse = value;
    }

}
