package prism.services.fauchage;

import com.normetec.prismandroid.model.Utilisateur;

import prism.commun.DonneesVH;

/**
 * Plans de fauchage. Seule la forme de la classe est écrite ici : son travail (regénération des
 * détails des plans, tronçons fauchés) reste à faire.
 */
public class MetierFauchage {

	/**
	 * Regénère tous les détails des plans de fauchage : pas encore écrit.
	 */
	public void toutRegenerer() {
		throw new UnsupportedOperationException("Regénération des plans de fauchage : non écrite");
	}

	/**
	 * Enregistre un tronçon fauché par l'utilisateur : pas encore écrit.
	 */
	public void insertionDonneesFauchage(Utilisateur utilisateur, DonneesVH donneesVH) {
		throw new UnsupportedOperationException("Enregistrement des données de fauchage : non écrit");
	}
}
