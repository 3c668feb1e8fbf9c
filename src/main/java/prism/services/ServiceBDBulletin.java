package prism.services;

import i2.application.banco.db.RequeteurSQL;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import gls.outils.GLS;

import prism.services.bulletin.Axe;
import prism.services.bulletin.Bulletin;
import prism.services.bulletin.Patrouille;
import prism.services.bulletin.Secteur;
import prism.services.bulletin.SecteurSecondaire;
import prism.services.bulletin.TypeAxe;

/**
 * Accès aux bulletins d'état des routes : bulletins (d'un CT, ou globaux avec un CT vide), types d'axe,
 * axes et secteurs, leur état par bulletin et les heures de patrouille des CT.
 */
public class ServiceBDBulletin {

	/** Colonnes d'état d'un secteur ou d'un axe dans un bulletin */
	private static final String COLONNES_ETAT = "condition_circulation, etat_chaussee, intervention, precipitation, remarques, h_appel";

	/**
	 * @return l'identifiant du dernier bulletin du CT ("" : bulletin global), 0 s'il n'y en a pas
	 */
	public int getDernierIdBulletin(String nomCT) throws MyException {
		return lire("SELECT COALESCE(max(id), 0) FROM bulletin WHERE nom_ct = ?", rs -> rs.next() ? rs.getInt(1) : 0, nomCT);
	}

	/**
	 * @return le bulletin (nomCT vide pour un bulletin global)
	 * @throws MyException s'il n'existe pas
	 */
	public Bulletin getBulletin(int idBulletin) throws MyException {
		Bulletin bulletin = lire("SELECT id, to_char(date_heure, 'DD/MM/YYYY'), to_char(date_heure, 'HH24:MI'), to_char(date_heure, 'YYYY/MM/DD HH24:MI'),"
				+ " num_situation, redacteur, COALESCE(nom_ct, ''), nb_camion FROM bulletin WHERE id = ?", rs -> {
					if (!rs.next()) return null;
					Bulletin b = new Bulletin();
					b.setId(rs.getInt(1));
					b.setDate(rs.getString(2));
					b.setHeure(rs.getString(3));
					b.setDatetime(rs.getString(4));
					b.setNumSituation(rs.getInt(5));
					b.setRedacteur(rs.getString(6));
					b.setNomCT(rs.getString(7));
					b.setNbCamion(rs.getInt(8));
					return b;
				}, idBulletin);
		if (bulletin == null) throw new MyException("Bulletin introuvable", GLS.getString(idBulletin));
		return bulletin;
	}

	/**
	 * Enregistre le bulletin comme nouveau bulletin (son identifiant est mis à jour) avec l'état de ses types d'axe,
	 * secteurs, axes (remarques, CT vide) et secteurs secondaires (un par CT de l'axe).
	 */
	public void enregistrerBulletin(Bulletin bulletin) throws MyException {
		RequeteurSQL req = ServiceBD.getRequeteur(ServiceBD.getMyConfig());
		try {
			PreparedStatement pstm = req.prepareStatement("INSERT INTO bulletin (date_heure, num_situation, redacteur, nom_ct, nb_camion)"
					+ " VALUES (to_timestamp(?, 'DD/MM/YYYY HH24:MI'), ?, ?, ?, ?) RETURNING id");
			pstm.setString(1, bulletin.getDate() + " " + bulletin.getHeure());
			pstm.setInt(2, bulletin.getNumSituation());
			pstm.setString(3, bulletin.getRedacteur());
			pstm.setString(4, bulletin.getNomCT());
			pstm.setInt(5, bulletin.getNbCamion());
			ResultSet rs = pstm.executeQuery();
			rs.next();
			int id = rs.getInt(1);
			rs.close();
			pstm.close();
			bulletin.setId(id);

			String etatSecteur = "INSERT INTO bulletin_etat_secteur (id_bulletin, id_secteur, " + COLONNES_ETAT + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
			String etatAxe = "INSERT INTO bulletin_etat_axe (id_bulletin, id_axe, nom_ct, " + COLONNES_ETAT + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
			for (TypeAxe typeAxe : liste(bulletin.getTypesAxe())) {
				executer(req, "INSERT INTO bulletin_etat_type_axe (id_bulletin, id_type_axe, difficulte, meteo, altitude, conditions) VALUES (?, ?, ?, ?, ?, ?)",
						id, typeAxe.getId(), typeAxe.getDifficulte(), typeAxe.getMeteo(), typeAxe.getAltitude(), typeAxe.getConditions());
				List<Secteur> secteurs = new ArrayList<Secteur>(liste(typeAxe.getSecteurs()));
				for (Axe axe : liste(typeAxe.getAxes())) {
					executer(req, etatAxe, id, axe.getId(), "", axe.getConditionCirculation(), axe.getEtatChaussee(), axe.getIntervention(),
							axe.getPrecipitation(), axe.getRemarques(), null);
					for (SecteurSecondaire s : liste(axe.getSecteursSecondaire())) {
						executer(req, etatAxe, id, axe.getId(), s.getNomCT(), s.getConditionCirculation(), s.getEtatChaussee(), s.getIntervention(),
								s.getPrecipitation(), s.getRemarques(), s.gethAppel());
					}
					secteurs.addAll(liste(axe.getSecteurs()));
				}
				for (Secteur s : secteurs) {
					executer(req, etatSecteur, id, s.getId(), s.getConditionCirculation(), s.getEtatChaussee(), s.getIntervention(),
							s.getPrecipitation(), s.getRemarques(), s.gethAppel());
				}
			}
		} catch (SQLException e) {
			throw new MyException(e.getMessage(), "Problème en base de donnée");
		} finally {
			req.close();
		}
	}

	/**
	 * @return les types d'axe d'un type de bulletin global
	 */
	public List<TypeAxe> getTypesAxe(int typeBulletin, int idBulletin) throws MyException {
		return lire("SELECT id, nom FROM bulletin_type_axe WHERE type_bulletin = ? ORDER BY id", ServiceBDBulletin::lireTypesAxe, typeBulletin);
	}

	/**
	 * @return les types d'axe qui ont des secteurs du CT
	 */
	public List<TypeAxe> getTypesAxe(String nomCT, int idBulletin) throws MyException {
		return lire("SELECT DISTINCT t.id, t.nom FROM bulletin_type_axe t JOIN bulletin_secteur s ON s.id_type_axe = t.id WHERE s.nom_ct = ? ORDER BY t.id",
				ServiceBDBulletin::lireTypesAxe, nomCT);
	}

	/**
	 * @return les informations du type d'axe dans le bulletin (difficultés, météo, altitude, conditions)
	 */
	public TypeAxe getTypeAxeBulletin(int idTypeAxe, int idBulletin) throws MyException {
		return lire("SELECT difficulte, meteo, altitude, conditions FROM bulletin_etat_type_axe WHERE id_type_axe = ? AND id_bulletin = ?", rs -> {
			TypeAxe typeAxe = new TypeAxe();
			if (rs.next()) {
				typeAxe.setDifficulte(rs.getString(1));
				typeAxe.setMeteo(rs.getString(2));
				typeAxe.setAltitude(rs.getString(3));
				typeAxe.setConditions(rs.getString(4));
			}
			return typeAxe;
		}, idTypeAxe, idBulletin);
	}

	/**
	 * @return les secteurs primaires (sans axe) du type d'axe
	 */
	public List<Secteur> getSecteurs(int idTypeAxe, int idBulletin) throws MyException {
		return lire("SELECT id, nom, niveau_service, nom_ct FROM bulletin_secteur WHERE id_type_axe = ? AND id_axe IS NULL ORDER BY id",
				ServiceBDBulletin::lireSecteurs, idTypeAxe);
	}

	/**
	 * @return les secteurs de l'axe pour le CT (tous pour un CT vide)
	 */
	public List<Secteur> getSecteurs(int idAxe, String nomCT, int idBulletin) throws MyException {
		return lire("SELECT id, nom, niveau_service, nom_ct FROM bulletin_secteur WHERE id_axe = ? AND (? = '' OR nom_ct = ?) ORDER BY id",
				ServiceBDBulletin::lireSecteurs, idAxe, nomCT, nomCT);
	}

	/**
	 * @return les axes du type d'axe, par ordre ; pour un CT, ceux qui ont un secteur du CT
	 */
	public List<Axe> getAxes(int idTypeAxe, String nomCT, int idBulletin) throws MyException {
		return lire("SELECT a.id, a.nom, a.ordre FROM bulletin_axe a WHERE a.id_type_axe = ?"
				+ " AND (? = '' OR EXISTS (SELECT 1 FROM bulletin_secteur s WHERE s.id_axe = a.id AND s.nom_ct = ?)) ORDER BY a.ordre", rs -> {
					List<Axe> axes = new ArrayList<Axe>();
					while (rs.next()) {
						Axe axe = new Axe(rs.getInt(1), rs.getString(2));
						axe.setOrdre(rs.getInt(3));
						axes.add(axe);
					}
					return axes;
				}, idTypeAxe, nomCT, nomCT);
	}

	/**
	 * @return un secteur secondaire par CT qui a un secteur sur l'axe, avec son état dans le bulletin
	 */
	public List<SecteurSecondaire> getSecteursSecondaire(int idAxe, int idBulletin) throws MyException {
		return lire("SELECT c.nom_ct, " + COLONNES_ETAT + " FROM (SELECT DISTINCT nom_ct FROM bulletin_secteur WHERE id_axe = ?) c"
				+ " LEFT JOIN bulletin_etat_axe e ON e.id_axe = ? AND e.nom_ct = c.nom_ct AND e.id_bulletin = ? ORDER BY c.nom_ct", rs -> {
					List<SecteurSecondaire> secteurs = new ArrayList<SecteurSecondaire>();
					while (rs.next()) {
						secteurs.add(lireEtat(rs, new SecteurSecondaire(idAxe, rs.getString(1))));
					}
					return secteurs;
				}, idAxe, idAxe, idBulletin);
	}

	/**
	 * @return l'axe avec ses remarques dans le bulletin
	 */
	public Axe getAxeBulletin(int idAxe, int idBulletin) throws MyException {
		return lire("SELECT remarques FROM bulletin_etat_axe WHERE id_axe = ? AND nom_ct = '' AND id_bulletin = ?", rs -> {
			Axe axe = new Axe();
			if (rs.next()) axe.setRemarques(rs.getString(1));
			return axe;
		}, idAxe, idBulletin);
	}

	/**
	 * @return l'état de l'axe pour le CT dans le bulletin
	 */
	public SecteurSecondaire getAxeBulletin(int idAxe, String nomCT, int idBulletin) throws MyException {
		return lire("SELECT nom_ct, " + COLONNES_ETAT + " FROM bulletin_etat_axe WHERE id_axe = ? AND nom_ct = ? AND id_bulletin = ?",
				rs -> rs.next() ? lireEtat(rs, new SecteurSecondaire(idAxe, nomCT)) : new SecteurSecondaire(idAxe, nomCT), idAxe, nomCT, idBulletin);
	}

	/**
	 * @return l'état du secteur dans le bulletin
	 */
	public Secteur getSecteurBulletin(int idSecteur, int idBulletin) throws MyException {
		return lire("SELECT " + COLONNES_ETAT + " FROM bulletin_etat_secteur WHERE id_secteur = ? AND id_bulletin = ?", rs -> {
			Secteur secteur = new Secteur();
			if (rs.next()) {
				secteur.setConditionCirculation(rs.getString(1));
				secteur.setEtatChaussee(rs.getString(2));
				secteur.setIntervention(rs.getString(3));
				secteur.setPrecipitation(rs.getInt(4));
				secteur.setRemarques(rs.getString(5));
				secteur.sethAppel(rs.getString(6));
			}
			return secteur;
		}, idSecteur, idBulletin);
	}

	/**
	 * @return le nom du CT du secteur
	 * @throws MyException si le secteur n'existe pas
	 */
	public String getSecteurNomCT(int idSecteur) throws MyException {
		String nomCT = lire("SELECT nom_ct FROM bulletin_secteur WHERE id = ?", rs -> rs.next() ? rs.getString(1) : null, idSecteur);
		if (nomCT == null) throw new MyException("Secteur introuvable", GLS.getString(idSecteur));
		return nomCT;
	}

	/**
	 * @return la dernière patrouille du CT à la date donnée ou avant ; sans patrouille, une patrouille du jour sans heure ("")
	 */
	public Patrouille getPatrouille(String nomCT, Calendar date) throws MyException {
		String dateHeure = lire("SELECT to_char(max(date_heure), 'DD/MM/YYYY HH24:MI') FROM bulletin_patrouille WHERE nom_ct = ? AND date_heure <= ?",
				rs -> rs.next() ? rs.getString(1) : null, nomCT, new Timestamp(date.getTimeInMillis()));
		Patrouille patrouille = new Patrouille();
		patrouille.setNomCT(nomCT);
		if (dateHeure != null) {
			patrouille.setDate(dateHeure.substring(0, 10));
			patrouille.setTime(dateHeure.substring(11));
			patrouille.setHeure(dateHeure.substring(11, 13));
			patrouille.setMinute(dateHeure.substring(14));
		}
		return patrouille;
	}

	/**
	 * Enregistre la patrouille du CT à sa date (dd/MM/yyyy) et à son heure (heure et minute, sinon time HH:mm).
	 */
	public void enregistrerPatrouille(Patrouille patrouille) throws MyException {
		String heure = GLS.estVide(patrouille.getHeure()) ? patrouille.getTime() : patrouille.getHeure() + ":" + patrouille.getMinute();
		RequeteurSQL req = ServiceBD.getRequeteur(ServiceBD.getMyConfig());
		try {
			executer(req, "INSERT INTO bulletin_patrouille (nom_ct, date_heure) VALUES (?, to_timestamp(?, 'DD/MM/YYYY HH24:MI'))",
					patrouille.getNomCT(), patrouille.getDate() + " " + heure);
		} catch (SQLException e) {
			throw new MyException(e.getMessage(), "Problème en base de donnée");
		} finally {
			req.close();
		}
	}

	/** Lecture d'un résultat de requête */
	private interface Lecteur<T> {
		T lire(ResultSet rs) throws SQLException;
	}

	/**
	 * @return le résultat de la requête (paramètres dans l'ordre) lu par le lecteur
	 */
	private static <T> T lire(String requete, Lecteur<T> lecteur, Object... valeurs) throws MyException {
		RequeteurSQL req = ServiceBD.getRequeteur(ServiceBD.getMyConfig());
		try {
			PreparedStatement pstm = req.prepareStatement(requete);
			for (int i = 0; i < valeurs.length; i++) pstm.setObject(i + 1, valeurs[i]);
			ResultSet rs = pstm.executeQuery();
			T resultat = lecteur.lire(rs);
			rs.close();
			pstm.close();
			return resultat;
		} catch (SQLException e) {
			throw new MyException(e.getMessage(), "Problème en base de donnée");
		} finally {
			req.close();
		}
	}

	private static void executer(RequeteurSQL req, String requete, Object... valeurs) throws SQLException {
		PreparedStatement pstm = req.prepareStatement(requete);
		for (int i = 0; i < valeurs.length; i++) pstm.setObject(i + 1, valeurs[i]);
		pstm.executeUpdate();
		pstm.close();
	}

	private static <T> List<T> liste(List<T> liste) {
		return (liste == null) ? new ArrayList<T>() : liste;
	}

	private static List<TypeAxe> lireTypesAxe(ResultSet rs) throws SQLException {
		List<TypeAxe> typesAxe = new ArrayList<TypeAxe>();
		while (rs.next()) typesAxe.add(new TypeAxe(rs.getInt(1), rs.getString(2)));
		return typesAxe;
	}

	private static List<Secteur> lireSecteurs(ResultSet rs) throws SQLException {
		List<Secteur> secteurs = new ArrayList<Secteur>();
		while (rs.next()) {
			Secteur secteur = new Secteur(rs.getInt(1), rs.getString(2), rs.getString(3));
			secteur.setNomCT(rs.getString(4));
			secteurs.add(secteur);
		}
		return secteurs;
	}

	/**
	 * Recopie l'état lu (colonnes 2 à 7 : COLONNES_ETAT) dans le secteur secondaire, s'il y en a un.
	 */
	private static SecteurSecondaire lireEtat(ResultSet rs, SecteurSecondaire secteur) throws SQLException {
		if (rs.getObject(5) != null) {
			secteur.setConditionCirculation(rs.getString(2));
			secteur.setEtatChaussee(rs.getString(3));
			secteur.setIntervention(rs.getString(4));
			secteur.setPrecipitation(rs.getInt(5));
			secteur.setRemarques(rs.getString(6));
			secteur.sethAppel(rs.getString(7));
		}
		return secteur;
	}
}
