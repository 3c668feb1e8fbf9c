/*
 * Checks that GestionCoordonneesTroncon and GestionCoordonneesZonesSensibles, each run as a
 * thread, compute a line geometry on the ZR1 map from an axis and a PR range and write it to the
 * PostgreSQL database. The class setup removes rows left by earlier runs and makes sure the ZR1
 * map and its road-zone link exist. Each test starts a worker, joins it, then reads the stored row
 * back with lire and compares text values.
 */
package prism.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Géométrie des tronçons de circuit et des zones sensibles, calculée sur la carte ZR1 (routes D137 et D177) par
 * l'axe et les PR, puis écrite en base.
 */
class GestionCoordonneesTest {

	@BeforeAll
	static void carte() throws Exception {
		// Rows are keyed on circuit 91131 and delegation TGC-DEL, so each run starts without its
		// own leftovers; lire reads only the first row, so a stale row could otherwise be read.
		try (Connection c = connexion(); Statement st = c.createStatement()) {
			st.executeUpdate("delete from prism.troncon_circuit where id_circuit = 91131");
			st.executeUpdate("delete from prism.zone_sensible where delegation = 'TGC-DEL'");
			// "on conflict do nothing" and the "not exists" guard below let this setup run again
			// on a database that already holds the map.
			st.executeUpdate("insert into carto.cartographie (nom_carto, code_type_carto) values ('ZR1', 1) on conflict do nothing");
			st.executeUpdate("insert into carto.lien_zone_routiere_cartographie (zone_routiere, nom_carto) select 'ZR1', 'ZR1'"
					+ " where not exists (select 1 from carto.lien_zone_routiere_cartographie where zone_routiere = 'ZR1')");
		}
	}

	@Test
	void tronconCreeEtModifie() throws Exception {
		GestionCoordonneesTroncon creation = new GestionCoordonneesTroncon(GestionCoordonneesTroncon.ACTION_CREATION, 0, "TGC D137 PR1-PR3", "35",
				"D137", "35", 1, 3, 0, 0, 91131, "ZR1");
		// The worker writes from its own thread. join waits for it, so the select below cannot run
		// before the insert.
		creation.start();
		creation.join();
		String[] ligne = lire("select id, longueur, ST_NPoints(coordonnees), ST_SRID(coordonnees), pr_debut from prism.troncon_circuit where id_circuit = 91131");
		// D137 : PR1 (598150 5331500), 598300 5332480, 598350 5332900, PR3 (598400 5333470)
		assertEquals("1987", ligne[1]);
		assertEquals("4", ligne[2]);
		// SRID 32630 is UTM zone 30N, so lengths are in metres.
		assertEquals("32630", ligne[3]);

		// Passing the id read back from the created row makes this an update of that same row, now
		// over PR 0 to 1.
		GestionCoordonneesTroncon modification = new GestionCoordonneesTroncon(GestionCoordonneesTroncon.ACTION_MODIFICATION,
				Integer.parseInt(ligne[0]), "TGC D137 PR0-PR1", "35", "D137", "35", 0, 1, 0, 0, 91131, "ZR1");
		modification.start();
		modification.join();
		ligne = lire("select id, longueur, ST_NPoints(coordonnees), description, pr_debut from prism.troncon_circuit where id_circuit = 91131");
		// With the D137 vertices used by pointD137 in SynchroTerminalTest, the legs from PR 0 to
		// PR 1 are sqrt(100²+500²) ≈ 509.9 and sqrt(50²+500²) ≈ 502.5, which sum to 1012 over 3
		// points.
		assertEquals(List.of("1012", "3", "TGC D137 PR0-PR1", "0"), List.of(ligne[1], ligne[2], ligne[3], ligne[4]));
		// The modification must stamp the 'circuits' row in update_donnees_metiers within the last
		// minute. replaceAll drops the fractional seconds of the epoch value, so "12.3456" becomes
		// "12" before parseLong.
		assertTrue(Long.parseLong(lire("select extract(epoch from now() - date) from prism.update_donnees_metiers where champ = 'circuits'")[0]
				.replaceAll("\\..*", "")) < 60);
	}

	@Test
	void zoneSensible() throws Exception {
		// The last argument, 3, comes back as code_type_zone_sensible.
		GestionCoordonneesZonesSensibles creation = new GestionCoordonneesZonesSensibles(GestionCoordonneesZonesSensibles.ACTION_CREATION, 0,
				"TGC virage D177", "35", "D177", "35", 0, 2, 0, 0, "TGC-DEL", 3);
		creation.start();
		creation.join();
		// D177 : PR0 (597500 5329000), PR1 (596900 5328200), 596400 5327600, PR2 (596200 5327330)
		String[] ligne = lire("select longueur, ST_NPoints(coordonnees), code_type_zone_sensible from prism.zone_sensible where delegation = 'TGC-DEL'");
		// 2117 is 1000 (600, 800) + 781.0 (500, 600) + 336.0 (200, 270) metres, rounded, over the
		// 4 listed points.
		assertEquals(List.of("2117", "4", "3"), List.of(ligne[0], ligne[1], ligne[2]));
	}

	/**
	 * Each call opens a new connection, and each caller closes it with try-with-resources.
	 */
	private static Connection connexion() throws Exception {
		return DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
	}

	private static String[] lire(String requete) throws Exception {
		try (Connection c = connexion(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(requete)) {
			// The query text is the failure message when no row comes back.
			assertTrue(rs.next(), requete);
			String[] ligne = new String[rs.getMetaData().getColumnCount()];
			// JDBC columns are 1-based. Every value is read as text, which is why the numbers are
			// compared as strings such as "1987".
			for (int i = 0; i < ligne.length; i++) ligne[i] = rs.getString(i + 1);
			return ligne;
		}
	}
}
