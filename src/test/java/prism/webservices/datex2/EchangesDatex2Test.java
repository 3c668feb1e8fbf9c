/*
 * Tests DATEX II exchanges against a local PartenaireDatex2 server, which is started once for the
 * class, serves situations from an XML file and records every request it receives. Setup seeds,
 * for zone ZONE only, nature descriptions, their DATEX II codes, one supplier row and one client
 * row, both pointing at that server. Each test builds FournisseurServices or ClientServices from
 * those rows, then pushes events and searches the recorded requests, or pulls and checks the
 * converted events. The recorded requests build up across all tests, so each test uses its own
 * record ids (P1, R1 and so on).
 */
package prism.webservices.datex2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import eu.datex2.schema._2._2_0.D2LogicalModel;
import eu.datex2.schema._2._2_0.SituationPublication;
import partenaire.datex2.PartenaireDatex2;
import prism.commun.Evenement;
import prism.commun.Extension;
import prism.webservices.datex2.client.ClientServices;
import prism.webservices.datex2.client.ClientUrlDatex2;
import prism.webservices.datex2.client.ClientVO;
import prism.webservices.datex2.exception.ClientPullException;
import prism.webservices.datex2.exception.ClientPushException;
import prism.webservices.datex2.fournisseur.FournisseurServices;
import prism.webservices.datex2.fournisseur.FournisseurVO;
import prism.webservices.datex2.util.client.ClientListener;
import prism.webservices.datex2.util.client.ClientMonitor;

/**
 * Échanges DATEX II avec le partenaire de remplacement : envoi (push), réception (pull), aller-retour,
 * scrutation périodique et file de synchronisation.
 */
class EchangesDatex2Test {

	/**
	 * Every delete and insert in the setup is limited to this zone, so reruns start from the same
	 * rows without touching other zones.
	 */
	private static final String ZONE = "DX5ZR";
	/** port fermé (discard) : partenaire injoignable */
	private static final String URL_FERMEE = "http://127.0.0.1:9/datex2";

	/**
	 * Shared by all tests; its list of received requests is never cleared between them.
	 */
	private static PartenaireDatex2 partenaire;
	private static final ServiceBDDatex2 bd = new ServiceBDDatex2();

	/**
	 * A fresh directory per test; only allerRetour writes into it.
	 */
	@TempDir
	Path dossier;

	@BeforeAll
	static void demarrer() throws Exception {
		// The server is started before the inserts because the supplier and client rows store
		// partenaire.getUrl().
		partenaire = new PartenaireDatex2(new File("stubs/datex2/partenaire-situations.xml"), 0);
		partenaire.demarrer();
		// Deletes come before the inserts so old rows cannot pile up; fournisseur() and client()
		// assert exactly one row each. The supplier gets the forward converter and the client the
		// inverse one. The client's tempo of 100 is later used as the polling period.
		executer("delete from datex2.description_nature_datex2 where zone_routiere = '" + ZONE + "'",
				"delete from prism.description_nature_perso where zone_routiere = '" + ZONE + "'",
				"delete from datex2.fournisseur_datex2 where zone_routiere = '" + ZONE + "'",
				"delete from datex2.client_datex2 where zone_routiere = '" + ZONE + "'",
				"insert into prism.description_nature_perso (zone_routiere, code, nature, libelle) values ('" + ZONE
						+ "', 'DX5ANI', 'INC', 'Animal errant'), ('" + ZONE + "', 'DX5CHA', 'TRA', 'Chantier')",
				"insert into datex2.description_nature_datex2 (zone_routiere, description, definition_datex2, type) values ('" + ZONE
						+ "', 'DX5ANI', 'TYPE_INCIDENT_OBSTACLE_ANIMALECRASEOUERRANT', 'automatique'), ('" + ZONE
						+ "', 'DX5CHA', 'TYPE_CHANTIER', 'automatique')",
				"insert into datex2.fournisseur_datex2 (zone_routiere, url_datex2, etat, utilisateur, password, identifiant, convertisseur, timeout, tempo)"
						+ " values ('" + ZONE + "', '" + partenaire.getUrl() + "', 1, 'dx5', 'dx5', 'DX5FOUR', '"
						+ ConvertisseurDatex2V2Impl.class.getName() + "', 10000, 100)",
				"insert into datex2.client_datex2 (zone_routiere, url_datex2, etat, utilisateur, password, identifiant, convertisseur, timeout, tempo)"
						+ " values ('" + ZONE + "', '" + partenaire.getUrl() + "', 1, 'dx5', 'dx5', 'DX5CLI', '"
						+ ConvertisseurDatex2V2InverseImpl.class.getName() + "', 10000, 100)");
	}

	@AfterAll
	static void arreter() {
		partenaire.arreter();
	}

	/**
	 * All statements run on one connection in the given order; the first one that fails throws and
	 * skips the rest.
	 */
	private static void executer(String... requetes) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement st = c.createStatement()) {
			for (String requete : requetes) {
				st.executeUpdate(requete);
			}
		}
	}

	/**
	 * Builds a fixed event whose record id is "DX5_REC_" plus id, so recu() can find it among the
	 * requests of every test.
	 */
	private static Evenement evenement(String phr, String id, double que) {
		Evenement evenement = new Evenement();
		evenement.setDob("INC");
		evenement.setPhr(phr);
		evenement.setQue(que);
		evenement.setInp("20121201095500");
		evenement.setSta("20121201095500");
		evenement.setSto("20121201115500");
		evenement.setMst("20121201100000");
		evenement.setSnm("DX5_SIT_" + id);
		evenement.setErf("DX5_REC_" + id);
		evenement.setVnm(3);
		evenement.setRoute("A10");
		evenement.setX(693079.875d);
		evenement.setY(4954327.5d);
		evenement.setSens(1);
		evenement.setPrDeb("12");
		// que decides whether the event has an end PR: que 1 gives "15", que 0 gives "-1".
		evenement.setPrFin(que > 0 ? "15" : "-1");
		evenement.setDistancePrDeb(150L);
		evenement.setDistancePrFin(250L);
		evenement.setValeur("departement", "35");
		evenement.setValeur("extension", new Extension());
		return evenement;
	}

	/**
	 * Checks that exactly one supplier exists for the zone and loads the PRISM-to-DATEX II mapping
	 * before returning; every push here goes through this method.
	 */
	private static FournisseurServices fournisseur() throws Exception {
		List<FournisseurVO> fournisseurs = bd.getFournisseurs(ZONE);
		assertEquals(1, fournisseurs.size());
		FournisseurServices services = new FournisseurServices(fournisseurs.get(0));
		services.initialisationConvertisseur(bd.getMapDescriptionPrismDatex2(ZONE));
		return services;
	}

	/**
	 * Same as fournisseur() for the client side, with the DATEX II-to-PRISM mapping used when
	 * pulled records are converted.
	 */
	private static ClientServices client() throws Exception {
		List<ClientVO> clients = bd.getClients(ZONE);
		assertEquals(1, clients.size());
		ClientServices services = new ClientServices(clients.get(0));
		services.initialisationConvertisseur(bd.getMapDescriptionDatex2Prism(ZONE));
		return services;
	}

	/** la requête putDatex2Data reçue qui porte cet enregistrement */
	private static String recu(String idEnregistrement) {
		// Returns the first recorded request that contains the record id, or null, in which case
		// the caller's contains call fails the test.
		for (String recu : partenaire.getRecus()) {
			if (recu.contains("id=\"" + idEnregistrement + "\"")) {
				return recu;
			}
		}
		return null;
	}

	@Test
	void pushUnEtPlusieursEvenements() throws Exception {
		FournisseurServices services = fournisseur();
		services.pushEvenement(evenement("DX5ANI", "P1", 0));
		ArrayList<Evenement> evenements = new ArrayList<Evenement>();
		evenements.add(evenement("DX5ANI", "P2", 0));
		evenements.add(evenement("DX5CHA", "P3", 1));
		services.pushEvenements(evenements);

		assertTrue(recu("DX5_REC_P1").contains("d2LogicalModel"));
		assertTrue(recu("DX5_REC_P1").contains("AnimalPresenceObstruction"));
		// P2 and P3 were pushed in one call, so finding P3's id and the works type inside P2's
		// request shows that the batch went out as a single payload.
		String plusieurs = recu("DX5_REC_P2");
		assertTrue(plusieurs.contains("id=\"DX5_REC_P3\"") && plusieurs.contains("MaintenanceWorks"));

		// Only this services object's VO is redirected to the closed port; the database row keeps
		// the partner URL for the other tests.
		services.getFournisseur().setUrl(URL_FERMEE);
		assertThrows(ClientPushException.class, () -> services.pushEvenement(evenement("DX5ANI", "P4", 0)));
		assertThrows(ClientPushException.class, () -> services.pushEvenements(evenements));
	}

	@Test
	void pullEvenements() throws Exception {
		ArrayList<Evenement> evenements = client().pullEvenementsHttps();
		// The partner file holds two situations, and the pulled order follows the file: animal
		// first, then works.
		assertEquals(2, evenements.size());

		Evenement animal = evenements.get(0);
		assertEquals("PART_SIT_1", animal.getSnm());
		assertEquals("PART_REC_1", animal.getErf());
		assertEquals(2, animal.getVnm());
		assertEquals("DX5ANI", animal.getPhr());
		assertEquals("INC", animal.getDob());
		// The description is the label from description_nature_perso for the mapped code DX5ANI.
		assertEquals("Animal errant", animal.getString("description"));
		assertTrue(animal.getSta().startsWith("201212010955"));
		assertTrue(animal.getSto().startsWith("201212011155"));
		assertEquals("Animal errant sur la chaussée", animal.getSur());
		assertEquals("A10", animal.getRoute());
		assertEquals("12", animal.getPrDeb());
		assertEquals(150, animal.getDistancePrDeb());
		assertEquals(1, animal.getSens());
		// The 5-unit tolerance absorbs rounding from converting the coordinates on the way.
		assertEquals(693079.875d, animal.getX(), 5d);
		assertEquals(4954327.5d, animal.getY(), 5d);

		Evenement chantier = evenements.get(1);
		assertEquals("PART_REC_2", chantier.getErf());
		assertEquals("DX5CHA", chantier.getPhr());
		assertEquals("TRA", chantier.getDob());
		// Times are compared only on their first 12 characters, down to the minute, so the seconds
		// format has no effect.
		assertTrue(chantier.getInp().startsWith("201211301600"));
		assertTrue(chantier.getSta().startsWith("201212010800"));
		assertTrue(chantier.getSto().startsWith("201212051800"));
		assertEquals("20", chantier.getPrDeb());
		assertEquals("23", chantier.getPrFin());
		assertEquals(2, chantier.getSens());
	}

	@Test
	void pullParUrl() throws Exception {
		ClientUrlDatex2 client = new ClientUrlDatex2(partenaire.getUrl(), false, "dx5", "dx5");
		// Pulls the same data over all four transports in turn; each must give the same
		// publication with two situations.
		for (D2LogicalModel modele : new D2LogicalModel[] { client.clientPullSoapEndPointGetDatex2Data(), client.clientHttpGetDatex2Data(),
				client.clientHttpsGetDatex2Data(), client.clientHttpGetDatex2DataSansSoap() }) {
			SituationPublication publication = (SituationPublication) modele.getPayloadPublication();
			assertEquals(2, publication.getSituation().length);
			assertEquals("PART_REC_2", publication.getSituation(1).getSituationRecord(0).getId());
		}

		// With the closed URL and no credentials, each transport must fail with
		// ClientPullException rather than return an empty model.
		ClientUrlDatex2 absent = new ClientUrlDatex2(URL_FERMEE, false, null, null);
		assertThrows(ClientPullException.class, () -> absent.clientPullSoapEndPointGetDatex2Data());
		assertThrows(ClientPullException.class, () -> absent.clientHttpGetDatex2Data());
		assertThrows(ClientPullException.class, () -> absent.clientHttpsGetDatex2Data());
		assertThrows(ClientPullException.class, () -> absent.clientHttpGetDatex2DataSansSoap());
		ClientServices services = client();
		services.getClient().setUrl(URL_FERMEE);
		assertThrows(ClientPullException.class, () -> services.pullEvenementsHttps());
	}

	@Test
	void allerRetour() throws Exception {
		ArrayList<Evenement> envoyes = new ArrayList<Evenement>();
		envoyes.add(evenement("DX5ANI", "R1", 0));
		envoyes.add(evenement("DX5CHA", "R2", 1));
		fournisseur().pushEvenements(envoyes);

		String recu = recu("DX5_REC_R1");
		File fichier = dossier.resolve("recu.xml").toFile();
		// Keeps the text from the start of the d2LogicalModel element up to the closing SOAP body
		// tag, so the file holds the payload without its envelope.
		Files.write(fichier.toPath(), recu.substring(recu.indexOf("<d2LogicalModel"), recu.indexOf("</soapenv:Body>")).getBytes(StandardCharsets.UTF_8));
		PartenaireDatex2 retour = new PartenaireDatex2(fichier, 0);
		retour.demarrer();
		try {
			ClientServices services = client();
			services.getClient().setUrl(retour.getUrl());
			ArrayList<Evenement> recus = services.pullEvenementsHttps();
			assertEquals(2, recus.size());
			for (int i = 0; i < 2; i++) {
				Evenement envoye = envoyes.get(i);
				Evenement evenement = recus.get(i);
				assertEquals(envoye.getErf(), evenement.getErf());
				assertEquals(envoye.getPhr(), evenement.getPhr());
				// The nature is derived from the mapping, not carried over from the sent event:
				// DX5ANI gives "INC" and DX5CHA gives "TRA".
				assertEquals(i == 0 ? "INC" : "TRA", evenement.getDob());
				assertTrue(evenement.getSta().startsWith(envoye.getSta().substring(0, 12)));
				assertTrue(evenement.getSto().startsWith(envoye.getSto().substring(0, 12)));
				assertEquals(envoye.getRoute(), evenement.getRoute());
				assertEquals(envoye.getPrDeb(), evenement.getPrDeb());
				assertEquals(envoye.getSens(), evenement.getSens());
				assertEquals(envoye.getX(), evenement.getX(), 5d);
				assertEquals(envoye.getY(), evenement.getY(), 5d);
			}
			// Only the second event was built with que 1, so only it has an end PR to check.
			assertEquals("15", recus.get(1).getPrFin());
		} finally {
			// Runs even when an assertion fails, so the second server is always stopped.
			retour.arreter();
		}
	}

	@Test
	void scrutationPeriodique() throws Exception {
		ClientServices services = client();
		CountDownLatch troisPulls = new CountDownLatch(3);
		AtomicInteger pulls = new AtomicInteger();
		// Each poll pulls, and on two events records the sync date and counts one run; checked
		// exceptions are wrapped because the listener cannot throw them.
		ClientListener ecouteur = () -> {
			try {
				if (services.pullEvenementsHttps().size() == 2) {
					bd.miseAJourDateSynchro(services.getClient());
					pulls.incrementAndGet();
					troisPulls.countDown();
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		};
		ClientMonitor moniteur = ClientMonitor.getInstance();
		// The period is the tempo from the client row.
		moniteur.addClientListenerinit(ecouteur, services.getClient().getTempo(), false);
		assertTrue(moniteur.getListeClients().contains(ecouteur));
		assertTrue(troisPulls.await(10, TimeUnit.SECONDS));
		moniteur.removeClientListener(ecouteur);
		// The first pause lets a run already under way finish; the count must then stay the same
		// over the next 500 ms, showing that no run follows removal.
		Thread.sleep(300);
		int apresRetrait = pulls.get();
		Thread.sleep(500);
		assertEquals(apresRetrait, pulls.get());

		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement st = c.createStatement();
				ResultSet rs = st.executeQuery("select date_synchro from datex2.client_datex2 where zone_routiere = '" + ZONE + "'")) {
			assertTrue(rs.next());
			// A non-null date_synchro shows that miseAJourDateSynchro wrote to the zone's client
			// row.
			assertNotNull(rs.getTimestamp(1));
		}
	}

	/**
	 * Counts down before throwing, so the latch counts calls even though each one fails.
	 */
	private static void echouer(CountDownLatch executions) {
		executions.countDown();
		throw new IllegalStateException("traitement en erreur");
	}

	@Test
	void scrutationMalgreUnTraitementEnErreur() throws Exception {
		CountDownLatch deuxExecutions = new CountDownLatch(2);
		ClientListener enErreur = () -> echouer(deuxExecutions);
		ClientMonitor.getInstance().addClientListener(enErreur, 50);
		assertTrue(deuxExecutions.await(5, TimeUnit.SECONDS));
		ClientMonitor.getInstance().removeClientListener(enErreur);

		CountDownLatch deuxExecutionsUtil = new CountDownLatch(2);
		prism.webservices.datex2.util.ClientListener enErreurUtil = () -> echouer(deuxExecutionsUtil);
		prism.webservices.datex2.util.ClientMonitor.getInstance().addClientListener(enErreurUtil, 50);
		assertTrue(deuxExecutionsUtil.await(5, TimeUnit.SECONDS));
		prism.webservices.datex2.util.ClientMonitor.getInstance().removeClientListener(enErreurUtil);
	}

	@Test
	void fileDeSynchronisation() throws Exception {
		TestDatex2.main();
		List<Long> ids = new ArrayList<Long>();
		for (Evenement evenement : bd.getListeEvtsASynchroniser("frd33")) {
			if ("testevt".equals(evenement.getErf())) {
				ids.add(evenement.getKEventId());
			}
		}
		// Makes sure the delete below has ids to act on.
		assertFalse(ids.isEmpty());
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement st = c.createStatement();
				ResultSet rs = st.executeQuery("select to_char(inp, 'YYYYMMDDHH24MI') from datex2.synchro_evenement where erf = 'testevt'")) {
			assertTrue(rs.next());
			assertEquals("201111280711", rs.getString(1));
		}
		bd.deleteListeEvtsASynchroniser(ids);
		for (Evenement evenement : bd.getListeEvtsASynchroniser("frd33")) {
			assertFalse("testevt".equals(evenement.getErf()));
		}
	}
}
