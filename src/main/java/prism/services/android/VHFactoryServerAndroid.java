/*
 * Android-side vehicle tracing server built on VHFactory for one service session. It keeps the
 * session's MainCourante and user, decides map matching from the module code, and throttles
 * temporary section sends to one per 30 seconds of position time. Route changes and first
 * positions become comments through the business service, and envoiVH updates sections in the
 * database, then adds their comments and, for FA sections, mowing data.
 */
package prism.services.android;

import cartoj.Enregistrement;

import com.normetec.prismandroid.MetierCommun;
import com.normetec.prismandroid.model.Commentaire;
import com.normetec.prismandroid.model.DonneesSynchro;
import com.normetec.prismandroid.model.MainCourante;
import com.normetec.prismcentral.PrismI18n;
import com.normetec.prismservlet.data.BusinessServiceFactory;

import gls.geometry.GeoPoint;
import gls.geometry.GeoPositionnement;
import gls.geometry.SensGeographique;
import gls.localisation.LocalisationInfo;
import gls.localisation.recherche.Recherche;
import gls.outils.Date;
import gls.outils.GLS;
import gls.outils.fichier.FichierCONFIG;

import java.util.Vector;

import org.apache.log4j.Logger;

import prism.commun.DonneesVH;
import prism.commun.Utilisateur;
import prism.commun.Vehicule;
import prism.commun.vh.LocalisationVH;
import prism.commun.vh.VHFactory;
import prism.services.MyConfiguration;
import prism.services.ServiceBD;
import prism.services.fauchage.MetierFauchage;
import prism.services.vh.ServiceBDVH;

public class VHFactoryServerAndroid extends VHFactory {

	

	private static final Logger log = Logger.getLogger(VHFactoryServerAndroid.class);
	/**
	 * Expressed in seconds; dessinerTrajetTmp multiplies it by 1000 to compare with millisecond
	 * dates.
	 */
	private static int MIN_ENVOI_TMP = 30;
	private Utilisateur utilisateur;
	/**
	 * Starting at -1 makes the first throttle check pass as soon as the last position is later
	 * than 29999 ms.
	 */
	private long dateDernierTrace = -1;
	private Vehicule vehicule;
	private DonneesSynchro donneesSynchro;
	private MainCourante mc;
	private com.normetec.prismandroid.model.Utilisateur utilisateurAndroid;
	private ThreadTraceVHAndroid threadTrace;
	
	public ThreadTraceVHAndroid getThreadTrace() {
		return threadTrace;
	}

	public void setThreadTrace(ThreadTraceVHAndroid threadTrace) {
		this.threadTrace = threadTrace;
	}

	/**
	 * Map matching is off for module code 0 and follows LocalisationInfo.MAP_MATCHING otherwise.
	 * The user is also converted to the Android model for mowing inserts.
	 */
	protected VHFactoryServerAndroid(MainCourante mc, Utilisateur utilisateur, Vehicule vehicule, FichierCONFIG config, boolean debugPrism, boolean saleuseConnectee, String mcigId, String mse, String idCircuit, String idPatrouille, String sna, DonneesSynchro d) {
		super(config, debugPrism, saleuseConnectee, mcigId, mse, idCircuit, idPatrouille, sna);
		this.mc = mc;
		this.donneesSynchro = d;
		this.vehicule = vehicule;
		this.utilisateur = utilisateur;
		if (mc.getCodeModuleMetier() == 0){
			mapMatching = false;
		}else{
			mapMatching = LocalisationInfo.MAP_MATCHING;
		}
		this.utilisateurAndroid = MetierConversionAndroidFactory.getInstance().conversionUtilisateur(utilisateur);
	}

	public boolean isMapMatching(){
		return mapMatching;
	}
	
	public void dessinerTrajetTmp() {
		
		// With dateDernierTrace 100000, a position at 125000 is skipped because 130000 is not
		// below it, while 131000 sends and becomes the new dateDernierTrace.
		if ( dateDernierTrace + MIN_ENVOI_TMP*1000 < dateDernierePosition){
			try{
				envoiVH(getTronconsVHTmp(), false);
				log.debug("!! TRACE TMP DDT "+dateDernierTrace+" -- DDP "+dateDernierePosition);
			}catch (Exception e) {
				log.error("ERREUR ENVOI TRONCONS TMP", e);
			}
			
			// Updated even when the send failed, so the next attempt also waits another 30 seconds
			// of position time.
			dateDernierTrace = dateDernierePosition;
		}
	}

	
	
	public void dessineCarte() {
		
	}

	
	/**
	 * Comments are sent; a failure is logged.
	 */
	public void envoiVH(DonneesVH donneeVH){
		
		try {
			envoiVH(donneeVH, true);
			
		} catch (Exception e) {
			log.error("ERREUR ENVOI TRONCON", e);
		}
	}
	
	
	/**
	 * Adds a departure comment only when the first matched road has a non-empty name, dated with
	 * the last position time.
	 */
	protected void premierePosition(GeoPositionnement premierePosition, LocalisationVH l) {
		if (!GLS.estVide(premierePosition.getTroncon().getNom())){
			StringBuffer sb = new StringBuffer();
			sb.append(PrismI18n.getString("commentaire.departSur")+" "+premierePosition.getTroncon().getNom());
			Commentaire c = MetierCommun.genereCommentaire(sb.toString(), getDateDernierePosition(), -1, 1);
			BusinessServiceFactory.getBusinessService().ajoutCommentaire(mc,c);
		}
	}
	
	
	@Override
	protected void actionRouteChange(String route, GeoPositionnement position, LocalisationVH l) {

		StringBuffer sb = new StringBuffer();
		sb.append(PrismI18n.getString("commentaire.passageSur")+" "+route);
		if (l.getLocalisation().getEstRoutePrpk()){
			sb.append(" ");
			if (l.getLocalisation().getSens().getSensRoutePrpkOk()){
				sb.append(PrismI18n.getString("commentaire.sensPrPositif"));
			}else{
				sb.append(PrismI18n.getString("commentaire.sensPrNegatif"));
			}
		}
		GeoPoint pointDebut;
		GeoPoint pointFin;
		if (GLS.estVide(l.getPositions())){
			pointDebut = position.getPoint();
			pointFin = position.getPoint();
		}else{
			pointDebut = l.getPositions().firstElement();
			pointFin = l.getLocalisation().getTri().getDernierPoint();
		}
		
		// Tries a commune record within distance 1 first, then the nearest object within 10000; if
		// no start commune is found, the comment keeps only the route text.
		Enregistrement enrcommunedebut = Recherche.rechercherPremierEnregistrementDistance(LocalisationInfo.getCoucheCommuneZone(), pointDebut , 1);
		if (enrcommunedebut == null){
			GeoPositionnement posCommune = Recherche.rechercherObjetPlusProche(LocalisationInfo.getCoucheCommuneZone(), pointDebut, 10000);
			if (posCommune != null){
				enrcommunedebut = posCommune.getTroncon().getTroncon();
			}else{
				enrcommunedebut = null;
			}
		}
		
		if (enrcommunedebut != null){
			Enregistrement enrcommunefin = Recherche.rechercherPremierEnregistrementDistance(LocalisationInfo.getCoucheCommuneZone(), pointFin , 1);
			if (enrcommunefin == null){
				GeoPositionnement posCommune = Recherche.rechercherObjetPlusProche(LocalisationInfo.getCoucheCommuneZone(), pointFin, 10000);
				if (posCommune != null){
					enrcommunefin = posCommune.getTroncon().getTroncon();
				}else{
					enrcommunefin = null;
				}
			}
			if (enrcommunefin != null){
				String communeDebut = enrcommunedebut.getValeur(0);
				String communeFin = enrcommunefin.getValeur(0);
				// Different communes give from/to text; the same commune with distinct points
				// gives a compass direction; identical points just name the commune.
				if (!GLS.egal(communeDebut, communeFin)){
					sb.append(" ");
					sb.append(PrismI18n.getString("commentaire.de")+" ");
					sb.append(communeDebut);
					sb.append(" "+PrismI18n.getString("commentaire.vers")+" ");
					sb.append(communeFin);
				}else if (!pointDebut.equals(pointFin)){
					sb.append(" "+PrismI18n.getString("commentaire.dansLaDirection")+" ");
					sb.append(SensGeographique.enClair(SensGeographique.getSensGeographique(pointDebut, pointFin)));
				}else{
					sb.append(" ");
					sb.append(PrismI18n.getString("commentaire.sur")+" ");
					sb.append(communeDebut);
				}
			}
		}
		Commentaire c = MetierCommun.genereCommentaire(sb.toString(), getDateDernierePosition(), -1, 1);
		BusinessServiceFactory.getBusinessService().ajoutCommentaire(mc,c);
		super.actionRouteChange(route, position, l);
		
	}
	
	
	
	/**
	 * Updates the sections in the database first. When comments are requested, each non-null item
	 * whose cch is not NR and that has a comment gets one added with its datex date converted to
	 * milliseconds, and FA items also get mowing data inserted.
	 */
	public void envoiVH(Vector<DonneesVH> donneesVH, boolean envoyerCommentaire) throws Exception {
		ServiceBDVH metierVH = new ServiceBDVH();
		new ServiceBD();
		MetierFauchage metierFauchage = new MetierFauchage();
		metierVH.miseAJourTronconVH(MyConfiguration.getInstance(), donneesVH);
		if (envoyerCommentaire && !GLS.estVide(donneesVH)){
			for (DonneesVH donneeVH : donneesVH) {

				if (donneeVH != null){
					if (!GLS.egal("NR", donneeVH.getCch()) && donneeVH.getCommentaire() != null){
						long date = Date.toDateDatex(donneeVH.getCommentaire().getDate()).getTime().getTime();
						Commentaire c = MetierCommun.genereCommentaire(donneeVH.getCommentaire().getCommentaire(), date, -1, 0);
						BusinessServiceFactory.getBusinessService().ajoutCommentaire(mc,c);
						if (GLS.egal("FA", donneeVH.getCch())){
							metierFauchage.insertionDonneesFauchage(utilisateurAndroid, donneeVH);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Wraps the single item in a one-element Vector and delegates to the list version.
	 */
	public void envoiVH(DonneesVH nouvelleDonnee, boolean envoyerCommentaire) throws Exception {
		Vector<DonneesVH> donneesVH = new Vector<DonneesVH>();
		donneesVH.add(nouvelleDonnee);
		envoiVH(donneesVH, envoyerCommentaire);
	}
	
}
