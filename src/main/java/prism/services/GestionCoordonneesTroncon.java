/*
 * Thread that computes the geometry of a road section and then stores it. The constructor packs
 * the section's id, axis, PR and abscissa bounds, circuit and mse into a Troncon. run fetches the
 * configuration and asks ServiceBDPrism to generate the section's length and coordinates. It then
 * either adds the section or modifies it through ServiceBD, depending on the action given.
 */
package prism.services;

import gls.outils.GLS;

import prism.commun.Troncon;

/**
 * Service d'ajout automatique des coordonnees des troncons dans la base de données métier.
 */
public class GestionCoordonneesTroncon extends Thread
{

    private Troncon            troncon;

    /**
     * Compared only with ACTION_CREATION: any other value, not just ACTION_MODIFICATION, leads to
     * a modification.
     */
    private int                action;

    private MyConfiguration    myConfig;

    /** Action de création d'un troncon */
    public final static int ACTION_CREATION      = 0;

    /** Action de modification d'un troncon */
    public final static int ACTION_MODIFICATION  = 1;
    
    public GestionCoordonneesTroncon(int action, int id, String description, String departementPrDebut, String axe,
            String departementPrFin, int prDebut, int prFin, int abscissePrDebut, int abscissePrFin,
            int idCircuit, String mse)
    {
        this.action = action;
        this.troncon = new Troncon();
        // The int id is kept as a string in the Troncon and converted back with GLS.getInt when
        // modifying.
        this.troncon.setId(GLS.getString(id));
        this.troncon.setDescription(description);
        this.troncon.setDepartementPrDebut("");
        this.troncon.setDepartementPrFin("");
        this.troncon.setAxe(axe);
        this.troncon.setPrDebut(prDebut);
        this.troncon.setPrFin(prFin);
        this.troncon.setAbscissePrDebut(abscissePrDebut);
        this.troncon.setAbscissePrFin(abscissePrFin);
        // The circuit is kept in the extension and read back with a default of 0 when adding.
        this.troncon.getExtension().setValeur("circuit", idCircuit);
        this.troncon.getExtension().setValeur("mse", mse);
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
        // Without a configuration there is no logger either, so run ends doing nothing and
        // reporting nothing.
        if (myConfig != null)
        {
            // Calcul des donnees geometriques du troncon
            try
            {
                // If generation throws, the assignment is skipped. The add or modify below still
                // runs with whatever length and coordinates the Troncon already held.
                this.troncon = metierSpiral.generationDonneesGeometriquesDonneesMetiers(this.troncon);
            }
            catch (Exception e)
            {
                myConfig.getLogs().error("ERREUR GENERATION COORDONNEES TRONCON", e);
            }
            
            if (this.action == ACTION_CREATION)
            {
                try
                {
                    // Arguments end with circuit, length, then coordinates. The sensitive-zone
                    // variant puts coordinates before length, so keep the two orders apart.
                    metier.ajouterTroncon(
                        this.troncon.getDescription(),
                        this.troncon.getDepartementPrDebut(),
                        this.troncon.getAxe(),
                        this.troncon.getDepartementPrFin(),
                        this.troncon.getPrDebut(),
                        this.troncon.getPrFin(),
                        this.troncon.getAbscissePrDebut(),
                        this.troncon.getAbscissePrFin(),
                        this.troncon.getExtension().getInt("circuit", 0),
                        this.troncon.getLongueur(),
                        this.troncon.getCoordonnees());
                }
                catch (Exception e)
                {
                    myConfig.getLogs().error("ERREUR AJOUT TRONCON", e);
                }
            }
            else
            {
                try
                {
                    // The modification takes the id but no circuit.
                    metier.modifierTroncon(
                        GLS.getInt(this.troncon.getId()),
                        this.troncon.getDescription(),
                        this.troncon.getDepartementPrDebut(),
                        this.troncon.getAxe(),
                        this.troncon.getDepartementPrFin(),
                        this.troncon.getPrDebut(),
                        this.troncon.getPrFin(),
                        this.troncon.getAbscissePrDebut(),
                        this.troncon.getAbscissePrFin(),
                        this.troncon.getLongueur(),
                        this.troncon.getCoordonnees());
                }
                catch (Exception e)
                {
                    myConfig.getLogs().error("ERREUR MODIFICATION TRONCON", e);
                }
            }
        }
    }
}
