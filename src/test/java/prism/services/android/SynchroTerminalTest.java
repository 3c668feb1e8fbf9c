/*
 * Drives the synchronisation side of ServiceAndroidPrism and of BatchServiceAndroidPrismFile. An
 * archive built with zip and serialise holds numbered entries (donneessynchro, evenement,
 * barreau). The servlet integrates them after answering, so the tests poll the database until the
 * expected state appears. demarrer clears T8 rows, seeds a vehicle, a user and three barreau_vh
 * rows, and puts an old archive name in the DonneesPrism map of processed archives. synchro and
 * pointD137 build GPS positions along the D137 vertices. T0, one hour before class load, anchors
 * every date. The database, the DonneesPrism singleton and the servlet are shared by all tests.
 */
package prism.services.android;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normetec.prismandroid.MetierCommun;
import com.normetec.prismandroid.model.Commentaire;
import com.normetec.prismandroid.model.DonneesSynchro;
import com.normetec.prismandroid.model.DonneesSynchroVH;
import com.normetec.prismandroid.model.MainCourante;
import com.normetec.prismandroid.model.Position;
import com.normetec.prismandroid.model.echanges.TelechargementBarreauRequete;
import com.normetec.prismandroid.model.echanges.TelechargementEvenementRequete;
import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampLocalisation;
import com.normetec.prismcentral.beans.BarreauVH;

import gls.geometry.GeoPoint;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringWriter;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Échanges des terminaux après la pré-initialisation : envoi d'archives de synchronisation (suivi
 * VH compris), téléchargements, plans de fauchage, batch de reprise et purges, par la servlet (ou le
 * batch) sur des lignes T8... de la base prism (zone ZR1, carte ZR1 de la D137).
 */
class SynchroTerminalTest {

	private static final HttpClient CLIENT = HttpClient.newHttpClient();

	/**
	 * Dates are offsets from T0; for example T0 + 120000 is two minutes after it.
	 */
	private static final long T0 = System.currentTimeMillis() - 3600000;

	private static Server serveur;

	private static String url;

	@BeforeAll
	static void demarrer() throws Exception {
		// Only 88001 has coordinate arrays and the T8 Délégation / T8 Centre pair. 88002 has other
		// values and 88003 has nulls, which lets the barreau test check that only the first comes
		// back.
		sql("DELETE FROM journal_mcig WHERE mcig_id LIKE 'T8%'", "DELETE FROM mcig WHERE mcig_id LIKE 'T8%'",
			"DELETE FROM localisation WHERE mcig_id LIKE 'T8%'", "DELETE FROM troncon_vh WHERE id_patrouille LIKE 'T8%'",
			"DELETE FROM patrouille WHERE id LIKE 'T8%'", "DELETE FROM evenement_embarque WHERE id_reference LIKE 'T8%'",
			"DELETE FROM barreau_vh WHERE troncon_id LIKE 'T8%'", "DELETE FROM vehicule WHERE code = 'T8VEH'",
			"DELETE FROM marque_vehicule WHERE id = 7801", "DELETE FROM type_vehicule WHERE code = 7801",
			"DELETE FROM utilisateur WHERE sna = 'T8AGENT'", "DELETE FROM troncon_fauche WHERE axe = 'T8A'",
			"DELETE FROM detail_plan_fauchage WHERE axe = 'T8A'", "DELETE FROM plan_fauchage WHERE axe = 'T8A'",
			"INSERT INTO carto.cartographie VALUES ('ZR1', 0) ON CONFLICT DO NOTHING",
			"INSERT INTO carto.lien_zone_routiere_cartographie SELECT 'ZR1', 'ZR1' WHERE NOT EXISTS"
				+ " (SELECT 1 FROM carto.lien_zone_routiere_cartographie WHERE zone_routiere = 'ZR1')",
			"INSERT INTO type_vehicule VALUES (7801, 'Fourgon T8', 'ZR1')", "INSERT INTO marque_vehicule VALUES (7801, 7801)",
			"INSERT INTO vehicule (code, id_marque_vehicule, archive) VALUES ('T8VEH', 7801, 0)",
			"INSERT INTO utilisateur (sna, mse, delegation, centre) VALUES ('T8AGENT', 'ZR1', 'T8 Délégation', 'T8 Centre')",
			"INSERT INTO barreau_vh VALUES ('88001', 'T8TR1', '{598000,598100}', '{5330500,5331000}', 'C1', 'C3', 0, 0, null, '2026-01-01',"
				+ " 'T8 Délégation', 'T8 Centre'), ('88002', 'T8TR2', null, null, 'C1', null, 0, 0, null, '2026-01-01', 'T8 Autre', 'T8 Autre'),"
				+ " ('88003', 'T8TR3', null, null, 'C1', null, 0, 0, null, '2026-01-01', null, null)");
		// nom d'archive traité il y a plus d'un jour : la purge minute le retire
		DonneesPrism.instanceOf().getDonneesTraitees().put("T8ANCIEN", System.currentTimeMillis() - 25 * 3600000L);
		serveur = new Server(0);
		ServletContextHandler contexte = new ServletContextHandler();
		// Init order 1 makes Jetty create and initialise the servlet when the server starts, not
		// on the first request.
		contexte.addServlet(ServiceAndroidPrism.class, "/android").setInitOrder(1);
		serveur.setHandler(contexte);
		serveur.start();
		url = "http://localhost:" + ((ServerConnector) serveur.getConnectors()[0]).getLocalPort() + "/android";
	}

	@AfterAll
	static void arreter() throws Exception {
		serveur.stop();
	}

	@Test
	void envoiSuiviVHPuisReceptionEvenements() throws Exception {
		Evenement evt = new Evenement();
		evt.setIdReference("T8EVT1");
		evt.setIdSituation("T8SIT1");
		evt.setDateMaj(T0 + 30000);
		evt.setMainCourante(mainCourante("T8MC1"));
		evt.setPublie(true);
		// The photo name must match the "photo1.png" entry placed beside the event in the nested
		// zip.
		evt.setPhotos(List.of("photo1.png"));
		ValeurChampLocalisation loc = new ValeurChampLocalisation("localisation");
		loc.setAxe("D137");
		loc.setPrDebut(1);
		loc.setAbsPrDebut(100);
		// PR -1 leaves the event without an end PR.
		loc.setPrFin(-1);
		evt.setLocalisation(loc);
		BarreauVH barreau = new BarreauVH();
		barreau.setId("88001");
		barreau.setTronconID("T8TR1");
		barreau.setCch("C2");
		// The start of service opens a new patrol, with positions at 0 to 1200 m in condition C1.
		DonneesSynchro prise = synchro("T8MC1", T0, "C1", 0, 300, 600, 900, 1200);
		prise.setPriseService(true);
		prise.setNouvellePatrouille(true);
		prise.setCommentaires(List.of(new Commentaire("Salage en cours", T0 + 1000, -1, -1)));
		// Two minutes later the condition is C2 and the service ends, which is what closes the
		// main courante below.
		DonneesSynchro fin = synchro("T8MC1", T0 + 120000, "C2", 2500, 2800);
		fin.setFinService(true);
		// Entries are numbered 1 to 5 to give their order. Events and barreaux are nested zips
		// whose object sits in "fichier".
		byte[] archive = zip("1donneessynchro", serialise(prise), "2donneessynchro", serialise(synchro("T8MC1", T0 + 60000, "C2", 1500, 2000)),
			"3donneessynchro", serialise(fin), "4evenement", zip("fichier", serialise(evt), "photo1.png", png()), "5barreau",
			zip("fichier", serialise(barreau)));

		// "ok" comes back before the data is integrated.
		assertEquals("ok", new String(poster("envoi", "t8-archive1.zip", archive), StandardCharsets.ISO_8859_1));
		// The loop polls up to 150 × 200 ms, 30 s, until the main courante is closed.
		for (int i = 0; i < 150 && !valeurs("SELECT etat_mcig FROM mcig WHERE mcig_id = 'T8MC1'").equals(List.of("0")); i++) {
			Thread.sleep(200);
		}
		assertEquals("[0]", valeurs("SELECT etat_mcig FROM mcig WHERE mcig_id = 'T8MC1'").toString());
		// The patrol id comes from mainCourante, where T8MC1 gives T8PAT1. The patrol has no end
		// date.
		assertEquals("[T8MC1 1 null]", valeurs("SELECT mcig_id || ' ' || type || ' ' || coalesce(fin::text, 'null') FROM patrouille WHERE id = 'T8PAT1'").toString());
		assertEquals("[D137 0]", valeurs("SELECT DISTINCT axe || ' ' || etat_loc FROM localisation WHERE mcig_id = 'T8MC1'").toString());
		// Each condition produced its own section, C1 then C2, in date order.
		assertEquals("[2 C1 D137, 2 C2 D137]", valeurs("SELECT etat || ' ' || cch || ' ' || axe FROM troncon_vh WHERE id_patrouille = 'T8PAT1' ORDER BY date_debut").toString());
		String journal = valeurs("SELECT libelle FROM journal_mcig WHERE mcig_id = 'T8MC1' ORDER BY date_heure").toString();
		for (String attendu : new String[] { "Début de patrouille", "Salage en cours", "Départ sur D137", "C1 sur D137 du PR 0", "[Axe : ", "C2 sur D137" }) {
			assertTrue(journal.contains(attendu), attendu + " dans " + journal);
		}
		// cch moves from the seeded C1 to the sent C2, cch2 keeps C3, and tendance becomes 1.
		assertEquals("[C2 C3 1 -1]", valeurs("SELECT cch || ' ' || cch2 || ' ' || tendance || ' ' || maj_id_partenaire FROM barreau_vh WHERE troncon_id = 'T8TR1'").toString());

		// la même archive renvoyée n'est pas intégrée une seconde fois
		int lignes = valeurs("SELECT libelle FROM journal_mcig WHERE mcig_id = 'T8MC1'").size();
		assertEquals("ok", new String(poster("envoi", "t8-archive1.zip", archive), StandardCharsets.ISO_8859_1));
		// A fixed wait is used here because a skipped archive changes nothing that could be
		// polled.
		Thread.sleep(1000);
		assertEquals(lignes, valeurs("SELECT libelle FROM journal_mcig WHERE mcig_id = 'T8MC1'").size());

		// téléchargement : l'évènement avec sa photo (nommée par son MD5), puis rien après sa date
		TelechargementEvenementRequete requete = new TelechargementEvenementRequete();
		requete.setDateDernierTelechargement(T0);
		// The lower-case delegation still matches the user's "T8 Délégation", so the match ignores
		// case.
		requete.setDelegation("t8 délégation");
		// The reply is a zip holding one nested zip per event.
		Map<String, byte[]> evenements = dezipper(poster("reception", "requete.zip", zip("fichier", serialise(requete))));
		assertEquals(1, evenements.size());
		Map<String, byte[]> contenu = dezipper(evenements.values().iterator().next());
		Evenement recu = (Evenement) deserialise(contenu.get("fichier"));
		assertEquals("T8EVT1 D137 Rennes", recu.getIdReference() + " " + recu.getLocalisation().getAxe() + " " + recu.getLocalisation().getCommune());
		// The width 8 comes from png(). The photo is found by the name the event now lists.
		assertTrue(ImageIO.read(new ByteArrayInputStream(contenu.get(recu.getPhotos().get(0)))).getWidth() == 8);
		requete.setDateDernierTelechargement(T0 + 30000);
		// A date equal to the event's dateMaj returns an empty body, so only strictly newer events
		// are sent.
		assertEquals(0, poster("reception", "requete.zip", zip("fichier", serialise(requete))).length);
	}

	@Test
	void receptionBarreauxDeLaDelegationSansCoordonnees() throws Exception {
		TelechargementBarreauRequete requete = new TelechargementBarreauRequete();
		requete.setDelegation("T8 Délégation");
		requete.setCentre("T8 Centre");
		requete.setSansCoordonnees(true);
		List<String> barreaux = new ArrayList<String>();
		for (byte[] b : dezipper(poster("reception barreaux", "requete.zip", zip("fichier", serialise(requete)))).values()) {
			BarreauVH barreau = (BarreauVH) deserialise(dezipper(b).get("fichier"));
			barreaux.add(barreau.getTronconID() + " " + barreau.getCentre() + " " + barreau.getX());
		}
		// Only T8TR1 comes back, and it has no X because no coordinates were asked for.
		assertEquals(List.of("T8TR1 T8 Délégation null"), barreaux);
	}

	@Test
	void generationFauchage() throws Exception {
		// The plan covers T8A from 1+0 to 3+0. T8F1 runs backwards from 2+500 to 1+500, T8F2 runs
		// past the plan end to 4+0, and T8F3 ended before the plan start.
		sql("INSERT INTO plan_fauchage (axe, pr_debut, abscisse_pr_debut, pr_fin, abscisse_pr_fin, date_debut) VALUES ('T8A', 1, 0, 3, 0, '2026-05-01')",
			"INSERT INTO troncon_fauche (id, sna, date_fin, axe, pr_debut, distance_pr_debut, pr_fin, distance_pr_fin) VALUES"
				+ " ('T8F1', 'T8AGENT', '2026-06-01', 'T8A', 2, 500, 1, 500), ('T8F2', 'T8AGENT', '2026-06-02', 'T8A', 2, 800, 4, 0),"
				+ " ('T8F3', 'T8AGENT', '2026-04-01', 'T8A', 1, 0, 1, 200)");
		// The table is read as soon as the reply arrives, so the generation is complete when the
		// GET returns.
		CLIENT.send(HttpRequest.newBuilder(URI.create(url + "?type=generationFauchage")).build(), HttpResponse.BodyHandlers.discarding());
		// T8F1 is stored forwards as 1+500 to 2+500, T8F2 is cut at the plan end as 2+800 to 3+0,
		// and T8F3 is absent.
		assertEquals("[1+500 2+500 T8AGENT, 2+800 3+0 T8AGENT]", valeurs("SELECT pr_debut || '+' || abscisse_pr_debut || ' ' || pr_fin || '+'"
			+ " || abscisse_pr_fin || ' ' || sna FROM detail_plan_fauchage WHERE axe = 'T8A' ORDER BY pr_debut").toString());
	}

	@Test
	void batchDeReprise(@TempDir Path dossier) throws Exception {
		DonneesSynchro d = synchro("T8MC2", T0, "NR");
		d.setCommentaires(List.of(new Commentaire("Reprise batch T8", T0, -1, -1)));
		// même date que la précédente : les deux sont intégrées
		DonneesSynchro memeDate = synchro("T8MC2", T0, "NR");
		memeDate.setCommentaires(List.of(new Commentaire("Même date T8", T0, -1, -1)));
		// positions sans prise de service, puis changement de condition sans position courante
		DonneesSynchro c2 = synchro("T8MC4", T0 + 90000, "C2", 900, 1200);
		c2.setPosition(null);
		// un objet d'une classe hors des paquetages admis : synchro refusée
		DonneesSynchro horsListe = synchro("T8MC3", T0, "NR");
		// The unchecked cast through List<?> lets a java.io.File sit inside the comment list, so
		// the serialized synchro holds a class outside the accepted packages.
		horsListe.setCommentaires((List<Commentaire>) (List<?>) List.of(new Commentaire("Hors liste T8", T0, -1, -1), new File("t8")));
		Files.write(dossier.resolve("t8-1.zip"), zip("1donneessynchro", serialise(d), "2donneessynchro", serialise(memeDate),
			"3donneessynchro", serialise(synchro("T8MC4", T0 + 30000, "C1", 0, 300, 600)), "4donneessynchro", serialise(c2),
			"5donneessynchro", serialise(horsListe)));
		BarreauVH inconnu = new BarreauVH();
		inconnu.setId("88009");
		inconnu.setTronconID("T8INCONNU");
		// A barreau whose section id is not in barreau_vh makes this second archive fail.
		Files.write(dossier.resolve("t8-2.zip"), zip("1barreau", zip("fichier", serialise(inconnu))));
		StringWriter courriels = new StringWriter();
		// The batch logger is copied into a StringWriter so its error report can be searched
		// below.
		Logger.getLogger(BatchServiceAndroidPrismFile.class).addAppender(new WriterAppender(new SimpleLayout(), courriels));

		BatchServiceAndroidPrismFile.main(new String[] { dossier.toString() });

		// Archives that were processed move to traites/ and failed ones move to erreurs/.
		assertTrue(Files.exists(dossier.resolve("traites/t8-1.zip")));
		assertTrue(Files.exists(dossier.resolve("erreurs/t8-2.zip")));
		assertEquals("[Même date T8, Reprise batch T8]", valeurs("SELECT libelle FROM journal_mcig WHERE mcig_id = 'T8MC2' ORDER BY libelle").toString());
		assertEquals("[]", valeurs("SELECT libelle FROM journal_mcig WHERE mcig_id = 'T8MC3'").toString());
		// The point at abscissa 0 lies 5 m east of PR 0. Projected on the first leg (100, 500) it
		// falls 5 × 100 / 509.9 ≈ 1 m along it, hence 0+1. The C2 synchro has no current position
		// and adds no section.
		assertEquals("[2 C1 D137 0+1]", valeurs("SELECT etat || ' ' || cch || ' ' || axe || ' ' || pr_debut || '+' || distance_pr_debut FROM troncon_vh WHERE id_patrouille = 'T8PAT4'").toString());
		assertTrue(courriels.toString().contains("Synchro en erreur : t8-2.zip"), courriels.toString());
	}

	@Test
	void purges() throws Exception {
		File ancien = new File(MetierCommun.getRepertoireTemporaire(), "t8-ancien.zip");
		File recent = new File(MetierCommun.getRepertoireTemporaire(), "t8-recent.zip");
		Files.write(ancien.toPath(), new byte[1]);
		Files.write(recent.toPath(), new byte[1]);
		// Only the 31-day-old file is expected to go when the reception request below runs. The
		// recent one must stay, and is deleted afterwards by the test itself.
		ancien.setLastModified(System.currentTimeMillis() - 31L * 24 * 3600000);
		poster("reception", "requete.zip", zip("fichier", serialise(new TelechargementEvenementRequete())));
		assertFalse(ancien.exists());
		assertTrue(recent.delete());

		// The loop waits up to 70 × 1 s for the timed purge to drop the archive name stamped 25
		// hours ago in demarrer.
		for (int i = 0; i < 70 && DonneesPrism.instanceOf().getDonneesTraitees().containsKey("T8ANCIEN"); i++) {
			Thread.sleep(1000);
		}
		assertNull(DonneesPrism.instanceOf().getDonneesTraitees().get("T8ANCIEN"));
	}

	private static MainCourante mainCourante(String id) {
		MainCourante mc = new MainCourante();
		mc.setId(id);
		mc.setCodeVehicule("T8VEH");
		mc.setCodeModuleMetier(1);
		// The patrol id is the main courante id with MC replaced by PAT, so "T8MC2" gives
		// "T8PAT2".
		mc.setIdPatrouille(id.replace("MC", "PAT"));
		mc.setCodeUtilisateur("T8AGENT");
		mc.setZoneRoutiere("ZR1");
		mc.setDateDebut(T0);
		return mc;
	}

	/** synchro de la main courante avec une position (10 s) par abscisse le long de la D137, la dernière comme position courante */
	private static DonneesSynchro synchro(String mc, long date, String cc, double... abscisses) {
		List<Position> positions = new ArrayList<Position>();
		for (double a : abscisses) {
			GeoPoint ll = pointD137(a).toNewLL();
			Position p = new Position();
			p.setX((float) ll.getX());
			p.setY((float) ll.getY());
			p.setVitesse(50);
			// Positions are 10 s apart from date, so abscissas 0, 300, 600, 900 and 1200 at T0
			// fall on T0 to T0 + 40000.
			p.setDate(date + 10000 * positions.size());
			positions.add(p);
		}
		DonneesSynchroVH vh = new DonneesSynchroVH();
		vh.setCc(cc);
		vh.setPositions(positions);
		DonneesSynchro d = new DonneesSynchro();
		d.setMainCourrante(mainCourante(mc));
		d.setDate(date);
		d.setVh(vh);
		// Without abscissas there is no current position.
		d.setPosition(positions.isEmpty() ? null : positions.get(positions.size() - 1));
		return d;
	}

	/** point à 5 m de la D137 (sommets du fichier de routes ZR1), à l'abscisse en mètres depuis son PR 0 */
	private static GeoPoint pointD137(double abscisse) {
		double[][] s = { { 598000, 5330500 }, { 598100, 5331000 }, { 598150, 5331500 }, { 598300, 5332480 }, { 598350, 5332900 } };
		double reste = abscisse;
		for (int i = 1; i < s.length; i++) {
			double l = Math.hypot(s[i][0] - s[i - 1][0], s[i][1] - s[i - 1][1]);
			// On the last leg the point is returned even when reste exceeds its length, so the
			// line is extended past the last vertex.
			if (reste <= l || i == s.length - 1) {
				// For 600 m, the first leg uses 509.9 m and reste is 90.1 on the 502.5 m second
				// leg, giving about (598109 + 5, 5331090). The 5 m offset is always added to x.
				return new GeoPoint(s[i - 1][0] + (s[i][0] - s[i - 1][0]) * reste / l + 5, s[i - 1][1] + (s[i][1] - s[i - 1][1]) * reste / l);
			}
			reste -= l;
		}
		return null;
	}

	private static byte[] png() throws Exception {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", o);
		return o.toByteArray();
	}

	private static byte[] serialise(Object o) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Closing the stream flushes every byte into b before it is returned.
		try (ObjectOutputStream s = new ObjectOutputStream(b)) {
			s.writeObject(o);
		}
		return b.toByteArray();
	}

	private static Object deserialise(byte[] b) throws Exception {
		return new ObjectInputStream(new ByteArrayInputStream(b)).readObject();
	}

	/** zip des entrées données par paires nom, contenu */
	private static byte[] zip(Object... entrees) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			// Arguments come in name, bytes pairs; a bytes value may itself be an archive built by
			// zip.
			for (int i = 0; i < entrees.length; i += 2) {
				z.putNextEntry(new ZipEntry((String) entrees[i]));
				z.write((byte[]) entrees[i + 1]);
				z.closeEntry();
			}
		}
		return b.toByteArray();
	}

	private static Map<String, byte[]> dezipper(byte[] zip) throws Exception {
		// The TreeMap orders entries by name. readAllBytes reads only the current entry, up to its
		// end.
		Map<String, byte[]> entrees = new TreeMap<String, byte[]>();
		ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(zip));
		for (ZipEntry e = z.getNextEntry(); e != null; e = z.getNextEntry()) {
			entrees.put(e.getName(), z.readAllBytes());
		}
		return entrees;
	}

	/** POST multipart comme le terminal : le type et le fichier data */
	private static byte[] poster(String type, String nomFichier, byte[] donnees) throws Exception {
		String limite = "----limiteT8";
		ByteArrayOutputStream corps = new ByteArrayOutputStream();
		corps.write(("--" + limite + "\r\nContent-Disposition: form-data; name=\"type\"\r\n\r\n" + type + "\r\n--" + limite
			+ "\r\nContent-Disposition: form-data; name=\"data\"; filename=\"" + nomFichier + "\"\r\nContent-Type: application/zip\r\n\r\n")
				.getBytes(StandardCharsets.ISO_8859_1));
		corps.write(donnees);
		corps.write(("\r\n--" + limite + "--\r\n").getBytes(StandardCharsets.ISO_8859_1));
		HttpResponse<byte[]> reponse = CLIENT.send(HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "multipart/form-data; boundary=" + limite)
			.POST(HttpRequest.BodyPublishers.ofByteArray(corps.toByteArray())).build(), HttpResponse.BodyHandlers.ofByteArray());
		assertEquals(200, reponse.statusCode());
		return reponse.body();
	}

	private static void sql(String... requetes) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism"); Statement s = c.createStatement()) {
			for (String requete : requetes) {
				s.execute(requete);
			}
		}
	}

	/**
	 * Returns the first column of every row in query order, with a SQL NULL as a null element. The
	 * polling loops call it repeatedly.
	 */
	private static List<String> valeurs(String requete) throws Exception {
		List<String> valeurs = new ArrayList<String>();
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement s = c.createStatement(); ResultSet rs = s.executeQuery(requete)) {
			while (rs.next()) {
				valeurs.add(rs.getString(1));
			}
		}
		return valeurs;
	}
}
