/*
 * Manages GPS tracing for Android service sessions through one lazily created instance.
 * priseService builds a VHFactoryServerAndroid for a session, opens its first section and stores
 * it in traces under the session id. nouvellePosition converts incoming positions and feeds them
 * to trace; it starts a session automatically when none is stored. finService closes the section,
 * drops the entry and deactivates the session's position.
 */
package prism.services.android;

import com.normetec.prismandroid.model.DonneesSaleuse;
import com.normetec.prismandroid.model.DonneesSynchro;
import com.normetec.prismandroid.model.Position;
import com.normetec.prismservlet.data.BusinessServiceFactory;

import gls.outils.Date;
import gls.outils.GLS;
import gls.outils.fichier.FichierCONFIG;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

import prism.commun.Utilisateur;
import prism.commun.Vehicule;
import prism.commun.vh.DonneeGpsPrism;
import prism.commun.vh.MetierVHFactory;
import prism.services.MyConfiguration;
import prism.services.ServiceBDPrism;

public class VHFactoryManagerAndroid {

	/**
	 * Created on the first instanceOf call and reused after that.
	 */
	private static VHFactoryManagerAndroid instance;
	
	/**
	 * Keyed by getMainCourrante().getId(), so getVhPourVehicule must be given that same id.
	 */
	private HashMap<String, VHFactoryServerAndroid> traces;
	
	private FichierCONFIG config;
	
	private MyConfiguration myConfig; 
	
	private VHFactoryManagerAndroid(){
		
		traces = new HashMap<String, VHFactoryServerAndroid>();
		
		config = new FichierCONFIG();
		
		try {
			myConfig = MyConfiguration.getInstance();
		} catch (Exception e) {
			// A failure to load the configuration leaves myConfig null instead of stopping
			// construction.
			myConfig = null;
		}
	}

	public static VHFactoryManagerAndroid instanceOf(){
		if (instance == null){
			instance = new VHFactoryManagerAndroid();
		}
		return instance;
	}

	public VHFactoryServerAndroid getVhPourVehicule(String mcigId){
		return  traces.get(mcigId);
	}


	
	private DonneeGpsPrism getDonneeGps(Position position, boolean mapMatching){
		// Altitude is truncated to int, and speed is truncated to int and then narrowed to short,
		// so 42.7 becomes 42.
		return MetierVHFactory.getPointRabattu(position.getX(), position.getY(), (int)position.getAltitude(), (short)((int)position.getVitesse()), position.getDate(), mapMatching);
	}

	/**
	 * Looks up the vehicle and rethrows after logging if that fails. It builds the server with
	 * saleuseConnectee true only for module code 1000, picks the starting condition code, opens
	 * the first section and registers it.
	 */
	public void priseService(Utilisateur utilisateur, DonneesSynchro donneesSynchro) throws Exception{
		ServiceBDPrism metierPrism = new ServiceBDPrism();
		Vehicule vehicule;
		try{
			
			vehicule = metierPrism.rechercherVehicule(utilisateur, donneesSynchro.getMainCourrante().getCodeVehicule());
		}catch(Exception e){
			myConfig.getLogs().error("ERREUR VEHICULE INTROUVABLE - PRISE SERVICE "+donneesSynchro.getMainCourrante().getCodeVehicule(), e);
			throw e;
		}
		
		VHFactoryServerAndroid vhVehicule = new VHFactoryServerAndroid(donneesSynchro.getMainCourrante(), utilisateur, vehicule, config, false, ( donneesSynchro.getMainCourrante().getCodeModuleMetier()== 1000), donneesSynchro.getMainCourrante().getId(), utilisateur.getMse(), donneesSynchro.getMainCourrante().getIdCircuit(), donneesSynchro.getMainCourrante().getIdPatrouille(), vehicule.getCode(), donneesSynchro);
		int altitude = -1;
		if (donneesSynchro.getPosition() !=null){
			altitude = (int)donneesSynchro.getPosition().getAltitude();
		}
		// The condition code stays NR unless module 1000 generates one from salt data, or the
		// incoming VH data carries a non-empty cc.
		String cc = "NR";
		DonneesSaleuse ds = null;
		if (donneesSynchro != null){
			if (donneesSynchro.getMainCourrante().getCodeModuleMetier()== 1000){
				if (donneesSynchro.getVh() == null){
					ds = null;
				}else{ 
					ds = donneesSynchro.getVh().getDonneeSaleuse();
				}
				if (ds == null){
					// Missing salt data is replaced by an initialised default, so genereCchEsh
					// always receives an object.
					ds = new DonneesSaleuse();
					ds.init();
				}
				cc = vhVehicule.genereCchEsh(ds);
			}else if (donneesSynchro.getVh() != null && !GLS.estVide(donneesSynchro.getVh().getCc())){
				cc = donneesSynchro.getVh().getCc();
				ds = null;
			}
		}

		vhVehicule.debutTroncon(cc, altitude, ds, donneesSynchro, false);
		myConfig.getLogs().info("Prise de service vh "+vehicule.getCode());
		// The server is registered only after debutTroncon succeeds, so an exception earlier
		// leaves no entry in traces.
		traces.put(donneesSynchro.getMainCourrante().getId(), vhVehicule);
	}
	
	/**
	 * Throws if no session is stored for the id. Otherwise it closes the current section before
	 * removing the entry, and ignores any failure from desactiverPosition.
	 */
	public void finService(Utilisateur utilisateur, DonneesSynchro donneesSynchro) throws Exception{
		boolean mciExiste = traces.containsKey(donneesSynchro.getMainCourrante().getId());
		if (mciExiste ){
			VHFactoryServerAndroid vhVehicule = traces.get(donneesSynchro.getMainCourrante().getId());
			vhVehicule.terminerTroncon();
			vhVehicule = null;
			traces.remove(donneesSynchro.getMainCourrante().getId());
			try {
				BusinessServiceFactory.getBusinessService().desactiverPosition(donneesSynchro.getMainCourrante().getId());
			} catch (Exception e) {
				
			}
		}else{
			throw new Exception("ERREUR MCI INTROUVABLE "+donneesSynchro.getMainCourrante().getId());
		}
	}
	
	/**
	 * Keeps the order of the input list, converting each Position with the same mapMatching flag.
	 */
	public Vector<DonneeGpsPrism> getDonneesGps(List<Position> positions, boolean mapMatching){
		Vector<DonneeGpsPrism> donneesGps = new Vector<DonneeGpsPrism>();
		for (Position p : positions){
			donneesGps.add(getDonneeGps(p, mapMatching));
		}
		return donneesGps;
	}

	/**
	 * Does nothing when there is no VH data or its position list is empty, and the trace runs on
	 * the calling thread.
	 */
	public void nouvellePosition(Utilisateur utilisateur, DonneesSynchro donneesSynchro) throws Exception{
		if (donneesSynchro.getVh() != null &&
			donneesSynchro.getVh().getPositions() != null && !donneesSynchro.getVh().getPositions().isEmpty() ){
			boolean mciExiste = traces.containsKey(donneesSynchro.getMainCourrante().getId());
			if (!mciExiste){
				myConfig.getLogs().error("ERREUR MCI INTROUVABLE "+donneesSynchro.getMainCourrante().getId());
				myConfig.getLogs().error("PRISE SERVICE VH AUTO");
				priseService(utilisateur, donneesSynchro);
				// priseService stores the server under this same id, so after a successful call
				// the lookup finds it.
				mciExiste = traces.containsKey(donneesSynchro.getMainCourrante().getId());
			}
			if (mciExiste){
				VHFactoryServerAndroid vhVehicule = traces.get(donneesSynchro.getMainCourrante().getId());
				trace(vhVehicule, getDonneesGps(donneesSynchro.getVh().getPositions(), vhVehicule.isMapMatching()), donneesSynchro);
			}else{
				throw new Exception("ERREUR MCI INTROUVABLE "+donneesSynchro.getMainCourrante().getId());
			}
		}
	}

	public void trace(VHFactoryServerAndroid vhFactory, Vector<DonneeGpsPrism> positionnements, DonneesSynchro d) { 
		trace(myConfig.getLogs(), vhFactory, positionnements, d);
	}

	/**
	 * Skips the whole batch when its last element is not newer than the stored last position.
	 * Otherwise it adds each point strictly newer than that stored date. With a stored date of
	 * 1000, a batch of 900 and 1100 logs 900 and adds 1100, while a batch of 800 and 950 is logged
	 * as already integrated.
	 */
	public static void trace(Logger log, VHFactoryServerAndroid vhFactory, Vector<DonneeGpsPrism> positionnements, DonneesSynchro d) {
			
		if (!positionnements.isEmpty()){
			if (positionnements.lastElement().getTemps() > vhFactory.getDateDernierePosition()){
				for(DonneeGpsPrism positionnement : positionnements){
					
					// Times each addition in milliseconds, and the log line divides by 1000 to
					// show seconds.
					double deb = GregorianCalendar.getInstance().getTimeInMillis();
					if (positionnement.getTemps() > vhFactory.getDateDernierePosition()){
						vhFactory.ajouterPositionnement(positionnement);
					}else{
						log.debug("### AJOUT POSITION IMPOSSIBLE CAR ANTERIEURE "+Date.toDateDatexComplete(positionnement.getTemps())+" < "+Date.toDateDatexComplete(vhFactory.getDateDernierePosition()));
					}
					double fin = GregorianCalendar.getInstance().getTimeInMillis();
					log.debug("### TEMPS AJOUT POSITION --> "+((fin - deb) / 1000.0));
				}
		
					
				
				// Once the points are added, a new section starts: for module 1000 when salt data
				// changed, otherwise when cc differs or the patrol must change.
				// Altitude -1 sans position courante, comme à la prise de service.
				int altitude = d.getPosition() == null ? -1 : (int)d.getPosition().getAltitude();
				if (d.getMainCourrante().getCodeModuleMetier() == 1000){
					//verifier si la saleuse est connectee
					DonneesSaleuse ds = getDonneeSaleuse(d);
					if (vhFactory.verificationNouvellesDonneesSaleuse(ds)){
						vhFactory.debutTroncon(d.getVh().getCc(), altitude, ds, d, true);
					}
				}else if (!GLS.egal(vhFactory.getConditionCirculationCourante(), d.getVh().getCc())){
					vhFactory.debutTroncon(d.getVh().getCc(), altitude, null, d, true);
				}else if (vhFactory.doitChangerPatrouille(d)){
					vhFactory.debutTroncon(d.getVh().getCc(), altitude, null, d, true);
				}
				
			}else{
				
				
				log.error("### DONNEES DEJA INTEGREES "+d.getDate()+" -- TPS DERNIER ELT "+ Date.toDateDatexComplete(positionnements.lastElement().getTemps())+" <= "+Date.toDateDatexComplete(vhFactory.getDateDernierePosition()));
			}
		}
		// A voluntary stop closes the section and resets the server even when the batch was empty
		// or already integrated.
		if (d.isArretVolontaire()){
			vhFactory.terminerTroncon();
			vhFactory.initialiserPourArretVolontaire();
		}
	}

	private static DonneesSaleuse getDonneeSaleuse(DonneesSynchro d) {
		DonneesSaleuse ds = null;
		if (d.getVh() != null){
			ds = d.getVh().getDonneeSaleuse();
		}
		if (ds == null){
			ds = new DonneesSaleuse();
			ds.init();
		}
		return ds;
	}
	
}
