/*
 * Thread that computes the geometry of a sensitive zone and stores it, using the Troncon type as
 * its carrier. The constructor fills in the id and the axis, PR and abscissa bounds, and puts the
 * delegation and zone type in the Troncon extension. run fetches the configuration and generates
 * length and coordinates through ServiceBDPrism. It then adds or modifies the zone through
 * ServiceBD according to the action.
 */
package prism.services;

import gls.outils.GLS;

import prism.commun.Troncon;

/**
 * Service d'ajout automatique des coordonnees des zones sensibles dans la base de données métier.
 */
public class GestionCoordonneesZonesSensibles extends Thread
{

    private Troncon            troncon;

    /**
     * Only ACTION_CREATION selects an addition; every other value goes to the modification branch.
     */
    private int                action;

    private MyConfiguration    myConfig;

    /** Action de création d'une zone sensible */
    public final static int ACTION_CREATION      = 0;

    /** Action de modification d'une zone sensible */
    public final static int ACTION_MODIFICATION  = 1;
    
    public GestionCoordonneesZonesSensibles(int action, 
            int id, 
            String description, 
            String departementPrDebut, 
            String axe,
            String departementPrFin, 
            int prDebut, 
            int prFin, 
            int abscissePrDebut, 
            int abscissePrFin,
            String delegation,
            int codeTypeZoneSensible)
    {
        this.action = action;
        this.troncon = new Troncon();
        // The id travels as a string and is turned back into an int with GLS.getInt for the
        // modification.
        this.troncon.setId(GLS.getString(id));
        this.troncon.setDescription(description);
        this.troncon.setDepartementPrDebut("");
        this.troncon.setDepartementPrFin("");
        this.troncon.setAxe(axe);
        this.troncon.setPrDebut(prDebut);
        this.troncon.setPrFin(prFin);
        this.troncon.setAbscissePrDebut(abscissePrDebut);
        this.troncon.setAbscissePrFin(abscissePrFin);
        // Delegation and zone type are stored in the extension under these keys. They are read
        // back with getString, and with getInt defaulting to 0.
        this.troncon.getExtension().setValeur("delegation", delegation);
        this.troncon.getExtension().setValeur("type_zone_sensible", codeTypeZoneSensible);
    }
    
    public void run()
    {
        ServiceBD metier = new ServiceBD();
        ServiceBDPrism metierSpiral = new ServiceBDPrism();
        MyConfiguration myConfig;
        try
        {
            myConfig = MyConfiguration.getInstance();
        }
        catch (Exception e1)
        {
            myConfig = null;
        }
        // A configuration that cannot be loaded stops the run silently, since the logger comes
        // from it.
        if (myConfig != null)
        {
            // Calcul des donnees geometriques de la zone
            try
            {
                // On failure the assignment does not happen, yet the database call below still
                // runs with the length and coordinates the Troncon already had.
                this.troncon = metierSpiral.generationDonneesGeometriquesDonneesMetiers(this.troncon);
            }
            catch (Exception e)
            {
                myConfig.getLogs().error("ERREUR GENERATION COORDONNEES ZONES SENSIBLES", e);
            }
            
            if (this.action == ACTION_CREATION)
            {
                try
                {
                    // Here coordinates come before length, the reverse of ajouterTroncon, and
                    // delegation and type come just before them.
                    metier.ajouterZoneSensible(
                        this.troncon.getDescription(), 
                        this.troncon.getDepartementPrDebut(), 
                        this.troncon.getAxe(), 
                        this.troncon.getDepartementPrFin(), 
                        this.troncon.getPrDebut(), 
                        this.troncon.getPrFin(), 
                        this.troncon.getAbscissePrDebut(), 
                        this.troncon.getAbscissePrFin(), 
                        this.troncon.getExtension().getString("delegation"),
                        this.troncon.getExtension().getInt("type_zone_sensible", 0),
                        this.troncon.getCoordonnees(), 
                        this.troncon.getLongueur());
                }
                catch (Exception e)
                {
                    myConfig.getLogs().error("ERREUR AJOUT ZONE SENSIBLE", e);
                }
            }
            else
            {
                try
                {
                    // Unlike the road-section modification, this call also carries delegation and
                    // zone type, again with coordinates before length.
                    metier.modifierZoneSensible(
                        GLS.getInt(this.troncon.getId()),
                        this.troncon.getDescription(),
                        this.troncon.getDepartementPrDebut(),
                        this.troncon.getAxe(),
                        this.troncon.getDepartementPrFin(),
                        this.troncon.getPrDebut(),
                        this.troncon.getPrFin(),
                        this.troncon.getAbscissePrDebut(),
                        this.troncon.getAbscissePrFin(),
                        this.troncon.getExtension().getString("delegation"),
                        this.troncon.getExtension().getInt("type_zone_sensible", 0),
                        this.troncon.getCoordonnees(),
                        this.troncon.getLongueur());
                }
                catch (Exception e)
                {
                    myConfig.getLogs().error("ERREUR MODIFICATION ZONE SENSIBLE", e);
                }
            }
        }
    }
}
