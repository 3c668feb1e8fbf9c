/*
 * Reads published event data from the database and maps the rows into Evenement, Troncon,
 * Information and DatePublication beans. Each query method gets the MyConfiguration singleton,
 * opens a requeteur through ServiceBD, prepares and runs one statement, and hands result set,
 * statement and requeteur to SQLrequest.fermer in a finally block. Geometry columns are
 * reprojected in SQL with transform() to an EPSG code read from configuration, defaulting to 4326.
 * Errors do not propagate: SQL errors are logged, configuration errors are swallowed, and callers
 * receive whatever was built before the failure, possibly empty.
 */
package prism.carto.flex.data;

import gls.outils.GLS;
import gls.outils.sql.SQL;

import i2.application.banco.db.RequeteurSQL;

import java.awt.geom.Point2D;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.postgis.Point;

import prism.carto.flex.bean.Coordonnees;
import prism.carto.flex.bean.DatePublication;
import prism.carto.flex.bean.Evenement;
import prism.carto.flex.bean.Information;
import prism.carto.flex.bean.Troncon;
import prism.services.MyConfiguration;
import prism.services.MyException;
import prism.services.ServiceBD;

public class SQLrequestPublication {

	/**
	 * Renvoit tous les évènements publiés
	 * @return
	 */
	public static List<Evenement> getEvenements(){
		return getEvenements(null, null);
	}

	/**
	 * Renvoit tous les évènements en cours publiés
	 * @return
	 */
	public static List<Evenement> getEvenementsEnCours() {
		return getEvenements("en cours", null);
	}

	/**
	 * Renvoit tous les évènements prévisionnels
	 * @return
	 */
	public static List<Evenement> getEvenementsPrevisionnels() {
		// The statut literal is compared by equality in SQL, so it must match the stored text
		// exactly, accent included.
		return getEvenements("prévisionnel", null);
	}

	/**
	 * Fonction commune pour récupérer les évènements publiés
	 * @param statut critère, en cours / prévisionnel / evenement archivé
	 * @param nature critère, RI / RO
	 * @return
	 */
	public static List<Evenement> getEvenements(String statut, String nature){

		// Returned even after a failure, so an error looks the same to callers as having no
		// matching events.
		List<Evenement> liste = new ArrayList<Evenement>();

		// Both vectors grow together, so the i-th placeholder in the joined clauses is bound to
		// the i-th value.
		Vector<String> clausesWhere = new Vector<String>();
		Vector<String> variablesPreparedStatement = new Vector<String>();
		String where = null;

		// A criterion judged empty by GLS.estVide adds neither a clause nor a bound value.
		if(!GLS.estVide(statut)) {
			clausesWhere.add("statut = ? ");
			variablesPreparedStatement.add(statut);
		}


		if(!GLS.estVide(nature)) {
			clausesWhere.add("nature = ? ");
			variablesPreparedStatement.add(nature);
		}


		// The clauses are joined by GLS.getString with " AND " as separator; with no criteria,
		// where stays an empty string and the query is unfiltered.
		if(!GLS.estVide(clausesWhere)) where = " WHERE ".concat(GLS.getString(clausesWhere, " AND "));
		else where = "";



		MyConfiguration myConfig = null;
		RequeteurSQL req = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		try {
			myConfig = MyConfiguration.getInstance();
			// Target SRID for transform(), taken from configuration with 4326 as default.
			String epsg = myConfig.getStringParameter("/prism/publication/epsg", "4326");

			// Dates are returned as dd/mm/yyyy hh24:mi:ss text, and rows are ordered newest first
			// by date_publiee.
			String requete = new StringBuilder("SELECT erf,snm,niveau,to_char(date_publiee,'dd/mm/yyyy hh24:mi:ss') as date_publiee,nature,champ_un,champ_deux,champ_trois,")
				.append("longueur,informationcomplementaire,champ_quatre,champ_cinq,transform(coordonnees,").append(epsg).append(") as coordonnees,statut ")
				.append("FROM prism.publication_evt ")
				.append(where)
				.append(" ORDER BY prism.publication_evt.date_publiee DESC")
				.toString();

			myConfig.getLogs().debug(new StringBuilder("requete getEvenements(SQLrequest.java) : ").append(requete).toString());

			req = ServiceBD.getRequeteur(myConfig);
			pstm = req.prepareStatement(requete);
			// Values are bound only when a WHERE clause exists; JDBC parameter indexes start at 1,
			// hence i+1.
			if(!GLS.estVide(where)) {
				for(int i = 0; i < variablesPreparedStatement.size(); i++) {
					pstm.setString(i+1, variablesPreparedStatement.get(i));
				}
			}


			myConfig.getLogs().debug(new StringBuilder("recherche des évènements publiés ").append(statut).append(" -- ").append(nature).append(" -- ").append(requete).toString());


			rs = pstm.executeQuery();

			while(rs.next()) {
				Evenement evt = new Evenement();
				evt.setErf(rs.getString("erf"));
				evt.setSnm(rs.getString("snm"));
				evt.setNiveau(rs.getString("niveau"));
				evt.setDatePublication(rs.getString("date_publiee"));
				evt.setNature(rs.getString("nature"));
				evt.setLigne1(rs.getString("champ_un"));
				evt.setLigne2(rs.getString("champ_deux"));
				evt.setLigne3(rs.getString("champ_trois"));
				evt.setLigne4(rs.getString("champ_quatre"));
				evt.setLigne5(rs.getString("champ_cinq"));
				evt.setLongueur(rs.getInt("longueur"));
				evt.setStatut(rs.getString("statut"));
				evt.setInformationComplementaire(rs.getString("informationcomplementaire"));

				/**
				 * Coordonnees WMS
				 */
				Point point = null;
				// A geometry that cannot be read yields a null point instead of aborting the whole
				// list.
				try {
					point = ServiceBD.getChampGeometryPoint(rs.getObject("coordonnees"));
				} catch(Exception e) {
					point = null;
				}

				// Events without a usable point are placed at (0.0, 0.0), so callers must read
				// that position as no coordinates.
				if(point != null) {
					evt.setX(point.x);
					evt.setY(point.y);
				} else {
					evt.setX(0.0);
					evt.setY(0.0);
				}

				/** La date de la dernière mise à jour */
				evt.setMaj(new SimpleDateFormat("dd.MM.yyyy 'à' HH:mm:ss", Locale.FRENCH).format(new Date()));
				liste.add(evt);
			}

		} catch (SQLException e) {
			// myConfig is already set here because getInstance runs before any SQL; a MyException
			// leaves it null and is not logged.
			myConfig.getLogs().error(e);
		} catch (MyException e) {
			// erreur de configuration ignorée
		} finally {
			// Runs on every path, including after a configuration failure where myConfig is still
			// null.
			SQLrequest.fermer(myConfig, rs, pstm, req);
		}

		return liste;

	}



	/**
	 * Builds one Troncon per row of geometry_publication_evt, with no filter, holding erf, snm and
	 * the vertices of its line.
	 */
	public static List<Troncon> getCoordonneesEvenements(){

		List<Troncon> troncons = new ArrayList<Troncon>();

		MyConfiguration myConfig = null;
		RequeteurSQL req = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		try {
			myConfig = MyConfiguration.getInstance();
			String epsg = myConfig.getStringParameter("/prism/publication/epsg", "4326");

			// The line geometry is reprojected in SQL to the configured SRID before being read.
			String requete = new StringBuilder("SELECT snm,erf,transform(lineaire,").append(epsg).append(") as lineaire FROM geometry_publication_evt").toString();

			req = ServiceBD.getRequeteur(myConfig);
			pstm = req.prepareStatement(requete);

			rs = pstm.executeQuery();


			while(rs.next()){
				Troncon troncon = new Troncon();
				troncon.setErf(rs.getString("erf"));
				troncon.setSnm(rs.getString("snm"));

				Vector<Coordonnees> listeCoordonnees = new Vector<Coordonnees>();
				// Vertices become Coordonnees in the order SQL.getPoints2D yields them, so the
				// line's drawing order is kept.
				Vector<Point2D.Double> points = SQL.getPoints2D(SQL.getChampGeometryLine(rs.getObject("lineaire")));

				for(Point2D.Double point : points){
					Coordonnees coordonnees = new Coordonnees();
					coordonnees.setX(point.x);
					coordonnees.setY(point.y);
					listeCoordonnees.add(coordonnees);
				}

				troncon.setCoordonnees(listeCoordonnees);
				troncons.add(troncon);
			}

			// Both returns give the same list; the final one is reached only after a caught
			// exception.
			return troncons;

		} catch (SQLException e) {
			myConfig.getLogs().error(e);
		} catch (MyException e) {
			// erreur de configuration ignorée
		} finally {
			SQLrequest.fermer(myConfig, rs, pstm, req);
		}

		return troncons;

	}

	public static Information getInformation(){

		Information inf = new Information();

		// Keeps bulletins with at least one non-empty text field whose publication window contains
		// now(); a null end date counts as still published.
		String requete = "SELECT titre, corps,recommandation,pieddepage "
			+"FROM donnees_metier.publi_info_g "
			+"WHERE (corps <> '' or recommandation <> '' or titre <> '' or pieddepage <> '') "
			+ "and date_publication <= now() "
			+"and (date_publication_fin is null or (not date_publication_fin is null and date_publication_fin >= now()))";

		MyConfiguration myConfig = null;
		RequeteurSQL req = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;

		try {
			myConfig = MyConfiguration.getInstance();

			req = ServiceBD.getRequeteur(myConfig);
			pstm = req.prepareStatement(requete);

			myConfig.getLogs().debug(new StringBuilder("recherche du bulletin d'information générale ").append(requete).toString());

			rs = pstm.executeQuery();

			// With several matching rows each overwrites the fields, so the last row returned
			// wins; with none, inf stays empty.
			while(rs.next()){
				inf.setNom(rs.getString("titre"));
				inf.setCorps(rs.getString("corps"));
				inf.setRecommandation(rs.getString("recommandation"));
				inf.setPied(rs.getString("pieddepage"));
				// date_publiee is filled with the time of this read, not with a date from the
				// database.
				inf.setDate_publiee(new SimpleDateFormat("dd.MM.yyyy 'à' HH:mm:ss", Locale.FRENCH).format(new Date()));
			}

			return inf;

		} catch (SQLException e) {
			myConfig.getLogs().error(e);
		} catch (MyException e) {
			// erreur de configuration ignorée
		} finally {
			SQLrequest.fermer(myConfig, rs, pstm, req);
		}
		return inf;
	}

	public static DatePublication getDatePublication(){

		DatePublication datePublication = new DatePublication();

		// The single publication timestamp is fetched already formatted as dd/mm/yyyy hh24:mi:ss
		// text.
		String requete = "select to_char(prism.date_publication.date,'dd/mm/yyyy hh24:mi:ss') as derniere_date_publication from prism.date_publication";

		MyConfiguration myConfig = null;
		RequeteurSQL req = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;

		try {
			myConfig = MyConfiguration.getInstance();

			req = ServiceBD.getRequeteur(myConfig);
			pstm = req.prepareStatement(requete);

			myConfig.getLogs().debug(new StringBuilder("recherche du bulletin d'information générale ").append(requete).toString());

			rs = pstm.executeQuery();

			// Only the first row is used; with no row the bean keeps its default empty fields.
			if(rs.next()){
				String dateString = rs.getString("derniere_date_publication");
				// The text is parsed back into a Calendar with formatDateComplete, then
				// reformatted into separate day and hour strings.
				Calendar cal = GLS.getDate().toDate(dateString, GLS.getDate().formatDateComplete);
				datePublication.setDatePublication(dateString);
				datePublication.setJourPublication(GLS.getDate().toDate(cal, GLS.getDate().formatDateJour));
				datePublication.setHeurePublication(GLS.getDate().toDate(cal, GLS.getDate().formatHeure));
			}

			return datePublication;

		} catch (SQLException e) {
			myConfig.getLogs().error(e);
		} catch (MyException e) {
			// erreur de configuration ignorée
		} finally {
			SQLrequest.fermer(myConfig, rs, pstm, req);
		}
		return datePublication;
	}

}
