/*
 * Checks the automatic end of an event by GestionEvenement. Building it with a user, an event and
 * a comment closes the event row and rewrites the comment straight away. The copy to
 * datex2.synchro_evenement and the entry in the MCIG journal only appear once the event's delay
 * has passed. Setup removes every row keyed on 91141 or TGE-MCIG. It then inserts a user, an MCIG
 * with etat_mcig 1 owned by that user, and an open event with etat 0 and fin 'N' for the test to
 * close.
 */
package prism.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import prism.commun.Commentaire;
import prism.commun.Evenement;
import prism.commun.Utilisateur;

/**
 * Fin automatique d'un évènement : terminé en base tout de suite, envoyé aux autres postes (file de synchronisation)
 * et commenté dans la main courante une fois le délai écoulé.
 */
class GestionEvenementTest {

	@BeforeAll
	static void evenement() throws Exception {
		try (Connection c = connexion(); Statement st = c.createStatement()) {
			// Leftovers from a previous run are deleted first, so the inserts below do not collide
			// and lire reads this run's rows.
			st.executeUpdate("delete from prism.evenement where k_eventid = 91141");
			st.executeUpdate("delete from datex2.synchro_evenement where k_eventid = 91141");
			st.executeUpdate("delete from prism.journal_mcig where mcig_id = 'TGE-MCIG'");
			st.executeUpdate("delete from prism.mcig where mcig_id = 'TGE-MCIG'");
			st.executeUpdate("delete from prism.utilisateur where id_utilisateur = 91141");
			st.executeUpdate("insert into prism.utilisateur (id_utilisateur, sna, mse) values (91141, 'TGE', 'ZT11')");
			st.executeUpdate("insert into prism.mcig (mcig_id, etat_mcig, id_utilisateur) values ('TGE-MCIG', 1, 91141)");
			st.executeUpdate("insert into prism.evenement (k_eventid, phr, etat, fin) values (91141, 'TGE_BOUCHON', 0, 'N')");
		}
	}

	@Test
	void finAutomatiqueTouteDeSuiteEtApresLeDelai() throws Exception {
		// une minute du délai dure 0,3 s : le délai de l'évènement (2 minutes) dure 0,6 s
		GestionEvenement.INTERVAL_TEMPS = 300;
		Utilisateur utilisateur = new Utilisateur();
		utilisateur.setId(91141);
		utilisateur.setSna("TGE");
		Evenement evenement = new Evenement();
		evenement.setKEventId(91141);
		evenement.setErf("TGE-ERF");
		evenement.setMse("ZT11");
		evenement.setDob("TGE");
		evenement.setPhr("TGE_BOUCHON");
		evenement.setTypeEvenement(1);
		evenement.setSta("202612170800");
		evenement.setSto("20261217080200");
		Commentaire commentaire = new Commentaire();
		commentaire.setCommentaire("17/12 08:00 Bouchon résorbé");
		commentaire.setDate(gls.outils.Date.toDateDatexComplete());

		// The constructor does the whole job; the instance is not kept.
		new GestionEvenement(MyConfiguration.getInstance(), utilisateur, evenement, commentaire);
		// The closed row has the phrase turned into its FIN form, etat 1, fin 'Y', and the acting
		// user's sna.
		assertEquals(List.of("TGE_FIN_BOUCHON", "1", "Y", "TGE"), lire("select phr, etat, fin, sna from prism.evenement where k_eventid = 91141", 4));
		// The "17/12 08:00 " prefix of the comment is replaced by "Fin AUTO - ".
		assertEquals("Fin AUTO - Bouchon résorbé", commentaire.getCommentaire());
		// No synchronisation row exists yet, which shows that the sending is deferred and not done
		// in the constructor.
		assertEquals(List.of("0"), lire("select count(*) from datex2.synchro_evenement where k_eventid = 91141", 1));

		// Two seconds is well beyond the shortened delay, which leaves time for the deferred work
		// to run.
		Thread.sleep(2000);
		assertEquals(List.of("TGE-ERF", "ZT11"), lire("select erf, zone_routiere from datex2.synchro_evenement where k_eventid = 91141", 2));
		assertEquals(List.of("Fin AUTO - Bouchon résorbé"), lire("select libelle from prism.journal_mcig where mcig_id = 'TGE-MCIG'", 1));
	}

	private static Connection connexion() throws Exception {
		return DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
	}

	/**
	 * List.of refuses null elements, so a NULL column makes this method throw rather than return.
	 */
	private static List<String> lire(String requete, int nbColonnes) throws Exception {
		try (Connection c = connexion(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(requete)) {
			rs.next();
			String[] ligne = new String[nbColonnes];
			for (int i = 0; i < nbColonnes; i++) ligne[i] = rs.getString(i + 1);
			return List.of(ligne);
		}
	}
}
