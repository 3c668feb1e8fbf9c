/*
 * Tests a pull that goes through the itinisere webservices package. Setup copies prism.xml with
 * its webservices package switched to prism.webservices.datex2.itinisere, points the prism.config
 * system property at the copy, starts the partner server and seeds the nature mappings for zone
 * DX5IT. The test builds its ClientVO in code, so no client row is needed. It then checks that the
 * factory returned the itinisere services and that the partner's extension fields reach the
 * event's Extension.
 */
package prism.webservices.datex2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import partenaire.datex2.PartenaireDatex2;
import prism.commun.Evenement;
import prism.commun.Extension;
import prism.webservices.datex2.client.ClientServices;
import prism.webservices.datex2.client.ClientVO;

/**
 * Pull du partenaire Itinisère : /prism/datex2/webservices = prism.webservices.datex2.itinisere, convertisseur
 * inverse Itinisère qui lit les extensions du partenaire.
 */
class ItinisereDatex2Test {

	private static final String ZONE = "DX5IT";

	private static PartenaireDatex2 partenaire;

	@TempDir
	static Path dossier;

	@BeforeAll
	static void demarrer() throws Exception {
		String configuration;
		try (InputStream in = ItinisereDatex2Test.class.getClassLoader().getResourceAsStream("prism.xml")) {
			configuration = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Path fichier = dossier.resolve("prism-itinisere.xml");
		// If prism.xml lacks this exact element text, replace changes nothing and the instanceof
		// check in the test fails.
		Files.write(fichier, configuration.replace("<webservices>prism.webservices.datex2</webservices>",
				"<webservices>prism.webservices.datex2.itinisere</webservices>").getBytes(StandardCharsets.UTF_8));
		// Set before the partner starts and before any service is built.
		System.setProperty("prism.config", fichier.toString());

		partenaire = new PartenaireDatex2(new File("stubs/datex2/partenaire-situations.xml"), 0);
		partenaire.demarrer();
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement st = c.createStatement()) {
			// Only the mapping tables are seeded; the client comes from the ClientVO built in the
			// test.
			st.executeUpdate("delete from datex2.description_nature_datex2 where zone_routiere = '" + ZONE + "'");
			st.executeUpdate("delete from prism.description_nature_perso where zone_routiere = '" + ZONE + "'");
			st.executeUpdate("insert into prism.description_nature_perso (zone_routiere, code, nature, libelle) values ('" + ZONE
					+ "', 'DX5ANI', 'INC', 'Animal errant'), ('" + ZONE + "', 'DX5CHA', 'TRA', 'Chantier')");
			st.executeUpdate("insert into datex2.description_nature_datex2 (zone_routiere, description, definition_datex2, type) values ('"
					+ ZONE + "', 'DX5ANI', 'TYPE_INCIDENT_OBSTACLE_ANIMALECRASEOUERRANT', 'automatique'), ('" + ZONE
					+ "', 'DX5CHA', 'TYPE_CHANTIER', 'automatique')");
		}
	}

	@AfterAll
	static void arreter() {
		partenaire.arreter();
	}

	@Test
	void pullItinisere() throws Exception {
		// The identifiant comes back as the event's mcig, and the service name selects the port.
		ClientVO vo = new ClientVO();
		vo.setIdentifiant("PCRD");
		vo.setUrl(partenaire.getUrl());
		vo.setWSDDServiceName("DatexPullWebserviceTempsEvenementPort");
		vo.setUser("dx5");
		vo.setPassword("dx5");
		// The inverse converter from the itinisere package, not the class of the same name in the
		// parent package.
		vo.setClasseConvertisseur(prism.webservices.datex2.itinisere.ConvertisseurDatex2V2InverseImpl.class.getName());
		ClientServices services = new ClientServices(vo);
		// The mapping is loaded from this zone's rows before the pull so the pulled codes convert
		// to DX5ANI and DX5CHA.
		services.initialisationConvertisseur(new ServiceBDDatex2().getMapDescriptionDatex2Prism(ZONE));

		ArrayList<Evenement> evenements = services.pullEvenementsHttps();

		assertTrue(Datex2V2Factory.getD2LogicalModelServices() instanceof prism.webservices.datex2.itinisere.D2LogicalModelServicesImpl);
		assertEquals(2, evenements.size());
		Evenement animal = evenements.get(0);
		assertEquals("PART_REC_1", animal.getErf());
		assertEquals("DX5ANI", animal.getPhr());
		assertEquals("INC", animal.getDob());
		assertEquals("PCRD", animal.getMcig());
		// Partner extension fields are stored under the "extension" key; several on-site
		// responders end up in one string, hence the two contains checks.
		Extension extension = (Extension) animal.getValeur("extension");
		assertTrue(extension.getString("intervenantsSurPlace").contains("Forces de secours"));
		assertTrue(extension.getString("intervenantsSurPlace").contains("Territoire"));
		assertEquals("Balayage", extension.getString("actionsTerritoire"));
		assertEquals("Ralentissement", extension.getString("circulation"));
		assertEquals("Voie de droite", extension.getString("positionnement"));
		assertEquals("TRA", evenements.get(1).getDob());
	}
}
