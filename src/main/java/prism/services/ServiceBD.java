package prism.services;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import gls.outils.sql.SQL;
import i2.application.banco.db.RequeteurSQL;

import org.postgis.Point;

/**
 * Service principal d'accès à la base Prism.
 */
public class ServiceBD {

	/**
	 * @return la configuration de Prism
	 */
	public static MyConfiguration getMyConfig() throws MyException {
		return MyConfiguration.getInstance();
	}

	/**
	 * @return la configuration de Prism
	 */
	public MyConfiguration rechConfig() throws MyException {
		return MyConfiguration.getInstance();
	}

	/**
	 * Ouvre une connexion à la base décrite par la configuration (<code>/prism/base/...</code>).
	 * L'appelant la ferme par <code>close()</code>.
	 */
	public static RequeteurSQL getRequeteur(MyConfiguration myConfig) throws MyException {
		try {
			return new RequeteurSQL(DriverManager.getConnection(
					myConfig.getStringParameter("/prism/base/url"),
					myConfig.getStringParameter("/prism/base/utilisateur"),
					myConfig.getStringParameter("/prism/base/motdepasse")));
		} catch (SQLException e) {
			myConfig.getLogs().error("Connexion à la base impossible", e);
			throw new MyException(e.getMessage(), "Problème en base de donnée");
		}
	}

	/**
	 * @return la chaîne en littéral SQL
	 */
	public static String formatStringBase(String valeur) {
		return SQL.getStringSQL(valeur);
	}

	/**
	 * @return la date d'un texte DATEX (yyyyMMddHHmm ou yyyyMMddHHmmss)
	 */
	public static java.util.Calendar parseDateDatex(String dateDatex) throws java.text.ParseException {
		return gls.outils.Date.toDateDatex(dateDatex);
	}

	/**
	 * Ajoute un tronçon de circuit ; coordonnées : liste de points WKT dans la projection /prism/carto/epsg.
	 */
	public void ajouterTroncon(String description, String departementPrDebut, String axe, String departementPrFin, int prDebut, int prFin,
			int abscissePrDebut, int abscissePrFin, int idCircuit, int longueur, String coordonnees) throws Exception {
		ecrireDonneesMetiers("INSERT INTO troncon_circuit (description, departement_pr_debut, axe, departement_pr_fin, pr_debut, pr_fin,"
				+ " abscisse_pr_debut, abscisse_pr_fin, id_circuit, longueur, coordonnees) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ST_GeomFromText(CAST(? AS text), ?))",
				ConfigBDPrism.NOM_CHAMP_SYNCHRO_UPDATE_CIRCUITS, description, departementPrDebut, axe, departementPrFin, prDebut, prFin,
				abscissePrDebut, abscissePrFin, idCircuit, longueur, coordonnees, epsg());
	}

	/**
	 * Modifie le tronçon de circuit (son circuit ne change pas).
	 */
	public void modifierTroncon(int id, String description, String departementPrDebut, String axe, String departementPrFin, int prDebut, int prFin,
			int abscissePrDebut, int abscissePrFin, int longueur, String coordonnees) throws Exception {
		ecrireDonneesMetiers("UPDATE troncon_circuit SET description = ?, departement_pr_debut = ?, axe = ?, departement_pr_fin = ?, pr_debut = ?, pr_fin = ?,"
				+ " abscisse_pr_debut = ?, abscisse_pr_fin = ?, longueur = ?, coordonnees = ST_GeomFromText(CAST(? AS text), ?) WHERE id = ?",
				ConfigBDPrism.NOM_CHAMP_SYNCHRO_UPDATE_CIRCUITS, description, departementPrDebut, axe, departementPrFin, prDebut, prFin,
				abscissePrDebut, abscissePrFin, longueur, coordonnees, epsg(), id);
	}

	/**
	 * Ajoute une zone sensible ; coordonnées : liste de points WKT dans la projection /prism/carto/epsg.
	 */
	public void ajouterZoneSensible(String description, String departementPrDebut, String axe, String departementPrFin, int prDebut, int prFin,
			int abscissePrDebut, int abscissePrFin, String delegation, int codeTypeZoneSensible, String coordonnees, int longueur) throws Exception {
		ecrireDonneesMetiers("INSERT INTO zone_sensible (description, departement_pr_debut, axe, departement_pr_fin, pr_debut, pr_fin,"
				+ " abscisse_pr_debut, abscisse_pr_fin, delegation, code_type_zone_sensible, coordonnees, longueur)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ST_GeomFromText(CAST(? AS text), ?), ?)",
				ConfigBDPrism.NOM_CHAMP_SYNCHRO_UPDATE_ZONES_SENSIBLES, description, departementPrDebut, axe, departementPrFin, prDebut, prFin,
				abscissePrDebut, abscissePrFin, delegation, codeTypeZoneSensible, coordonnees, epsg(), longueur);
	}

	/**
	 * Modifie la zone sensible.
	 */
	public void modifierZoneSensible(int id, String description, String departementPrDebut, String axe, String departementPrFin, int prDebut, int prFin,
			int abscissePrDebut, int abscissePrFin, String delegation, int codeTypeZoneSensible, String coordonnees, int longueur) throws Exception {
		ecrireDonneesMetiers("UPDATE zone_sensible SET description = ?, departement_pr_debut = ?, axe = ?, departement_pr_fin = ?, pr_debut = ?, pr_fin = ?,"
				+ " abscisse_pr_debut = ?, abscisse_pr_fin = ?, delegation = ?, code_type_zone_sensible = ?, coordonnees = ST_GeomFromText(CAST(? AS text), ?),"
				+ " longueur = ? WHERE id = ?",
				ConfigBDPrism.NOM_CHAMP_SYNCHRO_UPDATE_ZONES_SENSIBLES, description, departementPrDebut, axe, departementPrFin, prDebut, prFin,
				abscissePrDebut, abscissePrFin, delegation, codeTypeZoneSensible, coordonnees, epsg(), longueur, id);
	}

	private static int epsg() throws MyException {
		return getMyConfig().getIntParameter("/prism/carto/epsg", 32630);
	}

	/**
	 * Exécute l'écriture (paramètres dans l'ordre) puis date de maintenant la mise à jour des données métier du champ,
	 * pour que les terminaux se resynchronisent.
	 */
	private static void ecrireDonneesMetiers(String requete, String champ, Object... valeurs) throws MyException, SQLException {
		RequeteurSQL req = getRequeteur(getMyConfig());
		try {
			PreparedStatement pstm = req.prepareStatement(requete);
			for (int i = 0; i < valeurs.length; i++) pstm.setObject(i + 1, valeurs[i]);
			pstm.executeUpdate();
			pstm.close();
			pstm = req.prepareStatement("INSERT INTO update_donnees_metiers (champ, date) VALUES (?, now()) ON CONFLICT (champ) DO UPDATE SET date = now()");
			pstm.setString(1, champ);
			pstm.executeUpdate();
			pstm.close();
		} finally {
			req.close();
		}
	}

	/**
	 * Enregistre la validation de l'évènement : description, état, fin, date de version (maintenant) et code de l'utilisateur.
	 * @throws MyException si l'évènement n'est pas en base
	 */
	public void validEvenement(MyConfiguration myConfig, prism.commun.Evenement evenement, prism.commun.Utilisateur utilisateur) throws MyException {
		RequeteurSQL req = getRequeteur(myConfig);
		try {
			PreparedStatement pstm = req.prepareStatement("UPDATE evenement SET phr = ?, etat = ?, fin = ?, mst = now(), sna = ? WHERE k_eventid = ?");
			pstm.setString(1, evenement.getPhr());
			pstm.setInt(2, evenement.getEtat());
			pstm.setString(3, evenement.getEnd());
			pstm.setString(4, utilisateur.getSna());
			pstm.setLong(5, evenement.getKEventId());
			int nb = pstm.executeUpdate();
			pstm.close();
			if (nb == 0) {
				throw new MyException("Evènement introuvable", String.valueOf(evenement.getKEventId()));
			}
		} catch (SQLException e) {
			throw new MyException(e.getMessage(), "Validation de l'évènement " + evenement.getKEventId());
		} finally {
			req.close();
		}
	}

	/**
	 * @return la date au format DATEX complet (yyyyMMddHHmmss), null si la date est absente
	 */
	public static String formatDateDatex(java.util.Calendar date) {
		return date == null ? null : gls.outils.Date.toDateDatexComplete(date.getTimeInMillis());
	}

	/**
	 * Enregistre un nouvel évènement : nature (valeur "nature"), description, dates DATEX de saisie, début et fin,
	 * localisants AlertC et sens (L04, L05, L09, L11, L12).
	 */
	public void insertEvenement(MyConfiguration myConfig, prism.commun.Evenement evenement) throws MyException {
		RequeteurSQL req = getRequeteur(myConfig);
		try {
			PreparedStatement pstm = req.prepareStatement("INSERT INTO evenement (nature, phr, inp, sta, sto, datex_l04, datex_l05, datex_l09, datex_l11, datex_l12)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			pstm.setString(1, evenement.getString("nature"));
			pstm.setString(2, evenement.getPhr());
			pstm.setTimestamp(3, evenement.getInp() == null ? null : new java.sql.Timestamp(parseDateDatex(evenement.getInp()).getTimeInMillis()));
			pstm.setTimestamp(4, evenement.getSta() == null ? null : new java.sql.Timestamp(parseDateDatex(evenement.getSta()).getTimeInMillis()));
			pstm.setTimestamp(5, evenement.getSto() == null ? null : new java.sql.Timestamp(parseDateDatex(evenement.getSto()).getTimeInMillis()));
			pstm.setLong(6, evenement.getDatexL04());
			pstm.setString(7, evenement.getDatexL05());
			pstm.setLong(8, evenement.getDatexL09());
			pstm.setLong(9, evenement.getDatexL11());
			pstm.setLong(10, evenement.getDatexL12());
			pstm.executeUpdate();
			pstm.close();
		} catch (SQLException | java.text.ParseException e) {
			throw new MyException(e.getMessage(), "Enregistrement de l'évènement " + evenement.getDatexL04());
		} finally {
			req.close();
		}
	}

	/**
	 * Évènements actifs (etat = 1) du secteur. Le dernier paramètre est sans effet ici.
	 */
	public Vector<prism.commun.Evenement> rechEvenementsActifsSecteur(MyConfiguration myConfig, String secteur, boolean tous) throws MyException {
		return rechEvenements(myConfig, "etat = 1 AND secteur = ?", secteur, null);
	}

	/**
	 * Évènements actifs (etat = 1) et non terminés (fin différente de "Y") de la zone (mse) et du secteur (délégation)
	 * de l'utilisateur. Le dernier paramètre est sans effet ici.
	 */
	public Vector<prism.commun.Evenement> rechEvenementsActifsNonTerminesSecteur(MyConfiguration myConfig, prism.commun.Utilisateur utilisateur,
			boolean tous) throws MyException {
		return rechEvenements(myConfig, "etat = 1 AND coalesce(fin, 'N') <> 'Y' AND secteur = ? AND zone_routiere = ?", utilisateur.getDelegation(),
				utilisateur.getMse());
	}

	private static Vector<prism.commun.Evenement> rechEvenements(MyConfiguration myConfig, String condition, String secteur, String zone)
			throws MyException {
		Vector<prism.commun.Evenement> evenements = new Vector<prism.commun.Evenement>();
		RequeteurSQL req = getRequeteur(myConfig);
		try {
			PreparedStatement pstm = req.prepareStatement("SELECT k_eventid, nature, phr, etat, fin, inp, sta, sto, mst, zone_routiere"
					+ " FROM evenement WHERE " + condition + " ORDER BY k_eventid");
			pstm.setString(1, secteur);
			if (zone != null) {
				pstm.setString(2, zone);
			}
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				prism.commun.Evenement evenement = new prism.commun.Evenement();
				evenement.setKEventId(rs.getLong("k_eventid"));
				evenement.setDob(rs.getString("nature"));
				evenement.setPhr(rs.getString("phr"));
				evenement.setEtat(rs.getInt("etat"));
				evenement.setEnd(rs.getString("fin"));
				evenement.setInp(dateDatex(rs.getTimestamp("inp")));
				evenement.setSta(dateDatex(rs.getTimestamp("sta")));
				evenement.setSto(dateDatex(rs.getTimestamp("sto")));
				evenement.setMst(dateDatex(rs.getTimestamp("mst")));
				evenement.setMse(rs.getString("zone_routiere"));
				evenements.add(evenement);
			}
			pstm.close();
		} catch (SQLException e) {
			throw new MyException(e.getMessage(), "Recherche des évènements du secteur " + secteur);
		} finally {
			req.close();
		}
		return evenements;
	}

	private static String dateDatex(java.sql.Timestamp date) {
		return date == null ? null : gls.outils.Date.toDateDatexComplete(date.getTime());
	}

	/**
	 * @return le point d'une colonne géométrique
	 */
	public static Point getChampGeometryPoint(Object champ) throws SQLException {
		return SQL.getChampGeometryPoint(champ);
	}

	/**
	 * @return le littéral SQL (timestamp) d'une date DATEX complète (yyyyMMddHHmmss)
	 */
	public String formatDateBase(String dateDatex) {
		return "to_timestamp(" + formatStringBase(dateDatex) + ", 'YYYYMMDDHH24MISS')";
	}

	/**
	 * @return le journal de la main courante (table journal_mcig), dates au format DATEX complet
	 */
	public Vector<prism.commun.Commentaire> rechJournalMcig(MyConfiguration myConfig, String mcigId) throws MyException {
		Vector<prism.commun.Commentaire> journal = new Vector<prism.commun.Commentaire>();
		RequeteurSQL req = getRequeteur(myConfig);
		try {
			PreparedStatement pstm = req.prepareStatement("SELECT date_heure, libelle FROM journal_mcig WHERE mcig_id = ? ORDER BY date_heure");
			pstm.setString(1, mcigId);
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				prism.commun.Commentaire c = new prism.commun.Commentaire();
				c.setDate(gls.outils.Date.toDateDatexComplete(rs.getTimestamp(1).getTime()));
				c.setCommentaire(rs.getString(2));
				journal.add(c);
			}
			rs.close();
			pstm.close();
		} catch (SQLException e) {
			throw new MyException(e.getMessage(), "Lecture du journal de la main courante " + mcigId);
		} finally {
			req.close();
		}
		return journal;
	}

	/**
	 * @return les utilisateurs de la zone
	 */
	public Vector<prism.commun.Utilisateur> rechUtilisateursAvecMotDePasse(MyConfiguration myConfig, String zoneRoutiere, boolean avecMotDePasse)
			throws MyException {
		Vector<prism.commun.Utilisateur> utilisateurs = new Vector<prism.commun.Utilisateur>();
		RequeteurSQL req = getRequeteur(myConfig);
		try {
			PreparedStatement pstm = req.prepareStatement("SELECT id_utilisateur, sna, mse, delegation FROM utilisateur WHERE mse = ? ORDER BY sna");
			pstm.setString(1, zoneRoutiere);
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				utilisateurs.add(lireUtilisateur(rs));
			}
			rs.close();
			pstm.close();
		} catch (SQLException e) {
			throw new MyException(e.getMessage(), "Lecture des utilisateurs de la zone " + zoneRoutiere);
		} finally {
			req.close();
		}
		return utilisateurs;
	}

	/**
	 * @return l'utilisateur de la zone dont le sna est le code donné
	 * @throws MyException s'il n'existe pas
	 */
	public prism.commun.Utilisateur rechUtilisateur(MyConfiguration myConfig, String code, String zoneRoutiere) throws MyException {
		RequeteurSQL req = getRequeteur(myConfig);
		try {
			PreparedStatement pstm = req.prepareStatement("SELECT id_utilisateur, sna, mse, delegation FROM utilisateur WHERE sna = ? AND mse = ?");
			pstm.setString(1, code);
			pstm.setString(2, zoneRoutiere);
			ResultSet rs = pstm.executeQuery();
			try {
				if (!rs.next()) {
					throw new MyException("Utilisateur introuvable", code + " -- " + zoneRoutiere);
				}
				return lireUtilisateur(rs);
			} finally {
				rs.close();
				pstm.close();
			}
		} catch (SQLException e) {
			throw new MyException(e.getMessage(), "Lecture de l'utilisateur " + code);
		} finally {
			req.close();
		}
	}

	/**
	 * @return l'utilisateur dont le sna et la zone (mse) sont ceux du critère
	 * @throws MyException s'il n'existe pas
	 */
	public prism.commun.Utilisateur rechUtilisateur(MyConfiguration myConfig, prism.commun.Utilisateur critere) throws MyException {
		return rechUtilisateur(myConfig, critere.getSna(), critere.getMse());
	}

	/**
	 * Prise de poste : ferme les mains courantes ouvertes de l'utilisateur et lui en ouvre une
	 * nouvelle (état 1), datée de maintenant.
	 * 
	 * @param plan plan de la main courante, ou null
	 * @return l'identifiant de la nouvelle main courante
	 */
	public String prisePoste(MyConfiguration myConfig, prism.commun.Utilisateur utilisateur, String plan) throws MyException {
		finPosteForcee(myConfig, utilisateur);
		String mcigId = gls.outils.GLS.genererNumeroUnique("MC");
		RequeteurSQL req = getRequeteur(myConfig);
		try {
			PreparedStatement pstm = req.prepareStatement("INSERT INTO mcig (mcig_id, date_heure_deb, etat_mcig, id_utilisateur, plan, arret) VALUES (?, now(), 1, ?, ?, 0)");
			pstm.setString(1, mcigId);
			pstm.setInt(2, utilisateur.getId());
			pstm.setString(3, plan);
			pstm.executeUpdate();
			pstm.close();
		} catch (SQLException e) {
			throw new MyException(e.getMessage(), "Prise de poste de l'utilisateur " + utilisateur.getId());
		} finally {
			req.close();
		}
		return mcigId;
	}

	/**
	 * Ajoute le commentaire (date DATEX) au journal des mains courantes ouvertes de l'utilisateur.
	 */
	public void envoieCommentaireMCI(MyConfiguration myConfig, prism.commun.Utilisateur utilisateur, prism.commun.Commentaire commentaire)
			throws Exception {
		RequeteurSQL req = getRequeteur(myConfig);
		try {
			PreparedStatement pstm = req.prepareStatement("INSERT INTO journal_mcig (mcig_id, date_heure, libelle) SELECT mcig_id, ?, ? FROM mcig WHERE id_utilisateur = ? AND etat_mcig = 1");
			pstm.setTimestamp(1, new java.sql.Timestamp(gls.outils.Date.toDateDatex(commentaire.getDate()).getTimeInMillis()));
			pstm.setString(2, commentaire.getCommentaire());
			pstm.setInt(3, utilisateur.getId());
			pstm.executeUpdate();
			pstm.close();
		} finally {
			req.close();
		}
	}

	private static prism.commun.Utilisateur lireUtilisateur(ResultSet rs) throws SQLException {
		prism.commun.Utilisateur u = new prism.commun.Utilisateur();
		u.setId(rs.getInt("id_utilisateur"));
		u.setSna(rs.getString("sna"));
		u.setMse(rs.getString("mse"));
		u.setDelegation(rs.getString("delegation"));
		return u;
	}

	/**
	 * @return les natures actives de la zone de l'utilisateur (table nature_perso), par indice
	 */
	public Vector<prism.commun.Nature> rechercheNaturePourSynchro(MyConfiguration myConfig, prism.commun.Utilisateur utilisateur) throws MyException {
		Vector<prism.commun.Nature> natures = new Vector<prism.commun.Nature>();
		RequeteurSQL req = getRequeteur(myConfig);
		try {
			PreparedStatement pstm = req.prepareStatement("SELECT code, libelle FROM nature_perso WHERE zone_routiere = ? AND active = 1 ORDER BY indice");
			pstm.setString(1, utilisateur.getMse());
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				prism.commun.Nature n = new prism.commun.Nature();
				n.setCode(rs.getString(1));
				n.setLibelle(rs.getString(2));
				natures.add(n);
			}
			rs.close();
			pstm.close();
		} catch (SQLException e) {
			throw new MyException(e.getMessage(), "Lecture des natures de la zone " + utilisateur.getMse());
		} finally {
			req.close();
		}
		return natures;
	}

	/**
	 * @return les raccourcis de nature de la zone de l'utilisateur : descriptions de nature_perso
	 *         dont le rang de raccourci (raccourci) est donné, par rang
	 */
	public Vector<prism.commun.DescriptionNature> rechercheRaccourciNature(MyConfiguration myConfig, prism.commun.Utilisateur utilisateur)
			throws MyException {
		Vector<prism.commun.DescriptionNature> raccourcis = new Vector<prism.commun.DescriptionNature>();
		RequeteurSQL req = getRequeteur(myConfig);
		try {
			PreparedStatement pstm = req.prepareStatement("SELECT code, libelle, code_perso, nature, raccourci FROM description_nature_perso"
					+ " WHERE zone_routiere = ? AND raccourci IS NOT NULL ORDER BY raccourci");
			pstm.setString(1, utilisateur.getMse());
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				prism.commun.DescriptionNature d = new prism.commun.DescriptionNature();
				d.setCode(rs.getString(1));
				d.setLibelle(rs.getString(2));
				d.setCodeUnique(rs.getString(3));
				d.setNature(rs.getString(4));
				d.setActive(rs.getInt(5));
				raccourcis.add(d);
			}
			rs.close();
			pstm.close();
		} catch (SQLException e) {
			throw new MyException(e.getMessage(), "Lecture des raccourcis de nature de la zone " + utilisateur.getMse());
		} finally {
			req.close();
		}
		return raccourcis;
	}

	/**
	 * @return les composants communs à toutes les natures de la zone de l'utilisateur (table
	 *         composant_commun), par indice
	 */
	public Vector<prism.commun.Composant> getComposantsCommuns(prism.commun.Utilisateur utilisateur) throws MyException {
		Vector<prism.commun.Composant> composants = new Vector<prism.commun.Composant>();
		RequeteurSQL req = getRequeteur(getMyConfig());
		try {
			PreparedStatement pstm = req.prepareStatement("SELECT nom FROM composant_commun WHERE zone_routiere = ? ORDER BY indice");
			pstm.setString(1, utilisateur.getMse());
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				prism.commun.Composant c = new prism.commun.Composant();
				c.setNom(rs.getString(1));
				composants.add(c);
			}
			rs.close();
			pstm.close();
		} catch (SQLException e) {
			throw new MyException(e.getMessage(), "Lecture des composants communs de la zone " + utilisateur.getMse());
		} finally {
			req.close();
		}
		return composants;
	}

	/**
	 * Enregistre la position d'un terminal (longitude, latitude) comme la position active (état 1)
	 * de sa main courante, dans la projection /prism/carto/epsg ; la précédente devient inactive.
	 */
	public void envoiePosition(MyConfiguration myConfig, prism.commun.PositionGPS position) throws MyException {
		RequeteurSQL req = getRequeteur(myConfig);
		try {
			PreparedStatement pstm = req.prepareStatement("UPDATE localisation SET etat_loc = 0 WHERE mcig_id = ? AND etat_loc = 1");
			pstm.setString(1, position.getMcigId());
			pstm.executeUpdate();
			pstm.close();
			pstm = req.prepareStatement("INSERT INTO localisation (coordonnees, id_patrouille, mcig_id, date_heure_loc, etat_loc, axe, pr,"
					+ " abscisse_pr, vitesse_vehicule, altitude) VALUES (ST_Transform(ST_SetSRID(ST_MakePoint(?, ?), 4326), ?), ?, ?, ?, 1, ?, ?, ?, ?, ?)");
			pstm.setDouble(1, position.getX());
			pstm.setDouble(2, position.getY());
			pstm.setInt(3, myConfig.getIntParameter("/prism/carto/epsg", 32630));
			pstm.setString(4, position.getIdPatrouille());
			pstm.setString(5, position.getMcigId());
			pstm.setTimestamp(6, new java.sql.Timestamp(position.getDate()));
			pstm.setString(7, position.getAxe());
			pstm.setInt(8, position.getPr());
			pstm.setInt(9, position.getAbscissePr());
			pstm.setInt(10, position.getVitesse());
			pstm.setDouble(11, position.getAltitude());
			pstm.executeUpdate();
			pstm.close();
		} catch (SQLException e) {
			throw new MyException(e.getMessage(), "Enregistrement de la position de " + position.getMcigId());
		} finally {
			req.close();
		}
	}

	/**
	 * Ferme les mains courantes ouvertes (état 1) de l'utilisateur.
	 */
	public void finPoste(MyConfiguration myConfig, prism.commun.Utilisateur utilisateur) throws MyException {
		majMainsCourantesOuvertes(myConfig, "etat_mcig = 0", utilisateur);
	}

	/**
	 * Ferme les mains courantes ouvertes (état 1) de l'utilisateur, avant une nouvelle prise de service.
	 */
	public void finPosteForcee(MyConfiguration myConfig, prism.commun.Utilisateur utilisateur) throws MyException {
		majMainsCourantesOuvertes(myConfig, "etat_mcig = 0", utilisateur);
	}

	/**
	 * Met les mains courantes ouvertes de l'utilisateur à l'arrêt (arret = 1).
	 */
	public void arretVolontaire(MyConfiguration myConfig, prism.commun.Utilisateur utilisateur) throws MyException {
		majMainsCourantesOuvertes(myConfig, "arret = 1", utilisateur);
	}

	/**
	 * Sort de l'arrêt (arret = 0) les mains courantes ouvertes de l'utilisateur.
	 */
	public void reprisePatrouille(MyConfiguration myConfig, prism.commun.Utilisateur utilisateur) throws MyException {
		majMainsCourantesOuvertes(myConfig, "arret = 0", utilisateur);
	}

	private static void majMainsCourantesOuvertes(MyConfiguration myConfig, String affectation, prism.commun.Utilisateur utilisateur)
			throws MyException {
		RequeteurSQL req = getRequeteur(myConfig);
		try {
			PreparedStatement pstm = req.prepareStatement("UPDATE mcig SET " + affectation + " WHERE id_utilisateur = ? AND etat_mcig = 1");
			pstm.setInt(1, utilisateur.getId());
			pstm.executeUpdate();
			pstm.close();
		} catch (SQLException e) {
			throw new MyException(e.getMessage(), "Mise à jour des mains courantes de l'utilisateur " + utilisateur.getId());
		} finally {
			req.close();
		}
	}
}
