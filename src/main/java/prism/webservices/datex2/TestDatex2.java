/*
 * Hand-run checks for DATEX II v2 exchange: private builders create sample Evenement objects with
 * fixed location, road and timing values, and public static methods either turn events into a
 * D2LogicalModel to write, print or push to a supplier, or pull a D2LogicalModel over HTTP or SOAP
 * and convert it back into events. The methods share no state beyond the logger and can be called
 * in any order. Each one catches its exceptions and prints the stack trace, so a failure in one
 * check never reaches the caller. main runs only the Android conversion and queuing of one
 * punctual sample event.
 */
package prism.webservices.datex2;

import eu.datex2.schema._2._2_0.D2LogicalModel;
import eu.datex2.schema._2._2_0.Situation;
import eu.datex2.schema._2._2_0.SituationPublication;

import gls.outils.GLS;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

import prism.commun.Evenement;
import prism.commun.Utilisateur;
import prism.services.MyConfiguration;
import prism.services.ServiceBD;
import prism.services.android.MetierConversionAndroidFactory;
import prism.webservices.datex2.bean.CorrespondanceDatex2;
import prism.webservices.datex2.client.ClientUrlDatex2;
import prism.webservices.datex2.exception.ClientPullException;
import prism.webservices.datex2.exception.ClientPushException;
import prism.webservices.datex2.fournisseur.FournisseurServices;
import prism.webservices.datex2.fournisseur.FournisseurVO;

public class TestDatex2 implements ConstantesDatex2v2 {

	/**
	 * Class-wide logger; only testEvenementsBDDItinisere writes to it, once for each event it
	 * converts.
	 */
	private static final Logger log = Logger.getLogger(TestDatex2.class);

	/**
	 * Builds a linear sample event with fixed Snm and Erf ids, PR range 33PR5G to 33PR6D, and Sta
	 * and Sto values later than Inp. It is the only builder that sets Sto.
	 */
	private static Evenement getEvtLineairePrevisionnel() {
		Evenement evenement = new Evenement();
		evenement.setDob("LOS");
		evenement.setPhr("LS1");
		evenement.setForEvent("");
		evenement.setSna("EVTAUTO");
		evenement.setMse("frd33");
		evenement.setQue(2.33d);
		evenement.setInp("201111280711");
		evenement.setSta("201311280711");
		evenement.setSto("201411280711");
		evenement.setSnm("frdLINEAIRE_2");
		evenement.setVnm(15l);
		evenement.setErf("frdLINEAIRE_2_1");
		evenement.setLnp("A");
		// Lol and Lol1 take two semicolon-separated number pairs. The same pairs and the same L01
		// to L12 values recur in all three builders, so the samples differ only in ids, PR, type
		// and dates.
		evenement.setDatexLol("-0.575972;44.780100");
		evenement.setDatexLol1("-0.654191;44.864500");
		evenement.setDatexL01("F32");
		evenement.setDatexL02("P1.3");
		evenement.setDatexL03(4);
		evenement.setDatexL04(17513l);
		evenement.setDatexL05("N");
		evenement.setDatexL09(17515l);
		evenement.setDatexL11(1794l);
		evenement.setDatexL12(21585l);
		evenement.setPrDeb("33PR5G");
		evenement.setPrFin("33PR6D");
		evenement.setRoute("A10");
		evenement.setDistancePrDeb(150L);
		evenement.setDistancePrFin(250L);
		evenement.setSens(1);
		return evenement;
	}

	/**
	 * Same layout as getEvtLineairePrevisionnel, but Sta equals Inp, no Sto is set, Snm and Erf
	 * share one id, and a photo list is attached.
	 */
	private static Evenement getEvtLineaire() {
		Evenement evenement = new Evenement();
		evenement.setDob("LOS");
		evenement.setPhr("LS1");
		evenement.setForEvent("");
		evenement.setSna("EVTAUTO");
		evenement.setMse("frd33");
		evenement.setQue(2.33d);
		evenement.setInp("201111280711");
		evenement.setSta("201111280711");
		evenement.setSnm("frd3313224606687218197");
		evenement.setVnm(15l);
		evenement.setErf("frd3313224606687218197");
		evenement.setLnp("A");
		evenement.setDatexLol("-0.575972;44.780100");
		evenement.setDatexLol1("-0.654191;44.864500");
		evenement.setDatexL01("F32");
		evenement.setDatexL02("P1.3");
		evenement.setDatexL03(4);
		evenement.setDatexL04(17513l);
		evenement.setDatexL05("N");
		evenement.setDatexL09(17515l);
		evenement.setDatexL11(1794l);
		evenement.setDatexL12(21585l);
		evenement.setPrDeb("33PR3G");
		evenement.setPrFin("33PR3D");
		evenement.setRoute("A10");
		evenement.setDistancePrDeb(150L);
		evenement.setDistancePrFin(250L);
		evenement.setSens(1);
		// Two photo links are stored as a String array under the "PHOTOS" key through setValeur
		// rather than a dedicated setter.
		String[] lienPhotos = new String[2];
		lienPhotos[0] = "http://www.google.fr/photo1";
		lienPhotos[1] = "http://www.google.fr/photo2";
		evenement.setValeur("PHOTOS", lienPhotos);
		return evenement;
	}

	/**
	 * Builds a punctual sample event. The caller supplies the situation id (Snm) and the event id
	 * (Erf). Inp and Sta here are 14 characters long, two more than in the linear builders, and
	 * End is set to "Y".
	 */
	private static Evenement getEvtPonctuel(String type, String idSit, String idEvt) {
		Evenement evenement = new Evenement();
		evenement.setEnd("Y");
		evenement.setDob("INC");
		// A null type falls back to the animal-obstacle type. For example, evtPublicationBis and
		// main both pass null and get that default Phr.
		if (type != null) {
			evenement.setPhr(type);
		} else {
			evenement.setPhr("TYPE_INCIDENT_OBSTACLE_ANIMALECRASEOUERRANT");
		}
		evenement.setForEvent("");
		evenement.setSna("EVTAUTO");
		evenement.setMse("frd33");
		evenement.setQue(2.33d);
		evenement.setInp("20111128071100");
		evenement.setSta("20111128071100");
		evenement.setSnm(idSit);
		evenement.setVnm(15l);
		evenement.setErf(idEvt);
		evenement.setLnp("A");
		evenement.setDatexLol("-0.575972;44.780100");
		evenement.setDatexLol1("-0.654191;44.864500");
		// X and Y coordinates are set only in this builder; the linear samples leave them unset.
		evenement.setX(693079.875d);
		evenement.setY(4954327.5d);
		evenement.setDatexL01("F32");
		evenement.setDatexL02("P1.3");
		evenement.setDatexL03(4);
		evenement.setDatexL04(17513l);
		evenement.setDatexL05("N");
		evenement.setDatexL09(17515l);
		evenement.setDatexL11(1794l);
		evenement.setDatexL12(21585l);
		evenement.setPrDeb("1");
		evenement.setPrFin("5");
		evenement.setRoute("A10");
		evenement.setDistancePrDeb(150L);
		evenement.setDistancePrFin(250L);
		evenement.setSens(1);
		return evenement;
	}

	/**
	 * Converts one punctual, one linear and one forecast linear event, passed together as a single
	 * list, into one D2LogicalModel, then serialises it to a file named test.xml.
	 */
	public static void evtPublicationBis() {
		try {
			ArrayList<Evenement> listeEvt = new ArrayList<Evenement>();
			Evenement evt = getEvtPonctuel(null, "pcrd_itinisere_EVT_201212010955_1001", "pcrd_itinisere_EVT_201212010955_1001_0001");
			listeEvt.add(evt);
			Evenement evtLin = getEvtLineaire();
			listeEvt.add(evtLin);
			Evenement evtLinP = getEvtLineairePrevisionnel();
			listeEvt.add(evtLinP);
			ConvertisseurDatex2V2 convertisseurDatex2V2 = Datex2V2Factory.getConvertisseurDatex2V2();
			D2LogicalModel d2 = convertisseurDatex2V2.genererModelDatex2(true, listeEvt);
			Datex2V2Util.serialiser("test.xml", d2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Describes one push supplier with URL, user, password, timeout, identifier and converter
	 * class name, then pushes a single punctual speed-limit event through FournisseurServices.
	 */
	public static void testPush() {
		FournisseurVO fournisseur = new FournisseurVO();
		fournisseur.setUrl("https://203.0.113.10/sagt_communication/datexpush/evenement");
		fournisseur.setUser("admin");
		fournisseur.setPassword("CHANGE_ME");
		fournisseur.setTimeOutUrl(10000);
		fournisseur.setIdentifiant("PCRD");
		// The converter is handed over as a class name string, not as an instance.
		fournisseur.setClasseConvertisseur(prism.webservices.datex2.itinisere.ConvertisseurDatex2V2Impl.class.getName());
		FournisseurServices fourSer = new FournisseurServices(fournisseur);
		try {
			Evenement evt = getEvtPonctuel("TYPE_MESUREEXPLOITATION_LIMITATIONVITESSE", "pcrd_itinisere_EVT_201303210806_0001", "pcrd_itinisere_EVT_201303210806_0001_0002");
			fourSer.pushEvenement(evt);
		} catch (ClientPushException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches a DATEX II document with a plain HTTP GET, with null user and password, and prints
	 * only the model's toString.
	 */
	public static void testPull() {
		ClientUrlDatex2 clientUrlDatex2 = new ClientUrlDatex2(
				"http://diffusion-numerique.info-routiere.gouv.fr/publication/cnir/test-france/204460.xml", false, null, null);
		try {
			D2LogicalModel d2LogicalModel = clientUrlDatex2.clientHttpGetDatex2Data();
			System.out.println(d2LogicalModel.toString());
		} catch (ClientPullException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches a document without a SOAP envelope, using a user and password, then runs the inverse
	 * conversion and prints every resulting event.
	 */
	public static void testPullSansSoap() {
		ClientUrlDatex2 clientUrlDatex2 = new ClientUrlDatex2("http://192.168.1.2/telechargement/SERPE/VH/testSansSoapBis.xml", false, "serpe",
				"CHANGE_ME");
		try {
			D2LogicalModel d2LogicalModel = clientUrlDatex2.clientHttpGetDatex2DataSansSoap();
			System.out.println(d2LogicalModel.toString());
			// Conversion inverse
			ConvertisseurDatex2V2Inverse convertisseurDatex2V2 = Datex2V2Factory.getConvertisseurDatex2V2Inverse();
			ArrayList<Evenement> listeEvenements = convertisseurDatex2V2.genererEvenements(d2LogicalModel);
			for (Evenement evenement : listeEvenements) {
				System.out.println(evenement.toString());
			}
		} catch (ClientPullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same source URL as testPull, but read through the SOAP endpoint call, then converted back
	 * into events and printed.
	 */
	public static void testPullSoap() {
		ClientUrlDatex2 clientUrlDatex2 = new ClientUrlDatex2("http://diffusion-numerique.info-routiere.gouv.fr/publication/cnir/test-france/204460.xml",
				false, null, null);
		try {
			D2LogicalModel d2LogicalModel = clientUrlDatex2.clientPullSoapEndPointGetDatex2Data();
			System.out.println(d2LogicalModel.toString());
			// Conversion inverse
			ConvertisseurDatex2V2Inverse convertisseurDatex2V2 = Datex2V2Factory.getConvertisseurDatex2V2Inverse();
			ArrayList<Evenement> listeEvenements = convertisseurDatex2V2.genererEvenements(d2LogicalModel);
			for (Evenement evenement : listeEvenements) {
				System.out.println(evenement.toString());
			}
		} catch (ClientPullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pulls over HTTPS SOAP through D2LogicalModelServices, passing the supplier identifier,
	 * endpoint URL, port name, user and password. It prints the serialised XML, then toString,
	 * then one summary line per converted event.
	 */
	public static void testPullSoapItinisere() {
		try {
			D2LogicalModelServices d2Service = Datex2V2Factory.getD2LogicalModelServices();
			D2LogicalModel d2LogicalModel = d2Service.clientPullSoapEndPointGetDatex2DataHttps("PCRD",
					"https://203.0.113.10/sagt_communication/datexpull/evenement", "DatexPullWebserviceTempsEvenementPort", "admin", "CHANGE_ME");
			// The inner try keeps a serialisation failure from skipping the toString print and the
			// inverse conversion that follow.
			try {
				System.out.println(Datex2V2Util.serialiserHelper(d2LogicalModel, false));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (java.lang.Exception e) {
				e.printStackTrace();
			}
			System.out.println(d2LogicalModel.toString());
			// Conversion inverse
			ConvertisseurDatex2V2Inverse convertisseurDatex2V2 = Datex2V2Factory.getConvertisseurDatex2V2Inverse();
			ArrayList<Evenement> listeEvenements = convertisseurDatex2V2.genererEvenements(d2LogicalModel);
			for (Evenement evenement : listeEvenements) {
				// Each summary line gives the situation id, event id, Dob and Phr, separated by
				// spaces.
				System.out.println(evenement.getSnm() + " " + evenement.getErf() + " " + evenement.getDob() + " " + evenement.getPhr());
			}
		} catch (ClientPullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Round trip: pulls the current publication, cuts it down to its last situation with a changed
	 * version and client id, then pushes that model back to the push endpoint of the same server.
	 */
	public static void testPushPullSoapItinisere() {
		try {
			// Recuperer d2logicalModel en Pull
			D2LogicalModelServices d2Service = Datex2V2Factory.getD2LogicalModelServices();
			D2LogicalModel d2LogicalModel = d2Service.clientPullSoapEndPointGetDatex2DataHttps("PCRD",
					"https://203.0.113.10/sagt_communication/datexpull/evenement", "DatexPullWebserviceTempsEvenementPort", "admin", "CHANGE_ME");
			// Modification : que un seul event
			SituationPublication situation = (SituationPublication) d2LogicalModel.getPayloadPublication();
			Situation[] listeSit = situation.getSituation();
			// Takes the last situation. An empty array throws ArrayIndexOutOfBoundsException here,
			// and nothing is pushed.
			Situation sit = listeSit[listeSit.length - 1];
			// Version "2" is set on the situation and on its first record only; any other records
			// keep their pulled versions.
			sit.setVersion("2");
			sit.getSituationRecord(0).setVersion("2");
			Situation[] listeSitModif = { sit };
			// Replacing the array in the pulled model means the push sends exactly one situation.
			situation.setSituation(listeSitModif);
			d2LogicalModel.getExchange().setClientIdentification("MCE");
			// Push
			FournisseurVO fournisseur = new FournisseurVO();
			fournisseur.setUrl("https://203.0.113.10/sagt_communication/datexpush/evenement");
			fournisseur.setUser("admin");
			fournisseur.setPassword("CHANGE_ME");
			fournisseur.setTimeOutUrl(10000);
			fournisseur.setIdentifiant("PCRD");
			fournisseur.setClasseConvertisseur(prism.webservices.datex2.itinisere.ConvertisseurDatex2V2Impl.class.getName());
			FournisseurServices fourSer = new FournisseurServices(fournisseur);
			fourSer.pushEvenement(d2LogicalModel);
		} catch (ClientPushException e) {
			e.printStackTrace();
		} catch (ClientPullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the active events of sector "gls" from the database and pushes only the first one, to
	 * a local URL with no user or password. An empty result pushes nothing.
	 */
	public static void testEvenementsBDD() {
		try {
			MyConfiguration myConfig = MyConfiguration.getInstance();
			ServiceBD serviceBD = new ServiceBD();
			Vector<Evenement> listeEvenements = serviceBD.rechEvenementsActifsSecteur(myConfig, "gls", true);
			FournisseurVO fournisseur = new FournisseurVO();
			fournisseur.setUrl("http://localhost:8080");
			fournisseur.setTimeOutUrl(10000);
			fournisseur.setIdentifiant("PCRD");
			fournisseur.setClasseConvertisseur(prism.webservices.datex2.itinisere.ConvertisseurDatex2V2Impl.class.getName());
			FournisseurServices fourSer = new FournisseurServices(fournisseur);
			if (listeEvenements.size() > 0) {
				fourSer.pushEvenement(listeEvenements.get(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For zone cg38, loads the suppliers and the Prism-to-DATEX II correspondence map, falling
	 * back to built-in values when either read throws. It then converts each active, unfinished
	 * event of a sample user once per supplier and prints the XML. Nothing is pushed here.
	 */
	public static void testEvenementsBDDItinisere() {
		try {
			ServiceBDDatex2 metierDatex2 = new ServiceBDDatex2();
			MyConfiguration myConfig = MyConfiguration.getInstance();
			ServiceBD serviceBD = new ServiceBD();
			String zoneRoutiere = "cg38";
			List<FournisseurVO> fournisseurs;
			try {
				fournisseurs = metierDatex2.getFournisseurs(zoneRoutiere);
			} catch (Exception e) {
				FournisseurVO fournisseur = new FournisseurVO();
				fournisseur.setUrl("https://203.0.113.10/sagt_communication/datexpush/evenement");
				fournisseur.setUser("admin");
				fournisseur.setPassword("CHANGE_ME");
				fournisseur.setTimeOutUrl(10000);
				fournisseur.setIdentifiant("PCRD");
				fournisseur.setClasseConvertisseur(prism.webservices.datex2.itinisere.ConvertisseurDatex2V2Impl.class.getName());
				fournisseurs = new ArrayList<FournisseurVO>();
				fournisseurs.add(fournisseur);
			}
			Utilisateur utilisateur = new Utilisateur();
			utilisateur.setMse("cg38");
			utilisateur.setDelegation("Sud Gr\u00e9sivaudan");
			// The false flag and the user's Mse and Delegation select which events are returned.
			Vector<Evenement> listeEvenements = serviceBD.rechEvenementsActifsNonTerminesSecteur(myConfig, utilisateur, false);
			Map<String, CorrespondanceDatex2> corresDatex2 = null;
			try {
				corresDatex2 = metierDatex2.getMapDescriptionPrismDatex2(zoneRoutiere);
			} catch (Exception e) {
				// Correspondances par defaut si la lecture en base echoue
				corresDatex2 = new HashMap<String, CorrespondanceDatex2>();
				// Keys are the Phr codes looked up with evt.getPhr() further down, and values
				// carry the DATEX II definition. risqueNaturel3 and risqueNaturel6 both map to
				// TYPE_RISQUE_NATUREL_AUTRE.
				CorrespondanceDatex2 corres = new CorrespondanceDatex2();
				corres.setDefinitionDatex2("TYPE_RISQUE_NATUREL_PIERRESBLOCSSURCHAUSSEE");
				corres.setDescription(null);
				corres.setType("automatique");
				corresDatex2.put("risqueNaturel1", corres);
				// Each entry needs a new CorrespondanceDatex2, because the map keeps references;
				// reusing one object would leave every key holding the last values set.
				corres = new CorrespondanceDatex2();
				corres.setDefinitionDatex2("TYPE_INCIDENT_OBSTACLE_ARBREOUBRANCHES");
				corres.setDescription(null);
				corres.setType("automatique");
				corresDatex2.put("risqueNaturel2", corres);
				corres = new CorrespondanceDatex2();
				corres.setDefinitionDatex2("TYPE_RISQUE_NATUREL_BLOCMENA\u00c7ANTTOMBERCHAUSSEE");
				corres.setDescription(null);
				corres.setType("automatique");
				corresDatex2.put("risqueNaturel5", corres);
				corres = new CorrespondanceDatex2();
				corres.setDefinitionDatex2("TYPE_RISQUE_NATUREL_COULEEBOUE");
				corres.setDescription(null);
				corres.setType("automatique");
				corresDatex2.put("risqueNaturel9", corres);
				corres = new CorrespondanceDatex2();
				corres.setDefinitionDatex2("Affaissement de la chauss\u00e9e");
				corres.setDescription(null);
				corres.setType("automatique");
				corresDatex2.put("risqueNaturel7", corres);
				corres = new CorrespondanceDatex2();
				corres.setDefinitionDatex2("TYPE_INCIDENT_OBSTACLE_BRANCHEOUARBREMENA\u00c7ANTDETOMBER");
				corres.setDescription(null);
				corres.setType("automatique");
				corresDatex2.put("risqueNaturel4", corres);
				corres = new CorrespondanceDatex2();
				corres.setDefinitionDatex2("TYPE_RISQUE_NATUREL_AUTRE");
				corres.setDescription(null);
				corres.setType("automatique");
				corresDatex2.put("risqueNaturel6", corres);
				corres = new CorrespondanceDatex2();
				corres.setDefinitionDatex2("TYPE_RISQUE_NATUREL_AVALANCHE");
				corres.setDescription(null);
				corres.setType("automatique");
				corresDatex2.put("risqueNaturel8", corres);
				corres = new CorrespondanceDatex2();
				corres.setDefinitionDatex2("TYPE_RISQUE_NATUREL_AUTRE");
				corres.setDescription(null);
				corres.setType("automatique");
				corresDatex2.put("risqueNaturel3", corres);
				corres = new CorrespondanceDatex2();
				corres.setDefinitionDatex2("TYPE_CHANTIER");
				corres.setDescription(null);
				corres.setType("automatique");
				corresDatex2.put("chantier1", corres);
				corres = new CorrespondanceDatex2();
				corres.setDefinitionDatex2("TYPE_INCIDENT_AUTRE_CANALISATIONEAU");
				corres.setDescription(null);
				corres.setType("automatique");
				corresDatex2.put("autreIncident1", corres);
				corres = new CorrespondanceDatex2();
				corres.setDefinitionDatex2("TYPE_INCIDENT_AUTRE_CANALISATIONGAZ");
				corres.setDescription(null);
				corres.setType("automatique");
				corresDatex2.put("autreIncident2", corres);
				corres = new CorrespondanceDatex2();
				corres.setDefinitionDatex2("TYPE_INCIDENT_AUTRE_INCENDIE");
				corres.setDescription(null);
				corres.setType("automatique");
				corresDatex2.put("autreIncident3", corres);
				corres = new CorrespondanceDatex2();
				corres.setDefinitionDatex2("TYPE_INCIDENT_AUTRE_FUMEE");
				corres.setDescription(null);
				corres.setType("automatique");
				corresDatex2.put("autreIncident4", corres);
				corres = new CorrespondanceDatex2();
				corres.setDefinitionDatex2("TYPE_INCIDENT_AUTRE_INCIDENTINDUSTRIEL");
				corres.setDescription(null);
				corres.setType("automatique");
				corresDatex2.put("autreIncident5", corres);
				corres = new CorrespondanceDatex2();
				corres.setDefinitionDatex2("TYPE_INCIDENT_AUTRE_AUTRE");
				corres.setDescription(null);
				corres.setType("automatique");
				corresDatex2.put("autreIncident6", corres);
			}
			// When GLS.estVide reports the supplier list empty, no conversion runs at all.
			if (!GLS.estVide(fournisseurs)) {
				for (FournisseurVO f : fournisseurs) {
					FournisseurServices fourSer = new FournisseurServices(f);
					// Each supplier's converter receives the correspondence map before any of its
					// events are converted, so every supplier applies the same mapping.
					fourSer.initialisationConvertisseur(corresDatex2);
					if (listeEvenements.size() > 0) {
						for (Evenement evt : listeEvenements) {
							// Only events with a positive Que are converted. For example, a sample
							// Que of 2.33 passes, while 0 or a negative value is skipped silently.
							if (evt.getQue() > 0) {
								// The log line shows the DATEX II definition when the event's Phr
								// has an entry in the map, and only the event id otherwise.
								if (corresDatex2.get(evt.getPhr()) != null) {
									log.info("Evt : " + evt.getKEventId() + " - " + corresDatex2.get(evt.getPhr()).getDefinitionDatex2());
								} else {
									log.info("Evt : " + evt.getKEventId());
								}
								long vnm = evt.getVnm();
								evt.setVnm(vnm);
								// Converts without sending; the returned model is used only for
								// printing.
								D2LogicalModel d2 = fourSer.convertEvenement(evt);
								try {
									System.out.println(Datex2V2Util.serialiserHelper(d2, false));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entry point: converts one punctual sample event to the Android model through the factory
	 * singleton and queues it with ajouterEvenementASynchroniser. The other checks run only when
	 * called from here.
	 */
	public static void main(String... strings) {
		try {
			Evenement evt = getEvtPonctuel(null, "testsit", "testevt");
			// The fully qualified type is needed because prism.commun.Evenement is already
			// imported under the same simple name.
			com.normetec.prismandroid.model.evenements.Evenement evenement = MetierConversionAndroidFactory.getInstance().conversionEvenement(evt);
			new ServiceBDDatex2().ajouterEvenementASynchroniser(evenement);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
