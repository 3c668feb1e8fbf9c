/*
 * Serves the on-board terminals: it builds the pre-initialisation payloads (users, delegations,
 * vehicles, natures with icons, configuration, logo), localises points and PR references on the
 * road map, and ingests the zip archives the terminals upload. Uploaded archives are unpacked into
 * a TreeMap keyed by date, so events, synchronisation data and bar segments are processed in key
 * order, either on a thread or inline. Shared state sits in the DonneesPrism singleton (cached
 * pre-init reply, converted natures, map, names of archives already processed) and in the myConfig
 * field, which several methods reassign. Downloads go the other way: events and bar segments
 * changed since the terminal's last download are zipped into one temporary file, and ExceptionVide
 * signals that nothing qualified.
 */
package prism.services.android;

import com.normetec.deepcopyutil.FastByteArrayOutputStream;
import com.normetec.prism.localisation.CartoLocalisationVH;
import com.normetec.prismandroid.MapDescription;
import com.normetec.prismandroid.MetierCommun;
import com.normetec.prismandroid.model.Centre;
import com.normetec.prismandroid.model.Circuit;
import com.normetec.prismandroid.model.Commentaire;
import com.normetec.prismandroid.model.ConstantesPrismCommun;
import com.normetec.prismandroid.model.Delegation;
import com.normetec.prismandroid.model.DonneesSaleuse;
import com.normetec.prismandroid.model.DonneesSynchro;
import com.normetec.prismandroid.model.MainCourante;
import com.normetec.prismandroid.model.ModuleMetier;
import com.normetec.prismandroid.model.PointPassage;
import com.normetec.prismandroid.model.Position;
import com.normetec.prismandroid.model.PositionVehicule;
import com.normetec.prismandroid.model.Releve;
import com.normetec.prismandroid.model.Troncon;
import com.normetec.prismandroid.model.TypeArret;
import com.normetec.prismandroid.model.Utilisateur;
import com.normetec.prismandroid.model.Vehicule;
import com.normetec.prismandroid.model.Version;
import com.normetec.prismandroid.model.echanges.MainCouranteReponse;
import com.normetec.prismandroid.model.echanges.MainCouranteRequete;
import com.normetec.prismandroid.model.echanges.PreInitReponse;
import com.normetec.prismandroid.model.echanges.PreInitRequete;
import com.normetec.prismandroid.model.echanges.TelechargementBarreauRequete;
import com.normetec.prismandroid.model.echanges.TelechargementEvenementRequete;
import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.NatureOuRaccourci;
import com.normetec.prismandroid.model.evenements.RaccourciNature;
import com.normetec.prismandroid.model.evenements.Situation;
import com.normetec.prismandroid.model.evenements.champs.Champ;
import com.normetec.prismandroid.model.evenements.champs.ChampDropListe;
import com.normetec.prismandroid.model.evenements.champs.ChampLocalisation;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampLocalisation;
import com.normetec.prismcentral.Log;
import com.normetec.prismcentral.PrismI18n;
import com.normetec.prismcentral.beans.BarreauVH;
import com.normetec.prismcentral.beans.EvenementASauvegarder;
import com.normetec.prismcentral.beans.Extension;
import com.normetec.prismcentral.beans.PrismCentralUser;
import com.normetec.prismcentral.data.IBusinessService;
import com.normetec.prismcentral.data.ICartoService;
import com.normetec.prismcentralvaadin.config.ConfigurationFactory;
import com.normetec.prismservlet.data.BusinessServiceFactory;
import com.google.common.hash.Hashing;

import gls.geometry.GeoPoint;
import gls.localisation.Localisation;
import gls.localisation.LocalisationInfo;
import gls.localisation.exception.ErreurAucuneRoute;
import gls.localisation.pr.LocalisantPr;
import gls.outils.GLS;
import gls.outils.fichier.Fichier;
import gls.outils.fichier.FichierCONFIG;
import gls.utils.transfert.ImageAppareilPhoto;

import i2.application.banco.db.RequeteurSQL;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;
import javax.swing.ImageIcon;

import org.apache.tomcat.util.http.fileupload.FileItem;

import prism.commun.CartoAdmin;
import prism.commun.Composant;
import prism.commun.DescriptionNature;
import prism.commun.DonneesVH;
import prism.commun.EvenementAdmin;
import prism.commun.Nature;
import prism.commun.Patrouille;
import prism.commun.PositionGPS;
import prism.commun.UnPoint;
import prism.services.MyConfiguration;
import prism.services.MyException;
import prism.services.ServiceBD;
import prism.services.ServiceBDPrism;
import prism.services.carto.ServiceBDCarto;
import prism.services.exception.ExceptionVide;
import prism.services.mail.ServiceBDMail;
import prism.services.vh.ServiceBDVH;

/**
 * Created with no arguments; most methods log through the myConfig field, so an instance is only
 * usable once MyConfiguration has loaded. Localisation replies are flat "champ=valeur" pairs
 * joined by "$", built with getParametreReponse.
 */
public class MetierPrismAndroid implements ConstantesPrismCommun {
    /**
     * Database service used for user lookups, nature and shortcut searches, GPS positions and
     * patrol state changes (end of post, voluntary stop, resumption).
     */
    private ServiceBD metier = new ServiceBD();
    private MyConfiguration myConfig;
    /**
     * Threshold used by doitEtreMiseAJour only when the terminal sends no version: such a terminal
     * must update if the configured minimum initialisation version is at least 4.3.0.
     */
    private static Version VERSION_APP_EMBARQUE_GESTION_VERSION = new Version(4,
	    3, 0);
    /** Classes lues dans les archives de synchronisation : celles admises dans les requêtes du terminal. */
    private static final ObjectInputFilter FILTRE_CLASSES_SYNCHRO = info -> info.serialClass() == null ? ObjectInputFilter.Status.UNDECIDED
	    : ServiceAndroidServletAbstrait.classeRequeteAutorisee(info.serialClass().getName()) ? ObjectInputFilter.Status.ALLOWED
		    : ObjectInputFilter.Status.REJECTED;

    /**
     * A configuration load failure is printed and leaves myConfig null instead of being propagated
     * to the caller.
     */
    public MetierPrismAndroid() {
	try {
	    myConfig = MyConfiguration.getInstance();
	} catch (Exception e) {
	    myConfig = null;
	    e.printStackTrace();
	}
    }

    /**
     * The logo is looked up for the zone held by DonneesPrism, as jpeg. Any exception yields null,
     * and getPreinitReponse stores that null as is.
     */
    public byte[] getLogoZone() {
	ServiceBDMail metierMail = new ServiceBDMail();
	try {
	    return metierMail.rechercherLogoZone(
		    DonneesPrism.instanceOf().getZoneRoutiere(), "jpeg");
	} catch (Exception e) {
	    return null;
	}
    }

    /**
     * The users, passwords included, come from ServiceBD for the given zone and are converted by
     * MetierConversionAndroidFactory. A MyException gives null, not an empty list, so callers must
     * test for null.
     */
    public ArrayList<Utilisateur> getUtilisateurs(String zoneRoutiere) {
	Vector<prism.commun.Utilisateur> listeUtilisateursPrism = null;
	prism.commun.Utilisateur utilisateur = new prism.commun.Utilisateur();
	utilisateur.setMse(zoneRoutiere);

	try {
	    listeUtilisateursPrism = metier.rechUtilisateursAvecMotDePasse(
		    myConfig, zoneRoutiere, true);

	} catch (MyException e) {
	    return null;
	}

	return MetierConversionAndroidFactory.getInstance()
		.conversionUtilisateurs(listeUtilisateursPrism);
    }

    /**
     * Purges the temporary export directory of files older than the "/prism/sauvegarde/delaiJour"
     * parameter in days. The second argument to GLS.getInt, 30, is the fallback delay.
     */
    public static void purgeFichiersExport() throws MyException {
	MyConfiguration myConfig = MyConfiguration.getInstance();
	purgeFichiers(
		MetierCommun.getRepertoireTemporaire(),
		GLS.getInt(
			myConfig.getStringParameter("/prism/sauvegarde/delaiJour"),
			30));
    }

    /**
     * Same purge applied to the publication directory, with its own "/prism/publication/delaiJour"
     * delay and the same fallback of 30 days.
     */
    public static void purgeFichiersPublication() throws MyException {
	MyConfiguration myConfig = MyConfiguration.getInstance();
	purgeFichiers(
		myConfig.getStringParameter("/prism/publication/chemin"),
		GLS.getInt(
			myConfig.getStringParameter("/prism/publication/delaiJour"),
			30));
    }

    /**
     * Tells whether a data category changed after the terminal's last sync. It is true when the
     * category has no recorded date, or when its recorded date is strictly greater than the
     * terminal's. Example: stored 1000 and terminal 900 gives true; terminal 1000 gives false.
     */
    private boolean maj(Map<String, Long> dates, String cle, long date) {
	if (!dates.containsKey(cle) || dates.get(cle) > date) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Compares the terminal version with the "minVersionEmbarqueInitialisation" configuration
     * entry. Any failure (missing key, unparsable version, null configuration) is logged at debug
     * level and counted as "no update needed".
     */
    public boolean doitEtreMiseAJour(PreInitRequete req,
	    PreInitReponse preInitActive) {
	try {
	    Version minVersionInitialisation = new Version(
		    (String) preInitActive.getConfiguration().get(
			    "minVersionEmbarqueInitialisation"));
	    // A terminal that sends no version needs an update only when the minimum is at least
	    // 4.3.0. Example: a minimum of 4.2.0 gives false, a minimum of 4.3.0 gives true.
	    if (GLS.estVide(req.getAppVersion())) {

		if (minVersionInitialisation
			.estSuperieureOuEgale(VERSION_APP_EMBARQUE_GESTION_VERSION)) {
		    return true;
		} else {
		    return false;
		}
	    } else {
		// With a version present, an update is needed only when it is strictly below the minimum.
		// Example: minimum 4.5.0 with terminal 4.4.2 gives true; terminal 4.5.0 gives false.
		Version versionEmbarque = new Version(req.getAppVersion());

		if (!versionEmbarque.estInferieure(minVersionInitialisation)) {
		    return false;
		} else {
		    return true;
		}
	    }
	} catch (Exception e) {
	    Log.debug("erreur verification version à mettre à jour", e);
	    return false;
	}
    }

    /**
     * Builds the reply to a terminal's pre-init sync from the cached full reply in DonneesPrism
     * and the per-category change dates from the business service. A date above -1 asks for a
     * delta; otherwise it is a first initialisation.
     */
    public PreInitReponse getPreinitSynchro(PreInitRequete req) {
	PreInitReponse preInitActive = DonneesPrism.instanceOf()
		.getPreinitReponse();
	PreInitReponse newPreinit = new PreInitReponse();
	Map<String, Long> upd = BusinessServiceFactory.getBusinessService()
		.getMajDonneesMetiers();
	// Delta mode: only changed categories are copied into the new reply. Example: the terminal
	// sends 900, "vehicules" changed at 1000 and "utilisateurs" at 800, so only the vehicles are
	// sent and the reply carries the cached date.
	if (req.getDerniereMiseAJour() > -1) {
	    boolean modif = false;
	    // A terminal below the minimum version gets only the configuration, and every per-category
	    // check is skipped.
	    if (doitEtreMiseAJour(req, preInitActive)) {
		newPreinit.setConfiguration(preInitActive.getConfiguration());
		modif = true;
	    } else {
		if (maj(upd, "utilisateurs", req.getDerniereMiseAJour())) {
		    newPreinit.setUtilisateurs(preInitActive.getUtilisateurs());
		    newPreinit.setDelegations(preInitActive.getDelegations());

		    modif = true;
		}
		if (maj(upd, "vehicules", req.getDerniereMiseAJour())) {
		    newPreinit.setVehicules(preInitActive.getVehicules());
		    modif = true;
		}
		if (maj(upd, "configuration", req.getDerniereMiseAJour())) {
		    newPreinit.setLibelleZone(preInitActive.getLibelleZone());
		    newPreinit
			    .setConfiguration(preInitActive.getConfiguration());
		    newPreinit.setLogo(preInitActive.getLogo());
		    newPreinit.setDonneesMetiers(preInitActive
			    .getDonneesMetiers());
		    modif = true;
		}
		if (maj(upd, "natures", req.getDerniereMiseAJour())) {
		    newPreinit.setModulesMetiers(preInitActive
			    .getModulesMetiers());
		    newPreinit.setNatures(preInitActive.getNatures());
		    modif = true;
		}
		if (maj(upd, "choixImage", req.getDerniereMiseAJour())) {
		    newPreinit.setChoixImageImage(preInitActive
			    .getChoixImageImage());
		    modif = true;
		}
		if (maj(upd, "profils", req.getDerniereMiseAJour())) {
		    newPreinit.setProfils(preInitActive.getProfils());

		    modif = true;
		}
		// Changed road segments are not sent here; the flag only tells the terminal to fetch them
		// on its own.
		if (maj(upd, "tronconsVH", req.getDerniereMiseAJour())) {
		    newPreinit.setTronconsVHUpdated(true);
		    modif = true;
		}
	    }
	    // When nothing changed, -1 is returned as the date; otherwise the cached reply's date
	    // becomes the terminal's new reference.
	    if (modif) {
		newPreinit.setDerniereMiseAJour(preInitActive
			.getDerniereMiseAJour());
	    } else {
		newPreinit.setDerniereMiseAJour(-1);
	    }
	    return newPreinit;
	} else {
	    // First initialisation of a terminal below the minimum version: only users, delegations,
	    // vehicles, zone label, configuration and logo are sent, without natures, modules or
	    // profiles.
	    if (doitEtreMiseAJour(req, preInitActive)) {
		newPreinit.setUtilisateurs(preInitActive.getUtilisateurs());
		newPreinit.setDelegations(preInitActive.getDelegations());
		newPreinit.setVehicules(preInitActive.getVehicules());
		newPreinit.setLibelleZone(preInitActive.getLibelleZone());
		newPreinit.setConfiguration(preInitActive.getConfiguration());
		newPreinit.setLogo(preInitActive.getLogo());
		return newPreinit;

	    } else {
		// The cached reply object itself is returned, so whatever the caller does to it affects
		// the shared cache.
		return preInitActive;
	    }
	}
    }

    /**
     * Suppression des fichiers contenus dans le repertoire indiqué plus vieux
     * que le nombre de jours indiqués
     * 
     * @param repertoire
     * @param delai
     */
    private static void purgeFichiers(String repertoire, int delai)
	    throws MyException {
	// A null directory listing (missing directory or not a directory) leaves nothing to delete.
	File repExport = new File(repertoire);
	File[] listeFichiers = repExport.listFiles();

	// The limit is now minus the delay in days. Example: with a delay of 30, any file last
	// modified more than 30 days ago is deleted. The boolean returned by delete is ignored.
	GregorianCalendar dateLimite = new GregorianCalendar();
	dateLimite.add(Calendar.DATE, 0 - delai);

	if (listeFichiers != null) {
	    for (int i = 0; i < listeFichiers.length; i++) {
		if (dateLimite.getTime()
			.after(new Date(listeFichiers[i].lastModified()))) {
		    listeFichiers[i].delete();
		}
	    }
	}
    }

    /**
     * Reads the attributed delegations of a zone in name order and fills each one's centres. Each
     * row triggers a separate getCentres query on its own requeteur. Errors are logged, and the
     * delegations read so far are returned.
     */
    public ArrayList<Delegation> getDelegations(String zoneRoutiere) {
	ArrayList<Delegation> delegations = new ArrayList<Delegation>();

	String requete = "SELECT * FROM  delegation_rattachement where zone = ? and attribution = 1 ORDER BY nom";
	myConfig.getLogs().debug(
		"getDelegationsZone requete = " + requete);
	try {
	    RequeteurSQL req = ServiceBD.getRequeteur(myConfig);
	    PreparedStatement pstm = req.prepareStatement(requete);
	    pstm.setString(1, zoneRoutiere);
	    ResultSet rs = pstm.executeQuery();
	    while (rs.next()) {
		Delegation d = new Delegation();
		d.setNom(rs.getString("nom"));
		d.setCentres(getCentres(d.getNom(), zoneRoutiere));
		delegations.add(d);
	    }
	    rs.close();
	    pstm.close();
	    req.close();
	} catch (Exception e) {
	    myConfig.getLogs().error(e);
	}
	return delegations;
    }

    /**
     * Unlike getDelegations, the delegation and zone go into the SQL text through
     * ServiceBD.formatStringBase rather than as bound parameters, so any change to how they are
     * quoted must go through that helper. On error the centres read so far are returned.
     */
    public ArrayList<Centre> getCentres(String delegation, String zoneRoutiere) {
	ArrayList<Centre> centres = new ArrayList<Centre>();

	String requete = "SELECT * FROM centre_rattachement where attribution = 1 and  delegation = "
		+ ServiceBD.formatStringBase(delegation)
		+ " and zone_routiere ="
		+ ServiceBD.formatStringBase(zoneRoutiere)
		+ " ORDER BY nom";
	try {
	    RequeteurSQL req = ServiceBD.getRequeteur(myConfig);
	    PreparedStatement pstm = req.prepareStatement(requete);
	    ResultSet rs = pstm.executeQuery();
	    while (rs.next()) {
		Centre c = new Centre();
		c.setNom(rs.getString("nom"));
		centres.add(c);
	    }
	    rs.close();
	    pstm.close();
	    req.close();
	} catch (Exception e) {
	    myConfig.getLogs().error(e);
	}
	myConfig.getLogs().debug("nb centres : " + centres.size());
	return centres;
    }

    public void traitementReception(TelechargementEvenementRequete req) {
	myConfig.getLogs().debug("Traitement de la réception des évènements");
    }

    /**
     * Filters out archived vehicles from the business service list into a new list. The zone
     * argument does not filter anything.
     */
    public ArrayList<Vehicule> getVehicules(String zoneRoutiere) {
	ArrayList<Vehicule> listeVehiculesAndroid = new ArrayList<Vehicule>();
	for (Vehicule v : BusinessServiceFactory.getBusinessService()
		.getListeVehicule()) {
	    if (!v.isArchive()) {
		listeVehiculesAndroid.add(v);
	    }
	}
	return listeVehiculesAndroid;
    }

    /**
     * The main-courante journal is read by the requested main-courante id and converted into the
     * reply, which the conversion also receives. On error the reply is returned without values.
     */
    public MainCouranteReponse getMainCourante(MainCouranteRequete req) {
	MainCourante mc = req.getMc();
	MainCouranteReponse rep = new MainCouranteReponse();
	try {
	    rep.setValeurs(MetierConversionAndroidFactory.getInstance()
		    .conversionMainCourante(rep,
			    metier.rechJournalMcig(myConfig, mc.getId())));
	} catch (Exception e) {
	    myConfig.getLogs().error("", e);
	}
	return rep;
    }

    /**
     * A Utilisateur carrying only the zone is built as the search key for the natures. Any failure
     * is logged and gives null.
     */
    public Vector<Nature> getNaturesInit(String zoneRoutiere) {
	prism.commun.Utilisateur utilisateurPrism = new prism.commun.Utilisateur();
	utilisateurPrism.setMse(zoneRoutiere);

	try {
	    return metier.rechercheNaturePourSynchro(myConfig,
		    utilisateurPrism);
	} catch (Exception e) {
	    myConfig.getLogs().error("ERREUR RRCUP NATURES", e);
	    return null;
	}
    }

    public PreInitReponse getPreinitReponse(PreInitRequete req) {
	return getPreinitReponse(req.getZoneRoutiere());
    }

    /**
     * Copies each localisation lane into the extension under a "v-" prefixed key with the value's
     * toString. Example: lane key "1" becomes "v-1".
     */
    private void ajouterDonneesLocalisation(Extension e) {
	for (String v : LocalisationInfo.getVoiesLocalisation().keySet()) {

	    e.put("v-" + v, LocalisationInfo.getVoiesLocalisation().get(v)
		    .toString());
	}
    }

    /**
     * Recupere les informations concernant le métier
     * 
     * @param config
     * @return
     */
    public Map<String, Object> getDonneesMetiers(Extension config) {
	// Each optional block is fetched only when its flag is true, and a missing flag counts as
	// false. "mce.parametrePatrouille" is added as soon as the key exists, whatever its value.
	// Road characteristics are always included. Example: gestionActivites=true and tunnels=false
	// give a map with only "activites" and "caracteristiques".
	Map<String, Object> dm = new HashMap<String, Object>();

	if (config.getBoolean("gestionActivites", false))
	    dm.put("activites", BusinessServiceFactory.getBusinessService()
		    .getCentresParActivite());
	if (config.getBoolean("gestionAstreintes", false))
	    dm.put("astreintes", BusinessServiceFactory.getBusinessService()
		    .rechercheAstreintes(null, null,
			    GLS.getDate().maintenant().getTimeInMillis()));
	if (config.getBoolean("gestionZonesSensibles", false))
	    dm.put("zonesSensibles", BusinessServiceFactory
		    .getBusinessService().getZonesSensibles());
	if (config.getBoolean("gestionDirections", false))
	    dm.put("gestionDirections", BusinessServiceFactory
		    .getBusinessService().getDirections());
	if (config.getBoolean("scoop", false))
	    dm.put("scoop", BusinessServiceFactory.getBusinessService()
		    .getScoopConfiguration());
	if (config.getBoolean("ig4", false))
	    dm.put("ig4", BusinessServiceFactory.getBusinessService()
		    .getIG4Configuration());
	if (config.getBoolean("tunnels", false))
	    dm.put("tunnels", BusinessServiceFactory.getBusinessService()
		    .getTunnels());

	if (config.containsKey("mce.parametrePatrouille")) {
	    dm.put("mce.parametrePatrouille",
		    BusinessServiceFactory.getBusinessService()
			    .getParametresPatrouille());
	}

	dm.put("caracteristiques", BusinessServiceFactory.getBusinessService()
		.getCaracteristiquesRoute());
	return dm;
    }

    /**
     * Builds the full pre-init reply that getPreinitSynchro caches and slices. The order matters:
     * the configuration is stored in DonneesPrism first, because getDonneesMetiers and
     * getCartoZone depend on it, and nature icons are filled before the list is published.
     */
    public PreInitReponse getPreinitReponse(String zoneRoutiere) {

	PreInitReponse resp = new PreInitReponse();
	resp.setDerniereMiseAJour(ServiceBDPrism
		.getDerniereDateMajDonneesMetiers(myConfig));
	// récupération des infos de configuration
	Extension config = null;
	// If the configuration cannot be read, an empty Extension is used, so every optional flag in
	// getDonneesMetiers counts as false.
	try {
	    config = BusinessServiceFactory.getBusinessService()
		    .getConfiguration();
	} catch (Exception e) {
	    config = new Extension();
	}
	// Stored globally so that getCartoZone can rebuild the localisation settings from it later.
	DonneesPrism.instanceOf().setConfiguration(config);
	try {
	    resp.setConfiguration(config);
	} catch (Exception e) {
	    myConfig.getLogs().error("ERREUR CONVERSION CONFIG", e);
	}
	// récupération des données métier
	resp.setDonneesMetiers(getDonneesMetiers(config));
	// récupération des utilisateurs
	List<Utilisateur> utilisateurs = BusinessServiceFactory
		.getBusinessService()
		.rechercheToutUtilisateurEmbarque();
	resp.setUtilisateurs(utilisateurs);

	// récupération des véhicules
	List<Vehicule> vehicules = null;
	// A failure leaves the vehicle list null, and it is stored as null in the reply.
	try {
	    vehicules = getVehicules(zoneRoutiere);
	} catch (Exception e) {
	    myConfig.getLogs().error("", e);
	}

	// récupération des profils
	resp.setProfils(BusinessServiceFactory.getBusinessService()
		.getProfils());

	resp.setVehicules(vehicules);

	// Récupération des natures
	List<NatureOuRaccourci> natures = null;
	try {
	    natures = BusinessServiceFactory.getBusinessService()
		    .getNaturesList();
	} catch (Exception e) {
	    myConfig.getLogs().error("ERREUR RECUPERATION NATURES ", e);
	}

	// Icons are attached to the same nature objects that are then placed in the reply and cached
	// in DonneesPrism, so all of them see the images.
	miseAJourImages(natures);
	resp.setNatures(natures);
	resp.setChoixImageImage(BusinessServiceFactory.getBusinessService()
		.getImagesComposantsChoixImage(natures));

	// This cache is the list that getNature(String) searches; before this runs, that lookup has no
	// list.
	DonneesPrism.instanceOf().setNaturesAndroid(natures);

	// Récupération des modules métiers
	try {
	    resp.setModulesMetiers(BusinessServiceFactory.getBusinessService()
		    .getListeModulesMetiers());
	    // A null module list makes miseAJourImagesModuleMetier throw, and the catch below logs it.
	    miseAJourImagesModuleMetier(resp.getModulesMetiers());
	} catch (Exception e) {
	    myConfig.getLogs().error("ERREUR RECUPERATION MODULES METIERS ", e);
	}

	// récupération du logo de la zone
	resp.setLogo(getLogoZone());

	// récupération des délégations de la zone
	resp.setDelegations(getDelegations(zoneRoutiere));

	// Libellé de la zone
	resp.setLibelleZone(DonneesPrism.instanceOf().getLibelleZoneRoutiere());

	return resp;
    }

    /**
     * Mise a jour des images des natures
     * 
     * @param nr
     */
    private void miseAJourImages(List<NatureOuRaccourci> nr) {
	// Fetches each nature's HD icon by its code. A null list is a no-op. A failure on one nature
	// is logged and the loop moves on to the next.
	if (nr == null)
	    return;
	for (NatureOuRaccourci n : nr)
	    try {
		n.setImage(GLS
			.getBytes(BusinessServiceFactory.getBusinessService()
				.getNatureIconHd(n.getCode())));
	    } catch (Exception e) {
		Log.error("", e);
	    }
    }

    /**
     * Mise à jour des images du module métiers
     * 
     * @param mms
     */
    private void miseAJourImagesModuleMetier(final List<ModuleMetier> mms) {
	// The list must not be null. Each module's icon is fetched by module name, and one failed icon
	// does not stop the others.
	for (ModuleMetier mm : mms)
	    try {

		mm.setImage(GLS
			.getBytes(BusinessServiceFactory.getBusinessService()
				.getModuleMetierIcon(mm.getNom())));
	    } catch (Exception e) {
		Log.error("", e);
	    }
    }

    /**
     * Returns a circuit's passage points in "indice" order, filling only rd and libelle. A
     * non-numeric circuit id makes Integer.valueOf throw before the query. SQL errors are logged
     * at debug level, and the points read so far are returned.
     */
    public Vector<PointPassage> getPointsPassageParCircuit(String idCircuit)
	    throws MyException {
	Vector<PointPassage> liste = new Vector<PointPassage>();
	String requete = "SELECT * FROM prism.point_passage WHERE id_circuit = ? ORDER BY indice";
	PointPassage pointPassage;
	ResultSet rs;
	MyConfiguration myConfig = MyConfiguration.getInstance();
	RequeteurSQL req = ServiceBD.getRequeteur(myConfig);

	try {
	    PreparedStatement pstm = req.prepareStatement(requete);
	    pstm.setInt(1, Integer.valueOf(idCircuit));
	    rs = pstm.executeQuery();
	    while (rs.next()) {
		pointPassage = new PointPassage();
		pointPassage.setRd(rs.getString("rd"));
		pointPassage.setLibelle(rs.getString("libelle"));
		liste.add(pointPassage);
	    }
	} catch (SQLException e) {
	    myConfig.getLogs().debug(e);
	}

	req.close();

	return liste;
    }

    /**
     * Defaults to the standard-definition icons.
     */
    public HashMap<String, byte[]> getIconesDomaines(
	    prism.commun.Utilisateur utilisateur) throws Exception {
	return getIconesDomaines(utilisateur, false);
    }

    /**
     * Retourne les icones des natures depuis le répertoire contenant toutes les
     * icones qui est défini dans le fichier de configuration
     * 
     * @param utilisateur
     * @param hd
     * @return
     */
    public HashMap<String, byte[]> getIconesDomaines(
	    prism.commun.Utilisateur utilisateur, boolean hd) throws Exception {
	// The base path is the configured icon directory, completed, followed by the user's zone and
	// "/".
	HashMap<String, byte[]> iconesDomaines = new HashMap<String, byte[]>();
	MyConfiguration myConfig = MyConfiguration.getInstance();
	String cheminComplet = Fichier
		.completerChemin(myConfig
			.getStringParameter("/prism/nature/cheminIcones"))
		.concat(utilisateur.getMse() + "/");

	// HD mode switches to the "hd/" subfolder only when it holds files; otherwise the zone folder
	// is used. Example: with an empty hd folder, icons still come from the zone folder.
	if (hd) {
	    String cheminCompletHd = cheminComplet.concat("hd/");
	    try {
		File[] fichiers = Fichier.getFichiers(cheminCompletHd);
		if (!GLS.estVide(fichiers)) {
		    cheminComplet = cheminCompletHd;
		}
	    } catch (Exception e) {
		myConfig.getLogs().error("", e);
	    }
	}

	myConfig.getLogs().debug(
		"Recherche des icones dans le dossier " + cheminComplet);
	// Each image file becomes a transparent image stored as bytes under its Fichier.getNom name.
	// Non-image files are skipped, and any Throwable on one file is logged without stopping the
	// loop.
	File[] fichiers = Fichier.getFichiers(cheminComplet);
	if (!GLS.estVide(fichiers))
	    for (File fichier : fichiers) {
		String nom = Fichier.getNom(fichier.getPath());

		myConfig.getLogs().debug(
			"Get icone domaine " + fichier.getAbsolutePath()
				+ " -- " + nom);

		try {
		    if (Fichier.estImage(fichier))
			iconesDomaines
				.put(
					nom,
					GLS.getBytes(ImageAppareilPhoto
						.toTransparentBufferedImage(new ImageIcon(
							fichier.getPath())
							.getImage())));
		} catch (Throwable t) {
		    myConfig.getLogs().error("ERREUR CHEMIN FICHIER", t);
		}
	    }
	return iconesDomaines;
    }

    /**
     * Recuperer la liste des natures pour embarquer Application, en ajoutant
     * les nature et les raccourcis récupérés par prism
     * 
     * @param natures
     * @param utilisateur
     * @return
     */
    public ArrayList<NatureOuRaccourci> getNatures(
	    Vector<Nature> natures, prism.commun.Utilisateur utilisateur) {
	@SuppressWarnings("unused")
	ServiceBDPrism metierPrism = new ServiceBDPrism();
	// Converts Prism natures into terminal natures, then inserts the shortcuts. On a general
	// failure it returns what was built so far.
	ArrayList<NatureOuRaccourci> naturesAndroid = new ArrayList<NatureOuRaccourci>();
	// Reloads the configuration into the instance field, so a failure here sets myConfig to null
	// for every later call on this instance.
	try {
	    myConfig = MyConfiguration.getInstance();
	} catch (Exception e) {
	    myConfig = null;
	}

	try {
	    // With no natures given, the zone's natures are loaded from the database.
	    if (natures == null) {
		natures = getNaturesInit(utilisateur.getMse());
	    }
	    Vector<DescriptionNature> raccourcisNature = metier
		    .rechercheRaccourciNature(myConfig, utilisateur);
	    HashMap<String, byte[]> iconesNatures = getIconesDomaines(
		    utilisateur, true);
	    Vector<Composant> composantsCommuns = metier
		    .getComposantsCommuns(utilisateur);

	    HashMap<Integer, List<NatureOuRaccourci>> naturesModules = new HashMap<Integer, List<NatureOuRaccourci>>();

	    // For each nature, the common components are converted first and the nature's own
	    // components are appended. The "description" and "localisation" fields are then taken from
	    // that combined list. A failed lookup or cast is logged, and the field stays unset.
	    for (Nature naturePrism : natures) {
		com.normetec.prismandroid.model.evenements.Nature natureAndroid = MetierConversionAndroidFactory
			.getInstance().conversionNature(naturePrism);
		natureAndroid.setImage(iconesNatures.get(natureAndroid.getCode()));
		List<Champ> champs = new ArrayList<Champ>();
		// conversion de tous les composants
		champs = MetierConversionAndroidFactory.getInstance()
			.conversionComposants(composantsCommuns, naturePrism);
		champs.addAll(MetierConversionAndroidFactory.getInstance()
			.conversionComposants(naturePrism.getComposants(),
				naturePrism));

		try {
		    natureAndroid.setDescription((ChampDropListe) MetierCommun
			    .instanceOf()
			    .getChamp(champs, "description"));
		} catch (Exception e) {
		    myConfig.getLogs().error("", e);
		}
		try {
		    natureAndroid
			    .setLocalisation((ChampLocalisation) MetierCommun
				    .instanceOf()
				    .getChamp(champs, "localisation"));
		} catch (Exception e) {
		    e.printStackTrace();
		    myConfig.getLogs().error("", e);
		}
		natureAndroid.setChamps(champs);

		// The nature's getNombre value, read as an int, is its module code. Natures are grouped by
		// that code.
		int codeModule = GLS.getInt(naturePrism.getNombre());
		natureAndroid.setCodeMM(codeModule);

		if (!naturesModules.containsKey(codeModule)) {
		    ArrayList<NatureOuRaccourci> naturesM = new ArrayList<NatureOuRaccourci>();
		    naturesModules.put(codeModule, naturesM);
		}

		naturesModules.get(codeModule).add(natureAndroid);
		naturesAndroid.add(natureAndroid);
	    }

	    // ajout des raccourcis
	    for (DescriptionNature raccourci : raccourcisNature) {
		try {
		    com.normetec.prismandroid.model.evenements.Nature natureRaccourci = getNature(
			    naturesAndroid, raccourci.getNature());

		    RaccourciNature raccourciNature = new RaccourciNature();
		    raccourciNature.setNature(natureRaccourci);
		    raccourciNature.setLabel(raccourci.getLibelle());
		    raccourciNature.setImage(iconesNatures.get(raccourci
			    .getCodeUnique()));
		    raccourciNature
			    .setIndexDescription(getIndiceDescriptionNature(
				    natures, raccourci));
		    int codeModule = getModuleNature(naturesModules,
			    raccourci.getNature());

		    // Insertions are cumulative. Example: [N1,N2,N3] with a shortcut active at 1 gives
		    // [N1,R,N2,N3], and the next shortcut's index applies to that new list. An index past
		    // the end, or a module of -1 (a null list), throws and only that shortcut is skipped.
		    naturesModules.get(codeModule).add(raccourci.getActive(),
			    raccourciNature);

		    naturesAndroid.add(raccourci.getActive(), raccourciNature);
		} catch (Exception e) {
		    myConfig.getLogs().error(
			    "ERREUR RACCOURCI NATURE " + raccourci.getCode(), e);
		}

	    }

	    // on retourne la liste des natures, naturesAndroid
	    return naturesAndroid;
	} catch (Exception e) {
	    e.printStackTrace();
	    myConfig.getLogs().error("ERREUR RECUPERATION NATURES ", e);
	}
	return naturesAndroid;
    }

    /**
     * Regroups already converted natures by their module code, refreshing each HD icon first.
     * Unlike miseAJourImages, the first failure ends the loop and the partial map is returned.
     */
    public HashMap<Integer, List<NatureOuRaccourci>> getNaturesModules(
	    List<NatureOuRaccourci> natures, prism.commun.Utilisateur utilisateur) {

	HashMap<Integer, List<NatureOuRaccourci>> naturesModules = new HashMap<Integer, List<NatureOuRaccourci>>();
	try {
	    myConfig = MyConfiguration.getInstance();
	} catch (Exception e) {
	    myConfig = null;
	}

	try {
	    for (NatureOuRaccourci n : natures) {
		n.setImage(GLS
			.getBytes(BusinessServiceFactory.getBusinessService()
				.getNatureIconHd(n.getCode())));

		int codeModule = n.getCodeMM();

		if (!naturesModules.containsKey(codeModule)) {
		    ArrayList<NatureOuRaccourci> naturesM = new ArrayList<NatureOuRaccourci>();
		    naturesModules.put(codeModule, naturesM);
		}
		naturesModules.get(codeModule).add(n);

	    }

	    // on retourne la liste des modules contenant les natures
	    return naturesModules;

	} catch (Exception e) {
	    e.printStackTrace();
	    myConfig.getLogs().error("ERREUR RECUPERATION NATURES ", e);
	}
	return naturesModules;
    }

    /**
     * Same conversion as getNatures, but it returns the module map. The flat list is still needed
     * as the lookup source for each shortcut's target nature.
     */
    public HashMap<Integer, List<NatureOuRaccourci>> getNaturesModulesAncien(
	    Vector<Nature> natures, prism.commun.Utilisateur utilisateur) {
	@SuppressWarnings("unused")
	ServiceBDPrism metierPrism = new ServiceBDPrism();
	ArrayList<NatureOuRaccourci> naturesAndroid = new ArrayList<NatureOuRaccourci>();
	HashMap<Integer, List<NatureOuRaccourci>> naturesModules = new HashMap<Integer, List<NatureOuRaccourci>>();

	try {
	    myConfig = MyConfiguration.getInstance();
	} catch (Exception e) {
	    myConfig = null;
	}

	try {
	    if (natures == null) {
		natures = getNaturesInit(utilisateur.getMse());
	    }
	    Vector<DescriptionNature> raccourcisNature = metier
		    .rechercheRaccourciNature(myConfig, utilisateur);
	    HashMap<String, byte[]> iconesNatures = getIconesDomaines(
		    utilisateur, true);
	    Vector<Composant> composantsCommuns = metier
		    .getComposantsCommuns(utilisateur);

	    for (Nature naturePrism : natures) {
		com.normetec.prismandroid.model.evenements.Nature natureAndroid = MetierConversionAndroidFactory
			.getInstance().conversionNature(naturePrism);
		natureAndroid.setImage(iconesNatures.get(natureAndroid.getCode()));
		List<Champ> champs = new ArrayList<Champ>();
		// conversion de tous les composants
		champs = MetierConversionAndroidFactory.getInstance()
			.conversionComposants(composantsCommuns, naturePrism);
		champs.addAll(MetierConversionAndroidFactory.getInstance()
			.conversionComposants(naturePrism.getComposants(),
				naturePrism));

		try {
		    natureAndroid.setDescription((ChampDropListe) MetierCommun
			    .instanceOf()
			    .getChamp(champs, "description"));
		} catch (Exception e) {
		    myConfig.getLogs().error("", e);
		}
		try {
		    natureAndroid
			    .setLocalisation((ChampLocalisation) MetierCommun
				    .instanceOf()
				    .getChamp(champs, "localisation"));
		} catch (Exception e) {
		    e.printStackTrace();
		    myConfig.getLogs().error("", e);
		}
		natureAndroid.setChamps(champs);

		int codeModule = GLS.getInt(naturePrism.getNombre());

		if (!naturesModules.containsKey(codeModule)) {
		    ArrayList<NatureOuRaccourci> naturesM = new ArrayList<NatureOuRaccourci>();
		    naturesModules.put(codeModule, naturesM);
		}

		naturesModules.get(codeModule).add(natureAndroid);

		naturesAndroid.add(natureAndroid);

	    }

	    // ajout des raccourcis
	    for (DescriptionNature raccourci : raccourcisNature) {
		try {

		    com.normetec.prismandroid.model.evenements.Nature natureRaccourci = getNature(
			    naturesAndroid, raccourci.getNature());

		    RaccourciNature raccourciNature = new RaccourciNature();
		    raccourciNature.setNature(natureRaccourci);

		    raccourciNature.setLabel(raccourci.getLibelle());

		    raccourciNature.setImage(iconesNatures.get(raccourci
			    .getCodeUnique()));

		    raccourciNature
			    .setIndexDescription(getIndiceDescriptionNature(
				    natures, raccourci));

		    int codeModule = getModuleNature(naturesModules,
			    raccourci.getNature());

		    naturesModules.get(codeModule).add(raccourci.getActive(),
			    raccourciNature);
		    naturesAndroid.add(raccourci.getActive(), raccourciNature);

		} catch (Exception e) {
		    myConfig.getLogs().error(
			    "ERREUR RACCOURCI NATURE " + raccourci.getCode(), e);
		}

	    }

	    // on retourne la liste des modules contenant les natures
	    return naturesModules;

	} catch (Exception e) {
	    e.printStackTrace();
	    myConfig.getLogs().error("ERREUR RECUPERATION NATURES ", e);
	}
	return naturesModules;
    }

    public int getIndiceDescriptionNature(Vector<Nature> naturesPrism,
	    DescriptionNature raccourci) throws Exception {
	return getIndiceDescriptionNature(naturesPrism, raccourci.getNature(),
		raccourci.getCode());
    }

    /**
     * Finds the nature by name, then the description by code inside that nature, and returns the
     * description's index. Example: description found at index 0 returns 0, which is valid. An
     * exception is thrown when either lookup fails.
     */
    public int getIndiceDescriptionNature(Vector<Nature> naturesPrism,
	    String nature, String description) throws Exception {
	int indexNaturePrism = GLS.getIndiceObjetListe(naturesPrism, nature);
	if (indexNaturePrism > -1) {
	    int indexDescNaturePrism = GLS.getIndiceObjetListe(
		    naturesPrism.get(indexNaturePrism).getDescriptions(),
		    description);
	    if (indexDescNaturePrism > -1) {
		return indexDescNaturePrism;
	    }
	}
	throw new Exception("ERREUR INDICE DESCRIPTION NATURE INTROUVABLE "
		+ nature + " -- " + description);
    }

    /**
     * Searches the natures cached by getPreinitReponse; before that cache is filled, the lookup
     * throws.
     */
    public static com.normetec.prismandroid.model.evenements.Nature getNature(
	    String nomNature) throws Exception {
	return getNature(DonneesPrism.instanceOf().getNaturesAndroid(),
		nomNature);
    }

    /**
     * Linear search for the first entry that is a Nature and equals the name; shortcuts never
     * match. A null or empty list skips the loop and throws. Because trouve is tested after the
     * loop, a match on the last element is still returned. Example: [R1, A, B] searching "B" stops
     * at i=2 with trouve true.
     */
    public static com.normetec.prismandroid.model.evenements.Nature getNature(
	    List<NatureOuRaccourci> natures, String nomNature) throws Exception {
	boolean trouve = false;
	boolean fin = false;
	int i = -1;
	if ((natures == null) || (natures.size() == 0)) {
	    fin = true;
	}
	while (!trouve && !fin) {
	    i++;
	    NatureOuRaccourci n = natures.get(i);
	    if (n != null
		    && n instanceof com.normetec.prismandroid.model.evenements.Nature
		    && n.equals(nomNature)) {
		trouve = true;
	    }
	    fin = (i == natures.size() - 1 ? true : false);
	}
	if (trouve) {
	    return ((com.normetec.prismandroid.model.evenements.Nature) natures
		    .get(i));
	} else {
	    throw new Exception("ERREUR LA NATURE " + nomNature
		    + " N'A PAS ETE TROUVEE");
	}
    }

    /**
     * Returns the first module key whose list contains the nature, or -1. HashMap order is not
     * specified, so a nature present in several modules can yield any of them.
     */
    public static int getModuleNature(
	    HashMap<Integer, List<NatureOuRaccourci>> naturesModules,
	    String nomNature) throws Exception {
	for (int k : naturesModules.keySet()) {
	    com.normetec.prismandroid.model.evenements.Nature n = null;
	    try {
		n = getNature(naturesModules.get(k), nomNature);
	    } catch (Exception e) {
		n = null;
	    }
	    if (n != null)
		return k;
	}
	return -1;
    }

    /**
     * Vérifie l'existence du véhicule donné en paramètre
     * 
     * @param position
     *            position transmise à prism
     * @return true si le véhicule a été trouvé false sinon
     */
    public boolean verificationVehicule(PositionVehicule position) {
	return verificationVehicule(position.getCodeVehicule(),
		position.getZoneRoutiere());
    }

    /**
     * Vérifie l'existence du véhicule donné en paramètre
     * 
     * @param codeVehicule
     *            numéro du véhicule
     * @param zoneRoutiere
     *            code de la zone routière
     * @return true si le véhicule a été trouvé false sinon
     */
    public boolean verificationVehicule(String codeVehicule, String zoneRoutiere) {
	// Existence is judged only by whether getVehicule throws, so a normal return counts as found
	// even if it returns null.
	try {
	    // méthode qui lève une exception si le véhicule n'a pas été
	    // identifié
	    getVehicule(codeVehicule, zoneRoutiere);
	    return true;
	} catch (Exception e) {
	    return false;
	}
    }

    /**
     * On a lookup failure the error is logged with the code and zone, then rethrown unchanged.
     */
    public prism.commun.Vehicule getVehicule(String codeVehicule,
	    String zoneRoutiere) throws Exception {
	prism.commun.Vehicule vehicule = new prism.commun.Vehicule();
	ServiceBDPrism metierPrism = new ServiceBDPrism();
	try {
	    vehicule = metierPrism.rechercherVehiculeAdmin(zoneRoutiere,
		    codeVehicule);
	} catch (Exception e) {
	    myConfig.getLogs().error(
		    "ERREUR VEHICULE INTROUVABLE " + codeVehicule + " -- "
			    + zoneRoutiere, e);
	    vehicule = null;
	    throw e;
	}
	return vehicule;
    }

    /**
     * A null event throws "EVENEMENT VIDE". A GPS event is localised from its start point,
     * converted to UTM.
     */
    public Localisation getLocalisation(
	    Evenement evenement) throws Exception {
	Localisation localisation = null;

	if (evenement != null) {
	    if (evenement.getLocalisation().getLocalisationParGps()) {
		localisation = getLocalisation(evenement.getLocalisation()
			.getPositionDebut().getX(), evenement.getLocalisation()
			.getPositionDebut().getY());
		// With an end point, it must lie on the route found for the start; otherwise an exception
		// is thrown. When it does, relocaliser is called to extend the localisation.
		if (evenement.getLocalisation().getPositionFin() != null) {
		    if (!localisation
			    .distanceAtPoint(new GeoPoint(evenement
				    .getLocalisation().getPositionFin().getX(),
				    evenement.getLocalisation()
					    .getPositionFin().getY()))) {
			throw new Exception(
				"LE POINT DE FIN N'EST PAS SUR LA MEME ROUTE");
		    } else {
			localisation.relocaliser();
		    }
		}
	    } else {
		// Events localised by PR go through the axis and PR path, with GPS points as fallbacks.
		localisation = getLocalisationPr(evenement);
	    }

	    return localisation;
	} else {
	    throw new Exception("EVENEMENT VIDE");
	}
    }

    public Localisation getLocalisation(
	    DonneesSynchro donneesSynchro) throws Exception {
	Localisation localisation = null;

	// A null position throws, but a localisation failure only prints and returns null, so callers
	// must test for null.
	if (donneesSynchro.getPosition() != null) {
	    try {
		localisation = getLocalisation(donneesSynchro.getPosition()
			.getX(), donneesSynchro.getPosition().getY());
	    } catch (Exception e) {
		e.printStackTrace();
		return null;
	    }

	    return localisation;
	} else {
	    throw new Exception("POSITION VIDE");
	}
    }

    /**
     * Renvoi tous les évenements généré à partir de la date de dernier
     * téléchargement par les embarqués
     * 
     * @param req
     *            requête contenant la date du dernier téléchargement des
     *            évenements par l'embarqué
     * 
     * @throws Exception
     * @throws ExceptionVide
     */
    public File getEvenements(HttpServletResponse response,
	    TelechargementEvenementRequete req) throws Exception, ExceptionVide {

	// Collects every event changed since the terminal's last download for its delegation and
	// centre, and zips each one into its own file. If fetching fails partway, the files already
	// built are still used.
	List<File> fichiersEvenements = new ArrayList<File>();
	File zipEvenements = null;

	IBusinessService.EvenementFiltre f = IBusinessService.EvenementFiltre.pourSynchro(req.getDateDernierTelechargement(),
		req.getDelegation(), req.getCentre());

	try {
	    List<Situation> situations = BusinessServiceFactory
		    .getBusinessService().getEvenements(f, null);
	    for (Situation s : situations)
		for (Evenement e : s.getEvenements())
		    fichiersEvenements
			    .add(MetierCommun.instanceOf().zipEvenement(e,
				    BusinessServiceFactory.getBusinessService()));
	} catch (Exception e) {
	    myConfig.getLogs().error(
		    "recuperation des evenements impossible", e);
	}
	// The individual files are merged into one archive in the temporary directory and then
	// deleted. ExceptionVide, rather than an empty archive, tells the caller there is nothing new.
	if (!fichiersEvenements.isEmpty()) {
	    try {
		zipEvenements = MetierCommun
			.instanceOf()
			.zipFiles(fichiersEvenements,
				MetierCommun.getRepertoireTemporaire());
		Fichier.effacerFichiers(fichiersEvenements);
		return zipEvenements;
	    } catch (Exception e) {
		Log.error("ERREUR ZIP EVENEMENTS ", e);
		throw e;
	    }
	} else {
	    // aucun évènement : on lève une exception vide
	    throw new ExceptionVide();
	}
    }

    public LocalisantPr getPr(Position position) throws Exception {
	return getPr(position.getX(), position.getY());
    }

    /**
     * Localises the point, converting to UTM, and takes the start PR. The route name is copied
     * onto that PR so callers such as getLocalisationPr(Evenement) can read the axis from the PR
     * alone.
     */
    public LocalisantPr getPr(float x, float y) throws Exception {
	Localisation localisation = getLocalisation(
		x, y);
	LocalisantPr pr = localisation.getPrDebut();
	pr.setRoute(localisation.getRoute());
	return pr;
    }

    public Localisation getLocalisation(
	    PositionVehicule position) throws Exception {
	return getLocalisation(position.getX(), position.getY());
    }

    /**
     * Builds a localisation value from the vehicle's coordinates and lane only. PRs and abscissas
     * are set to -1 and the axis to empty, so the carto service localises from the point.
     */
    public ValeurChampLocalisation convertPositionVehicule(PositionVehicule p) {
	ValeurChampLocalisation v = new ValeurChampLocalisation(
		"localisation");
	Position pos = new Position();
	pos.setX(p.getX());
	pos.setY(p.getY());
	v.setPositionDebut(pos);
	v.setVoie(p.getVoie());

	v.setPrDebut(-1);
	v.setAbsPrDebut(-1);

	v.setAxe("");
	v.setPrFin(-1);
	v.setAbsPrFin(-1);

	return v;
    }

    public String getMessageLocalisation(PositionVehicule position)
	    throws Exception {
	return getMessageLocalisation(convertPositionVehicule(position));
    }

    private String getMessageLocalisationPrOk(
	    Localisation localisation) {
	// The success reply lists commune, axe, departementpr, pr, abscissepr, "X/Y(utm30)" and
	// "long/lat", joined by "$" with no trailing "$". Example:
	// "retour=ok$commune=C$axe=D5$departementpr=…$long/lat=…".
	StringBuffer message = new StringBuffer();
	if ((localisation == null) || (!localisation.estInitialisee())
		|| (!localisation.estPositionnee())) {
	    message.append(getMessageLocalisationErreur("Localisation impossible"));
	} else {
	    LocalisantPr pr = localisation.getPrDebut();
	    message.append(getParametreReponse("retour", "ok")).append("$");
	    message.append(
		    getParametreReponse("commune", localisation.getCommune()))
		    .append("$");
	    message.append(
		    getParametreReponse("axe", localisation.getRoute()))
		    .append("$");
	    message.append(
		    getParametreReponse("departementpr",
			    String.valueOf(pr.getDepartement()))).append("$");
	    message.append(
		    getParametreReponse("pr", String.valueOf(pr.getPr())))
		    .append("$");
	    message.append(
		    getParametreReponse("abscissepr",
			    String.valueOf(pr.getDistancePr())))
		    .append("$");
	    message.append(
		    getParametreReponse("X/Y(utm30)", localisation.getPoint()
			    .toString())).append("$");
	    message.append(
		    getParametreReponse("long/lat", localisation.getPoint()
			    .toNewLL().toString()));
	}
	return message.toString();
    }

    public Localisation getLocalisationPr(
	    LocalisantPr prDebut) throws Exception {
	// The axis is normalised: "12" becomes "D12" and "d12" becomes "D12", while "D12" or any other
	// leading letter is unchanged. The same PR is passed as start and end, so the map localises a
	// single point.
	CartoLocalisationVH carte = DonneesPrism.instanceOf().getCarto();
	// normalisation du nom de l'axe (préfixe D)
	String axe = prDebut.getRoute();
	if (!GLS.estVide(axe) && (axe.length() > 0)) {
	    if (GLS.estNumerique(axe.charAt(0))) {
		axe = "D" + axe;
	    } else if ((axe.charAt(0) == 'd')) {
		axe = "D" + axe.substring(1);
	    }
	}

	// Test de l'axe et du point dans la localisation
	Localisation localisation = null;
	myConfig.getLogs().debug(
		"LOC PR AP TEST " + axe + " -- " + prDebut + " -- ");
	try {
	    localisation = carte.getLocalisationAtPr(null, prDebut, prDebut,
		    axe);
	} catch (Exception e) {
	    throw e;
	}
	if ((localisation == null) || (!localisation.estInitialisee())
		|| (!localisation.estPositionnee())) {
	    throw new Exception("Localisation impossible");
	}
	return localisation;
    }

    /**
     * ErreurAucuneRoute gets its own message. Its catch must stay before the generic one, which
     * otherwise reports the exception's own message text.
     */
    public String getMessageLocalisationPr(LocalisantPr pr) throws Exception {
	Localisation localisation = null;

	try {
	    localisation = getLocalisationPr(pr);
	} catch (ErreurAucuneRoute e) {
	    return getMessageLocalisationErreur("Aucune route trouvée");
	} catch (Exception e) {
	    e.printStackTrace();
	    return getMessageLocalisationErreur(e.getMessage());
	}
	return getMessageLocalisationPrOk(localisation);
    }

    /**
     * The carto service fills the value in place, and the success reply is then built from the
     * value's own fields.
     */
    public String getMessageLocalisation(ValeurChampLocalisation v)
	    throws Exception {
	try {
	    BusinessServiceFactory.getCartoService().localisation(v);
	} catch (Exception e) {
	    e.printStackTrace();
	    return getMessageLocalisationErreur(e.getMessage());
	}
	return getMessageLocalisationOk(v);
    }

    /**
     * Variant that localises through getLocalisation(v, true) and builds the reply from the
     * resulting Localisation object.
     */
    public String getMessageLocalisation2(ValeurChampLocalisation v)
	    throws Exception {
	Localisation localisation = null;

	try {
	    localisation = getLocalisation(v, true);
	} catch (ErreurAucuneRoute e) {
	    return getMessageLocalisationErreur("Aucune route trouvée");
	} catch (Exception e) {
	    e.printStackTrace();
	    return getMessageLocalisationErreur(e.getMessage());
	}
	return getMessageLocalisationOk(localisation);
    }

    public String getMessageLocalisation(float x, float y) throws Exception {
	Localisation localisation = null;

	try {
	    localisation = getLocalisation(x, y);
	} catch (ErreurAucuneRoute e) {
	    return getMessageLocalisationErreur("Aucune route trouvée");
	} catch (Exception e) {
	    e.printStackTrace();
	    return getMessageLocalisationErreur(e.getMessage());
	}
	return getMessageLocalisationOk(localisation);
    }

    /**
     * Uses the map held by DonneesPrism. Any result that is null, not initialised or not
     * positioned is turned into "Localisation impossible", so a normal return always has a
     * position.
     */
    public Localisation getLocalisation(
	    float x, float y, boolean convertirUtm) throws Exception {
	CartoLocalisationVH carte = DonneesPrism.instanceOf().getCarto();

	GeoPoint point = new GeoPoint(x, y);
	if (convertirUtm) {
	    point.toUTM();
	}
	Localisation localisation = null;
	try {
	    localisation = carte.getLocalisationAtPoint(null, point);
	} catch (Exception e) {
	    throw e;
	}
	if ((localisation == null) || (!localisation.estInitialisee())
		|| (!localisation.estPositionnee())) {
	    throw new Exception("Localisation impossible");
	}
	return localisation;
    }

    /**
     * Localises through the carto service's map instead, passing the localisation value together
     * with the point, with the same validity check.
     */
    public Localisation getLocalisation(
	    ValeurChampLocalisation v, boolean convertirUtm) throws Exception {
	CartoLocalisationVH carte = DonneesPrism.instanceOf().getCarto();

	GeoPoint point = new GeoPoint(v.getPositionDebut().getX(), v
		.getPositionDebut().getY());

	if (convertirUtm) {
	    point.toUTM();
	}
	Localisation localisation = null;
	try {
	    localisation = BusinessServiceFactory.getCartoService().getCarto()
		    .getLocalisationAtPoint(v, point);
	} catch (Exception e) {
	    throw e;
	}
	if ((localisation == null) || (!localisation.estInitialisee())
		|| (!localisation.estPositionnee())) {
	    throw new Exception("Localisation impossible");
	}
	return localisation;
    }

    /**
     * Récupère une localisation à partir d'un point sur une voie
     * 
     * @param x
     * @param y
     * @return
     * @throws Exception
     */
    public Localisation getLocalisation(
	    float x, float y) throws Exception {
	return getLocalisation(x, y, true);
    }

    /**
     * Same axis normalisation as for a plain PR, but the normalised axis is also written back into
     * the event.
     */
    public Localisation getLocalisationPr(
	    Evenement evenement) throws Exception {
	CartoLocalisationVH carte = DonneesPrism.instanceOf().getCarto();
	// normalisation du nom de l'axe (préfixe D)
	String axe = evenement.getLocalisation().getAxe();
	if (!GLS.estVide(axe) && (axe.length() > 0)) {
	    if (GLS.estNumerique(axe.charAt(0))) {
		axe = "D" + axe;
		evenement.getLocalisation().setAxe(axe);
	    } else if ((axe.charAt(0) == 'd')) {
		axe = "D" + axe.substring(1);
		evenement.getLocalisation().setAxe(axe);
	    }
	}

	// Test de l'axe et du point dans la localisation
	Localisation localisation = null;
	LocalisantPr prDebut = new LocalisantPr(evenement.getLocalisation()
		.getPrDebut(), evenement.getLocalisation().getAbsPrDebut());
	LocalisantPr prFin = new LocalisantPr(evenement.getLocalisation()
		.getPrFin(), evenement.getLocalisation().getAbsPrFin());
	myConfig.getLogs().debug(
		"LOC PR AV TEST " + axe + " -- " + prDebut + " -- " + prFin);
	// A missing PR is computed from the GPS position when there is one. Example: axis "" with no
	// start PR but a start position gives a PR and route from getPr, and that route, say "D5",
	// becomes the axis.
	if (prDebut.estNulle() && evenement.getLocalisation().getPositionDebut() != null) {
	    prDebut = getPr(evenement.getLocalisation().getPositionDebut());
	}
	if (prFin.estNulle() && evenement.getLocalisation().getPositionFin() != null) {
	    prFin = getPr(evenement.getLocalisation().getPositionFin());
	}
	if (GLS.estVide(axe)) {
	    axe = prDebut.getRoute();
	}

	myConfig.getLogs().debug(
		"LOC PR AP TEST " + axe + " -- " + prDebut + " -- " + prFin);
	try {
	    localisation = carte.getLocalisationAtPr(
		    evenement.getLocalisation(), prDebut, prFin, axe);
	} catch (Exception e) {
	    throw e;
	}
	if ((localisation == null) || (!localisation.estInitialisee())
		|| (!localisation.estPositionnee())) {
	    throw new Exception("Localisation impossible");
	}
	return localisation;
    }

    /**
     * Road-segment version: the axis is normalised and written back to the segment, and the
     * segment's start and end PRs are localised without any GPS fallback.
     */
    public Localisation getLocalisationPr(
	    Troncon t) throws Exception {
	CartoLocalisationVH carte = DonneesPrism.instanceOf().getCarto();
	// normalisation du nom de l'axe (préfixe D)
	String axe = t.getAxe();
	if (!GLS.estVide(axe) && (axe.length() > 0)) {
	    if (GLS.estNumerique(axe.charAt(0))) {
		axe = "D" + axe;
		t.setAxe(axe);
	    } else if ((axe.charAt(0) == 'd')) {
		axe = "D" + axe.substring(1);
		t.setAxe(axe);
	    }
	}

	// Test de l'axe et du point dans la localisation
	Localisation localisation = null;
	LocalisantPr prDebut = new LocalisantPr(t.getPrDebut(),
		t.getAbscissePrDebut());
	LocalisantPr prFin = new LocalisantPr(t.getPrFin(),
		t.getAbscissePrFin());
	myConfig.getLogs().debug(
		"LOC PR AV TEST " + axe + " -- " + prDebut + " -- " + prFin);
	if (GLS.estVide(axe)) {
	    axe = prDebut.getRoute();
	}

	myConfig.getLogs().debug(
		"LOC PR AP TEST " + axe + " -- " + prDebut + " -- " + prFin);
	try {
	    localisation = carte.getLocalisationAtPr(null, prDebut, prFin, axe);
	} catch (Exception e) {
	    throw e;
	}
	if ((localisation == null) || (!localisation.estInitialisee())
		|| (!localisation.estPositionnee())) {
	    throw new Exception("Localisation impossible");
	}
	return localisation;
    }

    /**
     * Generation du message de localisation
     * @param localisation localisation a transmettre
     * @return message a renvoyer
     */
    private String getMessageLocalisationOk(
	    Localisation localisation) {
	// Commune is omitted when empty. A missing route is replaced by the translated "aucunaxe"
	// text, and a missing or null PR by the translated "aucunpr" text. Only the no-PR case leaves
	// a trailing "$".
	StringBuffer message = new StringBuffer();
	if ((localisation == null) || (!localisation.estInitialisee())
		|| (!localisation.estPositionnee())) {
	    message.append(getMessageLocalisationErreur("Localisation impossible"));
	} else {
	    LocalisantPr pr = localisation.getPrDebut();
	    message.append(getParametreReponse("retour", "ok")).append("$");
	    if (!GLS.estVide(localisation.getCommune())) {
		message.append(
			getParametreReponse("commune", localisation.getCommune())).append(
			"$");
	    }
	    if (!localisation.estSansRoute() && !GLS.estVide(localisation.getRoute())) {
		message.append(
			getParametreReponse("axe", localisation.getRoute())).append(
	    "$");
	    } else {
		message.append(
		    getParametreReponse("axe",PrismI18n.getString("localisation.aucunaxe")))
		    .append("$");    
	    }
	    if (pr == null || pr.estNulle()){
		message.append(
		    getParametreReponse("pr",PrismI18n.getString("localisation.aucunpr")))
		    .append("$");
	    } else {
		message.append(
			getParametreReponse("departementpr",
				String.valueOf(pr.getDepartement()))).append("$");
		message.append(
			getParametreReponse("pr", String.valueOf(pr.getPr())))
			.append("$");
		message.append(
			getParametreReponse("abscissepr",
				String.valueOf(pr.getDistancePr())));
	    }
	}
	return message.toString();
    }

    /**
     * Generation du message de localisation
     * @param localisation localisation a transmettre
     * @return message a renvoyer
     */
    private String getMessageLocalisationOk(ValeurChampLocalisation localisation) {
	// Same layout built from a localisation value: the PR block is chosen with GLS.estNulle on the
	// start PR, and the department comes from getDeptDebut.
	StringBuffer message = new StringBuffer();
	if (localisation == null) {
	    message.append(getMessageLocalisationErreur("Localisation impossible"));
	} else {
	    message.append(getParametreReponse("retour", "ok")).append("$");
	    if (!GLS.estVide(localisation.getCommune())) {
		message.append(
			getParametreReponse("commune", localisation.getCommune())).append(
			"$");
	    }
	    if (!GLS.estVide(localisation.getAxe())) {
		message.append(
			getParametreReponse("axe", localisation.getAxe())).append(
	    "$");
	    } else {
		message.append(
		    getParametreReponse("axe",PrismI18n.getString("localisation.aucunaxe")))
		    .append("$");    
	    }
	    if (GLS.estNulle(localisation.getPrDebut())){
		message.append(
		    getParametreReponse("pr",PrismI18n.getString("localisation.aucunpr")))
		    .append("$");
	    } else {
		message.append(
			getParametreReponse("departementpr",
				localisation.getDeptDebut())).append("$");
		message.append(
			getParametreReponse("pr", String.valueOf(localisation.getPrDebut())))
			.append("$");
		message.append(
			getParametreReponse("abscissepr",
				String.valueOf(localisation.getAbsPrDebut())));
	    }
	}
	return message.toString();
    }

    private String getMessageLocalisationErreur(String messageErreur) {
	return getMessageErreur(messageErreur);
    }

    /**
     * Generation du message d'erreur vehicule
     * @return message a renvoyer
     */
    public String getMessageErreurVehicule(PositionVehicule position) {
	return getMessageErreur("Le véhicule " + position.getCodeVehicule() + " de la zone " + position.getZoneRoutiere()+ " n'a pas été identifié");
    }
    
    /**
     * Generation du message d'erreur
     * @param messageErreur message a transmettre
     * @return message a renvoyer
     */
    public String getMessageErreur(String messageErreur) {

	// Error replies always have the form "retour=erreur$message=<text>".
	StringBuffer message = new StringBuffer();
	// debut de la reponse
	message.append(getParametreReponse("retour", "erreur")).append("$");
	message.append(getParametreReponse("message", messageErreur));

	return message.toString();
    }

    /**
     * Renvoi le paramètre formaté sous la forme champ=valeur
     * @param champ
     * @param valeur
     * @return
     */
    public static String getParametreReponse(String champ, String valeur) {
	return champ.concat("=").concat(GLS.getString(valeur));
    }

    /**
     * Transposition de l'extension en fichier de config pour son utilisation dans la gestion de localisation
     * @param extension
     * @return
     */
    public FichierCONFIG getConfigLocalisation(Extension extension) {
	// Copies each extension field into the localisation configuration file format. A non-String
	// value makes the cast throw ClassCastException.
	FichierCONFIG config = new FichierCONFIG();
	for (int i = 0; i < extension.getChamps().length; i++) {
	    String champ = GLS.getString(extension.getChamps()[i]);
	    String valeur = GLS.getString((String) extension.get(champ));
	    config.ajouterNouvelleValeur(champ, valeur);
	}
	return config;
    }

    /**
     * Creation de la carto
     */
    public CartoLocalisationVH getCartoZone(String mse) throws Exception {
	// Returns the carto service's map after resetting its localisation settings. It needs the
	// configuration that getPreinitReponse stores in DonneesPrism, because getConfigLocalisation
	// reads every field of it.
	MyConfiguration myConfig = MyConfiguration.getInstance();
	new ServiceBDPrism();
	prism.commun.Utilisateur utilisateur = new prism.commun.Utilisateur();
	utilisateur.setMse(mse);

	Extension config = DonneesPrism.instanceOf().getConfiguration();

	// Récupération du chemin de la carto dans la base
	CartoAdmin carto = ServiceBDCarto.getCartoZoneRoutiere(mse);
	// The carto record and its path are read from the database only for the log lines and the
	// error message.
	String cheminCarto = ServiceBDCarto.getChemin(carto);

	myConfig.getLogs()
		.debug("##########################################################");
	myConfig.getLogs()
		.debug("### LANCEMENT DE LA GENERATION DES DONNEES GEOMETRIQUES VH");
	myConfig.getLogs().debug(
		"### CHARGEMENT CARTO " + cheminCarto + " -- "
			+ (carto == null) + " -- " + carto.getNom());

	CartoLocalisationVH cartoLocalisation;
	try {
	    cartoLocalisation = BusinessServiceFactory.getCartoService()
		    .getCarto();
	} catch (Exception e) {
	    myConfig.getLogs().error(
		    "IMPOSSIBLE D'INSTANCIER LA CARTO LOCALISATION "
			    + GLS.getString(cheminCarto) + " -- ", e);
	    throw e;
	}
	// On réinitialise la localisation avec la configuration
	cartoLocalisation.initialisationLocalisationInfoApres(getConfigLocalisation(config));
	
	return cartoLocalisation;
    }

    /**
     * Traitement de la synchronisation des données
     * @param data
     * @throws Exception
     */
    public boolean traitementSynchro(FileItem data) throws Exception {
	// The uploaded file name is the key used to detect duplicates, and processing is handed to a
	// thread.
	return traitementSynchro(data.getName(), data.getInputStream(), true);
    }

    /**
     * Unpacks a terminal archive into a date-ordered TreeMap and then processes it. The name is
     * recorded with a timestamp before anything is read, so the same name is refused later even if
     * this run fails. A refused duplicate still returns true.
     */
    public boolean traitementSynchro(String name, InputStream data,
	    boolean traitementThread) throws Exception {
	boolean retour = true;
	TreeMap<Long, Object> tm = new TreeMap<Long, Object>();

	if (!DonneesPrism.instanceOf().getDonneesTraitees().containsKey(name)) {
	    long temps = GLS.getDate().getTemps();
	    myConfig.getLogs().info(
		    "Traitement de la donnée " + name + " - " + temps);
	    DonneesPrism.instanceOf().getDonneesTraitees()
		    .put(name, GLS.getDate().getTemps());
	    try {
		ZipInputStream zipReponse = new ZipInputStream(
			data);
		ZipEntry ze = null;

		// Top-level entries are dispatched by name suffix: "evenement", "donneessynchro" or
		// "barreau". Any other entry is skipped.
		while ((ze = zipReponse.getNextEntry()) != null) {
		    String filename = ze.getName();

		    if (filename.endsWith("evenement")) {
			myConfig.getLogs().info(
				"Evénément trouvé : " + filename);

			// An event entry is itself a zip, read through a nested stream over the outer one. It
			// is not closed, because closing it would close the outer stream.
			ZipInputStream zipEvenement = new ZipInputStream(
				zipReponse);
			ZipEntry zeEvenement = null;
			Evenement evenement = null;
			List<Object> photos = new ArrayList<Object>();

			while ((zeEvenement = zipEvenement.getNextEntry()) != null) {
			    String fichierDansEvenement = zeEvenement.getName();
			    if (fichierDansEvenement.equals("fichier")) {
				// The entry size is -1 when unknown, and 1024 is then used as the initial buffer
				// size.
				int taille = (int) zeEvenement.getSize();
				FastByteArrayOutputStream baostream = new FastByteArrayOutputStream(
					taille > 0 ? taille : 1024);

				byte[] buffer = new byte[1024];
				int count;
				while ((count = zipEvenement.read(buffer)) != -1)
				    baostream.write(buffer, 0, count);

				@SuppressWarnings("resource")
				ObjectInputStream oistream = new ObjectInputStream(
					baostream.getInputStream());
				// The serialised event is fully buffered before being read back through the class
				// filter.
				oistream.setObjectInputFilter(FILTRE_CLASSES_SYNCHRO);

				evenement = (Evenement) oistream.readObject();
			    } else {
				// Every other entry in an event archive is a photo. It is written to a temporary
				// jpeg, then decoded and re-encoded as jpg bytes. An undecodable image makes
				// ImageIO.write throw, and only that photo is dropped.
				try {
				    File f = File.createTempFile("img", ".jpeg", new File(
					    MetierCommun.getRepertoireTemporaire()));
				    FileOutputStream fostream = new FileOutputStream(
					    f);
				    byte[] buffer = new byte[4096];
				    int count;
				    while ((count = zipEvenement.read(buffer)) != -1)
					fostream.write(buffer, 0, count);
				    fostream.flush();
				    fostream.close();

				    BufferedImage originalImage = ImageIO.read(f);
				    ByteArrayOutputStream baos = new ByteArrayOutputStream();
				    ImageIO.write(originalImage, "jpg", baos);
				    baos.flush();
				    byte[] b = baos.toByteArray();
				    baos.close();

				    photos.add(b);
				} catch (Exception e) {
				    myConfig.getLogs().error(
					    "ERREUR CHARGEMENT PHOTOS", e);
				}
			    }
			}

			// An event archive without a "fichier" entry is dropped, along with its photos. A
			// saved event is filed under its update date.
			if (evenement != null) {
			    ajouterParDate(tm,
				    evenement.getDateMaj(),
				    EvenementASauvegarder
					    .aSauvegarder(evenement, photos,
						null,
						BusinessServiceFactory
							.getBusinessService()
							.getConfiguration(),
						false, true));
			}
		    } else if (filename.endsWith("donneessynchro")) {
			myConfig.getLogs().info(
				"Données synchro trouvée : " + filename);

			// Synchronisation data is one serialised object read straight from the outer stream. A
			// failure is logged, and the loop continues with the next entry.
			try {
			    ObjectInputStream oistream = new ObjectInputStream(
				    zipReponse);
			    oistream.setObjectInputFilter(FILTRE_CLASSES_SYNCHRO);
			    DonneesSynchro d = (DonneesSynchro) oistream.readObject();
			    ajouterParDate(tm, d.getDate(), d);
			} catch (Exception e) {
			    myConfig.getLogs().error(
				    "ERREUR TRAITEMENT DS  - " + filename, e);
			}
		    } else if (filename.endsWith("barreau")) {
			myConfig.getLogs().info(
				"Barreau trouvé : " + filename);

			// A bar-segment entry is a nested zip whose "fichier" entry holds the serialised
			// segment. Other entries are ignored.
			ZipInputStream zipEvenement = new ZipInputStream(
				zipReponse);
			ZipEntry zeEvenement = null;
			BarreauVH barreau = null;

			while ((zeEvenement = zipEvenement.getNextEntry()) != null) {
			    String fichierDansEvenement = zeEvenement.getName();
			    if (fichierDansEvenement
				    .equals("fichier")) {
				int taille = (int) zeEvenement.getSize();
				FastByteArrayOutputStream baostream = new FastByteArrayOutputStream(
					taille > 0 ? taille : 1024);

				byte[] buffer = new byte[1024];
				int count;
				while ((count = zipEvenement.read(buffer)) != -1)
				    baostream.write(buffer, 0, count);

				@SuppressWarnings("resource")
				ObjectInputStream oistream = new ObjectInputStream(
					baostream.getInputStream());
				oistream.setObjectInputFilter(FILTRE_CLASSES_SYNCHRO);

				barreau = (BarreauVH) oistream.readObject();
			    }
			}

			if (barreau != null) {
			    // Segments are keyed by their numeric id rather than a date, and put replaces
			    // whatever already sits under that key. A non-numeric id throws and ends the
			    // reading of the archive.
			    tm.put(Long.parseLong(barreau.getId()), barreau);
			}
		    }
		}
		try {
		    zipReponse.close();
		} catch (Exception e) {
		    myConfig.getLogs().error("ERREUR close zipReponse", e);
		}

	    } catch (Exception e) {
		myConfig.getLogs().error(
			"Erreur durant le téléchargement des barreaux", e);
		retour = false;
	    }

	    // The thread path returns at once. The synchronous path processes all items in order and
	    // reports any Throwable as false.
	    if (traitementThread) {
		ThreadTraitementReception.traitement(tm);
	    } else {
		myConfig.getLogs().debug("Traitement synchrone");
		try {
		    traitementAvantLocalisationThread(tm);
		    traitementReception(tm);
		} catch (Throwable e) {
		    myConfig.getLogs().error("ERREUR Traitement synchrone", e);
		    retour = false;
		}
	    }
	} else {
	    myConfig.getLogs().error(
		    "Données déjà traitées " + name + " --  "
			    + DonneesPrism.instanceOf().getDonneesTraitees()
				    .get(name));
	}
	return retour;
    }

    /**
     * Range l'objet à sa date, après ceux déjà lus à la même date (décalés
     * d'une milliseconde).
     */
    private static void ajouterParDate(TreeMap<Long, Object> tm, long date,
	    Object objet) {
	// Example: two objects dated 1000 are stored at 1000 and 1001; if 1001 is also taken, the
	// second goes to 1002.
	while (tm.containsKey(date))
	    date++;
	tm.put(date, objet);
    }

    /**
     * Stores an event's received photos, in the database or in a folder, and replaces the event's
     * photo names with the names actually stored. Nothing is done when no byte arrays are present.
     */
    public void sauvegarderPhotos(Evenement evenement, List<Object> photos) {
	Log.debug("Ecriture photos evenement " + evenement.getIdReference());
	if (photos == null || photos.isEmpty()) {
	    return;
	}
	//Petit filtre pour ne prendre que les byte[] photos de la liste
	Vector<byte[]> photosPrism = new Vector<byte[]>();
	for(Object photo : photos) {
	    if(photo != null && photo instanceof byte[]){
		photosPrism.add((byte[])photo);
	    }
	}
	if(GLS.estVide(photosPrism)){
	    return;
	}
	
	String cheminImage = null;
	// Boolean.parseBoolean makes a missing or non-"true" setting choose folder storage.
	if(!Boolean.parseBoolean(ConfigurationFactory.getInstance().get("photo.usedatabase"))){
	    cheminImage = MetierCommun.getCheminPhotosEvenement(ConfigurationFactory.getInstance().get("photo.repertoire"),
	    	evenement);	
	    Fichier.verifierDossier(cheminImage);
	}

	try {
	    List<String> nomPhotosSauvegarde = new ArrayList<String>();
	    // Photo i is paired with the event's i-th photo name, so the name list must be at least as
	    // long as the byte list. Otherwise an exception is caught below, and the event keeps its
	    // original names.
	    for (int i = 0; i < photosPrism.size(); i++) {
		//On sauvegarde soit en base
		if(Boolean.parseBoolean(ConfigurationFactory.getInstance().get("photo.usedatabase"))) {
		    
		    byte[] bPhoto = photosPrism.get(i); 
		    String hash = Hashing.md5().hashBytes(bPhoto).toString();
		    
		    // Database mode checks three cases in order. An existing name is reused. Failing that,
		    // an existing MD5 hash of the received bytes is reused. Failing both, the image is
		    // re-encoded as jpg and stored under the MD5 hash of the new bytes.
		    if(BusinessServiceFactory.getBusinessService().isPhotoExist(evenement.getPhotos().get(i))) {
			Log.debug("Nom de photo déjà existant en base");
			// Si le nom de la photo existe déjà en base on considère que c'est la bonne,
			// on ne la réécrit pas
			nomPhotosSauvegarde.add(evenement.getPhotos().get(i));
		    } else if(BusinessServiceFactory.getBusinessService().isPhotoExist(hash)){
			Log.debug("Photo avec le même hash déjà existant en base, utilisation de l'enregistrement existant");
			// Si le hash de la photo existe déjà en base, on considère que c'est la bonne,
			// on n'enregistre pas une nouvelle photo et on enregistre le hash exitant comme
			// nom de la photo dans l'évènement
			nomPhotosSauvegarde.add(hash);
		    } else {
			Log.debug("Conversion et enregistrement photo en base");
			InputStream in = new ByteArrayInputStream(bPhoto);
			BufferedImage bImageFromConvert = ImageIO.read(in);
			ByteArrayOutputStream stream = new ByteArrayOutputStream(4096); 
			ImageIO.write(bImageFromConvert, "jpg", stream);
			byte[] imageFinale = stream.toByteArray();
			stream = null;
			bImageFromConvert = null;
			String hashFinal = Hashing.md5().hashBytes(imageFinale).toString();
			BusinessServiceFactory.getBusinessService().sauvegarderPhoto(hashFinal, imageFinale);
			nomPhotosSauvegarde.add(hashFinal);
		    }
		} else { //... soit sur le serveur
		    byte[] bPhoto = photosPrism.get(i);
		    InputStream in = new ByteArrayInputStream(bPhoto);
		    BufferedImage bImageFromConvert = ImageIO.read(in);
		    String nomPhoto = Fichier.getNom(evenement.getPhotos().get(i));
		
		    // Folder mode keeps the event's name when "<name>.jpeg" already exists and overwrites
		    // it. Otherwise the MD5 hex of the received bytes becomes the name. Example: "p1" with
		    // an existing p1.jpeg writes p1.jpeg again.
		    if (!Fichier.existe(cheminImage.concat(nomPhoto).concat(".jpeg"))) {
			String hash = Hashing.md5().hashBytes(bPhoto).toString();
			nomPhoto = hash + ".jpeg";
		    } else {
			nomPhoto = nomPhoto + ".jpeg";
		    }
		    String nom = cheminImage.concat(nomPhoto);
		    Log.debug("Nom photo " + nom);
		    Log.debug("Byte convert photo " + bImageFromConvert);
		    ImageIO.write(bImageFromConvert, "jpg",new File(nom));
		    //On sauvegarde le nom de la photo dans tous les cas
		    nomPhotosSauvegarde.add(nomPhoto);
		}
	    }
	    // Only reached when every photo was stored; any Throwable leaves the event's photo list
	    // unchanged.
	    evenement.setPhotos(nomPhotosSauvegarde);
	} catch (Throwable ex) {
	    Log.error("ERREUR ECRITURE IMAGE", ex);
	}
    }

    /**
     * Traitement de la reception de l'évènement
     * 
     * @param eas
     */
    public void traitementEvenement(EvenementASauvegarder eas) {
	// Localises the event when needed, stores its photos, saves it, then unpublishes it when it is
	// not published. Photos are stored before saving so the saved event carries the stored names.
	Evenement evenement = eas.getEvenement();
	myConfig.getLogs().debug(
		"Réception d'un évènement " + evenement.getIdSituation()
			+ " -- " + evenement.getIdReference());

	// Localisation de l'évènement si son état est différent de 2
	// ou si son linéaire est en erreur
	if (evenement.getEtat() != 2
		|| MetierCommun.estLineaireEnErreur(evenement.getLocalisation())) {
	    // A successful localisation clears any earlier error. A LocalisationException stores its
	    // translated message on the event, and any other Throwable stores a fixed text, so the
	    // event is still saved.
	    try {
		BusinessServiceFactory.getCartoService().localisation(
			evenement.getLocalisation());
		evenement.setErreur(null);
	    } catch (ICartoService.LocalisationException e) {
		myConfig.getLogs().error("",e);
		evenement.setErreur(PrismI18n.getString(e.getErreurI18n()));
	    } catch (Throwable e) {
		myConfig.getLogs().error("",e);
		evenement.setErreur("ERREUR INCONNUE LOCALISATION");
	    } 
	}
	
	myConfig.getLogs().debug("#--> Ecriture photos");
	// Sauvegarde des photos et mise à jour de l'évènement avec les photos
	sauvegarderPhotos(evenement, eas.getPhotos());
	myConfig.getLogs().debug("#--> Save evt");
	// On sauvegarde l'évènement dans la base de données
	BusinessServiceFactory.getBusinessService().sauvegarderEvenement(eas);

	if (doitEtreDepublie(eas)) {
	    BusinessServiceFactory.getBusinessService().depublierEvenement(
		    eas.getEvenement());
	}
    }

    /**
     * True only when both the wrapper and its event exist and the event is not published.
     */
    public boolean doitEtreDepublie(EvenementASauvegarder eas) {
	if (eas != null) {
	    if (eas.getEvenement() != null) {
		if (!eas.getEvenement().isPublie()) {
		    return true;
		}
	    }
	}
	return false;
    }

    /**
     * Traitement de la réception des données synchro des embarqués
     * 
     * @param donneesSynchro
     */
    public void traitementDonneesSynchro(DonneesSynchro donneesSynchro) {
	// Applies one synchronisation record to the main courante, patrols, positions and vehicle
	// state. The login lookup and the user lookup are separate: a failed user lookup is logged,
	// and processing continues with a null user.
	myConfig.getLogs().debug("Réception d'une données synchro");
	PrismCentralUser user = BusinessServiceFactory.getBusinessService()
		.rechercheUtilisateurParLogin(
			donneesSynchro.getMainCourrante().getCodeUtilisateur());

	prism.commun.Utilisateur utilisateur = null;
	try {
	    utilisateur = getUtilisateurSynchro(myConfig, donneesSynchro);
	} catch (Exception e) {
	    myConfig.getLogs().error(
		    "UTILISATEUR "
			    + donneesSynchro.getMainCourrante()
				    .getCodeUtilisateur() + " -- "
			    + donneesSynchro.getMainCourrante().getZoneRoutiere()
			    + " INTROUVABLE");
	}

	// Log des informations relatives aux données synchro
	StringBuffer sb = new StringBuffer("### IDS # IDMC "
		+ donneesSynchro.getMainCourrante().getId() + " # DATE "
		+ donneesSynchro.getDate() + " # PS "
		+ donneesSynchro.isPriseService() + " # FS "
		+ donneesSynchro.isFinService() + " # AV "
		+ donneesSynchro.isArretVolontaire() + " # RP "
		+ donneesSynchro.isReprise() + " # POS "
		+ donneesSynchro.getPosition());
	if (donneesSynchro.getVh() != null) {
	    if (donneesSynchro.getVh().getPositions() != null) {
		sb.append(" # VH " + donneesSynchro.getVh().getCc() + " - "
			+ donneesSynchro.getVh().getPositions().size());
	    }
	}
	myConfig.getLogs().debug(sb.toString());

	// Start of service: the main courante is created with the terminal's id. A new patrol is then
	// started with a comment, the vehicle service is notified, and comments, position and patrol
	// parameters follow. Each step has its own catch, so one failure does not block the rest.
	if (donneesSynchro.isPriseService()) {
	    // création de la main courante avec son id android
	    try {
		BusinessServiceFactory.getBusinessService()
			.creerMainCourante(user,
				donneesSynchro.getMainCourrante(), 1);
	    } catch (Exception e) {
		myConfig.getLogs().error("ERREUR PRISE SERVICE", e);
	    }

	    if (donneesSynchro.isNouvellePatrouille()) {
		try {
		    nouvellePatrouille(utilisateur, donneesSynchro, true);
		} catch (Exception e) {
		    myConfig.getLogs().error("ERREUR REPRISE", e);
		}
	    }

	    try {
		VHFactoryManagerAndroid.instanceOf().priseService(utilisateur,
			donneesSynchro);
	    } catch (Exception e) {
		myConfig.getLogs().error("ERREUR PRISE SERVICE VH", e);
	    }
	    // envoi des commentaires
	    try {
		envoieCommentaires(donneesSynchro);
	    } catch (Exception e) {
		myConfig.getLogs().error("ERREUR ENVOIE COMMENTAIRES", e);
		e.printStackTrace();
	    }
	    try {
		envoiePosition(utilisateur, donneesSynchro);
	    } catch (Exception e) {
		myConfig.getLogs().error("ERREUR ENVOIE POSITION", e);
		e.printStackTrace();
	    }
	    // Si on des parametres à mettre à jour
	    try {
		if (donneesSynchro.getParametres() != null
			&& !donneesSynchro.getParametres().isEmpty()) {
		    BusinessServiceFactory.getBusinessService()
			    .miseAJourParametresPatrouille(donneesSynchro);
		}
	    } catch (Exception e) {
		myConfig.getLogs().error("ERREUR MAJ PARAMETRES", e);
		e.printStackTrace();
	    }
	} else {
	    // Any other record first checks that the main courante exists, then sends comments and the
	    // position. At end of service, the vehicle service is notified and the main courante is
	    // closed.
	    try {
		boolean mcigExiste = BusinessServiceFactory.getBusinessService()
			.verificationMainCouranteEmbarque(user,
				donneesSynchro.getMainCourrante());
		if (!mcigExiste) {
		    myConfig.getLogs().error(
			    "LA MAIN COURANTE A ETE CREE CAR ELLE N'EXISTAIT PAS - "
				    + donneesSynchro.getMainCourrante().getId());
		}
	    } catch (Exception e) {
		myConfig.getLogs().error(
			"ERREUR VERIFICATION MAIN COURANTE", e);
		e.printStackTrace();
	    }
	    // envoi des commentaires
	    try {
		envoieCommentaires(donneesSynchro);
	    } catch (Exception e) {
		myConfig.getLogs().error("ERREUR ENVOIE COMMENTAIRES", e);
		e.printStackTrace();
	    }

	    try {
		envoiePosition(utilisateur, donneesSynchro);
	    } catch (Exception e) {
		myConfig.getLogs().error("ERREUR ENVOIE POSITION", e);
		e.printStackTrace();
	    }
	    if (donneesSynchro.isFinService()) {

		try {
		    VHFactoryManagerAndroid.instanceOf().finService(utilisateur,
			    donneesSynchro);
		} catch (Exception e) {
		    myConfig.getLogs().error("ERREUR FIN SERVICE VH", e);
		}
		try {
		    BusinessServiceFactory.getBusinessService()
			    .fermerMainCourante(donneesSynchro.getMainCourrante());
		} catch (Exception e) {
		    myConfig.getLogs().error("ERREUR FIN SERVICE", e);
		}
	    }
	    // When the service ends, the patrol ends or a new patrol starts, the voluntary-stop and
	    // resumption flags are not handled on their own. A new patrol records a comment only when
	    // it is not a resumption.
	    if (donneesSynchro.isFinService() || donneesSynchro.isFinPatrouille()
		    || donneesSynchro.isNouvellePatrouille()) {
		if (donneesSynchro.isFinPatrouille()) {
		    try {
			// The second argument is the inverse of the voluntary-stop flag.
			BusinessServiceFactory.getBusinessService().finPatrouille(
				donneesSynchro,
				!donneesSynchro.isArretVolontaire());
		    } catch (Exception e) {
			myConfig.getLogs().error("ERREUR FIN PATROUILLE", e);
		    }
		}

		if (donneesSynchro.isNouvellePatrouille()) {
		    try {
			nouvellePatrouille(utilisateur, donneesSynchro,
				!donneesSynchro.isReprise());
		    } catch (Exception e) {
			myConfig.getLogs()
				.error("ERREUR NOUVELLE PATROUILLE", e);
		    }
		}
	    } else {
		if (donneesSynchro.isArretVolontaire()) {
		    try {
			arretVolontaire(utilisateur, donneesSynchro);
		    } catch (Exception e) {
			myConfig.getLogs().error("ERREUR ARRET VOLONTAIRE", e);
		    }
		}
		if (donneesSynchro.isReprise()) {
		    try {
			reprise(utilisateur, donneesSynchro);
		    } catch (Exception e) {
			myConfig.getLogs().error("ERREUR REPRISE", e);
		    }
		}
	    }
	    // Si on des parametres à mettre à jour
	    try {
		if (donneesSynchro.getParametres() != null
			&& !donneesSynchro.getParametres().isEmpty()) {
		    BusinessServiceFactory.getBusinessService()
			    .miseAJourParametresPatrouille(donneesSynchro);
		}
	    } catch (Exception e) {
		myConfig.getLogs().error("ERREUR MAJ PARAMETRES", e);
		e.printStackTrace();
	    }
	}
    }
    
    /**
     * Without advanced VH entry, the stored segment with the same troncon id is loaded, and it
     * must exist. Its cch2 is carried over, the trend is recalculated, and only the CCH part is
     * updated. With advanced entry the whole segment is updated. Both paths set the partner id to
     * -1.
     */
    public void traitementBarreau(BarreauVH barreau){
	myConfig.getLogs().debug("Réception du barreau  "+ barreau.getTronconID()+"à la position:"+ 
		((barreau.getX()!=null && barreau.getX().length>0)?barreau.getX()[0]+" / "+barreau.getY()[0] :""));
	boolean saisieVHAvance = BusinessServiceFactory.getBusinessService().getConfiguration().getBoolean("saisieVHAvance",false);
	if(!saisieVHAvance) {
	    BarreauVH oldBarreau = BusinessServiceFactory.getBusinessService().getBarreauVH(barreau.getTronconID(),true);
	    barreau.setCch2(oldBarreau.getCch2());
	    barreau.calculerTendance();
	    barreau.setMajIdPartenaire(-1);
	    BusinessServiceFactory.getBusinessService().updateBarreauVHCCH(barreau);
	}else{
	    barreau.setMajIdPartenaire(-1);
	    BusinessServiceFactory.getBusinessService().updateBarreauVH(barreau);
	}
    }

    /**
     * Traitement des informations venant de l'émulateur après avoir été
     * décompressé par le servlet
     * 
     * @param tm
     */
    public void traitementReception(TreeMap<Long, Object> tm) {
	// Values come out in ascending key order, which gives the chronological replay. There is no
	// per-item catch: an exception stops the remaining items, and the synchronous path reports it
	// as false.
	if (tm != null) {
	    if (!tm.isEmpty()) {
		for (Object donnee : tm.values()) {
		    if (donnee instanceof EvenementASauvegarder) {
			EvenementASauvegarder eas = (EvenementASauvegarder) donnee;
			myConfig.getLogs().debug(
			"##-- Intégration d'un évènement "
				+ eas.getEvenement().getDateCreation());
			traitementEvenement(eas);
		    } else if (donnee instanceof DonneesSynchro) {
			myConfig.getLogs().debug(
			"##-- Intégration d'une donnée synchro "
				+ ((DonneesSynchro) donnee).getDate());
			traitementDonneesSynchro((DonneesSynchro) donnee);
		    } else if (donnee instanceof BarreauVH){
			myConfig.getLogs().debug(
			"##-- Intégration d'un barreau "
				+ ((BarreauVH) donnee).getMajDate());
			traitementBarreau((BarreauVH) donnee);
		    }
		}
	    }
	}
    }

    /**
     * Traitement des informations venant de l'émulateur après avoir été
     * décompressé par le servlet
     * 
     * @param tm
     */
    public void traitementAvantLocalisationThread(TreeMap<Long, Object> tm) {
	// Only writes a debug line for each event; other item types are skipped.
	if (tm != null) {
	    if (!tm.isEmpty()) {
		for (Object donnee : tm.values()) {
		    if (donnee instanceof EvenementASauvegarder) {
			EvenementASauvegarder eas = (EvenementASauvegarder) donnee;
			myConfig.getLogs().debug(
				"##-- Inactivation d'un évènement "
					+ eas.getEvenement().getDateCreation()+" -- "
					+eas.getEvenement().getIdReference());
		    }
		}
	    }
	}
    }

    /**
     * Envoi des informations nouvelles liées à la position GPS du véhicule
     * 
     * @param utilisateur
     * @param donneesSynchro
     */
    public void envoiePosition(prism.commun.Utilisateur utilisateur,
	    DonneesSynchro donneesSynchro) throws Exception {
	// Localises and records the GPS position, then may add a position comment to the main
	// courante. Any failure in this block is logged, and the VH handling after it still runs, even
	// when there is no position.
	if (donneesSynchro.getPosition() != null) {
	    try {
		Localisation localisation = getLocalisation(donneesSynchro);
		PositionGPS positionGps = MetierConversionAndroidFactory
			.getInstance().conversionPosition(donneesSynchro,
				localisation, utilisateur);

		metier.envoiePosition(myConfig, positionGps);
		// Ajout d'un commentaire de position si le véhicule n'est pas
		// en fin de service et dépasse la vitesse minimale configurée
		if (!donneesSynchro.isFinService()) {
		    // A comment is added only when the speed is strictly above
		    // "vitesseMinimumCommentairePosition", with 10 as the fallback. Example: a threshold
		    // of 10 with speed 10 adds nothing; speed 11 adds a comment.
		    if (donneesSynchro.getPosition().getVitesse() > 
		    	GLS.getInt((String) DonneesPrism.instanceOf().getPreinitReponse()
		    		.getConfiguration().get("vitesseMinimumCommentairePosition"), 10)) {
			StringBuffer sb = new StringBuffer();
			sb.append("[");
			// The axis part is "no axis" when off-road and "undetermined" when the axis is empty.
			// Otherwise it is the optional start address, the axis, and "PR : 12+350" when PR/PK
			// localisation applies and the PR is above -1.
			if (localisation.estSansRoute()) {
			    sb.append(PrismI18n.getString("commentaire.axe")
				    + " : "
				    + PrismI18n.getString("commentaire.aucunAxe"));
			} else if (GLS.estVide(positionGps.getAxe())) {
			    sb.append(PrismI18n.getString("commentaire.axe")
				    + " : "
				    + PrismI18n.getString("commentaire.axeNonDetermine"));
			} else {
			    sb.append(PrismI18n.getString("commentaire.axe")
				    + " : ");
			    if (LocalisationInfo.estLocalisableParAdresse) {
				    sb.append(localisation.getConstructionInfo()
						.getValeur("adresseDebut")); 
			    }
			    sb.append(" "+positionGps.getAxe());
			    if (LocalisationInfo.estLocalisableParPrpk
				    && localisation.getEstRoutePrpk()
				    && positionGps.getPr() > -1) {
				sb.append(" - "
					+ PrismI18n.getString("commentaire.pr")
					+ " : "
					+ positionGps.getPr()
					+ "+"
					+ positionGps.getAbscissePr());
			    }
			}
			if (positionGps.getCommune() != null) {
			    sb.append((sb.length() > 0 ? " - " : "")
				    + PrismI18n.getString("commentaire.commune")
				    + " : " + positionGps.getCommune());
			}
			sb.append(" - "
				+ PrismI18n.getString("commentaire.coordonnees")
				+ " : (X " + positionGps.getX() + "; Y "
				+ positionGps.getY() + ")");
			sb.append(" - "
				+ PrismI18n.getString("commentaire.altitude")
				+ " : "
				+ GLS.getNombre().getNombre(
					donneesSynchro.getPosition()
						.getAltitude(), 0) + "m");

			// Spreader values appear only when above -1; a blade value of 0 is shown as "oui".
			DonneesSaleuse d = donneesSynchro.getVh() == null ? null : donneesSynchro.getVh().getDonneeSaleuse();
			if (d != null) {
				if (d.getDebitSel()>-1) {
		    	    	    sb.append( " - "+PrismI18n.getString("commentaire.debitsel")+" : "+ GLS.getNombre().getNombre(d.getDebitSel(),0)+"g/m²");
		    		}
		
		    		if (d.getDebitSaumure()>-1) {
		    	    	    sb.append( " - "+PrismI18n.getString("commentaire.debitsaumure")+" : "+ GLS.getNombre().getNombre(d.getDebitSaumure(),0)+"%²");
		    		}
		
		    		if (d.getLargeurTravail()>-1) {
		    	    	    sb.append( " - "+PrismI18n.getString("commentaire.largeur")+" : "+ GLS.getNombre().getNombre(d.getLargeurTravail(),0)+"m");
		    		}
		    
		    		if (d.getLameBaissee()>-1) {
		    	    	    sb.append( " - "+PrismI18n.getString("commentaire.lamebaissee")+" : "+ (d.getLameBaissee()==0?"oui":"non"));
		    		}
			}
			sb.append("]");
			
			Commentaire c = MetierCommun.genereCommentaire(
				sb.toString(),
				donneesSynchro.getDate(), -1, 2);
			BusinessServiceFactory.getBusinessService()
				.ajoutCommentaire(donneesSynchro.getMainCourrante(),c);
		    }
		}

	    } catch (Exception e) {
		Log.error("envoiePosition", e);
	    }
	} else {
	    Log.debug("Aucune position dans la données synchro");
	}
	// envoi des informations liées au VH au module VH
	if(estReleveDebroussaillage(donneesSynchro)){
		insertionReleveDebroussaillage(donneesSynchro);
	}else{
	    	try {
	    	    VHFactoryManagerAndroid.instanceOf().nouvellePosition(utilisateur, donneesSynchro);
	    	} catch (Exception e) {
	    	    Log.error("ERREUR VH", e);
	    	}
   	}
    }
  
    
    /**
     * Insertion d'un relevé de débroussaillage depuis la donnée synchro
     */
    public boolean insertionReleveDebroussaillage(DonneesSynchro d){
    		// Needs at least one VH position; with only one, start and end are the same point.
    		// Each end is localised separately, and a failed end leaves its fields unset.
    		Position debut = d.getVh().getPositions().get(0);
    		Position fin = d.getVh().getPositions().get(d.getVh().getPositions().size()-1);
    		Localisation locDebut;
		try {
		    locDebut = BusinessServiceFactory.getCartoService().getLocalisationAtPoint(debut.getX(), debut.getY(), true);
		} catch (Exception e) {
		    Log.error("ERREUR - POSITION DE DEBUT RELEVE INTROUVABLE", e);
		    locDebut = null;
		}
		Localisation locFin;
		try {
		    locFin = BusinessServiceFactory.getCartoService().getLocalisationAtPoint(fin.getX(), fin.getY(), true);
		} catch (Exception e) {
		    Log.error("ERREUR - POSITION DE FIN RELEVE INTROUVABLE", e);
		    locFin = null;
		}
		
		Releve r = new Releve();
		
		if(locDebut!=null){
		    r.setAxeDebut(locDebut.getRoute());
		    // The start PR comes from the start localisation's start PR, and the end PR from the
		    // end localisation's end PR. Either is "-" when missing.
		    if(locDebut.getPrDebut() != null) {
			r.setPrDebut(locDebut.getPrDebut().toString(false));
		    } else {
			r.setPrDebut("-");
		    } 
		    r.setCommuneDebut(locDebut.getCommune());
		}
		if(locFin!=null){
		    r.setAxeFin(locFin.getRoute());
		    if(locFin.getPrFin() != null) {
			r.setPrFin(locFin.getPrFin().toString(false));
		    } else {
			r.setPrFin("-");
		    }  
		    
		    r.setCommuneFin(locFin.getCommune());
		}
		// The cc text is parsed into keys. A missing flag key defaults to "0" and gives "non", and
		// a missing "v" gives "-".
		MapDescription m = MapDescription.parse(d.getVh().getCc());
		r.setArbre(GLS.getBoolean(m.getString("arb","0"))?"oui":"non");
		r.setCloture(GLS.getBoolean(m.getString("clo","0"))?"oui":"non");
		r.setDense(GLS.getBoolean(m.getString("den","0"))?"oui":"non");
		r.setLargeur20m(GLS.getBoolean(m.getString("l20","0"))?"oui":"non");
		r.setLargeur4m(GLS.getBoolean(m.getString("l4","0"))?"oui":"non");
		r.setZnc(GLS.getBoolean(m.getString("znc","0"))?"oui":"non");
		r.setZad(GLS.getBoolean(m.getString("zad","0"))?"oui":"non");
		r.setZd(GLS.getBoolean(m.getString("zd","0"))?"oui":"non");
		r.setVoie(m.getString("v","-"));
		BusinessServiceFactory.getBusinessService().insertionReleveDebroussaillage(d, r);
		return true;
	}

    /**
     * Calcul d'un relevé ESH depuis la donnée synchro
     */
    public boolean insertionReleveEsh(DonneesSynchro d){
    		// Localises the first and last VH positions, which must exist, the same way as for a
    		// clearing record.
    		Position debut = d.getVh().getPositions().get(0);
    		Position fin = d.getVh().getPositions().get(d.getVh().getPositions().size()-1);
    		Localisation locDebut;
		try {
		    locDebut = BusinessServiceFactory.getCartoService().getLocalisationAtPoint(debut.getX(), debut.getY(), true);
		} catch (Exception e) {
		    Log.error("ERREUR - POSITION DE DEBUT RELEVE INTROUVABLE", e);
		    locDebut = null;
		}
		Localisation locFin;
		try {
		    locFin = BusinessServiceFactory.getCartoService().getLocalisationAtPoint(fin.getX(), fin.getY(), true);
		} catch (Exception e) {
		    Log.error("ERREUR - POSITION DE FIN RELEVE INTROUVABLE", e);
		    locFin = null;
		}
		
		DonneesVH dvh = new DonneesVH();
		
		if(locDebut!=null){
		    dvh.setAxe(locDebut.getRoute());
		    if(locDebut.getPrDebut() != null) {
			dvh.setPrDebut(locDebut.getPrDebut().getPr());
			dvh.setDistancePrDebut(locDebut.getPrDebut().getDistancePr());
		    } else {
			dvh.setPrDebut(-1);
			dvh.setDistancePrDebut(-1);
		    }
		} 
		// The end PR is filled only when the end lies on the same axis as the start. A missing PR
		// on either end is stored as -1.
		if(locFin!=null && GLS.egal(locFin.getRoute(),dvh.getAxe())){
		  
		    if(locFin.getPrDebut() != null) {
			dvh.setPrFin(locFin.getPrDebut().getPr());
			dvh.setDistancePrFin(locFin.getPrDebut().getDistancePr());
		    } else {
			dvh.setPrFin(-1);
			dvh.setDistancePrFin(-1);
		    }
		}		
		return true;
	}

    /**
     * True for module code 10 with a cc other than "NR". Any null along the chain throws, and the
     * catch makes that false.
     */
    public boolean estReleveDebroussaillage(DonneesSynchro d){
	    try{
	    	if(d.getMainCourrante().getCodeModuleMetier()==10)
	    		if(!d.getVh().getCc().equals("NR"))
	    			return true;
	    }catch(Exception e){
	    }
	    return false;
    }
    
    /**
     * Same test for module code 1000.
     */
    public boolean estReleveEsh(DonneesSynchro d){
	    try{
	    	if(d.getMainCourrante().getCodeModuleMetier()==1000)
	    		if(!d.getVh().getCc().equals("NR"))
	    			return true;
	    }catch(Exception e){
	    }
	    return false;
    }
    
    /**
     * Récupère l'utilisateur rattaché à la données synchro
     * 
     * @param myConfig
     * @param donneesSynchro
     * @return
     * @throws Exception
     */
    public prism.commun.Utilisateur getUtilisateurSynchro(
	    MyConfiguration myConfig, DonneesSynchro donneesSynchro)
	    throws Exception {
	return getUtilisateurSynchro(myConfig,
		donneesSynchro.getMainCourrante());
    }

    /**
     * The user is looked up in the zone held by DonneesPrism. The main courante's own zone appears
     * only in the error message.
     */
    public prism.commun.Utilisateur getUtilisateurSynchro(
	    MyConfiguration myConfig, MainCourante mainCourante)
	    throws Exception {
	try {
	    return metier.rechUtilisateur(myConfig,
		    mainCourante.getCodeUtilisateur(),
		    DonneesPrism.instanceOf().getZoneRoutiere());
	} catch (Exception e) {
	    throw new Exception("UTILISATEUR INTROUVABLE "
		    + mainCourante.getCodeUtilisateur() + " -- "
		    + mainCourante.getZoneRoutiere());
	}
    }

    /**
     * On informe le métier que le véhicule est en fin de service
     * 
     * @param utilisateur
     * @throws Exception
     */
    public void finService(prism.commun.Utilisateur utilisateur,
	    DonneesSynchro donneesSynchro) throws Exception {
	// on termine la patrouille en cours
	terminerPatrouilleEnCours(donneesSynchro.getMainCourrante()
		.getCodeVehicule(), utilisateur, donneesSynchro, true);
	// fin de poste de l'utilisateur
	metier.finPoste(myConfig, utilisateur);
	// envoie d'un commentaire avec la fin de service
	envoieCommentaire(donneesSynchro,"§Fin de service§");
    }

    /**
     * On informe le métier que le véhicule est en état d'arrêt volontaire
     * 
     * @param utilisateur
     * @throws Exception
     */
    public void arretVolontaire(prism.commun.Utilisateur utilisateur,
	    DonneesSynchro donneesSynchro) throws Exception {
	// A standby stop gets the standby comment. Null, voluntary stop and any other type get the
	// voluntary-stop comment.
	metier.arretVolontaire(myConfig, utilisateur);
	String commentaireArret;
	if(donneesSynchro.getTypeArret() == null) {
	    commentaireArret = PrismI18n.getString("commentaire.arretVolontaire");
	} else if(donneesSynchro.getTypeArret().equals(TypeArret.arretVolontaire)) {
	    commentaireArret = PrismI18n.getString("commentaire.arretVolontaire");
	} else if(donneesSynchro.getTypeArret().equals(TypeArret.standby)) {
	    commentaireArret = PrismI18n.getString("commentaire.standBy");
	} else {
	    commentaireArret = PrismI18n.getString("commentaire.arretVolontaire");
	}
	envoieCommentaire(donneesSynchro,commentaireArret);
    }

    /**
     * On informe le métier que le véhicule reprend sa patrouille
     * 
     * @param utilisateur
     * @throws Exception
     */
    public void reprise(prism.commun.Utilisateur utilisateur,
	    DonneesSynchro donneesSynchro) throws Exception {
	// The resumption comment is sent when the stop type is unknown, or when the type says a
	// resumption needs one.
	metier.reprisePatrouille(myConfig, utilisateur);
	if(donneesSynchro.getTypeArret() == null || donneesSynchro.getTypeArret().necessiteCommentaireReprise()) {
	    envoieCommentaire(donneesSynchro,PrismI18n.getString("commentaire.reprise"));
	}
    }

    /**
     * Prise de service avec identification de la main courante via VH
     * @param utilisateur
     * @param donneesSynchro
     * @throws Exception
     */
    public void priseService(prism.commun.Utilisateur utilisateur,
	    DonneesSynchro donneesSynchro) throws Exception {
	// Forces the end of the user's previous post (a failure is only logged), then inserts a main
	// courante row with the terminal's id as the only bound parameter. The start date, state 1,
	// user id, empty map name and post type 3 are written into the SQL text.
	String requete = "";
	String mcigId = donneesSynchro.getMainCourrante().getId();
	String dateDebut = metier.formatDateBase(GLS.getDate().toDateDatexComplete(donneesSynchro.getMainCourrante().getDateDebut()));

	UnPoint pointMin = null;
	UnPoint pointMax = null;
	String nomCarto = "";

	try {
	    pointMin = new UnPoint();
	    pointMax = new UnPoint();

	    myConfig.getLogs().debug(pointMin + " --- " + pointMax);

	    try {

		this.metier.finPosteForcee(myConfig, utilisateur);
	    } catch (Exception e) {
		myConfig.getLogs().error("ERREUR FIN DE SERVICE", e);
	    }
	    int typeSupport = 3;
	    requete = "insert into mcig (mcig_id, date_heure_deb, etat_mcig, id_utilisateur, nom_carto, plan,type_poste) values (?, "
		    + dateDebut
		    + ", "
		    + 1
		    + ", "
		    + utilisateur.getId()
		    + ", '"
		    + nomCarto + "', null, " + typeSupport + ")";

	} catch (Exception e) {
	    myConfig.getLogs().debug(e.getMessage(), e);
	}
	
	myConfig.getLogs().debug(requete);
	RequeteurSQL req = null;
	try {
	    req = ServiceBD.getRequeteur(myConfig);
	    PreparedStatement pstm = req.prepareStatement(requete);
	    pstm.setString(1, mcigId);
	    int rc = pstm.executeUpdate();
	    pstm.close();
	    // Exactly one row must be inserted. Any other count raises MyException, which the catch
	    // only logs, and the start-of-service comment is sent anyway.
	    if (rc != 1) {
		throw new MyException(
			"Valeur de retour de la requete de mise à jour différente de 1 : "
				+ rc, "Problème en base de donnée");
	    }
	} catch (Exception e) {
	    myConfig.getLogs().error(e.getMessage(), e);
	} finally {
	    if (req != null)
		req.close();
	}
	// Envoie du commentaire lié à la prise de service
	envoieCommentaire(donneesSynchro.getMainCourrante(),donneesSynchro.getMainCourrante().getDateDebut(),"§Prise de service§");
    }
   
    /**
     * Envoi d'un commentaire à la main courante
     * @param donneesSynchro
     * @param libelleCommentaire
     * @throws Exception
     */
    public void envoieCommentaire(DonneesSynchro donneesSynchro,String libelleCommentaire) throws Exception {
	// The comment is dated with the synchronisation record's date.
	envoieCommentaire(donneesSynchro.getMainCourrante(),donneesSynchro.getDate(),libelleCommentaire);
    }
    
    public void envoieCommentaire(MainCourante mainCourante,long date,String libelleCommentaire) throws Exception {
	BusinessServiceFactory.getBusinessService()
		.ajoutCommentaire(mainCourante,MetierCommun.genereCommentaire(libelleCommentaire,date,-1,-1));
    }
    
    /**
     * Envoi d'une liste de commentaire à la main courante
     * @param d
     * @throws Exception
     */
    public void envoieCommentaires(DonneesSynchro d) throws Exception {
	envoieCommentaires(d.getMainCourrante(),d.getCommentaires());
    }
    
    /**
     * Each terminal comment is re-created with its own text and date. A null or empty list is a
     * no-op, and an exception on one comment stops the rest.
     */
    public void envoieCommentaires(MainCourante mainCourante,List<Commentaire> commentaires) throws Exception {
	if (commentaires != null && !commentaires.isEmpty()) {
	    for (Commentaire c : commentaires) {
		BusinessServiceFactory.getBusinessService()
			.ajoutCommentaire(mainCourante,MetierCommun.genereCommentaire(c.getLibelle(),c.getDate(),-1,-1));
	    }
	}
    }

    public void terminerPatrouilleEnCours(String codeVehicule,
	    prism.commun.Utilisateur utilisateur, DonneesSynchro donneesSynchro,
	    boolean envoiCommentaire) {
	new ServiceBDPrism();
    }

    /**
     * Méthode qui génère automatique les nouvelles patrouilles suite aux
     * mainCourantes domaines/modules métiers
     * 
     * @param utilisateur
     * @param donneesSynchro
     */
    public void nouvellePatrouille(prism.commun.Utilisateur utilisateur,
	    DonneesSynchro donneesSynchro, boolean enregistrementCommentaire) {
	// A resumption continues the patrol; otherwise a new patrol is started. The flag decides
	// whether a comment is recorded, and failures are only logged.
	try {
	    if (donneesSynchro.isReprise()) {
		BusinessServiceFactory.getBusinessService()
			.reprisePatrouille(donneesSynchro,
				enregistrementCommentaire);
	    } else {
		BusinessServiceFactory.getBusinessService()
			.debutPatrouille(donneesSynchro,
				enregistrementCommentaire);
	    }
	} catch (Exception e) {
	    myConfig.getLogs().error("",e);
	}

	// On désactive les barreaux du circuit si un circuit est renseigné
	// pour le module métier 1
	if (GLS.getInt(donneesSynchro.getMainCourrante().getIdCircuit()) > 0 && 
		donneesSynchro.getMainCourrante().getCodeModuleMetier() == 1) {
	    ServiceBDVH metierVH = new ServiceBDVH();
	    try {
		metierVH.desactiverTronconsVHCircuit(
			myConfig,
			GLS.getInt(donneesSynchro.getMainCourrante()
				.getIdCircuit()));
	    } catch (Exception e) {
		myConfig.getLogs().error(e.getMessage(), e);
	    }
	}
    }

    /**
     * fonction récupérant le texte nécessaire pour le commentaire patrouille
     * 
     * @param patrouille
     * @param circuit
     * @return texte à insérer dans la ligne de commentaire
     */
    public String getCommentairePatrouille(Patrouille patrouille, Circuit circuit) {
	// Builds "start" or "end" from whether the end is empty, adds "VH " for patrol type 1, adds
	// the circuit unless it is empty or the translated "no circuit" text, then adds either the "no
	// teammate" text or the teammate's name.
	StringBuffer texte = new StringBuffer();
	// début et/ou fin de patrouille
	if (GLS.estVide(patrouille.getFin())) {
	    texte.append(PrismI18n.getString("commentaire.debutPatrouille")
		    + " ");
	} else {
	    texte.append(PrismI18n.getString("commentaire.finPatrouille")
		    + " ");
	}
	// Si le type de patrouille est VH
	if (patrouille.getType() == GLS.getInt("1")) {
	    texte.append("VH ");
	}
	// circuit
	if (circuit != null
		&& (!GLS.estVide(circuit.getNom()) && !GLS.egal(circuit.getNom(),
			PrismI18n.getString("commentaire.sansCircuit")))) {
	    texte.append(PrismI18n.getString("commentaire.surCircuit")
		    + circuit.getNom());
	}
	// équipier
	if (GLS.egal(patrouille.getEquipier(), PrismI18n.getString("commentaire.aucunEquipier"))) {
		texte.append(PrismI18n.getString("commentaire.patrouilleSansEquipier"));
	} else {
		texte.append(" ");
		texte.append(PrismI18n.getString("commentaire.equipier")
				+ " : " + patrouille.getEquipier());
	}
	return texte.toString();
    }

    /**
     * fonction récupérant le texte nécessaire pour la longueur dans le
     * commentaire
     * 
     * @param longueur
     * @return
     */
    public String getLongueurCommentaire(double longueur) {
	// Lengths above 1000 m are shown in km after GLS rounding to three decimals. Example: 2500
	// gives "2.5 Km(s)". Lengths up to 1000 are rounded to metres, so 999.6 gives "1000 mètre(s)".
	if (longueur > 1000) {
	    return GLS.getNombre().getNombre(longueur, 3) / 1000.0 + " Km(s)";
	} else {
	    return Math.round(longueur) + " mètre(s)";
	}
    }

    /**
     * fonction récupérant le texte nécessaire pour le commentaire nature/evt
     * 
     * @param evenement
     * @param nature
     * @return
     */
    public String getCommentaireEvenement(EvenementAdmin evenement, Nature nature) {
	// Version 1 is a creation; later versions are a closure when the event is terminated, and a
	// modification otherwise. A length of 0 omits the length part, and an empty "sur" omits the
	// trailing " - sur".
	String typeMessage = "";
	String codeDescription = evenement.getString("description");
	if (evenement.getVnm() == 1) {
	    typeMessage = PrismI18n.getString("commentaire.creation") + "-";
	} else {
	    if (evenement.estTermine()) {
		typeMessage = PrismI18n.getString("commentaire.cloture") + "-";
	    } else {
		typeMessage = PrismI18n.getString("commentaire.modification")+ "-";
	    }
	}
	return typeMessage
		+ " "
		+ nature.getLibelle()
		+ (evenement.getQue() == 0 ? "" : " "
			+ getLongueurCommentaire(evenement.getQue()))
		+ PrismI18n.getString("commentaire.creeLe")
		+ evenement.getDateDebut()
		+ "§"
		+ codeDescription
		+ PrismI18n.getString("commentaire.sur")
		+ evenement.getRoute()
		+ " "
		+ evenement.getLibellePr()
		+ (GLS.estVide(evenement.getSur()) ? "" : " - "
			+ evenement.getSur());
    }

    /**
     * Renvoi tous les barreaux à partir de la date de dernier télécharmgement
     * par les embarqués
     * 
     * @param req
     *            requête contenant la date du dernier téléchargement des
     *            barreaux VH par l'embarqué
     * 
     * @throws Exception
     * @throws ExceptionVide
     */
    public File getBarreauxVH(HttpServletResponse response,
	    TelechargementBarreauRequete req) throws Exception {

	// Returns one archive of the VH segments the terminal's delegation or centre has not
	// downloaded yet, or throws ExceptionVide. The request's delegation is required, because it is
	// lowercased without a null check.
	List<File> fichiersBarreaux = new ArrayList<File>();
	File zipBarreaux = null;

	try {
	    myConfig.getLogs().debug("[MetierPrismAndroid][getBarreauxVH]Centre: " + (req.getCentre() == null ? null : req.getCentre().toLowerCase()) + " - "+req.getSansCoordonnees());
	    List<BarreauVH> barreaux = BusinessServiceFactory
		    .getBusinessService().getBarreauxVH(
			    req.getDelegation().toLowerCase(),
			    req.getCentre() == null ? null : req.getCentre()
				    .toLowerCase(),req.getSansCoordonnees());
	    myConfig.getLogs().debug("[MetierPrismAndroid][getBarreauxVH]Nb barreaux: " + barreaux.size());

	    boolean selectionBarreauxParDelegation = true;

	    boolean selectionBarreauxSansDelegationCentre = false;

	    // Unreadable settings fall back to delegation mode (true) and to no orphan segments
	    // (false).
	    try {
		selectionBarreauxParDelegation = ConfigurationFactory
			.getInstance().getBoolean("vh.barreauxvh.delegation",
				true);
	    } catch (Exception e) {
		selectionBarreauxParDelegation = true;
	    }
	    try {
		selectionBarreauxSansDelegationCentre = ConfigurationFactory
			.getInstance().getBoolean(
				"vh.barreauxvh.sansdelegationcentre", false);
	    } catch (Exception e) {
		selectionBarreauxSansDelegationCentre = false;
	    }

	    for (BarreauVH barreau : barreaux) {
		if(req.getSansCoordonnees()){
		    barreau.setXs(null);
		    barreau.setYs(null);
		}
		// Names are compared without case. Only updates strictly after the last download are sent:
		// last download 1000 with update 1000 is excluded, 1001 is included. In delegation mode
		// the centre is overwritten with the delegation name.
		if (selectionBarreauxParDelegation) {
		    if (barreau.getDelegation().toLowerCase()
			    .equals(req.getDelegation().toLowerCase())) {
			if (req.getDateDernierTelechargement() < barreau
				.getMajDateServeur().getTime()) {
			    barreau.setCentre(barreau.getDelegation());
			    fichiersBarreaux.add(MetierConversionAndroidFactory
				    .getInstance().zipBarreauVH(barreau));
			}
		    }
		} else {
		    if (barreau.getCentre().toLowerCase()
			    .equals(req.getCentre().toLowerCase())) {
			if (req.getDateDernierTelechargement() < barreau
				.getMajDateServeur().getTime()) {
			    fichiersBarreaux.add(MetierConversionAndroidFactory
				    .getInstance().zipBarreauVH(barreau));
			}
		    }
		}
	    }

	    // Ajout des barreaux sans délégation ni centre, rattachés à la
	    // délégation (et au centre) de la requête
	    if (selectionBarreauxSansDelegationCentre) {
		List<BarreauVH> barreauxTemp = BusinessServiceFactory
			.getBusinessService().getBarreauxVH(req.getSansCoordonnees());
		for (BarreauVH barreauVH : barreauxTemp) {
		    // Segments with neither delegation nor centre are assigned to the requester. In
		    // delegation mode both fields take the delegation; otherwise they take the requested
		    // delegation and centre.
		    if ((barreauVH.getDelegation()==null || "".equals(barreauVH.getDelegation())) 
			    && (barreauVH.getCentre()==null || "".equals(barreauVH.getCentre()))){
			if (req.getDateDernierTelechargement() < barreauVH
				.getMajDateServeur().getTime()) {

			    if (selectionBarreauxParDelegation) {
				barreauVH.setDelegation(req.getDelegation());
				barreauVH.setCentre(req.getDelegation());
			    } else {
				barreauVH.setDelegation(req.getDelegation());
				barreauVH.setCentre(req.getCentre());
			    }
			    
			    if(req.getSansCoordonnees()){
				barreauVH.setXs(null);
				barreauVH.setYs(null);
			    }
			    
			    fichiersBarreaux.add(MetierConversionAndroidFactory
				    .getInstance().zipBarreauVH(barreauVH));
			}
		    }
		}
	    }

	} catch (Exception e) {
	    myConfig.getLogs().error(
		    "recuperation des barreaux impossible", e);
	}
	myConfig.getLogs().debug("[MetierPrismAndroid][getBarreauxVH]Nb barreaux filtrés: " + fichiersBarreaux.size());
	if (!fichiersBarreaux.isEmpty()) {
	    try {
		zipBarreaux = MetierCommun
			.instanceOf()
			.zipFiles(fichiersBarreaux,
				MetierCommun.getRepertoireTemporaire());

		myConfig.getLogs().debug("[MetierPrismAndroid][getBarreauxVH]"+zipBarreaux);
		return zipBarreaux;
	    } catch (Exception e) {
		Log.error("[MetierPrismAndroid][getBarreauxVH]ERREUR ZIP BARREAUX ", e);
		throw e;
	    }
	} else {
	    // aucun barreau : on lève une exception vide
	    throw new ExceptionVide();
	}
    }

    public static void main(String... strings) {
    }
}
