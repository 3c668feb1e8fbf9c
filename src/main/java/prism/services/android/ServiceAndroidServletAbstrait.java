/*
 * Serves an Android field terminal over HTTP. GET requests are routed by the "type" query
 * parameter to vehicle localisation, minimum client versions, PR localisation or a mowing-plan
 * regeneration, and otherwise get a host health report. POST requests arrive as multipart forms
 * with "type" and "data" fields. Apart from "envoi", the data is a zip whose "fichier" entry holds
 * a Java-serialized object, read through a package whitelist. Replies are serialized objects
 * zipped the same way, or files streamed and then deleted. Construction loads configuration, seeds
 * the shared DonneesPrism cache and starts a one-minute purge timer that destroy cancels.
 */
package prism.services.android;

import com.normetec.prismandroid.model.ConstantesPrismCommun;
import com.normetec.prismandroid.model.PositionVehicule;
import com.normetec.prismandroid.model.Version;
import com.normetec.prismandroid.model.echanges.MainCouranteReponse;
import com.normetec.prismandroid.model.echanges.MainCouranteRequete;
import com.normetec.prismandroid.model.echanges.PreInitReponse;
import com.normetec.prismandroid.model.echanges.PreInitRequete;
import com.normetec.prismandroid.model.echanges.PrismReponse;
import com.normetec.prismandroid.model.echanges.TelechargementBarreauRequete;
import com.normetec.prismandroid.model.echanges.TelechargementEvenementRequete;
import com.normetec.prismcentral.Log;
import com.normetec.prismservlet.data.BusinessServiceFactory;
import com.sun.management.OperatingSystemMXBean;

import gls.localisation.pr.LocalisantPr;
import gls.outils.Date;
import gls.outils.GLS;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.tomcat.util.http.fileupload.FileItem;
import org.apache.tomcat.util.http.fileupload.FileItemFactory;
import org.apache.tomcat.util.http.fileupload.FileUploadException;
import org.apache.tomcat.util.http.fileupload.disk.DiskFileItemFactory;
import org.apache.tomcat.util.http.fileupload.servlet.ServletFileUpload;
import org.apache.tomcat.util.http.fileupload.servlet.ServletRequestContext;

import prism.services.MyConfiguration;
import prism.services.ServiceBDPrism;
import prism.services.exception.ExceptionVide;
import prism.services.fauchage.MetierFauchage;

import java.lang.management.ManagementFactory;

/**
 * Servlet de gestion de la comminucation avec le terminal android.
 */
public abstract class ServiceAndroidServletAbstrait extends HttpServlet implements ConstantesPrismCommun, IServiceAndroidPrism {

	/**
	 * Appended to the GET status line so the deployed server version can be read from a browser.
	 */
	protected static final Version VERSION = new Version(4, 4, 0);
	private static final long serialVersionUID = 3202143240131132751L;
	protected MyConfiguration myConfig = null;
	protected MetierPrismAndroid metierPrismAndroid;
	/**
	 * Guards initialisation against running twice; it is set even when configuration loading
	 * failed, so a failed instance does not retry.
	 */
	protected boolean init = false;
	/**
	 * Holds the message and stack trace of a configuration failure, printed by doGet when myConfig
	 * is null.
	 */
	protected String erreur = "";
	private Timer timer;
	/**
	 * Period in milliseconds of the obsolete-data purge task: 60000 ms is one minute.
	 */
	private static long DELAI_SUPPRESSION_DONNEES_OBSOLETES = 60000;

	/**
	 * Static, so all instances share it; it supplies the numeric limits and the "path.disk"
	 * location read by surveillance.
	 */
	private static PropertiesConfiguration properties = new PropertiesConfiguration();

	/** Paquetages des classes acceptées dans les requêtes sérialisées du client Android. */
	private static final String[] PAQUETAGES_REQUETES = { "java.lang.", "java.util.", "java.math.", "com.normetec.", "gls.", "prism." };

	/**
	 * Initialisation runs here, before the container calls init(ServletConfig), so it can rely
	 * only on MyConfiguration and not on servlet parameters.
	 */
	public ServiceAndroidServletAbstrait() {
		initialisation();
	};

	/**
	 * doGet() peut être surchargé pour ajouter des comportements...
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Only "localisation" and "localisation_pr" carry a decoded value; the other types
		// dispatch on the type string alone.
		TypeValeur req;
		req = receiveGet(request);

		// Réponse envoyée au client selon le type de message reçu
		if (req.type.equals("localisation")) {
			// Each handler catches Throwable, so a failure is logged and the client gets whatever
			// was written before it, with no HTTP error status.
			try {
				traitementLocalisation(response, (PositionVehicule) req.valeur);
			} catch (Throwable e) {
				myConfig.getLogs().error("Erreur localisation", e);
				e.printStackTrace();
			}
		} else if (req.type.equals("min_version")) {
			try {
				traitementMinVersion(response);
			} catch (Throwable e) {
				myConfig.getLogs().error("Erreur recup min version", e);
				e.printStackTrace();
			}
		} else if (req.type.equals("localisation_pr")) {
			try {
				traitementLocalisationPr(response, (LocalisantPr) req.valeur);
			} catch (Throwable e) {
				myConfig.getLogs().error("Erreur localisation", e);
				e.printStackTrace();
			}
		} else if (req.type.equals("generationFauchage")) {
			try {
				// Runs synchronously in the request thread and writes nothing, so the client
				// receives an empty body once regeneration ends.
				traitementFauchage();
			} catch (Throwable e) {
				myConfig.getLogs().error("Erreur localisation", e);
				e.printStackTrace();
			}
		} else {
			// Missing configuration is reported, but the health check still runs because it relies
			// on the static properties, not on myConfig.
			if (myConfig == null) {
				response.getOutputStream().print("Config null !!!");
				response.getOutputStream().print(erreur);
			}

			// surveillance writes its detailed report first, so the OK or KO status line comes
			// after it in the body.
			if (surveillance(response)) {
				response.getOutputStream().print("Servlet prism android...GET " + DonneesPrism.instanceOf().getZoneRoutiere() + " - " + VERSION);
				Log.debug("Servlet prism android...GET " + DonneesPrism.instanceOf().getZoneRoutiere() + " - " + VERSION);
			} else {
				response.getOutputStream().print("Servlet prism android...KO GET " + DonneesPrism.instanceOf().getZoneRoutiere() + " - " + VERSION);
				Log.debug("Servlet prism android...KO GET " + DonneesPrism.instanceOf().getZoneRoutiere() + " - " + VERSION);
			}
		}
	}

	protected boolean surveillance(HttpServletResponse response) throws ServletException, IOException {
		StringBuffer message = new StringBuffer();

		// Each limit is a percentage; a value that is not an integer makes parseInt throw
		// NumberFormatException, which leaves doGet.
		int diskLimit = Integer.parseInt(properties.get("disk.limit"));
		int memLimit = Integer.parseInt(properties.get("mem.limit"));
		int memSwapLimit = Integer.parseInt(properties.get("mem.swap.limit"));
		int memHeapLimit = Integer.parseInt(properties.get("mem.heap.limit"));
		Integer.parseInt(properties.get("mem.nonheap.limit"));
		int memRTLimit = Integer.parseInt(properties.get("mem.rt.limit"));
		int cpuLimit = Integer.parseInt(properties.get("cpu.limit"));

		boolean ok = true;
		OperatingSystemMXBean operatingSystemMXBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();

		File file = new File(properties.get("path.disk"));
		// Sizes are converted to mebibytes by integer division before any percentage is computed.
		long freeSpace = file.getFreeSpace() / (1024 * 1024);
		long totalSpace = file.getTotalSpace() / (1024 * 1024);
		// Long division truncates before rounding: 5000 MiB free of 20000 gives 500000 / 20000 =
		// 25, and with disk.limit at 25 the "<=" test marks the host KO.
		int percentageDiskSpaceFree = Math.round((freeSpace * 100) / totalSpace);
		if (percentageDiskSpaceFree <= diskLimit)
			ok = false;

		MemoryMXBean memBean = ManagementFactory.getMemoryMXBean();
		MemoryUsage heap = memBean.getHeapMemoryUsage();
		memBean.getNonHeapMemoryUsage();

		long memHeapFreeSpace = -1;
		long memHeapTotalSpace = -1;
		int percentageMemHeapSpaceFree = -1;
		// Heap and runtime figures sit in try blocks; if a computation throws, for instance an
		// ArithmeticException when the maximum is under 1 MiB, the -1 placeholders are reported
		// and ok is unchanged.
		try {
			memHeapFreeSpace = (heap.getMax() - heap.getUsed()) / (1024 * 1024);
			memHeapTotalSpace = (heap.getMax()) / (1024 * 1024);
			percentageMemHeapSpaceFree = Math.round((memHeapFreeSpace * 100) / memHeapTotalSpace);
			if (percentageMemHeapSpaceFree <= memHeapLimit)
				ok = false;
		} catch (Exception e) {
		}

		long memRTFreeSpace = -1;
		long memRTTotalSpace = -1;
		int percentageMemRTSpaceFree = -1;
		try {
			Runtime runtime = Runtime.getRuntime();
			// Free Java memory is the headroom the heap may still grow into plus the free part of
			// the current allocation: max 1024, total 512 and free 100 give 612 MiB, or 59%.
			memRTFreeSpace = (runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory()) / (1024 * 1024);
			memRTTotalSpace = runtime.maxMemory() / (1024 * 1024);

			percentageMemRTSpaceFree = Math.round((memRTFreeSpace * 100) / memRTTotalSpace);
			if (percentageMemRTSpaceFree <= memRTLimit)
				ok = false;
		} catch (Exception e) {
		}

		// Uses the com.sun.management bean cast above, which exposes physical memory and swap
		// sizes the standard interface lacks.
		long memFreeSpace = operatingSystemMXBean.getFreePhysicalMemorySize() / (1024 * 1024);
		long memTotalSpace = operatingSystemMXBean.getTotalPhysicalMemorySize() / (1024 * 1024);
		int percentageMemSpaceFree = Math.round((memFreeSpace * 100) / memTotalSpace);
		if (percentageMemSpaceFree <= memLimit)
			ok = false;

		long memSwapFreeSpace = operatingSystemMXBean.getFreeSwapSpaceSize() / (1024 * 1024);
		long memSwapTotalSpace = operatingSystemMXBean.getTotalSwapSpaceSize() / (1024 * 1024);
		// A host with no swap reports 100% free, which avoids dividing by zero and keeps it from
		// failing the swap limit.
		int percentageMemSwapSpaceFree = memSwapTotalSpace == 0 ? 100 : Math.round((memSwapFreeSpace * 100) / memSwapTotalSpace);
		if (percentageMemSwapSpaceFree <= memSwapLimit)
			ok = false;

		// getSystemCpuLoad returns a fraction between 0 and 1, so 0.873 becomes 87; unlike the
		// free-space checks this one fails when usage is at or above the limit, and a negative
		// "unavailable" value always passes.
		int percentageCpuUse = (int) Math.round((operatingSystemMXBean.getSystemCpuLoad() * 100));
		if (percentageCpuUse >= cpuLimit)
			ok = false;

		message.append("\n\n");
		message.append("Architecture : " + operatingSystemMXBean.getArch() + " - Système : " + operatingSystemMXBean.getName() + " - Version : "
			+ operatingSystemMXBean.getVersion());

		message.append("\n\n");
		message.append("Espace disque libre : " + freeSpace + " Mb (" + percentageDiskSpaceFree + "%) - Total " + totalSpace + " Mb" + " - Limit "
			+ diskLimit);

		message.append("\n\n");
		message.append("Mémoire virtuelle libre : " + memFreeSpace + " Mb (" + percentageMemSpaceFree + "%) - Total " + memTotalSpace + " Mb"
			+ "  - Limit " + memLimit);

		message.append("\n\n");
		message.append("Mémoire Swap libre : " + memSwapFreeSpace + " Mb (" + percentageMemSwapSpaceFree + "%) - Total " + memSwapTotalSpace
			+ " Mb" + "  - Limit " + memSwapLimit);

		message.append("\n\n");
		message.append("Mémoire Heap libre : " + memHeapFreeSpace + " Mb (" + percentageMemHeapSpaceFree + "%) - Total " + memHeapTotalSpace
			+ " Mb" + "  - Limit " + memHeapLimit);

		message.append("\n\n");
		message.append("Mémoire Java libre : " + memRTFreeSpace + " Mb (" + percentageMemRTSpaceFree + "%) - Total " + memRTTotalSpace + " Mb"
			+ "  - Limit " + memRTLimit);

		message.append("\n\n");
		message.append("Utilisation CPU : " + percentageCpuUse + " %" + " - Limit " + cpuLimit);

		message.append("\n\n");

		// The report is written even when every check passes; the boolean only selects the status
		// line that doGet prints next.
		response.getOutputStream().print(message.toString());

		return (ok);
	}

	/**
	 * Execute la regeneration de toutes les details de plans de fauchage.
	 */
	private void traitementFauchage() {
		// Regenerates every mowing-plan detail through MetierFauchage, with no parameter taken
		// from the request.
		MetierFauchage m = new MetierFauchage();
		m.toutRegenerer();
	}

	/**
	 * doPost() peut être surchargé pour ajouter des comportements...
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Logging is wrapped because myConfig is null when initialisation failed, and
		// dereferencing it must not stop the request from being handled.
		try {
	
			myConfig.getLogs().debug("Servlet prism android... POST..." + request.getContentLength());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		TypeValeur req;
		try {
			// receivePost returns null when the multipart body cannot be parsed; such a request,
			// or one with an unknown type, gets an empty response.
			req = receivePost(request);

			if (req != null) {
				myConfig.getLogs().debug("Servlet prism android... POST... TYPE:" + req.type);

				if (req.type.equals("pre_init"))
					traitementPreInit(response, (PreInitRequete) req.valeur);
				else if (req.type.equals("main courante"))
					traitementMainCourante(response, (MainCouranteRequete) req.valeur);
				else if (req.type.equals("envoi"))
					traitementSynchro(response, (FileItem) req.valeur);
				else if (req.type.equals("reception"))
					traitementReception(response, (TelechargementEvenementRequete) req.valeur);
				else if (req.type.equals("reception barreaux"))
					traitementReceptionBarreauVH(response, (TelechargementBarreauRequete) req.valeur);
			}
		} catch (Throwable e) {
			// Any failure in decoding or in a handler becomes an HTTP 500, unless the response was
			// already committed by a partial write.
			myConfig.getLogs().error("Erreur post", e);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}	
		
		try {
			// Export-file purging runs after every POST, whether or not it succeeded, and its
			// exceptions are swallowed so they cannot change the reply.
			MetierPrismAndroid.purgeFichiersExport(); //purge des fichiers obsolètes lors des échanges avec le client Android
		} catch (Exception e) {
		}
	}

	/**
	 * Main Courante : envoi le main courante aux clients androids.
	 * 
	 * @param response
	 *            Reponse du client.
	 * @param req
	 *            Requête de main courante.
	 */
	private void traitementMainCourante(HttpServletResponse response, MainCouranteRequete req) {
		// Uses the instance built in initialisation, unlike the download handlers, which create
		// their own MetierPrismAndroid.
		MainCouranteReponse rep = metierPrismAndroid.getMainCourante(req);
		if (rep != null) {
			myConfig.getLogs().debug("Main courante envoyée client");
			send(response, rep);
		} else {
			// A null answer is only logged, so the client receives an empty body rather than an
			// error status.
			myConfig.getLogs().error("Erreur dans la récupération de la maincourante");
		}
	}

	/**
	 * Traite les données de synchronisation envoyées par le client Android.
	 *
	 * @param response
	 *            Réponse du client.
	 * @param req
	 *            Fichier reçu du client.
	 */
	protected void traitementSynchro(HttpServletResponse response, FileItem req) {
		try {
			// The client learns the outcome only from the plain-text body "ok" or "erreur"; an
			// exception is logged and leaves the body empty.
			boolean rep = metierPrismAndroid.traitementSynchro(req);
			if (rep) {
				response.getOutputStream().print("ok");
			} else {
				response.getOutputStream().print("erreur");
			}
		} catch (Throwable e) {
			myConfig.getLogs().error("Erreur synchro", e);
		}
	}

	/**
	 * Envoi des événements demandés au client Android.
	 * 
	 * @param response
	 *            .
	 * @param req
	 *            Requête de téléchargement des événements.
	 */
	private void traitementReception(HttpServletResponse response, TelechargementEvenementRequete req) {
		// ExceptionVide signals that there is nothing to send; it is logged at debug level and the
		// client gets an empty response.
		MetierPrismAndroid metierPrismAndroid = new MetierPrismAndroid();
		try {
			File fichier = metierPrismAndroid.getEvenements(response, req);
			// send(File) deletes the generated file after streaming it, so each export file serves
			// a single request.
			send(response, fichier);
		} catch (ExceptionVide e) {
			myConfig.getLogs().debug("Aucune donnée à compresser");
		} catch(Exception e){
			myConfig.getLogs().error("Erreur reception" , e);
		}
	}

	/**
	 * Envoi des barreaux de VH demandés au client Android.
	 * 
	 * @param response
	 *            .
	 * @param req
	 *            Requête de téléchargement des barreaux.
	 */
	private void traitementReceptionBarreauVH(HttpServletResponse response, TelechargementBarreauRequete req) {
		MetierPrismAndroid metierPrismAndroid = new MetierPrismAndroid();
		try {
			File fichier = metierPrismAndroid.getBarreauxVH(response, req);
			send(response, fichier);
		} catch (ExceptionVide e) {
			myConfig.getLogs().debug("[traitementReceptionBarreauVH]Aucune donnée à compresser");
		} catch(Exception e){
			myConfig.getLogs().error("Erreur reception" , e);
		}
	}

	/**
	 * @param response
	 * @param position
	 * @throws Exception
	 */
	private void traitementLocalisation(HttpServletResponse response, PositionVehicule position) throws Exception {
		MetierPrismAndroid metierAndroid = new MetierPrismAndroid();
		// The vehicle check picks which of the two text messages is returned; both are sent as
		// UTF-8 HTML.
		boolean verificationVehicule = metierAndroid.verificationVehicule(position);
		response.setContentType("text/html; charset=UTF-8");
		if (verificationVehicule) {
			response.getOutputStream().print(metierAndroid.getMessageLocalisation(position));
		} else {
			response.getOutputStream().print(metierAndroid.getMessageErreurVehicule(position));
		}
	}

	/**
	 * @param response
	 * @throws Exception
	 */
	private void traitementMinVersion(HttpServletResponse response) throws Exception {
		// Both values come from the business configuration and are returned as two formatted
		// parameters joined by a "$" separator.
		String minVersion = (String) BusinessServiceFactory.getBusinessService().getConfiguration().get("minVersionEmbarque");
		String minVersionInit = (String) BusinessServiceFactory.getBusinessService().getConfiguration().get("minVersionEmbarqueInitialisation");

		response.setContentType("text/html; charset=UTF-8");
		StringBuffer buf = new StringBuffer();
		buf.append(MetierPrismAndroid.getParametreReponse("minVersionEmbarque", minVersion)).append("$");
		buf.append(MetierPrismAndroid.getParametreReponse("minVersionEmbarqueInitialisation", minVersionInit));
		response.getOutputStream().print(buf.toString());
	}

	/**
	 * @param response
	 * @param pr
	 * @throws Exception
	 */
	private void traitementLocalisationPr(HttpServletResponse response, LocalisantPr pr) throws Exception {
		MetierPrismAndroid metierAndroid = new MetierPrismAndroid();
		response.setContentType("text/html; charset=UTF-8");
		response.getOutputStream().print(metierAndroid.getMessageLocalisationPr(pr));
	}

	/**
	 * Fonction initialisant l initialisation et la synchronisation avec le client Android.
	 * 
	 * @param response
	 * @param req
	 *            Requête de pré-initialisation.
	 */
	private void traitementPreInit(HttpServletResponse response, PreInitRequete req) {
		
		PreInitReponse resp = null;

		// Je met à jour les profils si une modification a
		// été faite depuis les dernières consultations
		System.out.println("getDerniereMiseAJour()=" + Date.toDateDatex(req.getDerniereMiseAJour()) + " -- " + Date.toDateDatex(DonneesPrism.instanceOf().getDateMiseAJour()));
		// A separate instance serves this request, while the rebuilt pre-init answer is kept in
		// the DonneesPrism singleton shared by all requests.
		MetierPrismAndroid metierPrismAndroid = new MetierPrismAndroid();

		// Date de la dernière mise à jour.
		long dateDerniereMaj = ServiceBDPrism.getDerniereDateMajDonneesMetiers(myConfig);
		// The cached answer is rebuilt when none exists or when the database reports business data
		// newer than the cached date. Otherwise the cache set in initialisation is reused.
		if (DonneesPrism.instanceOf().getPreinitReponse() == null || DonneesPrism.instanceOf().getDateMiseAJour() < dateDerniereMaj) {
			myConfig.getLogs().info("Mise à jour des données métiers " + Date.toDateDatex(DonneesPrism.instanceOf().getDateMiseAJour()) + " < " + Date.toDateDatex(dateDerniereMaj));

			DonneesPrism.instanceOf().setLibelleZoneRoutiere(getLibelleZoneRoutiere());
			// The new date is stored before the rebuild, and the referential is reloaded before
			// getPreinitReponse reads it.
			DonneesPrism.instanceOf().setDateMiseAJour(dateDerniereMaj);
			BusinessServiceFactory.getBusinessService().initialiserReferentiel();

			// récupération des référentiels (profils, vh ...)
			DonneesPrism.instanceOf().setPreinitReponse(metierPrismAndroid.getPreinitReponse(req));
		}

		// The per-client answer is computed on every call from the request; a null result makes
		// the next line throw, which doPost turns into an HTTP 500.
		resp = metierPrismAndroid.getPreinitSynchro(req);
		myConfig.getLogs().info("[ServiceAndroidServletAbstrait]retour:" + resp.getProfils());

		send(response, resp);
	}

	// //////////////////////////////////////////////////////////////////////
	// FONCTIONS UTILITAIRES
	// //////////////////////////////////////////////////////////////////////

	/**
	 * Envoi la réponse sérialisée et compressée en zip au client Android.
	 * 
	 * @param response
	 *            Flux de réponse HTTP.
	 * @param rep
	 *            Réponse à envoyer au client Android.
	 * @return Vrai si la réponse a été envoyée.
	 */
	private boolean send(HttpServletResponse response, PrismReponse rep) {
		// The object is serialized to memory and then placed as the single entry "fichier" of a
		// zip, the same layout receivePost expects from the client.
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			ObjectOutputStream stream = new ObjectOutputStream(buf);
			stream.writeObject(rep);
			// Closing the object stream flushes its buffered block data, so toByteArray holds the
			// complete serialization.
			stream.close();

			byte[] contenu = buf.toByteArray();
			buf = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(buf);
			// BEST_SPEED favours CPU time over size; both the serialized bytes and the zip are
			// held fully in memory.
			zip.setLevel(Deflater.BEST_SPEED);
			zip.setMethod(ZipOutputStream.DEFLATED);
			ZipEntry entry = new ZipEntry("fichier");
			zip.putNextEntry(entry);
			zip.write(contenu);
			zip.closeEntry();
			// finish writes the zip central directory; without it the client would get an archive
			// it could not read.
			zip.finish();
			zip.close();

			response.getOutputStream().write(buf.toByteArray());
			return (true);
		} catch (IOException e) {
			e.printStackTrace();
			return (false);
		}
	}

	/**
	 * Envoi le contenu d'un fichier au client Android puis supprime le fichier.
	 * 
	 * @param response
	 *            Flux de réponse HTTP.
	 * @param fichier
	 *            Fichier à envoyer au client Android.
	 * @return Vrai si la réponse a été envoyée.
	 */
	private boolean send(HttpServletResponse response, File fichier) {
		InputStream is = null;
		try {
			is = new BufferedInputStream(new FileInputStream(fichier));
			OutputStream os = response.getOutputStream();
			// Copies in 4096-byte chunks until read returns -1; zero-length reads are skipped.
			byte buffer[] = new byte[4096];
			for (int read = is.read(buffer); read >= 0; read = is.read(buffer)) {
				if (read > 0)
					os.write(buffer, 0, read);
			}
			is.close();
			// Closing the response stream here ends the body, so nothing can be appended after the
			// file.
			os.close();
			is = null;
			os = null;
			return (true);
		} catch (Throwable e) {
			e.printStackTrace();
			return (false);
		} finally {
			try {
				// The stream is set to null after a normal close, so this only closes it when the
				// copy failed.
				if (is != null)
					is.close();
			} catch (IOException ex) {
			}
			try {
				// The file is deleted whether the transfer succeeded or failed; File.delete
				// reports failure by returning false, which is not logged, so only thrown
				// exceptions reach the log.
				fichier.delete();
			} catch (Exception ex) {
				myConfig.getLogs().error("Erreur lors de la suppression du fichier", ex);
			}
		}
	}

	/**
	 * Décode la requête du client Android en utilisant uniquement les paramètres de la querystring.
	 * 
	 * @param request
	 *            Requête HTTP de type get.
	 * @return Objet de description de l'action à traiter.
	 */
	private TypeValeur receiveGet(HttpServletRequest request) {
		// The type string is kept as given, so doGet dispatches on it even when no value is
		// decoded below.
		String methode = GLS.getString(request.getParameter("type"));
		TypeValeur typeValeur = new TypeValeur();
		typeValeur.type = methode;

		if (GLS.egal(methode, "localisation")) {
			PositionVehicule position = new PositionVehicule();
			position.setX((float) GLS.getDouble(GLS.getString(request.getParameter("x"))));
			position.setY((float) GLS.getDouble(GLS.getString(request.getParameter("y"))));
			position.setCodeVehicule(GLS.getString(request.getParameter("codevehicule")));
			position.setZoneRoutiere(GLS.getString(request.getParameter("zoneroutiere")));
			// The road type defaults to "ROUTE" when the "voie" parameter is absent.
			position.setVoie(GLS.getString(request.getParameter("voie"), "ROUTE"));
			typeValeur.valeur = position;
		} else if (GLS.egal(methode, "localisation_pr")) {
			String axe = GLS.getString(request.getParameter("axe"));
			// The PR number and the abscissa from it are both read as integers, and the road comes
			// from the "axe" parameter.
			LocalisantPr pr = new LocalisantPr(GLS.getInt(request.getParameter("pr")), GLS.getInt(request.getParameter("abscisse")));
			pr.setRoute(axe);
			typeValeur.valeur = pr;
		}
		return (typeValeur);
	}

	/**
	 * Décode la requête du client Android.
	 * 
	 * @param type
	 *            Type d'action à traiter (télécharger synchro...).
	 * @param data
	 *            Fichier zip reçu.
	 * @return Objet de description de l'action à traiter.
	 * @throws Exception
	 */
	protected TypeValeur receivePost(String type, FileItem data) throws Exception {
		// Protected, so a subclass can change how the uploaded archive is decoded; retour.type is
		// set only once the archive has been read and opened as an object stream.
		TypeValeur retour = new TypeValeur();
		// then read the data
		try (ZipInputStream zip = new ZipInputStream(data.getInputStream())) {
			ZipEntry entryReponse = zip.getNextEntry();
			byte[] contenu = null;
			// Every entry is read. Entries with another name are only reported, and if "fichier"
			// occurs twice the last one wins.
			while (entryReponse != null) {
				if (entryReponse.getName().equals("fichier")) {
					ByteArrayOutputStream contenuStream = new ByteArrayOutputStream();
					// The entry is copied one byte at a time until the end of that entry.
					for (int lu = zip.read(); lu != -1; lu = zip.read()) {
						contenuStream.write(lu);
					}
					contenu = contenuStream.toByteArray();
				} else {
					System.out.println("fichier intrus dans le zip : " + entryReponse.getName());
				}
				entryReponse = zip.getNextEntry();
			}

			// An archive without "fichier" ends in the generic handler below, which logs it
			// through the servlet log and returns a TypeValeur whose type and value were not set
			// here.
			if (contenu == null)
				throw new Exception("Le fichier zip de retour ne contient pas de fichier fichier");

			ByteArrayInputStream input = new ByteArrayInputStream(contenu);
			// resolveClass is called for every class descriptor in the stream, including field and
			// array element types. A class outside the whitelist therefore aborts reading with
			// InvalidClassException before it is loaded.
			ObjectInputStream streamReponse = new ObjectInputStream(input) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!classeRequeteAutorisee(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "Classe non autorisée");
					}
					return super.resolveClass(desc);
				}
			};
			retour.type = type;
			retour.valeur = streamReponse.readObject();
			return (retour);
		} catch (FileUploadException ex) {
			log("Error encountered while parsing the request", ex);
		} catch (Exception ex) {
			log("Error encountered while uploading file", ex);
		}
		return (retour);
	}

	/**
	 * Indique si une classe peut être lue dans une requête ou une archive de synchronisation du client Android.
	 */
	static boolean classeRequeteAutorisee(String nom) {
		// Accepts both plain class names and JVM descriptor forms: "[Lcom.normetec.X;" loses its
		// "[" and then its "L…;" wrapper, leaving "com.normetec.X", which matches a whitelisted
		// prefix.
		String n = nom;
		while (n.startsWith("[")) {
			n = n.substring(1);
		}
		if (n.startsWith("L") && n.endsWith(";")) {
			n = n.substring(1, n.length() - 1);
		}
		// A name without a dot passes only if it starts in lower case or is one character long, as
		// "I" from the int-array descriptor "[I" is; an empty name is rejected.
		if (n.indexOf('.') < 0) {
			return n.length() > 0 && Character.isLowerCase(n.charAt(0)) || n.length() == 1;
		}
		// Matching is by prefix with a trailing dot, so subpackages such as
		// "java.util.concurrent." are accepted too, while "java.utilx" is not.
		for (String paquetage : PAQUETAGES_REQUETES) {
			if (n.startsWith(paquetage)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Décode la requête du client Android.
	 * 
	 * @param request
	 *            Requête HTTP de type post.
	 * @return Objet de description de l'action à traiter.
	 */
	private TypeValeur receivePost(HttpServletRequest request) {
		// A DiskFileItemFactory with default settings decides when an uploaded part is kept in
		// memory and when it is written to a temporary file.
		FileItemFactory factory = new DiskFileItemFactory();
		ServletFileUpload uploadHandler = new ServletFileUpload(factory);
		TypeValeur retour = null;
		try {
			// parse the request
			List<FileItem> items = uploadHandler.parseRequest(new ServletRequestContext(request));
			Iterator<FileItem> itr = items.iterator();
			FileItem data = null;
			String type = null;
			// Only the "type" and "data" fields are kept; a repeated field replaces the earlier
			// one, and other fields are ignored.
			while (itr.hasNext()) {
				FileItem item = itr.next();
				// check if the current item is a form field or an uploaded file
				String name = item.getFieldName();
				if ("type".equals(name))
					type = item.getString();
				else if ("data".equals(name))
					data = item;
			}
			// A body with no "type" field leaves type null, so this call throws
			// NullPointerException, which the Throwable handler logs before returning null.
			if (type.equals("envoi")) {
				// Synchronisation uploads are passed on as the raw FileItem without unzipping, for
				// traitementSynchro to process.
				retour = new TypeValeur();
				retour.type = type;
				retour.valeur = data;
				return (retour);
			}

			return receivePost(type, data);
		} catch (FileUploadException ex) {
			myConfig.getLogs().error("Error encountered while parsing the request", ex);			
		} catch (Throwable ex) {
			myConfig.getLogs().error("Error encountered while uploading file", ex);	
		}
		return (retour);
	}

	/**
	 * Only delegates to the parent class; all application setup has already run in the
	 * constructor.
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		// charge les informaitons servlet
		super.init(config);
	}

	/**
	 * Arrêt de la servlet : arrêt du timer de surveillance.
	 */
	@Override
	public void destroy() {
		// Cancelling the timer stops the purge thread when the servlet is unloaded; without it the
		// task would keep running against the shared cache.
		if (timer != null) {
			timer.cancel();
		}
		super.destroy();
	}

	/**
	 * Initialisation de la servlet et des dépendances ...
	 */
	private void initialisation() {
		// When MyConfiguration cannot be loaded, DonneesPrism is not seeded and metierPrismAndroid
		// stays null, but the purge timer is still started.
		if (!init) {
			/** Initialisation du nom du referentiel */
			try {
				myConfig = MyConfiguration.getInstance();
			} catch (Exception e) {
				myConfig = null;
				erreur = e.getMessage() + " : " + java.util.Arrays.toString(e.getStackTrace());
				e.printStackTrace();
			}
			if (myConfig != null) {
				metierPrismAndroid = new MetierPrismAndroid();

				String zoneRoutiere = getZoneRoutiere();
				DonneesPrism.instanceOf().setZoneRoutiere(zoneRoutiere);
				// The EPSG code of the map projection defaults to 32630 when the configuration
				// does not set it.
				DonneesPrism.instanceOf().setEpsg(myConfig.getIntParameter("/prism/carto/epsg", 32630));
				DonneesPrism.instanceOf().setLibelleZoneRoutiere(getLibelleZoneRoutiere());
				// Seeding the date and the pre-init answer here means the first pre_init request
				// rebuilds them only if the database reports newer business data.
				DonneesPrism.instanceOf().setDateMiseAJour(ServiceBDPrism.getDerniereDateMajDonneesMetiers(myConfig));
				DonneesPrism.instanceOf().setPreinitReponse(metierPrismAndroid.getPreinitReponse(zoneRoutiere));

				try {
					// A map that fails to load is only logged, so the servlet still starts without
					// it.
					DonneesPrism.instanceOf().setCarto(BusinessServiceFactory.getCartoService().getCarto());
				} catch (Exception e) {
					myConfig.getLogs().error("CARTO IMPOSSIBLE A CHARGER", e);
				}
			}

			/** Je lance la surveillance de la démarche chaque minute. */
			createMinuteTimer();

			init = true;
		}
	}

	/**
	 * Création du timer de surveillance.
	 * Tache de fond appelée une fois par minute.
	 */
	private void createMinuteTimer() {
		// The null check keeps a second call from starting a second timer.
		if (timer == null) {
			// The timer thread is a daemon, so it does not keep the JVM alive; the first purge
			// runs 2 seconds after creation and then once per period.
			timer = new Timer(true);
			TimerTask tache = new TimerTask() {
				@Override
				public void run() {
					// Throwable is caught because an exception escaping run would end the Timer
					// thread and cancel every later purge.
					try {
						Log.debug("Vérification des données obsolètes");
						DonneesPrism.instanceOf().supprimerDonneesTraiteesObsoletes();
					} catch (Throwable t) {
						Log.error("Erreur lors de la vérification des données obsolètes", t);
					}
				}
			};
			timer.schedule(tache, 2000, DELAI_SUPPRESSION_DONNEES_OBSOLETES);
		}
	}
}
