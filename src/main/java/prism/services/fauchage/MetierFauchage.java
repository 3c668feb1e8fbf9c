package prism.services.fauchage;

import com.normetec.prismandroid.model.Utilisateur;

import i2.application.banco.db.RequeteurSQL;

import java.sql.PreparedStatement;
import java.sql.Timestamp;

import prism.commun.DonneesVH;
import prism.services.MyConfiguration;
import prism.services.ServiceBD;

/**
 * Plans de fauchage : tronçons fauchés relevés par le suivi VH des terminaux (condition "FA") et
 * détails des plans (parties fauchées de chaque plan).
 */
public class MetierFauchage {

	/**
	 * Détails des plans : pour chaque plan, les parties de son axe entre ses PR couvertes par un
	 * tronçon fauché fini après sa date de début. Un PR et son abscisse sont comparés comme
	 * pr * 100000 + abscisse, dans l'ordre croissant quel que soit le sens du tronçon.
	 */
	private static final String REQUETE_DETAILS = "INSERT INTO detail_plan_fauchage (id_plan, axe, pr_debut, abscisse_pr_debut, pr_fin,"
			+ " abscisse_pr_fin, date_fauchage, sna)"
			+ " SELECT id, axe, debut / 100000, debut % 100000, fin / 100000, fin % 100000, date_fin, sna FROM ("
			+ " SELECT p.id, p.axe, GREATEST(p.debut, t.debut) AS debut, LEAST(p.fin, t.fin) AS fin, t.date_fin, t.sna FROM"
			+ " (SELECT id, axe, date_debut, LEAST(pr_debut * 100000 + abscisse_pr_debut, pr_fin * 100000 + abscisse_pr_fin) AS debut,"
			+ " GREATEST(pr_debut * 100000 + abscisse_pr_debut, pr_fin * 100000 + abscisse_pr_fin) AS fin FROM plan_fauchage) p"
			+ " JOIN (SELECT axe, sna, date_fin, LEAST(pr_debut * 100000 + distance_pr_debut, pr_fin * 100000 + distance_pr_fin) AS debut,"
			+ " GREATEST(pr_debut * 100000 + distance_pr_debut, pr_fin * 100000 + distance_pr_fin) AS fin FROM troncon_fauche"
			+ " WHERE pr_debut > -1 AND pr_fin > -1) t ON t.axe = p.axe AND t.date_fin >= p.date_debut) x WHERE debut < fin";

	/**
	 * Regénère tous les détails des plans de fauchage, en une transaction (annulée en cas d'erreur
	 * par la fermeture de la connexion sans validation).
	 */
	public void toutRegenerer() {
		try {
			RequeteurSQL req = ServiceBD.getRequeteur(MyConfiguration.getInstance());
			try {
				req.setAutocommit(false);
				PreparedStatement pstm = req.prepareStatement("DELETE FROM detail_plan_fauchage");
				pstm.executeUpdate();
				pstm.close();
				pstm = req.prepareStatement(REQUETE_DETAILS);
				pstm.executeUpdate();
				pstm.close();
				req.commit();
			} finally {
				req.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("Regénération des plans de fauchage impossible", e);
		}
	}

	/**
	 * Enregistre un tronçon fauché par l'utilisateur (tronçon VH fini de condition "FA"), dans la
	 * projection /prism/carto/epsg.
	 */
	public void insertionDonneesFauchage(Utilisateur utilisateur, DonneesVH donneesVH) throws Exception {
		MyConfiguration myConfig = MyConfiguration.getInstance();
		RequeteurSQL req = ServiceBD.getRequeteur(myConfig);
		try {
			PreparedStatement pstm = req.prepareStatement("INSERT INTO troncon_fauche (id, sna, date_debut, date_fin, axe, pr_debut,"
					+ " distance_pr_debut, pr_fin, distance_pr_fin, longueur, coordonnees) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ST_GeomFromText(?, ?))");
			pstm.setString(1, donneesVH.getId());
			pstm.setString(2, utilisateur == null ? null : utilisateur.getCode());
			pstm.setTimestamp(3, new Timestamp(gls.outils.Date.toDateDatex(donneesVH.getDate()).getTimeInMillis()));
			pstm.setTimestamp(4, new Timestamp(gls.outils.Date.toDateDatex(donneesVH.getDateFin()).getTimeInMillis()));
			pstm.setString(5, donneesVH.getAxe());
			pstm.setInt(6, donneesVH.getPrDebut());
			pstm.setInt(7, donneesVH.getDistancePrDebut());
			pstm.setInt(8, donneesVH.getPrFin());
			pstm.setInt(9, donneesVH.getDistancePrFin());
			pstm.setInt(10, donneesVH.getLongueur());
			pstm.setString(11, donneesVH.getCoordonnees());
			pstm.setInt(12, myConfig.getIntParameter("/prism/carto/epsg", 32630));
			pstm.executeUpdate();
			pstm.close();
		} finally {
			req.close();
		}
	}
}
