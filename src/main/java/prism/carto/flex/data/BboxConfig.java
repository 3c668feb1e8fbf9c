package prism.carto.flex.data;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import prism.carto.flex.bean.Bbox;
import prism.services.MyConfiguration;
import prism.services.MyException;
import prism.services.ServiceBD;
import prism.services.beans.UtilisateurAdmin;

/**
 * Builds MapServer WMS GetMap URLs and loads the per-delegation bounding boxes from
 * delegation_bbox.xml.
 */
public class BboxConfig {

	/**
	 * Values for layerDynamique in getURLFormee.
	 */
	public static final int CLE_LAYERSPARDEFAUT = 0;

	public static final int CLE_LAYER_REPARTITION_EVENEMENENT = 1;

	public static final int CLE_LAYER_SUIVI_ACTIVITE = 2;

	/**
	 *
	 * @return EXCEPTIONS=application/vnd.ogc.se_inimage&REQUEST=GetMap&FORMAT=image/png&SERVICE=WMS&SRS=EPSG:4326&TILED=true&TRANSPARENT=true&VERSION=1.1.1&random=0.15029273484423563
	 *
	 */
	public String getParamNonDynamique(){

		/**
		* Partie des paramètres commun à toutes les requêtes WMS
		*/
		StringBuilder paramCommuns = new StringBuilder();
		// The random value makes each URL different, so an HTTP cache keyed on the URL cannot
		// return an earlier image.
		paramCommuns.append("EXCEPTIONS=application/vnd.ogc.se_inimage")
		.append("&REQUEST=GetMap")
		.append("&FORMAT=image/png")
		.append("&SERVICE=WMS")
		.append("&SRS=EPSG:4326")
		.append("&TILED=true")
		.append("&TRANSPARENT=true")
		.append("&VERSION=1.1.1")
		.append("&random=")
		.append(Math.random());

		return paramCommuns.toString();


	}

	/**
	 * Spécifique à MAPSERVER
	 * @param myConfig : objet de gestion de la configuration de l'application
	 * @param bbox : propriété de la délégation à laquelle sera destiné la requête WMS
	 * @param height : paramètre WMS de la hauteur de l'image
	 * @param width : paramètre WMS de la largeur de l'image
	 * @param autresParametres : tous les autres paramètres de la requête WMS
	 * @param couche : couche d'information ajoutée dans le report Evenements necessaire pour le suivi d'activité
	 * @param dateDeb : date de début necessaire pour le suivi d'activité
	 * @param dateFin : date de fin necessaire pour le suivi d'activité
	 * @param layerDynamique : 0 = pas un condition
	 * 						   1 = condition sur les dates
	 * 						   2 = condition sur une couche
	 * @return paramètre de la requête WMS
	 */
	public String getURLFormee(MyConfiguration myConfig,
			Bbox bbox,
			int height,
			int width,
			String autresParametres,
			String couche,
			String dateDeb,
			String dateFin,
			int layerDynamique){

		/*
		* * Si aucune hauteur n'est spécifié
		*/
		if(height == 0)	height = 600;
		/*
		* * Si aucune largeur n'est spécifié
		*/
		if(width == 0)	width = 800;

		// Case 2 uses only the default layers here; the caller's couche is appended later when the
		// URL is built.
		String paramlayers = null;
		switch (layerDynamique) {
			case CLE_LAYERSPARDEFAUT :paramlayers = new StringBuilder("LAYERS=")
									.append(bbox.getDefaultLayers()).toString();

					 break;
			case CLE_LAYER_REPARTITION_EVENEMENENT :paramlayers = new StringBuilder("LAYERS=")
									.append(bbox.getDefaultLayers())
									.append(",")
									.append(bbox.getLayerRepartionEvenements()).toString();

					 break;
			case CLE_LAYER_SUIVI_ACTIVITE :paramlayers = new StringBuilder("LAYERS=")
									.append(bbox.getDefaultLayers()).toString();

					 break;
		}

		/**
		 * parametres de la requêtes
		 */
		String urlFormee = null;

		// Only keys 1 and 2 build a URL; 0 or any other value returns null.
		if(layerDynamique == CLE_LAYER_REPARTITION_EVENEMENENT){

			// The dates are sent as DATE_DEB and DATE_FIN, so dateDeb and dateFin must be
			// DD/MM/YYYY here; a null or shorter value throws.
			urlFormee = new StringBuilder(String.valueOf(bbox.getUrlMapServer()))
				.append("?")
				.append("MAP=")
				.append(bbox.getMapFilePath())
				.append("&")
				.append(paramlayers)
				.append("&")
				.append(autresParametres)
				.append("&")
				.append("DATE_DEB=")
				.append(dateDebutToTimestampWidthZonePostGreSQLforMAPSERVER(dateDeb))
				.append("&")
				.append("DATE_FIN=")
				.append(dateFinToTimestampWidthZonePostGreSQLforMAPSERVER(dateFin))
				.append("&")
				.append("BBOX=")
				.append(bbox.getBbox())
				.append("&")
				.append("HEIGHT=")
				.append(height)
				.append("&")
				.append("WIDTH=")
				.append(width)
				.append("&")
				.append(getParamNonDynamique()).toString();

		} else if(layerDynamique == CLE_LAYER_SUIVI_ACTIVITE){

			// This branch sends no dates, so dateDeb and dateFin may be null.
			urlFormee = new StringBuilder(String.valueOf(bbox.getUrlMapServer()))
						.append("?")
						.append("MAP=")
						.append(bbox.getMapFilePath())
						.append("&")
						.append(paramlayers)
						.append(",")
						.append(couche)
						.append("&")
						.append(autresParametres)
						.append("&")
						.append("BBOX=")
						.append(bbox.getBbox())
						.append("&")
						.append("HEIGHT=")
						.append(height)
						.append("&")
						.append("WIDTH=")
						.append(width)
						.append("&")
						.append(getParamNonDynamique()).toString();

		}

		return urlFormee;
	}

	/**
	 *
	 * @param date : date au format JJ/MM/AAAA
	 * @return AAAA-MM-JJ
	 */
	public String dateDebutToTimestampWidthZonePostGreSQLforMAPSERVER(String date){

		// Needs at least two slashes or indexing throws; parts are reordered, not checked or
		// padded, so "DD/MM/YYYY" becomes "YYYY-MM-DD".
		String jour = date.split("/")[0];
		String mois = date.split("/")[1];
		String annee = date.split("/")[2];

		return new StringBuilder(annee)
				.append("-")
				.append(mois)
				.append("-")
				.append(jour).toString();
	}

	/**
	 *
	 * @param datefin : date au format JJ/MM/AAAA
	 * @return AAAA-MM-JJ+23%3A59%3A59%2B01
	 */
	public String dateFinToTimestampWidthZonePostGreSQLforMAPSERVER(String datefin){

		// The suffix is percent-encoded: in the query it decodes to " 23:59:59+01", which covers
		// the whole end day at a +01 offset.
		return new StringBuilder(dateDebutToTimestampWidthZonePostGreSQLforMAPSERVER(datefin)).append("+23%3A59%3A59%2B01").toString();

	}


	/**
	 * Every cg whose mse equals the user's adds all its delegations, which share that cg's server
	 * URL, map file and layers. Several matching cg blocks all add entries.
	 */
	public Vector<Bbox> getBbox(UtilisateurAdmin user){
		Vector<Bbox> liste = new Vector<Bbox>();

		MyConfiguration myConfig = null;
		ServiceBD metier = new ServiceBD();

		Document doc = null;
		try {
			myConfig = metier.rechConfig();
		} catch (MyException e) {
			org.apache.log4j.Logger.getLogger(BboxConfig.class).error(e.getMessage(), e);
			return liste;
		}

		// A parse or read failure is only logged; doc stays null and the empty list is returned
		// below.
		SAXBuilder saxB = new SAXBuilder();
		try {

			doc = saxB.build(this.getClass().getClassLoader().getResourceAsStream("delegation_bbox.xml"));

		} catch (JDOMException e) {
			myConfig.getLogs().error(e);

		} catch (IOException e) {
			myConfig.getLogs().error(e);

		}

		// fichier de configuration illisible : aucune délégation
		if(doc == null) return liste;

		Element racine = doc.getRootElement();

		// Raw JDOM lists, hence the casts to Element.
		List lesCG = racine.getChildren("cg");
		Iterator i = lesCG.iterator();

    	myConfig.getLogs().debug("mse user : " + user.getMse());

		while(i.hasNext())
		{
			Element cg = (Element)i.next();
			if(cg.getChildText("mse").equals(user.getMse())){

				String urlMapServer = cg.getChildText("urlMapServer");
				String mapFilePath = cg.getChildText("mapFilePath");
				String defaultLayers = cg.getChildText("defaultLayers");
				String layerRepartionEvenements = cg.getChildText("repartitionEvts");

				List lesDelegations = cg.getChildren("delegation");
				Iterator itDelegations = lesDelegations.iterator();

				while(itDelegations.hasNext()){
					Element delegation = (Element)itDelegations.next();

					Bbox bbox = new Bbox();
					bbox.setDelegation(delegation.getChildText("nom"));
					bbox.setBbox(delegation.getChildText("bbox"));
					bbox.setUrlMapServer(urlMapServer);
					bbox.setMapFilePath(mapFilePath);
					bbox.setDefaultLayers(defaultLayers);
					bbox.setLayerRepartionEvenements(layerRepartionEvenements);
					liste.add(bbox);
				}
			}

		}
		return liste;
	}

}
