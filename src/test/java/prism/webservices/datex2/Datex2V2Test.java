/*
 * Checks how PRISM events are turned into DATEX II 2.2 XML. Setup maps three personal nature codes
 * of a test road zone to DATEX II definitions, and mapPrismDatex2 reads that map back through
 * ServiceBDDatex2. Converters are built by class name, and initMapPrism must receive the map
 * before genererModelDatex2. The generated model is serialised, parsed with a namespace-aware DOM
 * and inspected by namespace and local name. Other tests validate output against the XSD and check
 * a variant converter's extension elements. They also build attributes and natures from key=value
 * configuration through GenerateurEvenement, and check the impact built by the inverse converter.
 */
package prism.webservices.datex2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import eu.datex2.schema._2._2_0.AccidentTypeEnum;
import eu.datex2.schema._2._2_0.AnimalPresenceObstruction;
import eu.datex2.schema._2._2_0.AnimalPresenceTypeEnum;
import eu.datex2.schema._2._2_0.D2LogicalModel;
import eu.datex2.schema._2._2_0.DelayBandEnum;
import eu.datex2.schema._2._2_0.Delays;
import eu.datex2.schema._2._2_0.DelaysTypeEnum;
import eu.datex2.schema._2._2_0.ProbabilityOfOccurrenceEnum;
import gls.outils.fichier.FichierCONFIG;
import prism.commun.Evenement;
import prism.commun.Extension;
import prism.webservices.datex2.bean.Attribut;
import prism.webservices.datex2.bean.Attributs;
import prism.webservices.datex2.bean.CorrespondanceDatex2;
import prism.webservices.datex2.bean.GenerateurEvenement;
import prism.webservices.datex2.bean.Nature;

/**
 * Conversion d'évènements PRISM en DATEX II, écriture et validation du fichier.
 */
class Datex2V2Test {

	/**
	 * Namespace of every DATEX II element looked up by elements and texte.
	 */
	private static final String D2 = "http://datex2.eu/schema/2/2_0";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	/**
	 * Schema file, resolved against the working directory.
	 */
	private static final File XSD = new File("stubs/datex2/DATEXIISchema_2_2_0.xsd");
	/**
	 * Road zone that isolates the test rows; setup deletes only rows of this zone.
	 */
	private static final String ZONE = "DX4ZR";

	@TempDir
	Path dossier;

	@BeforeAll
	static void correspondances() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement st = c.createStatement()) {
			// Mapping rows are deleted before the personal natures and inserted after them. The
			// third mapping is of type manuelle and names typeChaussee, the key that the variant
			// test sets on its extension.
			st.executeUpdate("delete from datex2.description_nature_datex2 where zone_routiere = '" + ZONE + "'");
			st.executeUpdate("delete from prism.description_nature_perso where zone_routiere = '" + ZONE + "'");
			st.executeUpdate("insert into prism.description_nature_perso (zone_routiere, code, nature, libelle) values"
					+ " ('" + ZONE + "', 'DX4ANI', 'INC', 'Animal errant'), ('" + ZONE + "', 'DX4COU', 'MES', 'Route coupée'),"
					+ " ('" + ZONE + "', 'DX4CHA', 'TRA', 'Chaussée')");
			st.executeUpdate("insert into datex2.description_nature_datex2 (zone_routiere, description, definition_datex2, type) values"
					+ " ('" + ZONE + "', 'DX4ANI', 'TYPE_INCIDENT_OBSTACLE_ANIMALECRASEOUERRANT', 'automatique'),"
					+ " ('" + ZONE + "', 'DX4COU', 'TYPE_MESUREEXPLOITATION_COUPURE', 'automatique'),"
					+ " ('" + ZONE + "', 'DX4CHA', 'typeChaussee', 'manuelle')");
		}
	}

	private static Map<String, CorrespondanceDatex2> mapPrismDatex2() throws Exception {
		return new ServiceBDDatex2().getMapDescriptionPrismDatex2(ZONE);
	}

	/**
	 * Builds an event on A10, department 35, sens 1, starting at PR 12 plus 150 m. A positive que
	 * makes it linear, ending at PR 15. With que 0 the end PR is -1. Times are yyyyMMddHHmmss
	 * strings, and the attributs extension is stored under the key extension.
	 */
	private static Evenement evenement(String phr, String id, double que, Extension attributs) {
		Evenement evenement = new Evenement();
		evenement.setDob("INC");
		evenement.setPhr(phr);
		evenement.setQue(que);
		evenement.setSta("20121201095500");
		evenement.setSto("20121201115500");
		evenement.setMst("20121201100000");
		evenement.setSur("Commentaire " + id);
		evenement.setSnm("SIT_" + id);
		evenement.setErf("REC_" + id);
		evenement.setVnm(3);
		evenement.setRoute("A10");
		evenement.setX(693079.875d);
		evenement.setY(4954327.5d);
		evenement.setSens(1);
		evenement.setPrDeb("12");
		evenement.setPrFin(que > 0 ? "15" : "-1");
		evenement.setDistancePrDeb(150L);
		evenement.setDistancePrFin(250L);
		evenement.setValeur("departement", "35");
		evenement.setValeur("extension", attributs);
		return evenement;
	}

	private static Document lire(File fichier) throws Exception {
		DocumentBuilderFactory fabrique = DocumentBuilderFactory.newInstance();
		// Namespace awareness is required, since every lookup goes through getElementsByTagNameNS.
		fabrique.setNamespaceAware(true);
		return fabrique.newDocumentBuilder().parse(fichier);
	}

	private static List<Element> elements(Element parent, String nom) {
		List<Element> liste = new ArrayList<Element>();
		// Matches descendants at any depth, not only children, and the name * matches any local
		// name in the namespace.
		NodeList noeuds = parent.getElementsByTagNameNS(D2, nom);
		for (int i = 0; i < noeuds.getLength(); i++) {
			liste.add((Element) noeuds.item(i));
		}
		return liste;
	}

	private static String texte(Element parent, String nom) {
		// Fails with an exception when no such element exists, which fails the test.
		return elements(parent, nom).get(0).getTextContent();
	}

	@Test
	void evenementsPonctuelEtLineaireEcritsEnDatex2() throws Exception {
		// The factory instantiates the converter from its class name.
		ConvertisseurDatex2V2 convertisseur = Datex2V2Factory.getConvertisseurDatex2V2(ConvertisseurDatex2V2Impl.class.getName());
		convertisseur.initMapPrism(mapPrismDatex2());
		ArrayList<Evenement> evenements = new ArrayList<Evenement>();
		evenements.add(evenement("DX4ANI", "P1", 0, new Extension()));
		evenements.add(evenement("DX4COU", "L1", 3.0, new Extension()));
		D2LogicalModel modele = convertisseur.genererModelDatex2(true, evenements);

		// The sortie subfolder does not exist yet in the temp directory; the returned File is the
		// one written.
		File fichier = Datex2V2Util.serialiser(dossier.resolve("sortie/situation.xml").toString(), modele);

		Document document = lire(fichier);
		// The model is wrapped in an Envelope root, so d2LogicalModel is searched anywhere in the
		// document.
		assertEquals("Envelope", document.getDocumentElement().getLocalName());
		Element d2 = (Element) document.getElementsByTagNameNS(D2, "d2LogicalModel").item(0);
		assertEquals("2", d2.getAttribute("modelBaseVersion"));
		assertEquals(D2 + " http://datex2.eu/schema/2/2_0/DATEXIISchema_2_2_0.xsd", d2.getAttributeNS(XSI, "schemaLocation"));
		List<Element> situations = elements(d2, "situation");
		assertEquals(2, situations.size());
		Element ponctuel = elements(situations.get(0), "situationRecord").get(0);
		Element lineaire = elements(situations.get(1), "situationRecord").get(0);
		assertEquals(1, elements(situations.get(1), "situationRecord").size());
		// The record id is the value given to setErf. DX4ANI yields an AnimalPresenceObstruction
		// and DX4COU yields a road closure.
		assertEquals("REC_P1", ponctuel.getAttribute("id"));
		assertTrue(ponctuel.getAttributeNS(XSI, "type").endsWith("AnimalPresenceObstruction"));
		assertEquals("animalsOnTheRoad", texte(ponctuel, "animalPresenceType"));
		assertTrue(lineaire.getAttributeNS(XSI, "type").endsWith("RoadOrCarriagewayOrLaneManagement"));
		assertEquals("roadClosed", texte(lineaire, "roadOrCarriagewayOrLaneManagementType"));
		assertTrue(elements(ponctuel, "groupOfLocations").get(0).getAttributeNS(XSI, "type").endsWith("Point"));
		// Referent ids join department 35, PR and a D suffix: 35PR12D at the start of the point
		// event, 35PR15D at the end of the linear one.
		assertEquals("35PR12D", texte(ponctuel, "referentIdentifier"));
		Element localisation = elements(lineaire, "groupOfLocations").get(0);
		assertTrue(localisation.getAttributeNS(XSI, "type").endsWith("Linear"));
		assertEquals("35PR15D", texte(elements(localisation, "endPointOfLinearElement").get(0), "referentIdentifier"));
		// The X/Y pair 693079.875, 4954327.5 comes out as a longitude near -0.6 degrees, within
		// 0.1.
		assertEquals(-0.6, Double.parseDouble(texte(localisation, "longitude")), 0.1);
		assertEquals("active", texte(lineaire, "validityStatus"));
		// Only the date prefix is checked, so the hour may move with the time zone applied.
		assertTrue(texte(lineaire, "overallStartTime").startsWith("2012-12-01T"));
		assertEquals("Commentaire L1", texte(elements(lineaire, "generalPublicComment").get(0), "value"));
	}

	/**
	 * Writes the text as UTF-8 into the temp directory and returns it as a File.
	 */
	private File ecrire(String nom, String texte) throws Exception {
		return Files.write(dossier.resolve(nom), texte.getBytes(StandardCharsets.UTF_8)).toFile();
	}

	@Test
	void validationXsdDesFichiersDatex2() throws Exception {
		ConvertisseurDatex2V2 convertisseur = Datex2V2Factory.getConvertisseurDatex2V2(ConvertisseurDatex2V2Impl.class.getName());
		convertisseur.initMapPrism(mapPrismDatex2());
		ArrayList<Evenement> evenements = new ArrayList<Evenement>(List.of(evenement("DX4ANI", "V1", 0, new Extension())));
		// serialiserHelper returns the XML as a string instead of writing a file.
		String xml = Datex2V2Util.serialiserHelper(convertisseur.genererModelDatex2(false, evenements), false);
		File valide = ecrire("valide.xml", xml);
		// Replacing the enumeration value with one the schema does not allow gives a file that
		// must fail validation.
		File invalide = ecrire("invalide.xml", xml.replace("animalsOnTheRoad", "zebresSurLaRoute"));

		Datex2V2Util.validerFichierXMLDatex2(valide, XSD);
		// A single invalid file throws with a message starting ERREUR XSD #, while the list form
		// returns false for a list that contains it.
		Exception erreur = assertThrows(Exception.class, () -> Datex2V2Util.validerFichierXMLDatex2(invalide, XSD));
		assertTrue(erreur.getMessage().startsWith("ERREUR XSD # "));
		assertFalse(Datex2V2Util.validerFichiersXMLDatex2(new Vector<File>(List.of(valide, invalide)), XSD));
	}

	@Test
	void varianteItinisereEcritSesExtensions() throws Exception {
		ConvertisseurDatex2V2 convertisseur = Datex2V2Factory
				.getConvertisseurDatex2V2(prism.webservices.datex2.itinisere.ConvertisseurDatex2V2Impl.class.getName());
		convertisseur.initMapPrism(mapPrismDatex2());
		Extension attributs = new Extension();
		// The French values come out translated. The two on-site parties become policeman and
		// patrol, Bouchon becomes queuingTraffic and Voie de droite becomes rightLane. Mur en
		// enrochement is written as MurEnrochement.
		attributs.setValeur("typeChaussee", "Mur en enrochement");
		attributs.setValeur("intervenantsSurPlace", "Forces de l'ordre, Territoire");
		attributs.setValeur("actionsTerritoire", "Balayage");
		attributs.setValeur("circulation", "Bouchon");
		attributs.setValeur("positionnement", "Voie de droite");
		attributs.setValeur("volumetrie", "12 m3");
		ArrayList<Evenement> evenements = new ArrayList<Evenement>(List.of(evenement("DX4CHA", "I1", 0, attributs)));
		String xml = Datex2V2Util.serialiserHelper(convertisseur.genererModelDatex2(true, evenements), false);

		Element modele = lire(ecrire("itinisere.xml", xml)).getDocumentElement();
		Element enregistrement = elements(modele, "situationRecord").get(0);
		assertTrue(enregistrement.getAttributeNS(XSI, "type").endsWith("MaintenanceWorks"));
		List<String> extensions = new ArrayList<String>();
		// Collects every element under maintenanceWorksExtension in document order, which differs
		// from the order in which the values were set.
		for (Element element : elements(elements(enregistrement, "maintenanceWorksExtension").get(0), "*")) {
			extensions.add(element.getLocalName() + "=" + element.getTextContent());
		}
		assertEquals(List.of("volumetry=12 m3", "peopleOnSpot=policeman", "peopleOnSpot=patrol", "management=balayage",
				"abnormalTrafficType=queuingTraffic", "comment=MurEnrochement"), extensions);
		assertEquals("rightLane", texte(enregistrement, "lane"));
	}

	/**
	 * Each attribute has nom, classe, an optional caractere, and either a fixed valeur or a type.
	 * Per the assertions below, <obligatoire>, <situation> and <localisation> sort attributes and
	 * fields into the matching groups, and no caractere makes them optional. A type of <aleatoire>
	 * with min and max asks for a random value in that range.
	 */
	private static final String CONFIG_GENERATEUR = String.join("\n",
			"attributs=retard,probabilityOfOccurrence,impact,confidentialite,lieu",
			"attribut.retard.nom=retard",
			"attribut.retard.classe=Delays",
			"attribut.retard.caractere=<obligatoire>",
			"attribut.retard.champs=bande,duree",
			"attribut.retard.champ.bande.nom=delayBand",
			"attribut.retard.champ.bande.classe=DelayBandEnum",
			"attribut.retard.champ.bande.caractere=<obligatoire>",
			"attribut.retard.champ.bande.valeur=negligible",
			"attribut.retard.champ.duree.nom=delayTimeValue",
			"attribut.retard.champ.duree.classe=float",
			"attribut.retard.champ.duree.type=<aleatoire>",
			"attribut.retard.champ.duree.min=5",
			"attribut.retard.champ.duree.max=10",
			"attribut.probabilityOfOccurrence.nom=probabilityOfOccurrence",
			"attribut.probabilityOfOccurrence.classe=ProbabilityOfOccurrenceEnum",
			"attribut.probabilityOfOccurrence.caractere=<obligatoire>",
			"attribut.probabilityOfOccurrence.valeur=riskOf",
			"attribut.impact.nom=impact",
			"attribut.impact.classe=Impact",
			"attribut.impact.type=<auto>",
			"attribut.confidentialite.nom=confidentialite",
			"attribut.confidentialite.classe=ConfidentialityValueEnum",
			"attribut.confidentialite.caractere=<situation>",
			"attribut.confidentialite.valeur=noRestriction",
			"attribut.lieu.nom=lieu",
			"attribut.lieu.classe=Point",
			"attribut.lieu.caractere=<localisation>",
			"attribut.lieu.type=<auto>",
			"nature.animal.nom=animal",
			"nature.animal.classe=AnimalPresenceObstruction",
			"nature.animal.attributs=probabilityOfOccurrence,impact,confidentialite,lieu",
			"nature.animal.champs=type",
			"nature.animal.champ.type.nom=animalPresenceType",
			"nature.animal.champ.type.classe=AnimalPresenceTypeEnum",
			"nature.animal.champ.type.caractere=<obligatoire>",
			"nature.animal.champ.type.valeur=animalsOnTheRoad");

	@Test
	void generateurAttributEtNatureDepuisLaConfiguration() throws Exception {
		FichierCONFIG config = new FichierCONFIG();
		for (String ligne : CONFIG_GENERATEUR.split("\n")) {
			// Splits at the first '=' only, so a value may itself contain '='.
			config.ajouterNouvelleValeur(ligne.substring(0, ligne.indexOf('=')), ligne.substring(ligne.indexOf('=') + 1));
		}

		GenerateurEvenement generateur = new GenerateurEvenement("dx4");
		Attributs attributs = new Attributs();
		for (String identifiant : config.getTableauString("attributs", ",")) {
			// Each listed id yields one Attribut, built from the keys under attribut. plus that
			// id.
			attributs.add(new Attribut(generateur, FichierCONFIG.getConfigObjet(config, "attribut.", identifiant)));
		}
		generateur.setAttributs(attributs);
		Attribut retard = generateur.getAttribut("retard");
		// The band field, marked <obligatoire>, is mandatory; the duration field has no caractere
		// and is optional.
		assertEquals(Set.of("delayBand"), retard.getChampsObligatoires().keySet());
		assertEquals(Set.of("delayTimeValue"), retard.getChampsFacultatifs().keySet());
		// Generation fills a Delays object with the fixed band negligible and a random duration
		// from 5 to 10.
		retard.genereValeur();
		Delays delays = (Delays) retard.getObjet();
		assertEquals(DelayBandEnum.negligible, delays.getDelayBand());
		assertTrue(delays.getDelayTimeValue() >= 5 && delays.getDelayTimeValue() <= 10);

		// The nature lists four of the five attributes; retard is left out.
		Nature nature = new Nature(generateur, FichierCONFIG.getConfigObjet(config, "nature.", "animal"));
		assertEquals(Set.of("probabilityOfOccurrence"), nature.getAttributsObligatoires().keySet());
		assertEquals(Set.of("impact"), nature.getAttributsFacultatifs().keySet());
		assertEquals(Set.of("confidentialite"), nature.getAttributsSituation().keySet());
		assertEquals(Set.of("lieu"), nature.getAttributsLocalisation().keySet());
		nature.genereValeur();
		AnimalPresenceObstruction enregistrement = (AnimalPresenceObstruction) nature.getObjet();
		assertEquals(AnimalPresenceTypeEnum.animalsOnTheRoad, enregistrement.getAnimalPresenceType());
		assertEquals(ProbabilityOfOccurrenceEnum.riskOf, enregistrement.getProbabilityOfOccurrence());
		// The optional impact attribute stays null on the generated record.
		assertNull(enregistrement.getImpact());
	}

	@Test
	void generateurTableauRenduTelQuel() throws Exception {
		FichierCONFIG config = new FichierCONFIG();
		config.ajouterNouvelleValeur("attribut.types.nom", "accidentType");
		// A class ending in [] gives an array, so the single valeur becomes a one-element enum
		// array.
		config.ajouterNouvelleValeur("attribut.types.classe", "AccidentTypeEnum[]");
		config.ajouterNouvelleValeur("attribut.types.valeur", "accidentInvolvingBuses");
		Attribut types = new Attribut(new GenerateurEvenement("dx4"), FichierCONFIG.getConfigObjet(config, "attribut.", "types"));
		types.genereValeur();
		assertArrayEquals(new AccidentTypeEnum[] { AccidentTypeEnum.accidentInvolvingBuses }, (Object[]) types.getObjet());
	}

	@Test
	void impactDuConvertisseurInverseAvecOuSansRetard() throws Exception {
		ConvertisseurDatex2V2InverseImpl inverse = new ConvertisseurDatex2V2InverseImpl();
		// With an empty extension a Delays object is still returned, but it has no band.
		assertNull(inverse.genererImpact(new Extension()).getDelays().getDelayBand());
		Extension parametres = new Extension();
		parametres.setValeur(ConstantesDatex2v2.IMPACT_DELAYS_BAND, "negligible");
		parametres.setValeur(ConstantesDatex2v2.IMPACT_DELAYS_TYPE, "longDelays");
		parametres.setValeur(ConstantesDatex2v2.IMPACT_DELAYS_VALUE, "25");
		// Band and type are read as enum names, and the value 25 is parsed as a float.
		Delays delays = inverse.genererImpact(parametres).getDelays();
		assertEquals(DelayBandEnum.negligible, delays.getDelayBand());
		assertEquals(DelaysTypeEnum.longDelays, delays.getDelaysType());
		assertEquals(25F, delays.getDelayTimeValue());
	}
}
