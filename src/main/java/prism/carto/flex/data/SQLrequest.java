/*
 * Reads road-zone data for a map display from a PostGIS database and turns the rows into beans.
 * The beans cover a published information notice, the temperature readings of a vehicle's open
 * patrol, the active natures, the vehicles located recently, and per-vehicle treatment readings,
 * either live or as of a past instant. Each query method gets a MyConfiguration, obtains a
 * RequeteurSQL from ServiceBD, runs one statement and maps its rows. The ResultSet-based methods
 * release their resources through fermer in a finally block, while getNatures closes its requêteur
 * itself. getNatures rethrows database errors as MyException, whereas the other methods log the
 * error and return whatever was filled so far.
 */
package prism.carto.flex.data;

import gls.outils.GLS;
import gls.outils.sql.SQL;

import i2.application.banco.db.DataSet;
import i2.application.banco.db.DataSetException;
import i2.application.banco.db.RequeteurSQL;
import i2.application.banco.db.RequeteurSQLException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.postgis.Point;

import prism.carto.flex.bean.Information;
import prism.carto.flex.bean.InformationsSaleuse;
import prism.carto.flex.bean.Nature;
import prism.carto.flex.bean.ReleveTemperature;
import prism.carto.flex.bean.Vehicule;
import prism.services.MyConfiguration;
import prism.services.MyException;
import prism.services.ServiceBD;
import prism.services.beans.Coordonnees;

/**
 * Holds only static methods and no fields, so no state carries over from one call to the next;
 * each call opens and releases its own requêteur.
 */
public class SQLrequest {
	/**
	 * Copies every row of publi_info_g into the same Information bean, so when there are several
	 * rows the last one wins. With no rows the bean keeps its default values and gets no
	 * publication date.
	 */
	public static Information getinformation() {
		Information inf = new Information();

		String requete = "SELECT titre, texte as corps,recommandation,pieddepage FROM donnees_metier.publi_info_g";
		MyConfiguration myConfig = null;
		RequeteurSQL req = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		try {
			myConfig = MyConfiguration.getInstance();

			req = ServiceBD.getRequeteur(myConfig);
			pstm = req.prepareStatement(requete);
			rs = pstm.executeQuery();
			while (rs.next()) {
				inf.setNom(rs.getString("titre"));
				inf.setCorps(rs.getString("corps"));
				inf.setRecommandation(rs.getString("recommandation"));
				inf.setPied(rs.getString("pieddepage"));
				// The publication date is not read from the table; it is the current server time
				// formatted as day.month.year, then "à", then hours:minutes:seconds.
				inf.setDate_publiee(new SimpleDateFormat("dd.MM.yyyy 'à' HH:mm:ss", Locale.FRENCH).format(new Date()));

			}

			// A return inside the try still runs the finally block, so the resources are closed
			// before the caller receives the bean.
			return inf;

		} catch (java.sql.SQLException e) {
			// Errors are only logged, and the bean as filled so far is returned by the trailing
			// return.
			myConfig.getLogs().error(e);
		} catch (MyException e) {
			// configuration ou connexion indisponible : l'Information reste vide
			org.apache.log4j.Logger.getLogger(SQLrequest.class).error(e.getMessage(), e);
		} finally {
			// Resources that were never opened are still null here, and fermer skips null
			// arguments.
			fermer(myConfig, rs, pstm, req);
		}

		return inf;

	}

	// récupère la liste des relevés de température
	public static List<ReleveTemperature> getRelevesTemperature(String codeParc) {
		// The query returns the air temperature and the position, reprojected to EPSG 4326
		// (longitude/latitude), of every localisation belonging to a patrol of the given vehicle
		// code that has no end time yet.
		List<ReleveTemperature> relevesTemperature = new ArrayList<ReleveTemperature>();

		String requete =
			new StringBuilder("select transform(l.coordonnees, 4326) as coordonnees, l.temperature_air ") //$NON-NLS-1$
				.append(",p.id ").append("from localisation l ").append("inner join patrouille p on l.id_patrouille = p.id ") //$NON-NLS-1$ //$NON-NLS-2$
				.append("where p.code_vehicule = ").append(SQL.getStringSQL(codeParc)).append(" and p.fin is null").toString(); //$NON-NLS-1$ //$NON-NLS-2$


		ServiceBD metier = new ServiceBD();
		MyConfiguration myConfig;
		try {
			// If the configuration cannot be found, an empty list is returned before any query is
			// built or run.
			myConfig = metier.rechConfig();
		} catch (MyException e) {
			return relevesTemperature;
		}


		// The configuration from rechConfig is used for this log line; the try block below
		// replaces it with the singleton instance.
		myConfig.getLogs().debug(requete);

		RequeteurSQL req = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		try {

			myConfig = MyConfiguration.getInstance();

			req = ServiceBD.getRequeteur(myConfig);
			pstm = req.prepareStatement(requete);
			rs = pstm.executeQuery();
			while (rs.next()) {
				// Each row has its own try, so a row whose geometry cannot be read is logged and
				// skipped while the remaining rows are still collected.
				try {
					ReleveTemperature releveTemperature = new ReleveTemperature();
					releveTemperature.setTemperature(rs.getDouble("temperature_air")); //$NON-NLS-1$
					Point point = SQL.getChampGeometryPoint(rs.getObject("coordonnees")); //$NON-NLS-1$
					// After the 4326 transform, point.x holds the longitude and point.y the
					// latitude.
					releveTemperature.setX(point.x);
					releveTemperature.setY(point.y);

					relevesTemperature.add(releveTemperature);

				} catch (Exception e) {
					myConfig.getLogs().error("ERREUR RECUP COORDONNEES", e); //$NON-NLS-1$
				}
			}
			// With no matching patrol or localisation, the loop never runs and an empty list is
			// returned.
			return relevesTemperature;
		} catch (SQLException e) {
			myConfig.getLogs().error(e);
		} catch (MyException e) {
		} finally {
			fermer(myConfig, rs, pstm, req);
		}

		return relevesTemperature;

	}


	/**
	 * Rechercher les natures paramètrées pour une zone routière
	 * @param mse -  zone routière
	 * @return les natures
	 */
	public static List<Nature> getNatures(String mse) throws MyException {
		// Only natures with active = '1' in the given zone are selected, ordered by indice, so the
		// list follows that order.
		List<Nature> natures = new ArrayList<Nature>();
		String requete =
			new StringBuilder("SELECT * FROM nature_perso WHERE active='1' AND ZONE_ROUTIERE=").append(SQL.getStringSQL(mse))
				.append(" ORDER BY indice").toString();

		MyConfiguration myConfig = null;
		ServiceBD metier = new ServiceBD();
		try {
			// A missing configuration yields an empty list rather than an exception, unlike the
			// database errors below.
			myConfig = metier.rechConfig();
		} catch (MyException e) {
			return natures;
		}
		myConfig.getLogs().debug(requete);
		// The requêteur is obtained before the try, so by the time the finally block runs, req
		// always refers to an opened requêteur.
		RequeteurSQL req = ServiceBD.getRequeteur(myConfig);
		try {

			DataSet data = req.executeSelect(requete);
			// If first() finds no row, the list stays empty. The do-while reads the current row
			// before calling next(), so the first row is not skipped.
			if (data.first()) {
				do {
					Nature nature = new Nature();
					nature.setCode(data.getString("code")); //$NON-NLS-1$
					nature.setLibelle(data.getString("libelle")); //$NON-NLS-1$
					natures.add(nature);
				} while (data.next());
			}
			return natures;
		} catch (RequeteurSQLException e) {
			myConfig.getLogs().error(e.getMessage(), e);
			// Each catch logs the error and rethrows it as MyException with the same user message;
			// the last catch also covers unchecked exceptions.
			throw new MyException(e.getMessage(), "Problème en base de donnée"); //$NON-NLS-1$
		} catch (DataSetException e) {
			myConfig.getLogs().error(e.getMessage(), e);
			throw new MyException(e.getMessage(), "Problème en base de donnée"); //$NON-NLS-1$
		} catch (Exception e) {
			myConfig.getLogs().error(e.getMessage(), e);
			throw new MyException(e.getMessage(), "Problème en base de donnée"); //$NON-NLS-1$
		} finally {
			req.close();
		}


	}

	// Récuperer tous les véhicules associés à une zone routière
	// (sans filtre de délégation)
	public static List<Vehicule> getVehicules(String mse) {
		// Passes an empty delegation so that the two-argument version can leave out its delegation
		// filter.
		return getVehicules(mse, "");
	}

	public static List<Vehicule> getVehicules(String mse, String delegation) {
		// Lists vehicles of the zone whose active localisation (etat_loc = 1) is less than 12
		// hours old. Each localisation is joined to its patrol, vehicle, brand, vehicle type,
		// mcig, user and business module, all restricted to the user's zone.
		List<Vehicule> vehicules = new ArrayList<Vehicule>();

		MyConfiguration myConfig = null;
		ServiceBD metier = new ServiceBD();
		try {
			myConfig = metier.rechConfig();
		} catch (MyException e) {
			return vehicules;
		}

		// date_heure_loc comes back as text formatted by to_char with the /prism/base/format_date
		// parameter, so the bean receives a display-ready string.
		String requete =
			new StringBuilder(
				"SELECT u.nom, mm.libelle as module, transform(l.coordonnees, 4326) as coordonnees, to_char(l.date_heure_loc,'") //$NON-NLS-1$
					.append(myConfig.getStringParameter("/prism/base/format_date")) //$NON-NLS-1$
					.append("') as date_heure_loc, l.mcig_id, l.axe, l.pr, l.abscisse_pr, v.numero_telephone, v.numero_radio, p.equipier, tv.libelle, m.arret" //$NON-NLS-1$
						+ ",p.code_vehicule") //$NON-NLS-1$
					.append(
						" FROM localisation l, " //$NON-NLS-1$
							+ " type_vehicule tv, vehicule v, patrouille p, marque_vehicule mv, utilisateur u, mcig m, module_metier_perso mm") //$NON-NLS-1$
					.append(
						" WHERE l.etat_loc = 1 AND (l.date_heure_loc) " //$NON-NLS-1$
							+ " >  now() -  " //$NON-NLS-1$
							+ "interval '12 hour' AND l.mcig_id = p.mcig_id and p.code_vehicule = v.code"
							+ " AND mv.code_type_vehicule = tv.code AND v.id_marque_vehicule = mv.id" //$NON-NLS-1$
							+ " AND m.id_utilisateur = u.id_utilisateur") //$NON-NLS-1$
					.append(" AND u.mse = ?") //$NON-NLS-1$
					.append(
						" AND mm.zone_routiere = u.mse" //$NON-NLS-1$
							+ " and tv.zone_routiere = u.mse AND m.mcig_id = p.mcig_id AND p.type = mm.code AND l.id_patrouille = p.id").toString(); //$NON-NLS-1$

		// The delegation filter is appended only when the delegation is not empty according to
		// GLS.estVide and is not "Aucune"; otherwise vehicles from every delegation of the zone
		// are kept.
		if (!GLS.estVide(delegation) && !GLS.egal(delegation, "Aucune"))
			requete = new StringBuilder(requete).append(" and u.delegation = ").append(SQL.getStringSQL(delegation)).toString(); //$NON-NLS-1$


		myConfig.getLogs().debug(requete);

		RequeteurSQL req = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;

		try {
			myConfig = MyConfiguration.getInstance();

			req = ServiceBD.getRequeteur(myConfig);
			pstm = req.prepareStatement(requete);
			// The query has one placeholder, for u.mse. The delegation clause is appended as text,
			// so no second parameter exists.
			pstm.setString(1, mse);
			rs = pstm.executeQuery();

			// Records the vehicle codes already turned into a Vehicule. The query has no ORDER BY,
			// so which of a vehicle's rows is kept depends on the order the database returns them
			// in.
			Vector<String> listeCodeParc = new Vector<String>();
			while (rs.next()) {

				String codeParc = rs.getString("code_vehicule");
				// A vehicle is built only when GLS.estDejaParcouru reports its code as not yet
				// seen; the code is recorded immediately so later rows for it are skipped.
				if (!GLS.estDejaParcouru(listeCodeParc, codeParc)) {
					listeCodeParc.add(codeParc);
					Vehicule vehicule = new Vehicule();
					vehicule.setCodeParc(codeParc);
					vehicule.setAgent(rs.getString("nom")); //$NON-NLS-1$
					vehicule.setEquipier(rs.getString("equipier")); //$NON-NLS-1$
					vehicule.setTypeVehicule(rs.getString("libelle")); //$NON-NLS-1$
					vehicule.setModule(rs.getString("module")); //$NON-NLS-1$
					vehicule.setNumeroTelephone(rs.getString("numero_telephone")); //$NON-NLS-1$
					vehicule.setNumeroRadio(rs.getString("numero_radio")); //$NON-NLS-1$
					vehicule.setDatePosition(rs.getString("date_heure_loc")); //$NON-NLS-1$
					vehicule.setArret(rs.getInt("arret")); //$NON-NLS-1$
					// The road location is set from the axis, the PR and the abscissa from that
					// PR.
					vehicule.setLocalisation(rs.getString("axe"), rs.getString("pr"), rs.getInt("abscisse_pr")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					Vector<Coordonnees> listeCoordonnees = new Vector<Coordonnees>();

					// The position is a one-element list holding the reprojected point of the
					// retained row.
					Point point = SQL.getChampGeometryPoint(rs.getObject("coordonnees")); //$NON-NLS-1$
					Coordonnees coordonnees = new Coordonnees();
					coordonnees.setX(point.x);
					coordonnees.setY(point.y);
					listeCoordonnees.add(coordonnees);
					vehicule.setPosition(listeCoordonnees);
					vehicules.add(vehicule);

				}
			}
		} catch (SQLException e) {
			// Errors are logged, and the vehicles built before the failure are still returned.
			myConfig.getLogs().error(e);
		} catch (MyException e) {
			myConfig.getLogs().error(e);
		} finally {
			fermer(myConfig, rs, pstm, req);
		}
		return vehicules;
	}

	/**
	 * Rechercher les relevés des informations véhicules pour une zone routière
	 * @param mse
	 * @return information véhicules
	 */

	public static List<InformationsSaleuse> getInformations(String mse) {


		// Collects one set of treatment and sensor readings per vehicle of the zone, with
		// positions reprojected to 4326.
		List<InformationsSaleuse> infosSaleuses = new ArrayList<InformationsSaleuse>();

		MyConfiguration myConfig = null;
		ServiceBD metier = new ServiceBD();
		try {
			myConfig = metier.rechConfig();
		} catch (MyException e) {
			return infosSaleuses;
		}

		String requeteOLD =
			new StringBuilder("SELECT axe,pr,abscisse_pr,cch,debit_sel, debit_saumure,largeur_travail,vitesse_vehicule,km_parcouru, km_sale, position_lame, temperature_sol, temperature_air, humidite_air,altitude ,  transform(coordonnees, 4326) as coordonneesll,  to_char(l.date_heure_loc,'") //$NON-NLS-1$
				.append(myConfig.getStringParameter("/prism/base/format_date")) //$NON-NLS-1$
				.append("') as date_heure_loc, c.delegation, c.nom, p.equipier, p.code_vehicule, m.arret from localisation l, utilisateur c, mcig m, patrouille p, vehicule v, marque_vehicule mv " + //$NON-NLS-1$
					" WHERE (l.etat_loc = 1 and l.date_heure_loc > (now() - interval '6 hour')) and l.mcig_id = m.mcig_id" + //$NON-NLS-1$
					" and c.id_utilisateur = m.id_utilisateur and l.id_patrouille = p.id and p.code_vehicule = v.code and v.id_marque_vehicule = mv.id and mv.code_type_vehicule = 1") //$NON-NLS-1$
				.toString();

		// Keeps either active localisations (etat_loc = 1), or, for vehicles with no active
		// localisation anywhere, their latest inactive one. That fallback applies only if the
		// position is newer than now minus the zone's tempsValiditeInformationVehicule hours. For
		// example, with a valeur of 6, textcat builds '6 hours', the cast turns it into an
		// interval, and the bound becomes now() - interval '6 hours'.
		String requete =
			new StringBuilder("SELECT axe,pr,abscisse_pr,cch,debit_sel, debit_saumure,largeur_travail,vitesse_vehicule,km_parcouru, km_sale, position_lame, temperature_sol, temperature_air, humidite_air,altitude ,  transform(coordonnees, 4326) as coordonneesll,  to_char(l.date_heure_loc,'") //$NON-NLS-1$
				.append(myConfig.getStringParameter("/prism/base/format_date")) //$NON-NLS-1$
				.append("') as date_heure_loc, c.delegation, c.nom, p.equipier, p.code_vehicule, m.arret ") //$NON-NLS-1$
				.append(" from localisation l, utilisateur c, mcig m, patrouille p, vehicule v, marque_vehicule mv") //$NON-NLS-1$
				.append(" WHERE l.id_patrouille = p.id").append(" and l.mcig_id = m.mcig_id ") //$NON-NLS-1$ //$NON-NLS-2$
				.append(" and c.id_utilisateur = m.id_utilisateur") //$NON-NLS-1$
				.append(" and p.code_vehicule = v.code ") //$NON-NLS-1$
				.append(" and v.id_marque_vehicule = mv.id ") //$NON-NLS-1$
				.append(" and c.mse = ? ") //$NON-NLS-1$
				.append(" AND (") //$NON-NLS-1$
					// positions actives des véhicules
					.append("(l.etat_loc = 1)") //$NON-NLS-1$
					// OU
					.append(" OR ") //$NON-NLS-1$
					// derniere position… si le véhicule n'apparaît pas comme actif
					.append(" (l.id_patrouille = p.id and (p.code_vehicule, l.date_heure_loc) in (") //$NON-NLS-1$
					// la dernière position…
					.append(" SELECT distinct(p.code_vehicule), max(date_heure_loc)") //$NON-NLS-1$
					.append(" from localisation l, patrouille p").append(" where etat_loc = 0 ") //$NON-NLS-1$ //$NON-NLS-2$

					.append(" \tand p.id = l.id_patrouille ") //$NON-NLS-1$
					.append(" \tand  p.code_vehicule not in (select code_vehicule from patrouille p1, localisation l1 where p1.id = l1.id_patrouille and l1.etat_loc = 1)") //$NON-NLS-1$
					// …est suffisamment récente
					.append(" \tand l.date_heure_loc > ") //$NON-NLS-1$
					// interval calculé en PostgreSQL
					.append(" (now() - ") //$NON-NLS-1$
					.append(" CAST(") //$NON-NLS-1$
					.append("textcat(text(") //$NON-NLS-1$
					// récupérer la durée de validité
					.append("(select valeur from prism.configuration where champ = 'tempsValiditeInformationVehicule' and zone_routiere = ?") //$NON-NLS-1$
					.append(")") //$NON-NLS-1$
					// ajout du nom d'unité de temps de l'interval
					.append("), text(' hours')) as interval") //$NON-NLS-1$
					.append("))") //$NON-NLS-1$
					.append(" GROUP by code_vehicule") //$NON-NLS-1$
					.append(")))") //$NON-NLS-1$
					.toString();

		RequeteurSQL req = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		try {
			myConfig = MyConfiguration.getInstance();
			// The configuration is re-read as the singleton before logging and querying; an
			// exception here is handled by the MyException catch below.
			myConfig.getLogs().debug(new StringBuilder("infosSaleuses:").append(requete).toString()); //$NON-NLS-1$

			req = ServiceBD.getRequeteur(myConfig);
			pstm = req.prepareStatement(requete);
			// The first placeholder is c.mse and the second is the zone_routiere of the
			// configuration subquery, so both receive the zone code.
			pstm.setString(1, mse);
			pstm.setString(2, mse);
			rs = pstm.executeQuery();

			Vector<String> listeCodeParc = new Vector<String>();
			while (rs.next()) {

				String codeParc = rs.getString("code_vehicule");
				// As in getVehicules, only the first row per vehicle code is kept, and the row
				// order is left to the database.
				if (!GLS.estDejaParcouru(listeCodeParc, codeParc)) {
					listeCodeParc.add(codeParc);

					InformationsSaleuse info = new InformationsSaleuse();
					info.setDate(rs.getString("date_heure_loc")); //$NON-NLS-1$
					info.setAxe(rs.getString("axe")); //$NON-NLS-1$
					info.setPr(rs.getInt("pr")); //$NON-NLS-1$
					info.setAbscissePr(rs.getInt("abscisse_pr")); //$NON-NLS-1$
					info.setCch(rs.getString("cch")); //$NON-NLS-1$
					// ces colonnes peuvent contenir des NULL
					info.setDebitSel(verificationIntNonNull(myConfig, rs, "debit_sel", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setDebitSaumure(verificationIntNonNull(myConfig, rs, "debit_saumure", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setLargeurTravail(verificationDoubleNonNull(myConfig, rs, "largeur_travail", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setVitesseVehicule(verificationIntNonNull(myConfig, rs, "vitesse_vehicule", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setKmParcouru(verificationDoubleNonNull(myConfig, rs, "km_parcouru", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setKmSale(verificationDoubleNonNull(myConfig, rs, "km_sale", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setPositionLame(verificationIntNonNull(myConfig, rs, "position_lame", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setTemperatureSol(verificationDoubleNonNull(myConfig, rs, "temperature_sol", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setTemperatureAir(verificationDoubleNonNull(myConfig, rs, "temperature_air", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setHumiditeAir(verificationDoubleNonNull(myConfig, rs, "humidite_air", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setAltitude(verificationDoubleNonNull(myConfig, rs, "altitude", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setDelegation(rs.getString("delegation")); //$NON-NLS-1$
					info.setAgent(rs.getString("nom")); //$NON-NLS-1$
					info.setEquipier(rs.getString("equipier")); //$NON-NLS-1$
					info.setCodeParc(codeParc);
					info.setArret(rs.getInt("arret")); //$NON-NLS-1$

					Vector<Coordonnees> listeCoordonnees = new Vector<Coordonnees>();
					// coordonneesll is the alias of the transformed geometry, already in 4326.
					Point point = SQL.getChampGeometryPoint(rs.getObject("coordonneesll")); //$NON-NLS-1$
					Coordonnees coordonnees = new Coordonnees();
					coordonnees.setX(point.x);
					coordonnees.setY(point.y);
					listeCoordonnees.add(coordonnees);
					info.setPosition(listeCoordonnees);

					infosSaleuses.add(info);
				}
			}

		} catch (SQLException e) {
			// The readings built before an error are returned after the error is logged.
			myConfig.getLogs().error("", e);
		} catch (MyException e) {
			myConfig.getLogs().error("", e); //$NON-NLS-1$
		} finally {
			fermer(myConfig, rs, pstm, req);
		}
		return infosSaleuses;

	}

	/**
	 * Rechercher les relevés des informations véhicules pour une zone routière
	 * @param mse
	 * @return information véhicules
	 */
	public static List<InformationsSaleuse> getInformationsMCE(String mse) {
		// A null date selects live mode, with now() as the reference instant.
		return getInformationsMCE(mse, null);		
	}


	/**
	 * Works like getInformations but keeps only patrols of type 1, adds each patrol's start, end,
	 * circuit and id, and can evaluate the inactive-position fallback at a past instant. The
	 * geometry is returned without a transform, so coordinates stay in the stored reference
	 * system.
	 */
	public static List<InformationsSaleuse> getInformationsMCE(String mse, Date dateHisto) {


		List<InformationsSaleuse> infosSaleuses = new ArrayList<InformationsSaleuse>();

		MyConfiguration myConfig = null;
		ServiceBD metier = new ServiceBD();
		try {
			myConfig = metier.rechConfig();			
		} catch (MyException e) {
			return infosSaleuses;
		}
				
		String dateSQL;
		// dateSQL is a SQL expression used as the reference instant: either now() or a timestamp
		// literal built from dateHisto.
		if (dateHisto == null) dateSQL = "now()";
		else {
			// format YYYYMMDDHH24MISS
			String dateDatex = gls.outils.Date.toDateDatexComplete(dateHisto.getTime());
		
			// The 14-digit YYYYMMDDHH24MISS string is wrapped as
			// to_timestamp('<digits>','YYYYMMDDHH24MISS') so that PostgreSQL parses it back into a
			// timestamp.
			dateSQL = new StringBuilder("to_timestamp('").append(dateDatex).append("','").append("YYYYMMDDHH24MISS")
					.append("') ").toString();
		}

		String requete =
			new StringBuilder("SELECT axe,pr,abscisse_pr,cch,debit_sel, debit_saumure,largeur_travail,vitesse_vehicule,km_parcouru, km_sale, position_lame, temperature_sol, temperature_air, humidite_air,altitude ,  coordonnees as coordonneesll,  to_char(l.date_heure_loc,'") //$NON-NLS-1$
			.append(myConfig.getStringParameter("/prism/base/format_date")) //$NON-NLS-1$		
			.append("') as date_heure_loc, c.delegation, c.nom, p.equipier, p.code_vehicule, m.arret, ") //$NON-NLS-1$					
			.append(" to_char(p.debut,'") //$NON-NLS-1$
			.append(myConfig.getStringParameter("/prism/base/format_date")) //$NON-NLS-1$		
			.append("') as debut_patrouille, to_char(p.fin,'") //$NON-NLS-1$
			.append(myConfig.getStringParameter("/prism/base/format_date")) //$NON-NLS-1$		
			.append("') as fin_patrouille, p.id_circuit, p.id as id_patrouille ") //$NON-NLS-1$
			.append(" from localisation l, utilisateur c, mcig m, patrouille p, vehicule v, marque_vehicule mv") //$NON-NLS-1$
			.append(" WHERE l.id_patrouille = p.id").append(" and l.mcig_id = m.mcig_id ") //$NON-NLS-1$ //$NON-NLS-2$
			.append(" and c.id_utilisateur = m.id_utilisateur") //$NON-NLS-1$
			.append(" and p.code_vehicule = v.code ") //$NON-NLS-1$
			.append(" and v.id_marque_vehicule = mv.id ") //$NON-NLS-1$
			.append(" and p.type = 1 ")
			.append(" and c.mse = ? ") //$NON-NLS-1$
			.append(" AND (") //$NON-NLS-1$
			// positions actives des véhicules
			.append("(l.etat_loc = 1)") //$NON-NLS-1$
			// OU
			.append(" OR ") //$NON-NLS-1$
			// derniere position… si le véhicule n'apparaît pas comme actif
			.append(" (l.id_patrouille = p.id and (p.code_vehicule, l.date_heure_loc) in (") //$NON-NLS-1$
			// la dernière position…
			.append(" SELECT distinct(p.code_vehicule), max(date_heure_loc)") //$NON-NLS-1$
			.append(" from localisation l, patrouille p").append(" where etat_loc = 0 ") //$NON-NLS-1$ //$NON-NLS-2$

			.append(" \tand p.id = l.id_patrouille ").toString();  //$NON-NLS-1$
			// In live mode the fallback is limited to vehicles with no active localisation. In
			// historical mode that exclusion is not added; instead, fallback positions must lie at
			// or before the chosen instant.
			if (dateHisto == null) {
			requete =
				new StringBuilder(requete).append(" \tand  p.code_vehicule not in (select code_vehicule from patrouille p1, localisation l1 where p1.id = l1.id_patrouille and l1.etat_loc = 1)").toString(); //$NON-NLS-1$
	        } else {
			requete =
				new StringBuilder(requete).append(" and l.date_heure_loc <=  ").append(dateSQL).toString(); //$NON-NLS-1$
	        }
		// The shared tail sets the lower bound to the reference instant minus the zone's validity
		// hours. It then closes the subquery, the IN group and the outer AND group with three
		// parentheses.
		requete =
			// …est suffisamment récente
			new StringBuilder(requete).append(" \tand l.date_heure_loc > ") //$NON-NLS-1$			
			// interval calculé en PostgreSQL
			.append(" (") //$NON-NLS-1$
			.append(dateSQL)
			.append(" -  CAST(") //$NON-NLS-1$
			.append("textcat(text(") //$NON-NLS-1$
			// récupérer la durée de validité
			.append("(select valeur from prism.configuration where champ = 'tempsValiditeInformationVehicule' and zone_routiere = ?") //$NON-NLS-1$
			.append(")") //$NON-NLS-1$
			// ajout du nom d'unité de temps de l'interval
			.append("), text(' hours')) as interval") //$NON-NLS-1$
			.append("))") //$NON-NLS-1$
			.append(" GROUP by code_vehicule") //$NON-NLS-1$
			.append(")))") //$NON-NLS-1$
			.toString();

		RequeteurSQL req = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		try {
			myConfig = MyConfiguration.getInstance();
			myConfig.getLogs().debug(new StringBuilder("infosSaleuses:").append(requete).toString()); //$NON-NLS-1$

			req = ServiceBD.getRequeteur(myConfig);
			pstm = req.prepareStatement(requete);
			// The two placeholders are the same as in getInformations: c.mse, then the zone of the
			// configuration subquery.
			pstm.setString(1, mse);
			pstm.setString(2, mse);
			rs = pstm.executeQuery();

			Vector<String> listeCodeParc = new Vector<String>();
			while (rs.next()) {

				String codeParc = rs.getString("code_vehicule");
				if (!GLS.estDejaParcouru(listeCodeParc, codeParc)) {
					listeCodeParc.add(codeParc);

					InformationsSaleuse info = new InformationsSaleuse();
					info.setDate(rs.getString("date_heure_loc")); //$NON-NLS-1$
					info.setAxe(rs.getString("axe")); //$NON-NLS-1$
					info.setPr(rs.getInt("pr")); //$NON-NLS-1$
					info.setAbscissePr(rs.getInt("abscisse_pr")); //$NON-NLS-1$
					info.setCch(rs.getString("cch")); //$NON-NLS-1$
					// ces colonnes peuvent contenir des NULL
					info.setDebitSel(verificationIntNonNull(myConfig, rs, "debit_sel", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setDebitSaumure(verificationIntNonNull(myConfig, rs, "debit_saumure", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setLargeurTravail(verificationDoubleNonNull(myConfig, rs, "largeur_travail", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setVitesseVehicule(verificationIntNonNull(myConfig, rs, "vitesse_vehicule", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setKmParcouru(verificationDoubleNonNull(myConfig, rs, "km_parcouru", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setKmSale(verificationDoubleNonNull(myConfig, rs, "km_sale", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setPositionLame(verificationIntNonNull(myConfig, rs, "position_lame", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setTemperatureSol(verificationDoubleNonNull(myConfig, rs, "temperature_sol", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setTemperatureAir(verificationDoubleNonNull(myConfig, rs, "temperature_air", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setHumiditeAir(verificationDoubleNonNull(myConfig, rs, "humidite_air", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setAltitude(verificationDoubleNonNull(myConfig, rs, "altitude", "NC")); //$NON-NLS-1$ //$NON-NLS-2$
					info.setDelegation(rs.getString("delegation")); //$NON-NLS-1$
					info.setAgent(rs.getString("nom")); //$NON-NLS-1$
					info.setEquipier(rs.getString("equipier")); //$NON-NLS-1$
					// Patrol start and end are formatted with the same date parameter. An open
					// patrol has a NULL end, so to_char yields NULL and the bean gets null.
					info.setDateDebutPatrouille(rs.getString("debut_patrouille"));
					info.setDateFinPatrouille(rs.getString("fin_patrouille"));
					info.setIdCircuit(rs.getString("id_circuit"));
					info.setIdPatrouille(rs.getString("id_patrouille"));
					info.setCodeParc(codeParc);
					info.setArret(rs.getInt("arret")); //$NON-NLS-1$

					Vector<Coordonnees> listeCoordonnees = new Vector<Coordonnees>();
					Point point = SQL.getChampGeometryPoint(rs.getObject("coordonneesll")); //$NON-NLS-1$
					Coordonnees coordonnees = new Coordonnees();
					coordonnees.setX(point.x);
					coordonnees.setY(point.y);
					listeCoordonnees.add(coordonnees);
					info.setPosition(listeCoordonnees);

					infosSaleuses.add(info);
				}
			}

		} catch (SQLException e) {
			myConfig.getLogs().error("", e);
		} catch (MyException e) {
			myConfig.getLogs().error("", e); //$NON-NLS-1$
		} finally {
			fermer(myConfig, rs, pstm, req);
		}
		return infosSaleuses;

	}

	/**
	 * Ferme le résultat, la requête et le requêteur ouverts (null s'ils ne l'ont pas été), même après
	 * une erreur ; une erreur de fermeture est journalisée.
	 */
	static void fermer(MyConfiguration myConfig, ResultSet rs, PreparedStatement pstm, RequeteurSQL req) {
		// Closes the result set, then the statement, then the requêteur, each in its own try so
		// that one failing close does not stop the others. The configuration is used only to log a
		// close error; callers whose configuration lookup failed have opened nothing, so nothing
		// is logged.
		if (rs != null) {
			try {
				rs.close();
			} catch (Exception e) {
				myConfig.getLogs().error(e);
			}
		}
		if (pstm != null) {
			try {
				pstm.close();
			} catch (Exception e) {
				myConfig.getLogs().error(e);
			}
		}
		if (req != null) {
			try {
				req.close();
			} catch (Exception e) {
				myConfig.getLogs().error(e);
			}
		}
	}

	// cas ou la base contient des NULL : ce code permet de retourner une valeur par défaut
	private static String verificationIntNonNull(MyConfiguration myConfig, ResultSet rs, String colonne, String valeurNull) {
		// The null check comes first because getInt returns 0 for SQL NULL. Example: NULL gives
		// the placeholder, while a stored 12 gives "12".
		try {
			if (rs.getObject(colonne) == null)
				return valeurNull;
			return String.valueOf(rs.getInt(colonne));
		} catch (SQLException e) {
			myConfig.getLogs().error("", e);
			return valeurNull;
		}

	}

	/**
	 * Same rule for decimals. String.valueOf on a double always shows a fraction, so a stored 3
	 * becomes "3.0" and 2.5 stays "2.5"; a read error is logged and yields the placeholder.
	 */
	private static String verificationDoubleNonNull(MyConfiguration myConfig, ResultSet rs, String colonne, String valeurNull) {
		try {
			if (rs.getObject(colonne) == null)
				return valeurNull;
			return String.valueOf(rs.getDouble(colonne));
		} catch (SQLException e) {
			myConfig.getLogs().error("", e);
			return valeurNull;
		}

	}


}
