package prism.services.vh.serveur;

import cartoj.Cartes;

import gls.localisation.LocalisationInfo;
import gls.outils.Date;
import gls.outils.GLS;
import gls.outils.fichier.FichierCONFIG;

import java.util.HashMap;

import prism.commun.CartoAdmin;
import prism.commun.Patrouille;
import prism.commun.Utilisateur;
import prism.commun.vh.DonneeGpsPrism;
import prism.commun.vh.MetierVHFactory;
import prism.commun.vh.ThreadTraceVH;
import prism.services.MyConfiguration;
import prism.services.ServiceBD;
import prism.services.ServiceBDPrism;
import prism.services.android.DonneesPrism;
import prism.services.beans.VehiculeAdmin;
import prism.services.carto.ServiceBDCarto;
import prism.services.vh.serveur.parser.GpsElement;

/**
 * Recoit des positions transmises par un boitier teltonika VH prism. La maniere
 * de gerer les vehicules est differente du dessin sur le terrain. Il n'y a pas
 * de demarrage d'un vehicule. Il se peut qu'un vehicule commence par un VH puis
 * reparte sur un autre circuit et qu'un autre vehicule commence son VH sur ce
 * meme circuit. Plutot que d'interdire de commencer tout en un tel au lieu de
 * faire des vehicules fictifs, je me mets dans la logique du terrain.
 */
public class VHFactoryManager {
	/** pattern singleton */
	private static VHFactoryManager instance;

	/** liste des vehicules en cours dedits */
	private HashMap<String, VHFactoryServer> vhVehicules = new HashMap<String, VHFactoryServer>();
	/** nom des cartosVH par site */
	private HashMap<String, Cartes> cartosVH;
	/** configuration */
	private FichierCONFIG config = new FichierCONFIG();

	/** configuration */
	private MyConfiguration myConfig;

	/** Constructeur reserve */
	private VHFactoryManager() {
		cartosVH = new HashMap<String, Cartes>();

		try {
			myConfig = MyConfiguration.getInstance();
		} catch (Exception e) {
			myConfig = null;
		}
	}

	/**
	 * Retourne la carte associee au patrouilleur, charge la carte si 
	 * 
	 * @param mse
	 * @return
	 * @throws Exception
	 */
	private Cartes getCartoZone(String mse) throws Exception {
		if (!cartosVH.containsKey(mse)) {
			/* Chargement de la carto */
			CartoAdmin carto = ServiceBDCarto.getCartoZoneRoutiere(mse);
			String cheminCarto = ServiceBDCarto.getChemin(carto);

			myConfig.getLogs().debug(
					"##########################################################");
			myConfig.getLogs().debug(
					"### LANCEMENT DE LA GENERATION DES DONNEES GEOMETRIQUES VH");
			myConfig.getLogs()
					.debug("### CHARGEMENT CARTO " + cheminCarto + " -- "
							+ (carto == null) + " -- " + carto.getNom());
			try {
				DonneesPrism.instanceOf().getCarto();
			} catch (Exception e) {
				myConfig.getLogs().error(
						"IMPOSSIBLE D'INSTANCIER LA CARTO LOCALISATION "
								+ GLS.getString(cheminCarto) + " -- ", e);
				throw e;
			}
		}

		return cartosVH.get(mse);
	}

	
	/**
	 * Retourne l'instance unique de la Factory
	 */
	public static VHFactoryManager instanceOf() {
		if (instance == null) {
			instance = new VHFactoryManager();
		}
		return instance;
	}

	/**
	 * Retourne le VH associe au vehicule
	 * 
	 * @param codeVehicule
	 * @return
	 */
	public VHFactoryServer getVhPourVehicule(String codeVehicule) {
		return vhVehicules.get(codeVehicule);
	}

	/**
	 * Calcule l'objet DonneeGPS qui correspond au Gps element.
	 * 
	 * @param gpsElement
	 * @return
	 */
	private DonneeGpsPrism getDonneeGps(GpsElement gpsElement) {
		return MetierVHFactory.getPointRabattu(1.0f * gpsElement.getX()
				/ 10000000.0f, 1.0f * gpsElement.getY() / 10000000.0f,
				gpsElement.getAltitude(), gpsElement.getSpeed(), System
						.currentTimeMillis(), LocalisationInfo.MAP_MATCHING);
	}

	/**
	 * Calcule la position GPS du VH, s'occupe de determiner le projete et le
	 * pseudo-projete le cas echeant
	 * 
	 * @param imei
	 * @param cc
	 * @param gpsElement
	 * @throws Exception
	 */
	public void nouvellePosition(String imei, String cc, GpsElement gpsElement)
			throws Exception {
		boolean vehiculeExiste = vhVehicules.containsKey(imei);
		VHFactoryServer vhVehicule;
		if (vehiculeExiste) {
			vhVehicule = vhVehicules.get(imei);
			if (!GLS.egal(vhVehicule.getConditionCirculationCourante(), cc))
				vhVehicule.debutTroncon(cc, gpsElement.getAltitude(), null, null, true);
		} else {
			// Creation d'un objet VHFactoryServer, equivalent au patrouilleur de prism android

			ServiceBDPrism metierPrism = new ServiceBDPrism();
			ServiceBD metier = new ServiceBD();
			// recherche du vehicule a partir de l'IMEI
			VehiculeAdmin vehicule;
			try {
				vehicule = metierPrism.rechercherVehiculeParImei(imei);
			} catch (Exception e) {
				myConfig.getLogs().error(
						"ERREUR IMEI INTROUVABLE " + imei, e);
				throw e;
			}

			// recup carte PRISM
			try {
				getCartoZone(vehicule.getZoneRoutiere());
			} catch (Exception e) {
				myConfig.getLogs().error(
								"IMPOSSIBLE DE TROUVER LA CARTE CORRESPONDANTE "
										+ vehicule.getZoneRoutiere(), e);
			}
			
			/* recherche de l'utilisateur correspondant au vehicule*/
			Utilisateur utilisateur = new Utilisateur();
			utilisateur.setSna(vehicule.getCode());
			utilisateur.setMse(vehicule.getZoneRoutiere());
			utilisateur = metier.rechUtilisateur(myConfig, utilisateur);

			/* recherche du nemuro MCI */
			String mainCourante = metier.prisePoste(myConfig, utilisateur, null);

			/* creation d'un noueau patrouilleur dans la Base de donnees */
			Patrouille patrouille = new Patrouille();
			patrouille.setCodeVehicule(vehicule.getCode());
			/* Nous retenons l'heurre de creation du patrouilleur virtuel */
			patrouille.setDebut(Date.toDateDatexComplete());
			patrouille.setId(GLS.genererNumeroUnique("P"));
			patrouille.setIdCircuit(0);
			patrouille.setMcigId(mainCourante);
			patrouille.setType(GLS.getInt("1"));
			patrouille.setEquipier("");

			/* On essaie de clore le patrouillleur potentiellement en cours dans la BD */
			metierPrism.finPatrouilleEnCours(utilisateur, patrouille);

			/* creation du patrouillleur dans la BD */
			metierPrism.debutPatrouille(utilisateur, patrouille);

			vhVehicule = new VHFactoryServer(utilisateur, vehicule, config, false, false, 
					mainCourante, vehicule.getZoneRoutiere(), "0", patrouille.getId(), vehicule.getCode());
			vhVehicule.debutTroncon(cc, gpsElement.getAltitude(), null, null, false);
			vhVehicules.put(imei, vhVehicule);
		}

		DonneeGpsPrism donneeGps = getDonneeGps(gpsElement);
		ThreadTraceVH.trace(vhVehicule, donneeGps);
	}
}
