package prism.services;

import i2.application.banco.db.RequeteurSQL;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import prism.services.beans.VehiculeAdmin;

/**
 * Accès aux données de Prism : véhicules, dates de mise à jour des données métier.
 */
public class ServiceBDPrism implements ConfigBDPrism {

	/**
	 * @return La date (ms) de la dernière mise à jour des données métier (table
	 *         update_donnees_metiers), 0 s'il n'y en a pas ou si la base est injoignable.
	 */
	public static long getDerniereDateMajDonneesMetiers(MyConfiguration myConfig) {
		try {
			RequeteurSQL req = ServiceBD.getRequeteur(myConfig);
			try {
				PreparedStatement pstm = req.prepareStatement("SELECT max(" + CHAMP_UPDATE_DONNEES_METIERS_VALEUR + ") FROM "
					+ NOM_TABLE_UPDATE_DONNEES_METIERS);
				ResultSet rs = pstm.executeQuery();
				Timestamp date = rs.next() ? rs.getTimestamp(1) : null;
				rs.close();
				pstm.close();
				return date == null ? 0 : date.getTime();
			} finally {
				req.close();
			}
		} catch (Exception e) {
			myConfig.getLogs().error("Date de mise à jour des données métiers illisible", e);
			return 0;
		}
	}

	/**
	 * Calcule la géométrie du tronçon (axe, PR + abscisses) sur la carte de la zone routière : ses points, en liste WKT
	 * dans la projection de la carte, et sa longueur en mètres.
	 * @return le tronçon donné, complété
	 * @throws Exception si le tronçon ne se localise pas
	 */
	public prism.commun.Troncon generationDonneesGeometriquesDonneesMetiers(prism.commun.Troncon troncon) throws Exception {
		prism.services.carto.CartoLocalisationVH carte = prism.services.android.DonneesPrism.instanceOf().getCarto();
		java.util.Vector<java.awt.geom.Point2D.Double> points = carte.localisationAt(troncon);
		StringBuilder coordonnees = new StringBuilder();
		double longueur = 0;
		for (int i = 0; i < points.size(); i++) {
			if (i > 0) {
				coordonnees.append(",");
				longueur += points.get(i).distance(points.get(i - 1));
			}
			coordonnees.append(points.get(i).getX()).append(" ").append(points.get(i).getY());
		}
		troncon.setCoordonnees("LINESTRING(" + coordonnees + ")");
		troncon.setLongueur((int) Math.round(longueur));
		return troncon;
	}

	/**
	 * @return Le véhicule de la zone routière (zone de son type, par sa marque).
	 * @throws MyException si la zone n'a pas ce véhicule.
	 */
	public VehiculeAdmin rechercherVehiculeAdmin(String zoneRoutiere, String codeVehicule) throws Exception {
		return rechercherVehicule("v.code = ? AND tv.zone_routiere = ?", codeVehicule + " -- " + zoneRoutiere, codeVehicule, zoneRoutiere);
	}

	/**
	 * @return Le véhicule dont le boîtier a cet IMEI, avec la zone routière de son type.
	 * @throws MyException si aucun véhicule n'a cet IMEI.
	 */
	public VehiculeAdmin rechercherVehiculeParImei(String imei) throws Exception {
		return rechercherVehicule("v.imei = ?", "IMEI " + imei, imei);
	}

	/**
	 * @return Le véhicule qui remplit la condition (paramètres dans l'ordre), avec la zone routière de son type.
	 * @throws MyException s'il n'y en a pas.
	 */
	private static VehiculeAdmin rechercherVehicule(String condition, String detail, String... valeurs) throws Exception {
		RequeteurSQL req = ServiceBD.getRequeteur(MyConfiguration.getInstance());
		try {
			PreparedStatement pstm = req.prepareStatement("SELECT v.code, tv.zone_routiere FROM vehicule v JOIN marque_vehicule mv ON v.id_marque_vehicule = mv.id"
				+ " JOIN type_vehicule tv ON mv.code_type_vehicule = tv.code WHERE " + condition);
			for (int i = 0; i < valeurs.length; i++) pstm.setString(i + 1, valeurs[i]);
			ResultSet rs = pstm.executeQuery();
			try {
				if (!rs.next()) {
					throw new MyException("Véhicule introuvable", detail);
				}
				VehiculeAdmin vehicule = new VehiculeAdmin();
				vehicule.setCode(rs.getString(1));
				vehicule.setZoneRoutiere(rs.getString(2));
				return vehicule;
			} finally {
				rs.close();
				pstm.close();
			}
		} finally {
			req.close();
		}
	}

	/**
	 * Enregistre la patrouille qui commence (début DATEX complet).
	 */
	public void debutPatrouille(prism.commun.Utilisateur utilisateur, prism.commun.Patrouille patrouille) throws Exception {
		RequeteurSQL req = ServiceBD.getRequeteur(MyConfiguration.getInstance());
		try {
			PreparedStatement pstm = req.prepareStatement("INSERT INTO " + NOM_TABLE_PATROUILLE + " (" + CHAMP_PATROUILLE_ID + ", "
				+ CHAMP_PATROUILLE_MCIG_ID + ", " + CHAMP_PATROUILLE_ID_CIRCUIT + ", " + CHAMP_PATROUILLE_TYPE + ", " + CHAMP_PATROUILLE_DEBUT
				+ ", " + CHAMP_PATROUILLE_EQUIPIER + ", " + CHAMP_PATROUILLE_CODE_VEHICULE + ") VALUES (?, ?, ?, ?, ?, ?, ?)");
			pstm.setString(1, patrouille.getId());
			pstm.setString(2, patrouille.getMcigId());
			pstm.setInt(3, patrouille.getIdCircuit());
			pstm.setInt(4, patrouille.getType());
			pstm.setTimestamp(5, new Timestamp(gls.outils.Date.toDateDatex(patrouille.getDebut()).getTimeInMillis()));
			pstm.setString(6, patrouille.getEquipier());
			pstm.setString(7, patrouille.getCodeVehicule());
			pstm.executeUpdate();
			pstm.close();
		} finally {
			req.close();
		}
	}

	/**
	 * Termine, à la date de début de la patrouille donnée, les patrouilles en cours de son véhicule.
	 */
	public void finPatrouilleEnCours(prism.commun.Utilisateur utilisateur, prism.commun.Patrouille patrouille) throws Exception {
		RequeteurSQL req = ServiceBD.getRequeteur(MyConfiguration.getInstance());
		try {
			PreparedStatement pstm = req.prepareStatement("UPDATE " + NOM_TABLE_PATROUILLE + " SET " + CHAMP_PATROUILLE_FIN + " = ? WHERE "
				+ CHAMP_PATROUILLE_CODE_VEHICULE + " = ? AND " + CHAMP_PATROUILLE_FIN + " IS NULL");
			pstm.setTimestamp(1, new Timestamp(gls.outils.Date.toDateDatex(patrouille.getDebut()).getTimeInMillis()));
			pstm.setString(2, patrouille.getCodeVehicule());
			pstm.executeUpdate();
			pstm.close();
		} finally {
			req.close();
		}
	}

	/**
	 * @return Le véhicule de la zone routière de l'utilisateur.
	 * @throws MyException si la zone n'a pas ce véhicule.
	 */
	public VehiculeAdmin rechercherVehicule(prism.commun.Utilisateur utilisateur, String codeVehicule) throws Exception {
		return rechercherVehiculeAdmin(utilisateur.getMse(), codeVehicule);
	}

	/**
	 * @return Les paramètres (champ -> valeur) de la table configuration pour la zone routière, ceux de toutes les
	 *         zones si zoneRoutiere est null.
	 */
	public prism.commun.Extension getConfiguration(MyConfiguration myConfig, String zoneRoutiere) throws MyException {
		prism.commun.Extension configuration = new prism.commun.Extension();
		RequeteurSQL req = ServiceBD.getRequeteur(myConfig);
		try {
			PreparedStatement pstm = req.prepareStatement("SELECT champ, valeur FROM configuration WHERE zone_routiere = ? OR CAST(? AS varchar) IS NULL");
			pstm.setString(1, zoneRoutiere);
			pstm.setString(2, zoneRoutiere);
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				configuration.setValeur(rs.getString(1), rs.getString(2));
			}
			rs.close();
			pstm.close();
		} catch (java.sql.SQLException e) {
			throw new MyException(e.getMessage(), "Lecture de la configuration");
		} finally {
			req.close();
		}
		return configuration;
	}
}
