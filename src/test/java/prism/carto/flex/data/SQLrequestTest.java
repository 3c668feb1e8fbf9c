/*
 * Seeds a zone FLXZ in PostgreSQL and checks what SQLrequest reads back. The seeded data is two
 * agents in the Nord and Sud delegations with their mcig rows, one vehicle type and brand, three
 * vehicles, their patrols and last positions, and a validity setting for the zone. The rows are
 * inserted once before all tests and removed by nettoyer, both first and at the end. The static
 * helpers sessions and verifierConnexionsRendues are also used by CartoDataAmfTest to check that a
 * call returns its database connections.
 */
package prism.carto.flex.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import prism.carto.flex.bean.InformationsSaleuse;
import prism.carto.flex.bean.Vehicule;

/**
 * Véhicules et relevés de traitement d'une zone, lus par SQLrequest dans des lignes que le test insère (zone FLXZ).
 */
public class SQLrequestTest {

	@BeforeAll
	static void vehicules() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement st = c.createStatement()) {
			nettoyer(st);
			st.executeUpdate("insert into prism.utilisateur (nom, sna, mse, delegation) values"
					+ " ('FLXT Agent Nord', 'FLXT1', 'FLXZ', 'Nord'), ('FLXT Agent Sud', 'FLXT2', 'FLXZ', 'Sud')");
			// Each mcig id is 'FLXMC' followed by the agent's sna, for example FLXMCFLXT1, which
			// the patrol rows reference.
			st.executeUpdate("insert into prism.mcig (mcig_id, id_utilisateur, etat_mcig, arret)"
					+ " select 'FLXMC' || sna, id_utilisateur, 1, 0 from prism.utilisateur where mse = 'FLXZ'");
			st.executeUpdate("insert into prism.type_vehicule (code, libelle, zone_routiere) values (9901, 'Saleuse', 'FLXZ')");
			st.executeUpdate("insert into prism.marque_vehicule (id, code_type_vehicule) values (9901, 9901)");
			st.executeUpdate("insert into prism.vehicule (code, numero_telephone, numero_radio, id_marque_vehicule) values"
					+ " ('FLXV1', '0600000001', 'R1', 9901), ('FLXV2', '0600000002', 'R2', 9901), ('FLXV3', '0600000003', 'R3', 9901)");
			st.executeUpdate("insert into prism.module_metier_perso (code, libelle, zone_routiere) values (1, 'Viabilité hivernale', 'FLXZ')");
			st.executeUpdate("insert into prism.patrouille (id, mcig_id, type, debut, equipier, code_vehicule) values"
					+ " ('FLXP1', 'FLXMCFLXT1', 1, now(), 'Equipier 1', 'FLXV1'), ('FLXP2', 'FLXMCFLXT2', 1, now(), 'Equipier 2', 'FLXV2'),"
					+ " ('FLXP3', 'FLXMCFLXT1', 1, now() - interval '3 hour', 'Equipier 3', 'FLXV3')");
			// FLXV3 n'a plus de position active : sa dernière position (2 h) reste valable 6 h
			st.executeUpdate("insert into prism.localisation (coordonnees, id_patrouille, mcig_id, date_heure_loc, etat_loc, axe, pr, abscisse_pr, cch,"
					+ " debit_sel, vitesse_vehicule, temperature_air) values"
					+ " (ST_SetSRID(ST_MakePoint(600000, 5330000), 32630), 'FLXP1', 'FLXMCFLXT1', now() - interval '5 minute', 1, 'N12', 10, 250, 'C1', 20, 45, -2.5),"
					+ " (ST_SetSRID(ST_MakePoint(590000, 5320000), 32630), 'FLXP2', 'FLXMCFLXT2', now() - interval '5 minute', 1, 'N24', 3, 100, 'C2', null, 30, null),"
					+ " (ST_SetSRID(ST_MakePoint(610000, 5340000), 32630), 'FLXP3', 'FLXMCFLXT1', now() - interval '2 hour', 0, 'N137', 2, 0, 'C3', 15, 0, 1.5)");
			st.executeUpdate("insert into prism.configuration (champ, valeur, zone_routiere) values ('tempsValiditeInformationVehicule', '6', 'FLXZ')");
		}
	}

	@AfterAll
	static void nettoyer() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement st = c.createStatement()) {
			nettoyer(st);
		}
	}

	/**
	 * Each row that points at another through a column (localisation to patrouille, patrouille to
	 * mcig, mcig to utilisateur, marque to type) is deleted before the row it points at.
	 */
	private static void nettoyer(Statement st) throws Exception {
		st.executeUpdate("delete from prism.localisation where id_patrouille like 'FLXP%'");
		st.executeUpdate("delete from prism.patrouille where id like 'FLXP%'");
		st.executeUpdate("delete from prism.mcig where mcig_id like 'FLXMC%'");
		st.executeUpdate("delete from prism.utilisateur where mse = 'FLXZ'");
		st.executeUpdate("delete from prism.vehicule where code like 'FLXV%'");
		st.executeUpdate("delete from prism.marque_vehicule where id = 9901");
		st.executeUpdate("delete from prism.type_vehicule where zone_routiere = 'FLXZ'");
		st.executeUpdate("delete from prism.module_metier_perso where zone_routiere = 'FLXZ'");
		st.executeUpdate("delete from prism.configuration where zone_routiere = 'FLXZ'");
	}

	@Test
	void vehiculesDeLaZoneEtDeLaDelegation() {
		List<Vehicule> vehicules = SQLrequest.getVehicules("FLXZ");
		// Sorted by code because the assertions rely on positions.
		vehicules.sort(Comparator.comparing(Vehicule::getCodeParc));
		// FLXV3 is left out here; its only position is inactive and two hours old.
		assertEquals(List.of("FLXV1", "FLXV2"), vehicules.stream().map(Vehicule::getCodeParc).collect(Collectors.toList()));
		Vehicule v1 = vehicules.get(0);
		assertEquals("FLXT Agent Nord", v1.getAgent());
		assertEquals("Saleuse", v1.getTypeVehicule());
		assertEquals("Viabilité hivernale", v1.getModule());
		// The localisation text is built as road, PR, "+" and the distance from the PR.
		assertEquals("N12 10+250", v1.getLocalisation());
		assertEquals(-1.656424, v1.getPosition().get(0).getX(), 1e-6);
		assertEquals(48.115404, v1.getPosition().get(0).getY(), 1e-6);

		assertEquals(List.of("FLXV2"), SQLrequest.getVehicules("FLXZ", "Sud").stream().map(Vehicule::getCodeParc).collect(Collectors.toList()));
		// The delegation "Aucune" matches no agent, yet both vehicles of the zone are still
		// expected.
		assertEquals(2, SQLrequest.getVehicules("FLXZ", "Aucune").size());
	}

	@Test
	void relevesDeTraitementDeLaZone() {
		List<InformationsSaleuse> infos = SQLrequest.getInformations("FLXZ");
		infos.sort(Comparator.comparing(InformationsSaleuse::getCodeParc));
		assertEquals(List.of("FLXV1", "FLXV2", "FLXV3"), infos.stream().map(InformationsSaleuse::getCodeParc).collect(Collectors.toList()));
		// Readings come back as text; FLXV2's null salt rate is expected as "NC".
		assertEquals("20", infos.get(0).getDebitSel());
		assertEquals("-2.5", infos.get(0).getTemperatureAir());
		assertEquals("NC", infos.get(1).getDebitSel());
		assertEquals("Sud", infos.get(1).getDelegation());
		// Unlike getVehicules, the readings include FLXV3 and its older position.
		assertEquals("C3", infos.get(2).getCch());
		assertEquals(48.203694, infos.get(2).getPosition().get(0).getY(), 1e-6);
	}

	@Test
	void connexionsRenduesApresLesReleves() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement st = c.createStatement()) {
			int avant = sessions(st);
			SQLrequest.getInformations("FLXZ");
			SQLrequest.getInformationsMCE("FLXZ");
			verifierConnexionsRendues(st, avant);
		}
	}

	/** Sessions ouvertes sur la base prism, hors celle de st. */
	public static int sessions(Statement st) throws Exception {
		// Counts the other connections to the prism database; pg_backend_pid() excludes the one st
		// uses.
		ResultSet rs = st.executeQuery("select count(*) from pg_stat_activity where datname = 'prism' and pid <> pg_backend_pid()");
		rs.next();
		return rs.getInt(1);
	}

	/** Les connexions ouvertes depuis le compte avant sont refermées : une connexion fermée quitte pg_stat_activity peu après. */
	public static void verifierConnexionsRendues(Statement st, int avant) throws Exception {
		int apres = sessions(st);
		// Polls up to 50 times at 100 ms, about 5 seconds, while the count is still above the
		// baseline.
		for (int i = 0; i < 50 && apres > avant; i++) {
			Thread.sleep(100);
			apres = sessions(st);
		}
		assertTrue(apres <= avant, "connexion non fermée");
	}
}
