/*
 * Runs the ServiceAndroidPrism servlet in an embedded Jetty server on a free port and calls it
 * over HTTP the way a terminal does. GET requests with query parameters cover the status page,
 * localisation and minimum versions. POST requests send a multipart body whose zip holds the
 * serialized request in entry "fichier", for pre_init and the main courante. demarrer seeds the
 * prism database with T7 rows and ZR1 configuration before starting the server, and sets url,
 * which get, post and envoyer all use. A POST reply is itself a zip whose "fichier" entry is
 * deserialized by post.
 */
package prism.services.android;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normetec.prism.localisation.ServletCartoService;
import com.normetec.prismandroid.model.MainCourante;
import com.normetec.prismandroid.model.Position;
import com.normetec.prismandroid.model.Utilisateur;
import com.normetec.prismandroid.model.Vehicule;
import com.normetec.prismandroid.model.echanges.MainCouranteReponse;
import com.normetec.prismandroid.model.echanges.MainCouranteRequete;
import com.normetec.prismandroid.model.echanges.PreInitReponse;
import com.normetec.prismandroid.model.echanges.PreInitRequete;
import com.normetec.prismandroid.model.evenements.NatureOuRaccourci;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampLocalisation;
import com.normetec.prismcentral.data.ICartoService.LocalisationException;

import gls.geometry.GeoPoint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * La servlet des terminaux, appelée comme un terminal l'appelle (GET, ou POST multipart d'un zip
 * dont l'entrée « fichier » est la requête sérialisée), sur des lignes insérées dans la base prism
 * (zone ZR1 de prism.xml, identifiants T7...).
 */
class ServiceAndroidPrismTest {

	private static Server serveur;
	private static String url;
	/**
	 * One client is shared by every request of the class.
	 */
	private static final HttpClient CLIENT = HttpClient.newHttpClient();

	@BeforeAll
	static void demarrer() throws Exception {
		// Every INSERT follows a DELETE of the same T7 or ZR1 keys, so the seed can run again. The
		// two astreinte rows are one running now (now ± 1 day) and one that ended yesterday, and
		// preInit expects only the first. T7VEH2 has archive 1 and must be left out. The upsert on
		// update_donnees_metiers moves those fields to a fixed past date.
		sql("DELETE FROM configuration WHERE zone_routiere = 'ZR1' AND champ IN ('minVersionEmbarque', 'minVersionEmbarqueInitialisation')",
			"INSERT INTO configuration VALUES ('minVersionEmbarque', '4.1.0', 'ZR1'), ('minVersionEmbarqueInitialisation', '4.0.0', 'ZR1')",
			"DELETE FROM configuration WHERE zone_routiere = 'ZR1' AND champ IN ('gestionActivites', 'gestionAstreintes', 'gestionZonesSensibles',"
				+ " 'gestionDirections', 'scoop', 'ig4', 'tunnels', 'mce.parametrePatrouille')",
			"INSERT INTO configuration VALUES ('gestionActivites', 'true', 'ZR1'), ('gestionAstreintes', 'true', 'ZR1'),"
				+ " ('gestionZonesSensibles', 'true', 'ZR1'), ('gestionDirections', 'true', 'ZR1'), ('scoop', 'true', 'ZR1'), ('ig4', 'true', 'ZR1'),"
				+ " ('tunnels', 'true', 'ZR1'), ('mce.parametrePatrouille', 'oui', 'ZR1')",
			"DELETE FROM centre_activite WHERE centre = 'T7 Centre'", "INSERT INTO centre_activite VALUES ('ZR1', 'T7 Viabilité', 'T7 Centre')",
			"DELETE FROM astreinte WHERE centre = 'T7 Centre'",
			"INSERT INTO astreinte VALUES ('ZR1', 'T7 Délégation', 'T7 Centre', 'T7 De garde', '0600000007', now() - interval '1 day', now() + interval '1 day'),"
				+ " ('ZR1', 'T7 Délégation', 'T7 Centre', 'T7 Passé', '0600000008', now() - interval '2 day', now() - interval '1 day')",
			"DELETE FROM zone_sensible WHERE description = 'T7 Zone'",
			"INSERT INTO zone_sensible (description, axe, coordonnees) VALUES ('T7 Zone', 'D137', ST_GeomFromText('POINT(598170 5331500)', 32630))",
			"DELETE FROM direction WHERE nom = 'T7 Direction'", "INSERT INTO direction VALUES ('ZR1', 'T7 Direction', 'T7 Délégation')",
			"DELETE FROM configuration_systeme WHERE champ = 'T7serveur'",
			"INSERT INTO configuration_systeme VALUES ('ZR1', 'scoop', 'T7serveur', 'scoop.local'), ('ZR1', 'ig4', 'T7serveur', 'ig4.local')",
			"DELETE FROM tunnel WHERE nom = 'T7 Tunnel'", "INSERT INTO tunnel (zone_routiere, nom, axe, pr_debut, pr_fin) VALUES ('ZR1', 'T7 Tunnel', 'D137', 1, 2)",
			"DELETE FROM definition_parametre_patrouille WHERE champ = 'T7equipier'",
			"INSERT INTO definition_parametre_patrouille VALUES ('ZR1', 'T7equipier', 'Équipier', 1)",
			"INSERT INTO carto.cartographie VALUES ('ZR1', 0) ON CONFLICT DO NOTHING",
			"INSERT INTO carto.lien_zone_routiere_cartographie SELECT 'ZR1', 'ZR1' WHERE NOT EXISTS"
				+ " (SELECT 1 FROM carto.lien_zone_routiere_cartographie WHERE zone_routiere = 'ZR1')",
			"DELETE FROM vehicule WHERE code IN ('T7VEH1', 'T7VEH2')", "DELETE FROM marque_vehicule WHERE id = 7701",
			"DELETE FROM type_vehicule WHERE code = 7701", "INSERT INTO type_vehicule VALUES (7701, 'Fourgon T7', 'ZR1')",
			"INSERT INTO marque_vehicule VALUES (7701, 7701)",
			"INSERT INTO vehicule (code, id_marque_vehicule, archive) VALUES ('T7VEH1', 7701, 0), ('T7VEH2', 7701, 1)",
			"DELETE FROM utilisateur WHERE sna = 'T7AGENT1'",
			"INSERT INTO utilisateur (sna, mse, delegation) VALUES ('T7AGENT1', 'ZR1', 'T7 Délégation')",
			"DELETE FROM nature_perso WHERE code = 'T7NAT'", "INSERT INTO nature_perso VALUES ('T7NAT', 'Nature T7', 1, 'ZR1', 1)",
			"DELETE FROM delegation_rattachement WHERE nom = 'T7 Délégation'",
			"INSERT INTO delegation_rattachement VALUES ('ZR1', 1, 'T7 Délégation')",
			"DELETE FROM profil_droit WHERE profil = 'T7PROFIL'", "INSERT INTO profil_droit VALUES ('T7PROFIL', 'saisie')",
			"INSERT INTO update_donnees_metiers VALUES ('utilisateurs', '2026-01-01'), ('vehicules', '2026-01-01'), ('configuration', '2026-01-01'),"
				+ " ('natures', '2026-01-01'), ('choixImage', '2026-01-01'), ('profils', '2026-01-01'), ('tronconsVH', '2026-01-01')"
				+ " ON CONFLICT (champ) DO UPDATE SET date = EXCLUDED.date",
			"DELETE FROM journal_mcig WHERE mcig_id = 'T7MC1'",
			"INSERT INTO journal_mcig VALUES ('T7MC1', '2026-02-03 08:00:00', 'Prise de service'), ('T7MC1', '2026-02-03 08:05:30', 'Départ sur D137')");

		serveur = new Server(0);
		ServletContextHandler contexte = new ServletContextHandler();
		// Jetty creates the servlet from its class.
		contexte.addServlet(ServiceAndroidPrism.class, "/android");
		serveur.setHandler(contexte);
		serveur.start();
		url = "http://localhost:" + ((ServerConnector) serveur.getConnectors()[0]).getLocalPort() + "/android";
	}

	@AfterAll
	static void arreter() throws Exception {
		serveur.stop();
	}

	@Test
	void pageEtat() throws Exception {
		// With no parameters the servlet answers with its status page.
		String page = get("");
		// A page beginning with "Config null" would mean the servlet found no configuration.
		assertFalse(page.startsWith("Config null"), page);
		// (?s) lets .* cross line breaks. The page must mention free swap and end with the servlet
		// line, which may carry "KO ".
		assertTrue(page.matches("(?s).*Mémoire Swap libre.*Servlet prism android\\.\\.\\.(KO )?GET ZR1 - 4\\.4\\.0"), page);
		// place restant jusqu'au maximum du heap, presque entière dans ce JVM peu chargé
		Matcher java = Pattern.compile("Mémoire Java libre : \\d+ Mb \\((\\d+)%\\)").matcher(page);
		// The percentage has to be found before group(1) is read, because the short-circuiting &&
		// skips the parse when it is missing.
		assertTrue(java.find() && Integer.parseInt(java.group(1)) > 50, page);
	}

	@Test
	void localisation() throws Exception {
		// à 20 m de la D137 au PR 1, dans Rennes
		GeoPoint ll = new GeoPoint(598170, 5331500).toNewLL();
		String position = "type=localisation&x=" + ll.getX() + "&y=" + ll.getY() + "&zoneroutiere=ZR1&codevehicule=";
		String ok = get(position + "T7VEH1");
		// Only the fixed prefix is checked, because the abscissa along the road follows the map
		// data.
		assertTrue(ok.startsWith("retour=ok$commune=Rennes$axe=D137$departementpr=35$pr=1$abscissepr="), ok);

		// A point away from any road still gives retour=ok, with "Aucun axe" and "Aucun PR".
		assertEquals("retour=ok$axe=Aucun axe$pr=Aucun PR$", get("type=localisation&x=-1.516926&y=48.293632&zoneroutiere=ZR1&codevehicule=T7VEH1"));

		// The vehicle code must exist in the zone; an unknown code gives retour=erreur and not a
		// position.
		String erreur = get(position + "T7INCONNU");
		assertEquals("retour=erreur$message=Le véhicule T7INCONNU de la zone ZR1 n'a pas été identifié", erreur);
	}

	@Test
	void localisationPr() throws Exception {
		// The axis is given without its letter and answered as D137. The reply carries UTM X/Y and
		// longitude/latitude.
		String reponse = get("type=localisation_pr&axe=137&pr=2&abscisse=100");
		assertTrue(reponse.startsWith("retour=ok$commune=Rennes$axe=D137$departementpr=35$pr=2$abscissepr=100$X/Y(utm30)=598"), reponse);
		assertTrue(reponse.contains("$long/lat=-1."), reponse);
	}

	/** Le service de localisation « servlet » d'un autre programme, pointé sur cette servlet (service cartoj). */
	@Test
	void localisationParServletCartographique() throws Exception {
		// The other program's localisation client is aimed at this servlet's url, so it exercises
		// the servlet's reply format from the client side.
		ServletCartoService service = new ServletCartoService(url);
		ValeurChampLocalisation v = new ValeurChampLocalisation("localisation");
		v.setAxe("D137");
		v.setPrDebut(1);
		v.setPrFin(3);
		// The call fills department, commune and PR abscissas into the same object; both ends fall
		// exactly on PRs, hence +0.
		service.localisation(v);
		assertEquals("D137 35 Rennes 1+0 3+0", v.getAxe() + " " + v.getDeptDebut() + " " + v.getCommune() + " " + v.getPrDebut() + "+"
			+ v.getAbsPrDebut() + " " + v.getPrFin() + "+" + v.getAbsPrFin());

		v.setAxe("D999");
		// An unknown axis comes back as a LocalisationException carrying the servlet's message.
		assertEquals("Aucune route trouvée", assertThrows(LocalisationException.class, () -> service.localisation(v)).getMessage());

		// An empty start position together with PR -1 also has to fail.
		v.setPositionDebut(new Position());
		v.setPrDebut(-1);
		assertThrows(LocalisationException.class, () -> service.localisation(v));
	}

	@Test
	void minVersion() throws Exception {
		// Configuration values are joined as key=value pairs separated by $.
		assertEquals("minVersionEmbarque=4.1.0$minVersionEmbarqueInitialisation=4.0.0", get("type=min_version"));
	}

	@Test
	void preInit() throws Exception {
		// -1 as the last update date asks for the complete data set.
		PreInitReponse complete = (PreInitReponse) post("pre_init", requetePreInit(-1));
		assertTrue(complete.getUtilisateurs().stream().map(Utilisateur::getCode).anyMatch("T7AGENT1"::equals));
		assertTrue(complete.getVehicules().stream().map(Vehicule::getCode).anyMatch("T7VEH1"::equals));
		assertFalse(complete.getVehicules().stream().map(Vehicule::getCode).anyMatch("T7VEH2"::equals), "véhicule archivé");
		assertTrue(complete.getNatures().stream().map(NatureOuRaccourci::getCode).anyMatch("T7NAT"::equals));
		assertTrue(complete.getDelegations().stream().anyMatch(d -> "T7 Délégation".equals(d.getNom())));
		assertEquals("4.1.0", complete.getConfiguration().get("minVersionEmbarque"));
		assertEquals("[saisie]", String.valueOf(((Map<?, ?>) complete.getProfils()).get("T7PROFIL")));
		assertEquals("Zone routière 1", complete.getLibelleZone());
		Map<String, Object> metier = complete.getDonneesMetiers();
		assertEquals("[T7 Centre]", String.valueOf(((Map<?, ?>) metier.get("activites")).get("T7 Viabilité")));
		// lignesT7 keeps only T7 rows, so the astreinte that has already ended must be missing.
		assertEquals("[T7 De garde]", String.valueOf(lignesT7(metier.get("astreintes"), "nom")));
		assertEquals("[POINT(-1.680659310664833 48.12918056762253)]", String.valueOf(lignesT7(metier.get("zonesSensibles"), "coordonnees")));
		assertEquals("[T7 Délégation]", String.valueOf(((Map<?, ?>) metier.get("gestionDirections")).get("T7 Direction")));
		assertEquals("scoop.local", ((Map<?, ?>) metier.get("scoop")).get("T7serveur"));
		assertEquals("ig4.local", ((Map<?, ?>) metier.get("ig4")).get("T7serveur"));
		assertEquals("[D137]", String.valueOf(lignesT7(metier.get("tunnels"), "axe")));
		assertEquals("Équipier", ((Map<?, ?>) metier.get("mce.parametrePatrouille")).get("T7equipier"));
		// The date returned here is sent back below as the client's last update.
		long date = complete.getDerniereMiseAJour();
		assertTrue(date > 0);

		// When nothing is newer than that date the reply carries -1 and no lists.
		PreInitReponse rien = (PreInitReponse) post("pre_init", requetePreInit(date));
		assertEquals(-1, rien.getDerniereMiseAJour());
		assertNull(rien.getVehicules());

		// Moving only 'vehicules' one second past the current maximum makes it the only field
		// newer than date, so the reply carries vehicles and leaves users and natures null.
		sql("UPDATE update_donnees_metiers SET date = (SELECT max(date) FROM update_donnees_metiers) + interval '1 second' WHERE champ = 'vehicules'");
		PreInitReponse vehicules = (PreInitReponse) post("pre_init", requetePreInit(date));
		assertTrue(vehicules.getDerniereMiseAJour() > date);
		assertTrue(vehicules.getVehicules().stream().map(Vehicule::getCode).anyMatch("T7VEH1"::equals));
		assertNull(vehicules.getUtilisateurs());
		assertNull(vehicules.getNatures());
	}

	@Test
	void mainCourante() throws Exception {
		MainCourante mc = new MainCourante();
		mc.setId("T7MC1");
		MainCouranteRequete requete = new MainCouranteRequete();
		requete.setMc(mc);
		MainCouranteReponse reponse = (MainCouranteReponse) post("main courante", requete);
		// The two seeded journal lines come back in time order.
		assertEquals(2, reponse.getValeurs().size());
		assertEquals("Prise de service", reponse.getValeurs().get(0).getLibelle());
		assertEquals("Départ sur D137", reponse.getValeurs().get(1).getLibelle());
		// Timestamp.valueOf reads the text in the JVM's default time zone, giving the epoch
		// milliseconds the reply must carry.
		assertEquals(java.sql.Timestamp.valueOf("2026-02-03 08:05:30").getTime(), reponse.getValeurs().get(1).getDate());
	}

	@Test
	void classeRefusee() throws Exception {
		// A java.io.File is not among the classes the servlet agrees to read, so it answers 500.
		// envoyer is used directly because post would assert 200.
		ArrayList<Object> requete = new ArrayList<Object>();
		requete.add(new File("/etc/passwd"));
		HttpResponse<byte[]> reponse = envoyer("pre_init", requete);
		assertEquals(500, reponse.statusCode());
	}

	/** Valeurs de la colonne dans les lignes (tables colonne -> valeur) dont une valeur commence par T7. */
	private static List<Object> lignesT7(Object lignes, String colonne) {
		// Each row is a map from column to value. Rows with any value starting with T7 are kept,
		// which ignores other rows of the shared database, and the list holds the requested column
		// of each.
		return ((List<?>) lignes).stream().map(l -> (Map<?, ?>) l).filter(l -> l.values().stream().anyMatch(v -> String.valueOf(v).startsWith("T7")))
			.map(l -> l.get(colonne)).collect(Collectors.toList());
	}

	private static PreInitRequete requetePreInit(long derniereMiseAJour) {
		PreInitRequete requete = new PreInitRequete();
		requete.setDerniereMiseAJour(derniereMiseAJour);
		requete.setZoneRoutiere("ZR1");
		// The version is the one the status page is expected to end with.
		requete.setAppVersion("4.4.0");
		return requete;
	}

	/**
	 * All statements run in order on one connection with JDBC's default auto-commit, so each
	 * DELETE takes effect before the INSERT after it.
	 */
	private static void sql(String... requetes) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement s = c.createStatement()) {
			for (String requete : requetes) {
				s.execute(requete);
			}
		}
	}

	/** GET ; le corps est lu dans le jeu de caractères que la réponse déclare (ISO-8859-1 sinon). */
	private static String get(String parametres) throws Exception {
		HttpResponse<byte[]> reponse = CLIENT.send(HttpRequest.newBuilder(URI.create(url + "?" + parametres)).build(),
			HttpResponse.BodyHandlers.ofByteArray());
		assertEquals(200, reponse.statusCode());
		// The charset is taken after "charset=" (8 characters), so "text/html; charset=UTF-8"
		// gives "UTF-8". Without one, ISO-8859-1 is used.
		String type = reponse.headers().firstValue("Content-Type").orElse("");
		int i = type.indexOf("charset=");
		return new String(reponse.body(), i < 0 ? "ISO-8859-1" : type.substring(i + 8).trim());
	}

	/** POST de la requête ; la réponse est l'objet sérialisé dans l'entrée « fichier » du zip reçu. */
	private static Object post(String type, Object requete) throws Exception {
		HttpResponse<byte[]> reponse = envoyer(type, requete);
		assertEquals(200, reponse.statusCode());
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(reponse.body()));
		// The reply must begin with an entry named "fichier". The object is then read from that
		// entry's bytes.
		ZipEntry entree = zip.getNextEntry();
		assertEquals("fichier", entree.getName());
		return new ObjectInputStream(zip).readObject();
	}

	private static HttpResponse<byte[]> envoyer(String type, Object requete) throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(zip)) {
			z.putNextEntry(new ZipEntry("fichier"));
			// The object stream is flushed but not closed, because closing it would close the zip
			// stream before closeEntry. Without the flush, buffered bytes would miss the entry.
			ObjectOutputStream o = new ObjectOutputStream(z);
			o.writeObject(requete);
			o.flush();
			z.closeEntry();
		}
		String limite = "----limiteT7";
		ByteArrayOutputStream corps = new ByteArrayOutputStream();
		// The first part is the form field "type", which selects the request kind.
		corps.write(("--" + limite + "\r\nContent-Disposition: form-data; name=\"type\"\r\n\r\n" + type + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
		// The second part, "data", carries the zip as a file upload.
		corps.write(("--" + limite + "\r\nContent-Disposition: form-data; name=\"data\"; filename=\"requete.zip\"\r\n"
			+ "Content-Type: application/zip\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		corps.write(zip.toByteArray());
		// The closing boundary ends with "--", which closes the multipart body.
		corps.write(("\r\n--" + limite + "--\r\n").getBytes(StandardCharsets.ISO_8859_1));
		HttpRequest requeteHttp = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "multipart/form-data; boundary=" + limite)
			.POST(HttpRequest.BodyPublishers.ofByteArray(corps.toByteArray())).build();
		return CLIENT.send(requeteHttp, HttpResponse.BodyHandlers.ofByteArray());
	}
}
