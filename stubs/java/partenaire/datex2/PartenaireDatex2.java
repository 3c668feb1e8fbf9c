/*
 * Stand-in for a DATEX II partner (a remote supplier and client of the road-operations system), an outside server
 * that no registry serves: a small HTTP server on localhost (the JDK's com.sun.net.httpserver) that answers every
 * client-pull SOAP operation (getDatex2Data, getDatex2DataHttp, getDatex2DataHttps, getDatex2DataWSA) with a SOAP
 * envelope holding the d2LogicalModel read from a file, serves the same file to a plain HTTP GET, and keeps the
 * d2LogicalModel of every putDatex2Data request, answering an acknowledgement.
 */
package partenaire.datex2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Partenaire DATEX II de remplacement, sur localhost.
 * <ul>
 * <li>POST sans d2LogicalModel (les opérations client pull) : enveloppe SOAP avec le d2LogicalModel du fichier ;</li>
 * <li>POST avec un d2LogicalModel (putDatex2Data) : le message est gardé, réponse d'acquittement ;</li>
 * <li>GET : le fichier tel quel.</li>
 * </ul>
 * L'adresse SOAP et l'adresse du fichier sont les mêmes : http://127.0.0.1:port/ (tout chemin).
 */
public class PartenaireDatex2 {

	private static final String SOAP_DEBUT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
		+ "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
		+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
		+ "<soapenv:Body>";

	private static final String SOAP_FIN = "</soapenv:Body></soapenv:Envelope>";

	private static final String ACQUITTEMENT = "<d2LogicalModel xmlns=\"http://datex2.eu/schema/2/2_0\" modelBaseVersion=\"2\">"
		+ "<exchange><keepAlive>false</keepAlive><response>acknowledge</response>"
		+ "<supplierIdentification><country>fr</country><nationalIdentifier>PARTENAIRE</nationalIdentifier></supplierIdentification>"
		+ "</exchange></d2LogicalModel>";

	private final File fichier;

	private final HttpServer serveur;

	/** corps des requêtes putDatex2Data reçues, dans l'ordre d'arrivée */
	private final List<String> recus = new ArrayList<String>();

	/**
	 * Partenaire servant le fichier donné, sur le port donné de 127.0.0.1 (0 : un port libre).
	 */
	public PartenaireDatex2(File fichier, int port) throws IOException {
		this.fichier = fichier;
		this.serveur = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		this.serveur.createContext("/", this::repondre);
	}

	public void demarrer() {
		serveur.start();
	}

	public void arreter() {
		serveur.stop(0);
	}

	/**
	 * Adresse du partenaire, pour les appels SOAP comme pour le GET du fichier.
	 */
	public String getUrl() {
		return "http://127.0.0.1:" + serveur.getAddress().getPort() + "/datex2";
	}

	/**
	 * Les requêtes putDatex2Data reçues (enveloppes SOAP complètes).
	 */
	public synchronized List<String> getRecus() {
		return new ArrayList<String>(recus);
	}

	private void repondre(HttpExchange echange) throws IOException {
		try {
			String requete = lire(echange.getRequestBody());
			String reponse;
			if ("GET".equals(echange.getRequestMethod())) {
				reponse = new String(Files.readAllBytes(fichier.toPath()), StandardCharsets.UTF_8);
			} else if (requete.contains("d2LogicalModel")) {
				synchronized (this) {
					recus.add(requete);
				}
				reponse = SOAP_DEBUT + ACQUITTEMENT + SOAP_FIN;
			} else {
				String contenu = new String(Files.readAllBytes(fichier.toPath()), StandardCharsets.UTF_8);
				reponse = SOAP_DEBUT + contenu.substring(contenu.indexOf("<d2LogicalModel")) + SOAP_FIN;
			}
			envoyer(echange, 200, reponse);
		} catch (Exception e) {
			envoyer(echange, 500, "Erreur du partenaire : " + e);
		}
	}

	private static void envoyer(HttpExchange echange, int statut, String texte) throws IOException {
		byte[] octets = texte.getBytes(StandardCharsets.UTF_8);
		echange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		echange.sendResponseHeaders(statut, octets.length);
		try (OutputStream sortie = echange.getResponseBody()) {
			sortie.write(octets);
		}
	}

	private static String lire(InputStream entree) throws IOException {
		ByteArrayOutputStream tampon = new ByteArrayOutputStream();
		entree.transferTo(tampon);
		return tampon.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Démarre le partenaire : arguments [fichier d2LogicalModel] [port], par défaut
	 * stubs/datex2/partenaire-situations.xml et 8095. S'arrête par Ctrl-C.
	 */
	public static void main(String... args) throws Exception {
		File fichier = new File(args.length > 0 ? args[0] : "stubs/datex2/partenaire-situations.xml");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8095;
		PartenaireDatex2 partenaire = new PartenaireDatex2(fichier, port);
		partenaire.demarrer();
		System.out.println("Partenaire DATEX II sur " + partenaire.getUrl() + " (fichier " + fichier + ")");
	}
}
