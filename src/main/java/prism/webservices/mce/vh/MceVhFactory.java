package prism.webservices.mce.vh;

import commun.UnPoint;

import gls.geometry.GeoPoint;
import gls.geometry.Geometry;
import gls.outils.Extension;
import gls.outils.GLS;

import java.awt.geom.Point2D;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.log4j.Logger;

import prism.carto.flex.bean.InformationsSaleuse;
import prism.commun.DonneesVH;

/**
 * Classe métier générant les objets XML du MCE VH
 */

public class MceVhFactory implements ConstantesMceVh {
    /**
     * All methods are static and build JAXB objects from string keys held in an Extension. The
     * same key names link the ...ToExtension writers to the generer... readers, so a key renamed
     * on one side only is no longer found by the other.
     */
    private static final Logger log = Logger.getLogger(MceVhFactory.class);


    /**
     * Méthode de conversion d'une date (java) vers une date XML pour le web service
     * @param date de type java Date
     * @return une date XML
     * @throws DatatypeConfigurationException 
     */
    private static XMLGregorianCalendar convertDatetoXMLDate(Date date) throws DatatypeConfigurationException {
        // The GregorianCalendar takes the JVM default time zone, so the XML value carries that
        // zone's offset. A DatatypeFactory is looked up on every call, and
        // DatatypeConfigurationException is thrown if no implementation is found.
        GregorianCalendar gregory = new GregorianCalendar();
        gregory.setTime(date);
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(gregory);
    }

    /**
     * Méthode de conversion d'une date (dateDatex) vers une date XML pour le web service
     * @param gregory de type dateDatex
     * @return une date XML
     * @throws DatatypeConfigurationException
     */
    private static XMLGregorianCalendar convertDatetoXMLDate(Calendar gregory) throws DatatypeConfigurationException {
        // Only the instant is copied from the given Calendar. Its own time zone is dropped and
        // replaced by the JVM default, so the XML offset never reflects the source calendar.
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(gregory.getTime());
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
    }

    /**
     * Méthode de récupération de la date actuelle convertie en XMLGregorianCalendar
     * @return une date XML
     * @throws DatatypeConfigurationException
     */
    private static XMLGregorianCalendar maintenantXMLGregorianCalendar() throws DatatypeConfigurationException {
        // This is the current instant in the JVM default zone. It is used as the MCE generation
        // date and as the fallback for unreadable dates.
        GregorianCalendar gregory = new GregorianCalendar();
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(gregory);
    }

    /**
     * Méthode de conversion d'une date Datex en date XML ;
     * en cas d'erreur de lecture, la date actuelle est renvoyée
     * @param date
     * @return une date XML, ou null si la date est vide
     * @throws Exception
     */
    protected static XMLGregorianCalendar getDateTimeXMLGregorianCalendar(String date) throws Exception {
        Calendar c;
        XMLGregorianCalendar xmlCal = null;
        // When GLS.estVide reports the input empty, null is returned rather than the current time,
        // so an absent date leaves the XML element unset.
        if (!GLS.estVide(date)) {
            // retrait des 3 derniers caractères lorsque la date contient un "P"
            if (date.indexOf("P") != -1)
                date = date.substring(0, date.length() - 3);
            log.debug("Date à parser " + date);
            // A parse or conversion failure is logged with the raw value and replaced by the
            // current time, so a bad date is sent as now, not as null.
            try {
                c = gls.outils.Date.toDateDatex(date);
                xmlCal = convertDatetoXMLDate(c);
            } catch (Exception e) {
                log.error(date + "\n", e);
                xmlCal = maintenantXMLGregorianCalendar();
            }
        }
        return xmlCal;
    }

    /**
     * Remplissage des informations propres aux capteurs
     * @param parametresMce de type Extension
     * @return les capteurs
     */
    protected static Capteurs genererCapteurs(Extension parametresMce) {
        log.debug("<capteurs>");
        Capteurs capteurs = new Capteurs();

        // Every sensor key is read with -1 as fallback (false for the blade). That -1 is written
        // into the XML as a real value rather than leaving the element out.
        capteurs.setDebitSel(BigInteger.valueOf(parametresMce.getInt(VEHICULE_DEBITSEL, DEFAULT_VALUE)));

        capteurs.setDebitSaumure(BigInteger.valueOf(parametresMce.getInt(VEHICULE_DEBITSAUMURE, DEFAULT_VALUE)));

        capteurs.setLargeurTravail(parametresMce.getFloat(VEHICULE_LARGEURTRAVAIL, DEFAULT_VALUE));

        capteurs.setVitesse(BigInteger.valueOf(parametresMce.getInt(VEHICULE_VITESSEVEHICULE, DEFAULT_VALUE)));

        capteurs.setKmParcourus(parametresMce.getFloat(VEHICULE_KMPARCOURU, DEFAULT_VALUE));

        capteurs.setKmSales(parametresMce.getFloat(VEHICULE_KMSALE, DEFAULT_VALUE));

        capteurs.setLameBasse(parametresMce.getBoolean(VEHICULE_POSITIONLAME, false));
        log.debug("</capteurs>");
        return capteurs;
    }

    /**
     * Remplissage des informations propres au véhicule
     * @param parametresMce de type Extension
     * @return la position du véhicule
     * @throws Exception
     */
    protected static PositionVehicule genererPositionVehicule(Extension parametresMce) throws Exception {
        log.debug("<positionVehicule>");
        PositionVehicule positionVehicule = new PositionVehicule();

        // informationSaleuseToExtension writes VEHICULE_XY as "x;y", or "" for a vehicle without
        // position, which then gets no coordinates. The point goes through UnPoint.toLL before X
        // and Y are copied into the coordinates.
        if (!GLS.estVide(parametresMce.getString(VEHICULE_XY))) {
        Coordonnees coordonnees = new Coordonnees();
        positionVehicule.setCoordonnees(coordonnees);
        GeoPoint point = new GeoPoint(parametresMce.getString(VEHICULE_XY));
        UnPoint p = new UnPoint(point.getX(), point.getY()).toLL(30);
        coordonnees.setX(p.x);
        coordonnees.setY(p.y);
        }

        // The vehicle, like its patrol, is active exactly when FIN is empty, that is when the
        // patrol has no end date.
        if (GLS.estVide(parametresMce.getString(PATROUILLE_FIN)))
            positionVehicule
                    .setActif(true);
        else
            positionVehicule
                    .setActif(false);

        positionVehicule
                .setAxe(parametresMce.getString(VEHICULE_AXE));

        PR pr = new PR();
        positionVehicule.setPr(pr);
        pr
                .setPR(BigInteger.valueOf(parametresMce.getInt(VEHICULE_PR,
                        DEFAULT_VALUE)));
        pr  .setAbscisse(BigInteger.valueOf(parametresMce.getInt(
                VEHICULE_ABSCISSEPR, DEFAULT_VALUE)));

        // The int altitude is widened to the float field, and is -1 when the key is absent.
        positionVehicule.setAltitude(parametresMce.getInt(VEHICULE_ALTITUDE, DEFAULT_VALUE));
        log.debug("</positionVehicule>");
        return positionVehicule;
    }

    /**
     * Récupération des informations propres à la patrouille
     * @param parametresMce de type Extension
     * @return les informations de la patrouille
     * @throws Exception
     */
    protected static Vehicule.Patrouille genererPatrouille(Extension parametresMce) throws Exception {
        log.debug("<patrouille>");
        Vehicule.Patrouille patrouille = new Vehicule.Patrouille();

        patrouille
                .setId(parametresMce.getString(PATROUILLE_ID));

        if (GLS.estVide(parametresMce.getString(PATROUILLE_FIN)))
            patrouille
                    .setActif(true);
        else
            patrouille
                    .setActif(false);

        // Only the exact string "EIMS" gives EIMS. Any other value, including null, gives VH.
        if ("EIMS".equals(parametresMce.getString(PATROUILLE_TYPE)))
            patrouille
                    .setType(TypePatrouilleEnum.EIMS);
        else
            patrouille
                    .setType(TypePatrouilleEnum.VH);

        // A patrol without circuit (empty IDCIRCUIT) leaves the optional circuit out.
        if (!GLS.estVide(parametresMce.getString(PATROUILLE_IDCIRCUIT)))
        patrouille
                .setCircuit(new BigInteger(parametresMce.getString(PATROUILLE_IDCIRCUIT)));

        patrouille
                .setEquipier(parametresMce.getString(PATROUILLE_EQUIPIER));

        DateDebutFin dateDebutFin = new DateDebutFin();
        // An empty DEBUT or FIN yields a null date. An empty FIN therefore always goes with actif
        // true.
        dateDebutFin
                .setDebut(getDateTimeXMLGregorianCalendar(parametresMce.getString(PATROUILLE_DEBUT)));
        dateDebutFin
                .setFin(getDateTimeXMLGregorianCalendar(parametresMce.getString(PATROUILLE_FIN)));

        patrouille
                .setDates(dateDebutFin);

        log.debug("</patrouille>");
        return patrouille;
    }

    /**
     * Remplissage de la liste véhicule
     * @param parametresMce de type Extension
     * @return le vehicule
     * @throws Exception
     */
    protected static ListeVehicules.Vehicule genererVehicule(Extension parametresMce) throws Exception {
        log.debug("<vehicule>");
        ListeVehicules.Vehicule vehicule = new ListeVehicules.Vehicule();


        // The same Extension feeds every sub-builder, so all keys for this vehicle must be set
        // before this method is called.
        vehicule
                .setDate(getDateTimeXMLGregorianCalendar(parametresMce.getString(VEHICULE_DATE_DERNIERE_REMONTEE)));

        vehicule
                .setCodeVehicule(parametresMce.getString(VEHICULE_CODE_PARC));

        vehicule
                .setPatrouille(genererPatrouille(parametresMce));

        vehicule
                .setPosition(genererPositionVehicule(parametresMce));

        vehicule
                .setCapteurs(genererCapteurs(parametresMce));

        Meteo meteo = new Meteo();

        vehicule
                .setMeteo(meteo);
        meteo
                .setHumidite(parametresMce.getFloat(VEHICULE_HUMIDITEAIR, DEFAULT_VALUE));
        meteo
                .setTempAir(parametresMce.getFloat(VEHICULE_TEMPERATUREAIR, DEFAULT_VALUE));
        meteo
                .setTempSol(parametresMce.getFloat(VEHICULE_TEMPERATURESOL, DEFAULT_VALUE));
        log.debug("</vehicule>");
        return vehicule;
    }

    /**
     * Remplissage du troncon de la voie hivernale
     * @param parametresMce de type Extension
     * @return le troncon
     * @throws Exception
     */
    protected static TronconVH genererDonneeVH(Extension parametresMce) throws Exception {
        log.debug("<tronconVH>");
        TronconVH tronconVh = new TronconVH();

        tronconVh.setId(parametresMce.getString(TRONCON_ID));
        // "1" maps to ENCOURS and "2" to TERMINE. Any other value, including null, falls to
        // PERIME.
        if ("1".equals(parametresMce.getString(TRONCON_ETAT)))
            // en encours
            tronconVh.setEtat(EtatTronconVHEnum.ENCOURS);
        else if ("2".equals(parametresMce.getString(TRONCON_ETAT)))
            // termine
            tronconVh.setEtat(EtatTronconVHEnum.TERMINE);
        else
            // perime
            tronconVh.setEtat(EtatTronconVHEnum.PERIME);

        DateDebutFin dateDebutFin = new DateDebutFin();
        tronconVh.setDates(dateDebutFin);
        dateDebutFin.setDebut(getDateTimeXMLGregorianCalendar(parametresMce.getString(TRONCON_DATE_DEBUT)));
        dateDebutFin.setFin(getDateTimeXMLGregorianCalendar(parametresMce.getString(TRONCON_DATE_FIN)));

        LocalisationTronconVH localisationTronconVH = new LocalisationTronconVH();
        tronconVh.setLocalisation(localisationTronconVH);
        localisationTronconVH.setAxe(parametresMce.getString(TRONCON_AXE));

        PR pr = new PR();
        localisationTronconVH.setPrDebut(pr);
        pr.setPR(BigInteger.valueOf(parametresMce.getInt(TRONCON_PRDEBUT, DEFAULT_VALUE)));
        pr.setAbscisse(BigInteger.valueOf(parametresMce.getInt(TRONCON_DISTANCEPRDEBUT, DEFAULT_VALUE)));

        pr = new PR();
        localisationTronconVH.setPrFin(pr);
        pr.setPR(BigInteger.valueOf(parametresMce.getInt(TRONCON_PRFIN, DEFAULT_VALUE)));
        pr.setAbscisse(BigInteger.valueOf(parametresMce.getInt(TRONCON_DISTANCEPRFIN, DEFAULT_VALUE)));

        ListePoints listePoints = new ListePoints();
        localisationTronconVH.setPoints(listePoints);
        List<Coordonnees> listeCoord = listePoints.getCoordonnees();
        // A null or empty coordinate list leaves the points element empty. Each point goes through
        // the same toLL conversion as the vehicle position and is kept in input order.
        Vector<Point2D.Double> vCoord = Geometry.getStringToPoints(parametresMce.getString(TRONCON_COORDONNEES));
        if (vCoord != null && vCoord.size() > 0) {
            for (int i = 0; i < vCoord.size(); i++) {
                Coordonnees coordonnees = new Coordonnees();
                Point2D.Double coord = vCoord.get(i);
                UnPoint p = new UnPoint(coord.getX(), coord.getY()).toLL(30);
    
                coordonnees.setX(p.x);
                coordonnees.setY(p.y);
    
                listeCoord.add(coordonnees);
            }
        }
        localisationTronconVH.setLongueur(parametresMce.getInt(TRONCON_LONGUEUR, DEFAULT_VALUE));

        // Only the exact codes C1 to C4 are mapped. Anything else sets no driving condition.
        if ("C4".equals(parametresMce.getString(TRONCON_CCH)))
            tronconVh.setConditionsConduite(ConditionsConduiteEnum.C_4);
        else if ("C1".equals(parametresMce.getString(TRONCON_CCH)))
            tronconVh.setConditionsConduite(ConditionsConduiteEnum.C_1);
        else if ("C2".equals(parametresMce.getString(TRONCON_CCH)))
            tronconVh.setConditionsConduite(ConditionsConduiteEnum.C_2);
        else if ("C3".equals(parametresMce.getString(TRONCON_CCH)))
            tronconVh.setConditionsConduite(ConditionsConduiteEnum.C_3);
        else
            tronconVh.setConditionsConduite(null);
        // Verglas is always sent as false, whatever the input.
        tronconVh.setVerglas(false);

        // Only the exact string "0" means no snow clearing. Null, empty or any other value gives
        // true.
        if ("0".equals(parametresMce.getString(TRONCON_DENEIGEMENT)))
            tronconVh.setDeneigement(false);
        else
            tronconVh.setDeneigement(true);

        log.debug("</tronconVH>");
        return tronconVh;
    }

    /**
     * Remplissage des extensions propres à un vehicule
     * @param parametresMce de type Extension
     * @param infosSaleuse de type InformationsSaleuse
     * @return l'extension
     */
    protected static Extension informationSaleuseToExtension(Extension parametresMce, InformationsSaleuse infosSaleuse) {

        // Writes into and returns the Extension it was given, replacing the vehicle keys set by
        // the previous call.
        parametresMce.setValeur(VEHICULE_DATE_DERNIERE_REMONTEE, infosSaleuse.getDate());
        parametresMce.setValeur(VEHICULE_CODE_PARC, infosSaleuse.getCodeParc());
        parametresMce.setValeur(VEHICULE_AXE, infosSaleuse.getAxe());
        parametresMce.setValeur(VEHICULE_PR, infosSaleuse.getPr());
        parametresMce.setValeur(VEHICULE_ABSCISSEPR, infosSaleuse.getAbscissePr());

        if (infosSaleuse.getPosition() != null && infosSaleuse.getPosition().size() > 0) {
            prism.services.beans.Coordonnees point = infosSaleuse.getPosition().get(0);
            parametresMce.setValeur(VEHICULE_XY, point.getX() + ";" + point.getY());
        } else parametresMce.setValeur(VEHICULE_XY, "");

        parametresMce.setValeur(VEHICULE_CCH, infosSaleuse.getCch());
        parametresMce.setValeur(VEHICULE_DEBITSEL, infosSaleuse.getDebitSel());
        parametresMce.setValeur(VEHICULE_DEBITSAUMURE, infosSaleuse.getDebitSaumure());
        parametresMce.setValeur(VEHICULE_LARGEURTRAVAIL, infosSaleuse.getLargeurTravail());
        parametresMce.setValeur(VEHICULE_VITESSEVEHICULE, infosSaleuse.getVitesseVehicule());
        parametresMce.setValeur(VEHICULE_KMPARCOURU, infosSaleuse.getKmParcouru());
        parametresMce.setValeur(VEHICULE_KMSALE, infosSaleuse.getKmSale());
        parametresMce.setValeur(VEHICULE_POSITIONLAME, infosSaleuse.getPositionLame());
        parametresMce.setValeur(VEHICULE_TEMPERATURESOL, infosSaleuse.getTemperatureSol());
        parametresMce.setValeur(VEHICULE_TEMPERATUREAIR, infosSaleuse.getTemperatureAir());
        parametresMce.setValeur(VEHICULE_HUMIDITEAIR, infosSaleuse.getHumiditeAir());
        parametresMce.setValeur(VEHICULE_ALTITUDE, infosSaleuse.getAltitude());
        parametresMce.setValeur(VEHICULE_DELEGATION, infosSaleuse.getDelegation());
        parametresMce.setValeur(VEHICULE_AGENT, infosSaleuse.getAgent());
        parametresMce.setValeur(PATROUILLE_EQUIPIER, infosSaleuse.getEquipier());
        parametresMce.setValeur(PATROUILLE_ID, infosSaleuse.getIdPatrouille());
        parametresMce.setValeur(PATROUILLE_IDCIRCUIT, infosSaleuse.getIdCircuit());
        // TYPE is always the VH constant on this path.
        parametresMce.setValeur(PATROUILLE_TYPE, TypePatrouilleEnum.VH);
        parametresMce.setValeur(PATROUILLE_DEBUT, infosSaleuse.getDateDebutPatrouille());
        parametresMce.setValeur(PATROUILLE_FIN, infosSaleuse.getDateFinPatrouille());

        return parametresMce;
    }

    /**
     * remplissage des extensions propres à un troncon de voie hivernale
     * @param parametresMce de type Extension
     * @param donneesVH de type donneesVH
     * @return l'extension
     */
    protected static Extension donneeVHToExtension(Extension parametresMce, DonneesVH donneesVH) {

        // The caller's Extension is updated in place and returned, one troncon at a time, as in
        // informationSaleuseToExtension.
        parametresMce.setValeur(TRONCON_ID, donneesVH.getId());
        parametresMce.setValeur(TRONCON_ETAT, donneesVH.getEtat());
        parametresMce.setValeur(TRONCON_DATE_DEBUT, donneesVH.getDate());
        parametresMce.setValeur(TRONCON_DATE_FIN, donneesVH.getDateFin());
        parametresMce.setValeur(TRONCON_AXE, donneesVH.getAxe());
        parametresMce.setValeur(TRONCON_PRDEBUT, donneesVH.getPrDebut());
        parametresMce.setValeur(TRONCON_PRFIN, donneesVH.getPrFin());
        parametresMce.setValeur(TRONCON_DISTANCEPRDEBUT, donneesVH.getDistancePrDebut());
        parametresMce.setValeur(TRONCON_DISTANCEPRFIN, donneesVH.getDistancePrFin());
        parametresMce.setValeur(TRONCON_LONGUEUR, donneesVH.getLongueur());
        parametresMce.setValeur(TRONCON_CCH, donneesVH.getCch());
        parametresMce.setValeur(TRONCON_VERGLAS, donneesVH.getSeuilSalage());
        parametresMce.setValeur(TRONCON_DENEIGEMENT, donneesVH.getDeneigement());
        parametresMce.setValeur(TRONCON_COORDONNEES, donneesVH.getCoordonnees());
        return parametresMce;
    }


    /**
     * Création du mce pour une liste de véhicule (saleuse)
     * @param infosSaleuses liste de toutes les informations des véhicules circulant
     * @return le mce
     * @throws Exception
     */
    public static MCE genererMceListeVehicules(List<InformationsSaleuse> infosSaleuses) throws Exception {

        ObjectFactory factory = new ObjectFactory();

        MCE mce = factory.createMCE();
        Extension parametresMce = new Extension();

        // The MCE date is the generation time, not the date of any vehicle.
        mce
                .setDate(maintenantXMLGregorianCalendar());

        ListeVehicules listeVehicules = new ListeVehicules();
        mce
                .setVehicules(listeVehicules);

        // One Extension is reused for all vehicles. A null list throws NullPointerException, and
        // an empty list gives an MCE with an empty vehicle list. An exception on any vehicle
        // aborts the whole MCE.
        for (InformationsSaleuse infosSaleuse : infosSaleuses) {
            parametresMce = informationSaleuseToExtension(parametresMce, infosSaleuse);

            listeVehicules.getVehicule().add(genererVehicule(parametresMce));
        }
        return mce;
    }

    /**
     * Création du mce pour une liste de troncon de VH
     * @param listeDonneesVH liste des tronçons de voies hivernales à remplir dans le mce
     * @return le mce
     * @throws Exception
     */
    public static MCE genererMceListeTroncons(Vector<DonneesVH> listeDonneesVH) throws Exception {

        ObjectFactory factory = new ObjectFactory();

        MCE mce = factory.createMCE();
        Extension parametresMce = new Extension();

        mce
                .setDate(maintenantXMLGregorianCalendar());

        VH vh = new VH();
        mce
                .setVh(vh);

        List<TronconVH> listeTroncons = vh.getTronconVH();

        // Troncons follow the same scheme: one shared Extension, and any failing troncon aborts
        // the MCE.
        for (DonneesVH donneeVH : listeDonneesVH) {
            parametresMce = donneeVHToExtension(parametresMce, donneeVH);

            listeTroncons.add(genererDonneeVH(parametresMce));
        }
        return mce;
    }

}
