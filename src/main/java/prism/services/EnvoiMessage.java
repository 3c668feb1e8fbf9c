package prism.services;

import i2.application.banco.db.RequeteurSQL;

import java.sql.PreparedStatement;

import prism.commun.Evenement;

/**
 * Envoi des évènements aux autres postes : l'évènement est mis dans la file de synchronisation
 * DATEX II (table datex2.synchro_evenement) que les partenaires relèvent.
 */
public class EnvoiMessage {

	/**
	 * Met l'évènement dans la file de synchronisation de sa zone routière, daté de maintenant.
	 * @param myConfig la configuration de Prism
	 * @param evenement l'évènement (identifiant, identifiant de l'enregistrement de situation et zone routière)
	 */
	public void envoiEvenement(MyConfiguration myConfig, Evenement evenement) throws Exception {
		RequeteurSQL req = ServiceBD.getRequeteur(myConfig);
		try {
			PreparedStatement pstm = req.prepareStatement("INSERT INTO datex2.synchro_evenement (k_eventid, erf, inp, zone_routiere) VALUES (?, ?, now(), ?)");
			pstm.setLong(1, evenement.getKEventId());
			pstm.setString(2, evenement.getErf());
			pstm.setString(3, evenement.getMse());
			pstm.executeUpdate();
			pstm.close();
		} finally {
			req.close();
		}
	}
}
