/*
 * Writes VH road sections to the troncon_vh table and marks them stale. miseAJourTronconVH upserts
 * each non-null section through one prepared statement. It converts the DATEX date texts with
 * getDate and tags the geometry with the configured EPSG code. desactiverTronconsVHCircuit sets
 * state 3 on the sections whose patrol belongs to the given circuit. Each method gets its own
 * requester from ServiceBD and closes it in a finally block.
 */
package prism.services.vh;

import i2.application.banco.db.RequeteurSQL;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import prism.commun.DonneesVH;
import prism.services.MyConfiguration;
import prism.services.MyException;
import prism.services.ServiceBD;

/**
 * Accès aux tronçons VH (table troncon_vh)
 */
public class ServiceBDVH {

	/**
	 * Enregistre les tronçons VH : crée ceux qui sont nouveaux, met à jour les autres (par leur
	 * identifiant). Les coordonnées sont dans la projection /prism/carto/epsg.
	 * 
	 * @param donneesVH tronçons ; les null sont ignorés
	 */
	public void miseAJourTronconVH(MyConfiguration myConfig, Vector<DonneesVH> donneesVH) throws Exception {
		RequeteurSQL req = ServiceBD.getRequeteur(myConfig);
		try {
			// When the id already exists, id_patrouille and date_debut keep their stored values
			// and every other column takes the incoming one.
			PreparedStatement pstm = req.prepareStatement("INSERT INTO troncon_vh (id, id_patrouille, etat, date_debut, date_fin, axe,"
					+ " pr_debut, distance_pr_debut, pr_fin, distance_pr_fin, longueur, cch, seuil_salage, deneigement, coordonnees)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ST_GeomFromText(?, ?))"
					+ " ON CONFLICT (id) DO UPDATE SET etat = EXCLUDED.etat, date_fin = EXCLUDED.date_fin, axe = EXCLUDED.axe,"
					+ " pr_debut = EXCLUDED.pr_debut, distance_pr_debut = EXCLUDED.distance_pr_debut, pr_fin = EXCLUDED.pr_fin,"
					+ " distance_pr_fin = EXCLUDED.distance_pr_fin, longueur = EXCLUDED.longueur, cch = EXCLUDED.cch,"
					+ " seuil_salage = EXCLUDED.seuil_salage, deneigement = EXCLUDED.deneigement, coordonnees = EXCLUDED.coordonnees");
			// Read once before the loop because every row uses the same projection; defaults to
			// 32630 when the parameter is absent.
			int epsg = myConfig.getIntParameter("/prism/carto/epsg", 32630);
			for (DonneesVH d : donneesVH) {
				if (d == null)
					continue;
				pstm.setString(1, d.getId());
				pstm.setString(2, d.getIdPatrouille());
				pstm.setInt(3, d.getEtat());
				// A null or empty end date becomes SQL NULL, so an unfinished section can still be
				// stored.
				pstm.setTimestamp(4, getDate(d.getDate()));
				pstm.setTimestamp(5, getDate(d.getDateFin()));
				pstm.setString(6, d.getAxe());
				pstm.setInt(7, d.getPrDebut());
				pstm.setInt(8, d.getDistancePrDebut());
				pstm.setInt(9, d.getPrFin());
				pstm.setInt(10, d.getDistancePrFin());
				pstm.setInt(11, d.getLongueur());
				pstm.setString(12, d.getCch());
				pstm.setInt(13, d.getSeuilSalage());
				pstm.setInt(14, d.getDeneigement());
				pstm.setString(15, d.getCoordonnees());
				pstm.setInt(16, epsg);
				// Rows are executed one at a time; an exception stops the loop, and the sections
				// after it are not written.
				pstm.executeUpdate();
			}
			pstm.close();
		} finally {
			req.close();
		}
	}

	/**
	 * Rend périmés (état 3) les tronçons VH des patrouilles du circuit.
	 */
	public void desactiverTronconsVHCircuit(MyConfiguration myConfig, int idCircuit) throws MyException {
		RequeteurSQL req = ServiceBD.getRequeteur(myConfig);
		try {
			// The etat <> 3 filter leaves sections that are already stale unchanged.
			PreparedStatement pstm = req.prepareStatement("UPDATE troncon_vh SET etat = 3 WHERE etat <> 3"
					+ " AND id_patrouille IN (SELECT id FROM patrouille WHERE id_circuit = ?)");
			pstm.setInt(1, idCircuit);
			pstm.executeUpdate();
			pstm.close();
		} catch (SQLException e) {
			// Only SQLException is wrapped, with the circuit id added as context.
			throw new MyException(e.getMessage(), "Désactivation des tronçons VH du circuit " + idCircuit);
		} finally {
			req.close();
		}
	}

	/** date d'un texte DATEX, null pour un texte vide */
	private static Timestamp getDate(String dateDatex) throws Exception {
		// Both null and empty text return null before toDateDatex is reached.
		if (dateDatex == null || dateDatex.isEmpty())
			return null;
		return new Timestamp(gls.outils.Date.toDateDatex(dateDatex).getTimeInMillis());
	}
}
