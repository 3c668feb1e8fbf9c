/*
 * Starts an embedded Jetty server with the BlazeDS MessageBrokerServlet and the project's Flex
 * configuration. It calls the CartoData and CartoDataPublication destinations through an
 * AMFConnection, as the Flex client does. Test rows are inserted into PostgreSQL once in demarrer,
 * before the server starts; every one of them is marked with an FLXT prefix. nettoyer removes them
 * both before seeding and in arreter, so leftovers from an interrupted run do not change the
 * results. Each test compares only the FLXT rows, or values coming from configuration.
 */
package prism.carto.flex.controleur;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import flex.messaging.HttpFlexSession;
import flex.messaging.MessageBrokerServlet;
import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.validators.ClassDeserializationValidator;
import prism.carto.flex.bean.Bbox;
import prism.carto.flex.bean.DatePublication;
import prism.carto.flex.bean.Evenement;
import prism.carto.flex.bean.Information;
import prism.carto.flex.bean.Troncon;
import prism.carto.flex.data.SQLrequestTest;
import prism.services.beans.UtilisateurAdmin;

/**
 * Les destinations CartoData et CartoDataPublication appelées en AMF, comme le client Flex, à travers le
 * MessageBrokerServlet et la configuration BlazeDS de src/main/webapp.
 */
class CartoDataAmfTest {

	/**
	 * Shared by every test: it is started once in demarrer and stopped in arreter.
	 */
	private static Server serveur;

	private static AMFConnection amf;

	@BeforeAll
	static void demarrer() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement st = c.createStatement()) {
			// Runs first so that rows left by a previous run cannot duplicate the test data.
			nettoyer(st);
			st.executeUpdate("insert into donnees_metier.publi_info_g (titre, corps, recommandation, pieddepage, date_publication)"
					+ " values ('FLXT Neige', 'Routes enneigées', 'Prudence', 'DIR Ouest', now() - interval '1 hour')");
			// These three events drive the filter test: FLXT1 is "en cours" and RI, FLXT2 is "en
			// cours" and RO, FLXT3 is "prévisionnel" and RI. Their publication dates run from
			// FLXT3, the latest, to FLXT2, the earliest, which is the order the listing test
			// expects.
			st.executeUpdate("insert into prism.publication_evt (erf, snm, niveau, date_publiee, nature, champ_un, longueur, coordonnees, statut) values"
					+ " ('FLXT1', 'S1', '2', '2026-01-02 08:00', 'RI', 'N12 PR 10', 1200, ST_SetSRID(ST_MakePoint(600000, 5330000), 32630), 'en cours'),"
					+ " ('FLXT2', 'S2', '1', '2025-12-10 08:00', 'RO', 'N24 PR 3', 0, ST_SetSRID(ST_MakePoint(590000, 5320000), 32630), 'en cours'),"
					+ " ('FLXT3', 'S3', '1', '2026-01-05 08:00', 'RI', 'N137 PR 2', 0, ST_SetSRID(ST_MakePoint(610000, 5340000), 32630), 'prévisionnel')");
			// Only FLXT1 gets a geometry. Its three-point line is what the tronçon test expects
			// back.
			st.executeUpdate("insert into prism.geometry_publication_evt (snm, erf, lineaire) values"
					+ " ('S1', 'FLXT1', ST_GeomFromText('LINESTRING(590000 5320000, 600000 5330000, 610000 5340000)', 32630))");
			// The table is emptied so the single inserted row is the publication date the service
			// returns.
			st.executeUpdate("delete from prism.date_publication");
			st.executeUpdate("insert into prism.date_publication (date) values ('2026-01-05 07:45:00')");
		}

		// Port 0 lets the system choose a free port; the real port is read back from the connector
		// when the client connects.
		serveur = new Server(0);
		ServletContextHandler contexte = new ServletContextHandler(ServletContextHandler.SESSIONS);
		// The path is relative, so the test must run from the project root to find
		// /WEB-INF/flex/services-config.xml.
		contexte.setResourceBase("src/main/webapp");
		contexte.addEventListener(new HttpFlexSession());
		ServletHolder broker = contexte.addServlet(MessageBrokerServlet.class, "/messagebroker/*");
		broker.setInitParameter("services.configuration.file", "/WEB-INF/flex/services-config.xml");
		serveur.setHandler(contexte);
		serveur.start();
		// le client reçoit les beans de la carte en objets Java
		SerializationContext serialisation = new SerializationContext();
		ClassDeserializationValidator validateur = new ClassDeserializationValidator();
		// Only classes under prism.carto.flex.bean or prism.services.beans may be deserialized on
		// the client. A result bean from another package would be rejected, so this pattern must
		// follow any new bean package.
		validateur.addAllowClassPattern("prism\\.(carto\\.flex\\.bean|services\\.beans)\\..*");
		serialisation.setDeserializationValidator(validateur);
		// Set as the current thread's context so the connection and its replies use this
		// validator.
		SerializationContext.setSerializationContext(serialisation);
		amf = new AMFConnection();
		amf.connect("http://localhost:" + ((ServerConnector) serveur.getConnectors()[0]).getLocalPort() + "/messagebroker/amf", serialisation);
	}

	@AfterAll
	static void arreter() throws Exception {
		// The client is closed before the server it talks to is stopped.
		amf.close();
		serveur.stop();
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement st = c.createStatement()) {
			nettoyer(st);
		}
	}

	private static void nettoyer(Statement st) throws Exception {
		st.executeUpdate("delete from donnees_metier.publi_info_g where titre like 'FLXT%'");
		st.executeUpdate("delete from prism.publication_evt where erf like 'FLXT%'");
		st.executeUpdate("delete from prism.geometry_publication_evt where erf like 'FLXT%'");
		st.executeUpdate("delete from prism.date_publication where date = '2026-01-05 07:45:00'");
	}

	@Test
	void bandeauDInformation() throws Exception {
		// Both destinations must return the same information banner.
		for (String destination : List.of("CartoData", "CartoDataPublication")) {
			Information information = (Information) amf.call(destination + ".getInformation");
			assertEquals("FLXT Neige", information.getNom(), destination);
			assertEquals("Routes enneigées", information.getCorps(), destination);
			assertEquals("Prudence", information.getRecommandation(), destination);
			assertEquals("DIR Ouest", information.getPied(), destination);
		}
	}

	@Test
	void emprisesDesDelegationsDeLaZone() throws Exception {
		// The zone "ZR1" is not seeded here; the delegations and their extents come from the bbox
		// configuration the service reads.
		UtilisateurAdmin utilisateur = new UtilisateurAdmin();
		utilisateur.setMse("ZR1");
		List<?> boites = (List<?>) amf.call("CartoData.getBbox", utilisateur);
		assertEquals(List.of("Nord", "Sud"), boites.stream().map(b -> ((Bbox) b).getDelegation()).collect(Collectors.toList()));
		Bbox nord = (Bbox) boites.get(0);
		assertEquals("-2.3,48.1,-1.0,48.7", nord.getBbox());
		assertEquals("http://localhost/cgi-bin/mapserv", nord.getUrlMapServer());
		assertEquals("repartition_evenements", nord.getLayerRepartionEvenements());
	}

	@Test
	void evenementsPubliesEtLeursTroncons() throws Exception {
		// The result passes through evenements, which keeps only FLXT rows, so other events in the
		// shared database do not affect the order check.
		List<Evenement> tous = evenements(amf.call("CartoDataPublication.getLesEvenements"));
		assertEquals(List.of("FLXT3", "FLXT1", "FLXT2"), tous.stream().map(Evenement::getErf).collect(Collectors.toList()));
		// Index 1 is FLXT1 in the expected order.
		Evenement premier = tous.get(1);
		// The service returns the publication date as dd/MM/yyyy HH:mm:ss text.
		assertEquals("02/01/2026 08:00:00", premier.getDatePublication());
		assertEquals("N12 PR 10", premier.getLigne1());
		assertEquals(1200, premier.getLongueur());
		// Expected x and y of the point inserted as (600000, 5330000) in SRID 32630, compared to
		// within 1e-6.
		assertEquals(-1.656424, premier.getX(), 1e-6);
		assertEquals(48.115404, premier.getY(), 1e-6);

		// With a status and a nature given, only "en cours" RI events remain, which leaves FLXT1
		// alone.
		List<Evenement> enCoursRI = evenements(amf.call("CartoDataPublication.getLesEvenements", "en cours", "RI"));
		assertEquals(List.of("FLXT1"), enCoursRI.stream().map(Evenement::getErf).collect(Collectors.toList()));

		DatePublication date = (DatePublication) amf.call("CartoDataPublication.getDatePublication");
		assertEquals("05/01/2026 07:45:00", date.getDatePublication());
		assertEquals("05/01/2026", date.getJourPublication());
		assertEquals("07:45", date.getHeurePublication());

		Troncon troncon = ((List<?>) amf.call("CartoDataPublication.getCoordonneesEvenements")).stream().map(t -> (Troncon) t)
				.filter(t -> t.getErf().equals("FLXT1")).findFirst().get();
		// The three vertices of the inserted line; the first gives x and the third gives y.
		assertEquals(3, troncon.getCoordonnees().size());
		assertEquals(-1.792855, troncon.getCoordonnees().get(0).getX(), 1e-6);
		assertEquals(48.203694, troncon.getCoordonnees().get(2).getY(), 1e-6);
	}

	@Test
	void connexionRendueApresUnTronconSansGeometrie() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement st = c.createStatement()) {
			// A tronçon row with no lineaire geometry. The check below counts database sessions
			// before and after the call to see that its connection is returned even in this case.
			st.executeUpdate("insert into prism.geometry_publication_evt (snm, erf) values ('S9', 'FLXT9')");
			int avant = SQLrequestTest.sessions(st);
			amf.call("CartoDataPublication.getCoordonneesEvenements");
			// The row is deleted before the check so it does not outlive the test even if the
			// assertion fails.
			st.executeUpdate("delete from prism.geometry_publication_evt where erf = 'FLXT9'");
			SQLrequestTest.verifierConnexionsRendues(st, avant);
		}
	}

	private static List<Evenement> evenements(Object resultat) {
		return ((List<?>) resultat).stream().map(e -> (Evenement) e).filter(e -> e.getErf().startsWith("FLXT")).collect(Collectors.toList());
	}
}
