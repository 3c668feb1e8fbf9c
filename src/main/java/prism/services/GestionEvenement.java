package prism.services;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.Timer;

import prism.commun.Commentaire;
import prism.commun.Evenement;
import prism.commun.Utilisateur;
import prism.commun.evenement.evenementinfo.EvenementInfo;

/**
 * Classe de gestion des évenements permettant de gérer la fin d'un evenement à la bonne date ainsi 
 * que le commentaire d'informations.
 *
 */
public class GestionEvenement implements ActionListener 
{

    /**
     * Déclaration du timer qui défini le temps de la tache.
     */
    private Timer timer;
    
    /**
     * Outil pour la création des evenements aux serveurs
     */
    private ServicePrism serviceSerpe;
    
    /**
     *  La tache du commentaire.
     */
    private Commentaire commentaire;
    
    /**
     * La tache evénement.
     */
    private Evenement evenement;
    
    /**
     * L'utilisateur créant le commentaire.
     */
    private Utilisateur utilisateur;
    
    /**
     * Le nombre de minutes pour le timer.
     */
    
    private int nbMinutes = 1;
    
    /**
     * Objet d'accès au fichier de configuration.
     */
    private MyConfiguration myConfig;
    
    /**
     * Objet d'accès aux différents signaletiques.
     */
    private ServiceBD metier = null;
    
    /**
     * Intervalle de temps en milliseconde qui définit le timer.
     */
    public static int INTERVAL_TEMPS = 60000;

    /**
     * Does all its work on construction. It computes the delay, rewrites the comment, validates
     * the end of the event at once, and, when the validation succeeds, starts a timer that sends
     * the comment when the delay has passed.
     */
    public GestionEvenement(MyConfiguration myConfig, Utilisateur utilisateur, Evenement evenement, 
    		Commentaire commentaire)
    {
        super();
        this.myConfig = myConfig;
        this.commentaire = commentaire;
        this.evenement = evenement;
        this.utilisateur = utilisateur;
        metier = new ServiceBD();
        
        try
        {
            Calendar calDateDebut = ServiceBD.parseDateDatex(evenement.getSta());
            Calendar calDateFin = ServiceBD.parseDateDatex(evenement.getSto());
            // Whole minutes between sta and sto, truncated: 150 s gives 2 and 59 s gives 0. Zero,
            // a negative span or an unparsable date falls back to 1 minute.
            this.nbMinutes = (int) ((calDateFin.getTimeInMillis() - calDateDebut.getTimeInMillis()) / 60000);
            
            if(this.nbMinutes <= 0)
            {
                this.nbMinutes = 1;
            }
        }
        catch (Exception e)
        {
            this.nbMinutes = 1;
        }
        myConfig.getLogs().debug("Lancement de la fin auto dans " + ((long) this.nbMinutes * INTERVAL_TEMPS));
        
        // Requires the current comment to have at least 11 characters; a shorter one throws here.
        // The first 11 characters are replaced by the "Fin AUTO -" prefix.
        commentaire.setCommentaire("Fin AUTO -" + commentaire.getCommentaire().substring(11));
        
        myConfig.getLogs().debug("# ENVOI DE LA VALIDATION FIN AUTO ");
        if (!validationFinEvenement()) return;
        
        // Delay in milliseconds: 2 minutes gives 120000. The Swing timer takes an int, so a delay
        // above 35791 minutes (about 24.8 days) is cut to Integer.MAX_VALUE.
        this.timer = new Timer((int) Math.min((long) this.nbMinutes * INTERVAL_TEMPS, Integer.MAX_VALUE), this);
        this.timer.start();
    }
    
    /**
     * Permet d'envoyer la validation de fin de l'evenements aux autres postes.
     * @return false si la validation en base a échoué
     */
    public boolean validationFinEvenement()
    {
        EvenementInfo evtInfo = null;
        
        myConfig.getLogs().debug("# RECUPERATION DE L'INFO EVENEMENT ");
        
        try
        {
            evtInfo = EvenementInfo.getEvenementInfo(this.evenement.getDob(), this.evenement.getPhr());
        }
        catch (Exception e)
        {
            myConfig.getLogs().debug("ERREUR RECUPERATION EVENEMENT " + e);
        }
        catch (Throwable t)
        {
            myConfig.getLogs().debug("ERREUR GRAVE RECUPERATION EVENEMENT " + t);
        }
        
        myConfig.getLogs().debug("# INFO EVENEMENT RECUPERE");
        
        if(evtInfo != null)
        {
            // If no event info was found, phr keeps its current value.
            this.evenement.setPhr(evtInfo.getCodeLibelleFin(this.evenement.getPhr()));
        }
        
        myConfig.getLogs().debug("# MISE A JOUR DU PHR ");
        
        
        myConfig.getLogs().debug("# EVENEMENT INFO " + evtInfo);
        
        this.evenement.setEtat(1);
        this.evenement.setEnd("Y");
        
        try
        {
            // Holds the same ServicePrism.synchroTache lock as the timer callback, so this write
            // is never run alongside the comment send.
            synchronized (ServicePrism.synchroTache)
            {
                metier.validEvenement(myConfig, this.evenement, this.utilisateur);
            }
        }
        catch (MyException e)
        {
            myConfig.getLogs().error("# ERREUR VALIDATION FIN AUTO " + e.toString());
            return false;
        }
        
        
        myConfig.getLogs().debug("# VALIDATION TERMINEE");
        return true;
    }
    
	public void actionPerformed(ActionEvent evt) 
	{
        // Events from any other source are ignored.
        if(evt.getSource() == this.timer)
        {       
            EnvoiMessage envoi = new EnvoiMessage();
            ServiceBD metier = new ServiceBD();
            
            try
            {
                // Only type 1 events are sent through EnvoiMessage. The comment is sent for every
                // type, and any exception is logged.
                if(this.evenement.getTypeEvenement() == 1)
                {
                    envoi.envoiEvenement(this.myConfig, this.evenement);
                }
                synchronized (ServicePrism.synchroTache)
                {
                    metier.envoieCommentaireMCI(this.myConfig, this.utilisateur, this.commentaire);
                }
            }
            catch(Exception e)
            {
                this.myConfig.getLogs().error("# ERREUR ENVOI FIN AUTO", e);
            }
            
            // Swing timers repeat by default. Stopping the timer here makes the send happen once.
            this.timer.stop();
            this.timer = null;
        }
	}

}
