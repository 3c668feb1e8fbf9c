/*
 * Reads and updates the DATEX II synchronisation tables for one road zone. Each query method gets
 * the configuration from ServiceBD, opens its own RequeteurSQL, runs one parameterised statement
 * and closes the requeteur in a finally block. Active clients and suppliers are loaded as value
 * objects. The two correspondence maps index the same joined rows under different keys. The event
 * queue in datex2.synchro_evenement is filled by ajouterEvenementASynchroniser, read newest first
 * by getListeEvtsASynchroniser and emptied by id in one batch with deleteListeEvtsASynchroniser.
 */
package prism.webservices.datex2;

import gls.outils.Date;

import i2.application.banco.db.RequeteurSQL;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import prism.commun.Evenement;
import prism.services.MyConfiguration;
import prism.services.ServiceBD;
import prism.webservices.datex2.bean.CorrespondanceDatex2;
import prism.webservices.datex2.client.ClientVO;
import prism.webservices.datex2.fournisseur.FournisseurVO;

public class ServiceBDDatex2 {

	private final static Logger log = Logger.getLogger(ServiceBDDatex2.class);

	/**
	 * Sets date_synchro to the database's now() on the client row that matches both the zone and
	 * the identifier. If no row matches, nothing is updated and no error is raised.
	 */
	public void miseAJourDateSynchro(ClientVO client) throws Exception {
		MyConfiguration myConfig = null;
		myConfig = ServiceBD.getMyConfig();
		RequeteurSQL req =  ServiceBD.getRequeteur(myConfig);
		try {
			String requete = "update datex2.client_datex2 set date_synchro = now() where zone_routiere = ? and identifiant = ?";
			PreparedStatement p = req.prepareStatement(requete);
		
			p.setString(1, client.getZoneRoutiere());
			p.setString(2, client.getIdentifiant());
			p.execute();
		}
		finally {
			req.close();
		}
	}
	
	/**
	 * Works like the client version, but updates fournisseur_datex2 using the supplier's zone and
	 * identifier.
	 */
	public void miseAJourDateSynchro(FournisseurVO fournisseur) throws Exception {
		MyConfiguration myConfig = null;
		myConfig = ServiceBD.getMyConfig();
		RequeteurSQL req =  ServiceBD.getRequeteur(myConfig);
		try {
			String requete = "update datex2.fournisseur_datex2 set date_synchro = now() where zone_routiere = ? and identifiant = ?";
			PreparedStatement p = req.prepareStatement(requete);
		
			p.setString(1, fournisseur.getZoneRoutiere());
			p.setString(2, fournisseur.getIdentifiant());
			p.execute();
		}
		finally {
			req.close();
		}
	}
	
	/**
	 * Only the first matching row is read. When there is no row, the method throws instead of
	 * returning null.
	 */
	public Calendar getDerniereDateSynchro(String zoneRoutiere) throws Exception {
		MyConfiguration myConfig = null;
		myConfig = ServiceBD.getMyConfig();
		RequeteurSQL req =  ServiceBD.getRequeteur(myConfig);
		try {
			String requete = "select date from datex2.date_synchro where zone_routiere = ? and champ = 'derniere_synchro' ";
			PreparedStatement p = req.prepareStatement(requete);
			p.setString(1, zoneRoutiere);
			ResultSet rs = p.executeQuery();
			if (rs.next()) {
				Calendar cal = GregorianCalendar.getInstance();		
				cal.setTime(rs.getTimestamp("date"));
				return cal;
			}
			else {
				throw new Exception("ERREUR RECUP DATE DERNIERE SYNCHRO DATEX2");
			}
		}
		finally {
			req.close();
		}
	}
	
	/**
	 * Only rows with etat = 1 are returned, and each is marked ETAT_MARCHE. The zone comes from
	 * the argument, and the selected put column is not read.
	 */
	public List<FournisseurVO> getFournisseurs(String zoneRoutiere) throws Exception {
		MyConfiguration myConfig = null;
		List<FournisseurVO> fournisseurs = new ArrayList();
		myConfig = ServiceBD.getMyConfig();
		RequeteurSQL req =  ServiceBD.getRequeteur(myConfig);
		try {
			String requete = "select zone_routiere,url_datex2,etat,utilisateur,password,put,identifiant,convertisseur,timeout,tempo,date_synchro from datex2.fournisseur_datex2 where zone_routiere = ? and etat = 1";
			PreparedStatement p = req.prepareStatement(requete);
			p.setString(1, zoneRoutiere);
			ResultSet rs = p.executeQuery();
			while (rs.next()) {
				FournisseurVO fournisseur = new FournisseurVO();
				fournisseur.setUrl(rs.getString("url_datex2"));
				fournisseur.setClasseConvertisseur(rs.getString("convertisseur"));
				fournisseur.setIdentifiant(rs.getString("identifiant"));
				fournisseur.setEtatClient(FournisseurVO.ETAT_MARCHE);
				fournisseur.setTimeOutUrl(rs.getInt("timeout"));
				fournisseur.setZoneRoutiere(zoneRoutiere);
				fournisseur.setUser(rs.getString("utilisateur"));
				fournisseur.setPassword(rs.getString("password"));
				fournisseur.setTempoRealTime(rs.getInt("tempo"));
			
				Calendar cal = GregorianCalendar.getInstance();
				// When date_synchro is null, cal keeps the current time, so a supplier that was
				// never synchronised gets the time of this call, in milliseconds.
				if (rs.getDate("date_synchro") != null) {
					cal.setTime(rs.getTimestamp("date_synchro"));
				}
				fournisseur.setDateSynchro(cal.getTimeInMillis());
			
			
				fournisseurs.add(fournisseur);
			}
			return fournisseurs;
		}
		finally {
			req.close();
		}
	}

	/**
	 * Mirrors getFournisseurs on client_datex2: it returns active rows only, marks each
	 * ETAT_MARCHE, and uses the same current-time fallback for a null date_synchro.
	 */
	public List<ClientVO> getClients(String zoneRoutiere) throws Exception {
		MyConfiguration myConfig = null;
		List<ClientVO> clients = new ArrayList();
		myConfig = ServiceBD.getMyConfig();
		RequeteurSQL req =  ServiceBD.getRequeteur(myConfig);
		try {
			String requete = "select zone_routiere,url_datex2,etat,utilisateur,password,put,identifiant,convertisseur,timeout,tempo,date_synchro from datex2.client_datex2 where zone_routiere = ? and etat = 1";
			PreparedStatement p = req.prepareStatement(requete);
			p.setString(1, zoneRoutiere);
			ResultSet rs = p.executeQuery();
			while (rs.next()) {
				ClientVO client = new ClientVO();
				client.setUrl(rs.getString("url_datex2"));
				client.setClasseConvertisseur(rs.getString("convertisseur"));
				client.setIdentifiant(rs.getString("identifiant"));
				client.setEtatClient(ClientVO.ETAT_MARCHE);
				client.setTimeOutUrl(rs.getInt("timeout"));
				client.setZoneRoutiere(zoneRoutiere);
				client.setUser(rs.getString("utilisateur"));
				client.setPassword(rs.getString("password"));
				client.setTempoRealTime(rs.getInt("tempo"));
			
				Calendar cal = GregorianCalendar.getInstance();
				// When date_synchro is null, the client's sync date falls back to the current
				// time.
				if (rs.getDate("date_synchro") != null) {
					cal.setTime(rs.getTimestamp("date_synchro"));
				}
				client.setDateSynchro(cal.getTimeInMillis());
			
			
				clients.add(client);
			}
			return clients;
		}
		finally {
			req.close();
		}
	}
	
	/**
	 * Joins the two tables on dnp.code = dnd.description, binding the same zone to both
	 * parameters. Entries are keyed by description. If two rows share a description, the later row
	 * overwrites the earlier, and the row order is not fixed by the query.
	 */
	public Map<String,CorrespondanceDatex2> getMapDescriptionPrismDatex2(String zoneRoutiere) throws Exception {

		MyConfiguration myConfig = null;
		Map<String,CorrespondanceDatex2> descPrismDatex2 = new HashMap();
		myConfig = ServiceBD.getMyConfig();
		RequeteurSQL req =  ServiceBD.getRequeteur(myConfig);
		try {
			String requete = "select dnd.zone_routiere,description,definition_datex2,type, nature, libelle from datex2.description_nature_datex2 dnd , prism.description_nature_perso dnp where dnd.zone_routiere = ? and dnp.zone_routiere = ? and dnp.code = dnd.description";
			PreparedStatement p;

			p = req.prepareStatement(requete);

			p.setString(1, zoneRoutiere);
			p.setString(2, zoneRoutiere);
			ResultSet rs = p.executeQuery();

			while (rs.next()) {
				CorrespondanceDatex2 c = new CorrespondanceDatex2();
				c.setDefinitionDatex2(rs.getString("definition_datex2"));
				c.setDescription(rs.getString("description"));
				c.setType(rs.getString("type"));
				c.setNature(rs.getString("nature"));
				c.setLibelle(rs.getString("libelle"));
				descPrismDatex2.put(c.getDescription(), c);
			}

			return descPrismDatex2;
		}
		finally {
			req.close();
		}
	}
	
	/**
	 * Runs the same join but keys the entries by definition_datex2. If several descriptions map to
	 * one DATEX II definition, only one of them survives, because put overwrites earlier entries.
	 */
	public Map<String,CorrespondanceDatex2> getMapDescriptionDatex2Prism(String zoneRoutiere) throws Exception {

		MyConfiguration myConfig = null;
		Map<String,CorrespondanceDatex2> descDatex2Prism = new HashMap();
		myConfig = ServiceBD.getMyConfig();
		RequeteurSQL req =  ServiceBD.getRequeteur(myConfig);
		try {
			String requete = "select dnd.zone_routiere,description,definition_datex2,type, nature, libelle from datex2.description_nature_datex2 dnd , prism.description_nature_perso dnp where dnd.zone_routiere = ? and dnp.zone_routiere = ? and dnp.code = dnd.description";
			PreparedStatement p;

			p = req.prepareStatement(requete);

			p.setString(1, zoneRoutiere);
			p.setString(2, zoneRoutiere);
			ResultSet rs = p.executeQuery();

			while (rs.next()) {
				CorrespondanceDatex2 c = new CorrespondanceDatex2();
				c.setDefinitionDatex2(rs.getString("definition_datex2"));
				c.setDescription(rs.getString("description"));
				c.setType(rs.getString("type"));
				c.setNature(rs.getString("nature"));
				c.setLibelle(rs.getString("libelle"));
				descDatex2Prism.put(c.getDefinitionDatex2(), c);
			}

			return descDatex2Prism;
		}
		finally {
			req.close();
		}
	}
	
	/**
	 * The events come newest first by inp. Only the event id and erf are set; every other
	 * Evenement field keeps its default.
	 */
	public List<Evenement> getListeEvtsASynchroniser(String zoneRoutiere) throws Exception {
		MyConfiguration myConfig = null;
		ArrayList<Evenement> listeEvts = new ArrayList();
		myConfig = ServiceBD.getMyConfig();
		RequeteurSQL req =  ServiceBD.getRequeteur(myConfig);
		try {
			String requete = "select zone_routiere,k_eventid,inp, erf from datex2.synchro_evenement where zone_routiere = ? order by inp desc ";
			PreparedStatement p;

			p = req.prepareStatement(requete);

			p.setString(1, zoneRoutiere);
			ResultSet rs = p.executeQuery();

			while (rs.next()) {
				Evenement evt = new Evenement();
				evt.setKEventId(rs.getLong("k_eventid"));
				evt.setErf(rs.getString("erf"));
				listeEvts.add(evt);
			}
			return listeEvts;
		}
		finally {
			req.close();
		}
	}
	
	public void ajouterEvenementASynchroniser(
			com.normetec.prismandroid.model.evenements.Evenement evenement) throws Exception {

		MyConfiguration myConfig = null;
		myConfig = ServiceBD.getMyConfig();
		RequeteurSQL req =  ServiceBD.getRequeteur(myConfig);
		try {
			// The date pattern is inserted into the SQL text from the configuration parameter. The
			// string produced by Date.toDateDatex must match that pattern for to_timestamp to
			// parse it.
			String requete = "insert into datex2.synchro_evenement (k_eventid,erf,inp,zone_routiere) values (?,?,to_timestamp(?,'"+ myConfig.getStringParameter("/prism/base/format_date")+"'),?)";
			PreparedStatement p;
			p = req.prepareStatement(requete);
			p.setLong(1, evenement.getkEventid());
			p.setString(2, evenement.getIdReference());
			p.setString(3, Date.toDateDatex(evenement.getDateMaj()));
			// The zone comes from the event's main courante, not from a parameter.
			p.setString(4, evenement.getMainCourante().getZoneRoutiere());
			p.execute();
		}
		finally {
			req.close();
		}
	}
	
	/**
	 * Deletes all ids in one batch and one commit. The autocommit mode is restored, then the
	 * requeteur closed, in every case.
	 */
	public void deleteListeEvtsASynchroniser(List<Long> listeEvts) throws Exception {
		MyConfiguration myConfig = null;
		myConfig = ServiceBD.getMyConfig();
		RequeteurSQL req =  ServiceBD.getRequeteur(myConfig);
		boolean autoCommit = req.getAutocommit();
		req.setAutocommit(false);
		String requete = "delete from datex2.synchro_evenement where k_eventid = ?";
		try {
			PreparedStatement pstmt = req.prepareStatement(requete);
			
			// Each Long is unboxed, so a null element throws NullPointerException before the batch
			// runs.
			for (long id : listeEvts) {
				pstmt.setLong(1, id);
				pstmt.addBatch();
			}
			pstmt.executeBatch();
			req.commit();
			pstmt.close();
		} catch (SQLException e) {
			// Logs the exception chained by getNextException rather than e itself, then rethrows
			// e.
			log.error("Erreur de suppression synchro_evenement",
					e.getNextException());
			throw e;
		}
		finally {
			// Restores the caller's autocommit mode before closing, on success and on failure.
			req.setAutocommit(autoCommit);
			req.close();
		}
	}
	
	public static void main(String ...args) {
		
	}
	
}
