package prism.services.vh.serveur;

import gls.outils.GLS;
import gls.outils.fichier.FichierCONFIG;

import java.util.Vector;

import prism.commun.DonneesVH;
import prism.commun.Utilisateur;
import prism.commun.Vehicule;
import prism.commun.vh.VHFactory;
import prism.services.ServiceBD;
import prism.services.vh.ServiceBDVH;

/**
 * Specialisation de la VH factory pour faire parler le serveur avec les
 * boitiers teltonika ou equivalent
 */
public class VHFactoryServer extends VHFactory {
	/** vehicule represente */
	private Vehicule vehicule;
	/** patrouilleur faisant le traitement */
	private Utilisateur utilisateur;

	/**
	 * Constructeur specialise
	 * 
	 * @param utilisateur
	 * @param vehicule
	 * @param config
	 * @param debugPrism
	 * @param saleuseConnectee
	 * @param mcigId
	 * @param mse
	 * @param idCircuit
	 * @param idPatrouille
	 * @param sna
	 */
	protected VHFactoryServer(Utilisateur utilisateur, Vehicule vehicule,
			FichierCONFIG config, boolean debugPrism, boolean saleuseConnectee,
			String mcigId, String mse, String idCircuit, String idPatrouille, String sna) {
		super(config, debugPrism, saleuseConnectee, mcigId, mse, idCircuit,
				idPatrouille, sna);
		this.vehicule = vehicule;
		this.utilisateur = utilisateur; 
	}

	/**
	 * Enregistre les troncons VH en cours, sans commentaire. le parent va
	 * rappeler cette implementation de la methode
	 */
	public void dessineCarte() {
		try {
			this.envoiVH(getTronconsVHTmp(), false);
		} catch (Exception e) {
			Launcher.getMyConfig().getLogs().error("ERREUR ENVOI DES TRONCONS VH", e);
		}
	}

	/**
	 * Reecrite pour envoyer les donnees VH au serveur et non a autre chose
	 */
	@Override
	public void envoiVH(DonneesVH donneeVH) {
		try {
			this.envoiVH(donneeVH, true);
		} catch (Exception e) {
			Launcher.getMyConfig().getLogs().error("ERREUR ENVOI DU TRONCON VH ET DE SON COMMENTAIRE", e);
		}
	}

	/**
	 * Envoi les donneesVH sur le serveur
	 * 
	 * @param donneesVH
	 * @param envoyerCommentaire
	 * @throws Exception
	 */
	@Override
	public void envoiVH(Vector<DonneesVH> donneesVH, boolean envoyerCommentaire)
			throws Exception {
		new ServiceBDVH().miseAJourTronconVH(Launcher.getMyConfig(), donneesVH);
		ServiceBD metier = new ServiceBD();
		
		if (envoyerCommentaire && !GLS.estVide(donneesVH)) {
			for (DonneesVH donneeVH : donneesVH) {
				if (donneeVH != null && donneeVH.getCommentaire() != null)
					metier.envoieCommentaireMCI(Launcher.getMyConfig(), this.utilisateur, donneeVH.getCommentaire());
			}
		}
	}

	/**
	 * Envoi la donneeVH au serveur
	 * 
	 * @param nouvelleDonnee
	 * @param envoyerCommentaire
	 */
	public void envoiVH(DonneesVH nouvelleDonnee, boolean envoyerCommentaire)
			throws Exception {
		Vector<DonneesVH> donneesVH = new Vector<DonneesVH>();
		donneesVH.add(nouvelleDonnee);
		this.envoiVH(donneesVH, envoyerCommentaire);
	}

	/**
	 * @return the vehicule
	 */
	public Vehicule getVehicule() {
		return vehicule;
	}

	/**
	 * @param vehicule the vehicule to set
	 */
	public void setVehicule(Vehicule vehicule) {
		this.vehicule = vehicule;
	}
}
