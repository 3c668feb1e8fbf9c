package prism.webservices.mce.vh;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the prism.webservices.mce.vh package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _MCE_QNAME = new QName("", "MCE");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: prism.webservices.mce.vh
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ListeVehicules }
     * 
     */
    public ListeVehicules createListeVehicules() {
        return new ListeVehicules();
    }

    /**
     * Create an instance of {@link Vehicule }
     * 
     */
    public Vehicule createVehicule() {
        // Builds the top-level Vehicule type. MceVhFactory instead creates the nested
        // ListeVehicules.Vehicule directly.
        return new Vehicule();
    }

    /**
     * Create an instance of {@link MCE }
     * 
     */
    public MCE createMCE() {
        return new MCE();
    }

    /**
     * Create an instance of {@link Coordonnees }
     * 
     */
    public Coordonnees createCoordonnees() {
        return new Coordonnees();
    }

    /**
     * Create an instance of {@link ListePoints }
     * 
     */
    public ListePoints createListePoints() {
        return new ListePoints();
    }

    /**
     * Create an instance of {@link DateDebutFin }
     * 
     */
    public DateDebutFin createDateDebutFin() {
        return new DateDebutFin();
    }

    /**
     * Create an instance of {@link Capteurs }
     * 
     */
    public Capteurs createCapteurs() {
        return new Capteurs();
    }

    /**
     * Create an instance of {@link LocalisationTronconVH }
     * 
     */
    public LocalisationTronconVH createLocalisationTronconVH() {
        return new LocalisationTronconVH();
    }

    /**
     * Create an instance of {@link VH }
     * 
     */
    public VH createVH() {
        return new VH();
    }

    /**
     * Create an instance of {@link Patrouille }
     * 
     */
    public Patrouille createPatrouille() {
        // Builds the top-level Patrouille. The nested Vehicule.Patrouille, which MceVhFactory
        // uses, has its own method below.
        return new Patrouille();
    }

    /**
     * Create an instance of {@link Meteo }
     * 
     */
    public Meteo createMeteo() {
        return new Meteo();
    }

    /**
     * Create an instance of {@link PositionVehicule }
     * 
     */
    public PositionVehicule createPositionVehicule() {
        return new PositionVehicule();
    }

    /**
     * Create an instance of {@link PR }
     * 
     */
    public PR createPR() {
        return new PR();
    }

    /**
     * Create an instance of {@link TronconVH }
     * 
     */
    public TronconVH createTronconVH() {
        return new TronconVH();
    }

    /**
     * Create an instance of {@link ListeVehicules.Vehicule }
     * 
     */
    public ListeVehicules.Vehicule createListeVehiculesVehicule() {
        return new ListeVehicules.Vehicule();
    }

    /**
     * Create an instance of {@link Vehicule.Patrouille }
     * 
     */
    public Vehicule.Patrouille createVehiculePatrouille() {
        return new Vehicule.Patrouille();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MCE }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "MCE")
    public JAXBElement<MCE> createMCE(MCE value) {
        // Wraps an MCE as a global root element named MCE (a null scope means global). This is
        // needed to marshal the object as a document root.
        return new JAXBElement<MCE>(_MCE_QNAME, MCE.class, null, value);
    }

}
