/*
 * Drives the box server end to end. Setup inserts one vehicle with its IMEI, type, brand, map zone
 * and user rows, then starts the server through Launcher.main, once for both tests. Each session
 * opens a real socket on PORT and sends the IMEI as a UTF string, then reads back a one-byte
 * reply. It then sends AVL packets, each answered with an int count of acknowledged records. After
 * the session the test reads the patrol, mcig, road sections and journal entries from the
 * database. The same cleanup runs before setup and after all tests.
 */
package prism.services.vh.serveur;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gls.geometry.GeoPoint;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Serveur des boîtiers démarré par Launcher (port de prism.xml) : un boîtier joue le protocole
 * (IMEI, paquets codec 8) par une vraie socket ; le véhicule VHT906 (zone ZR1, carte ZR1) est
 * inséré par le test.
 */
class ServeurBoitiersTest {

	private static final String URL = "jdbc:postgresql://localhost:5432/prism";

	/**
	 * IMEI of the inserted vehicle; the sessions with other IMEIs use values that no vehicle has.
	 */
	private static final String IMEI = "356307042440906";

	private static final int PORT = 8091;

	@BeforeAll
	static void demarrer() throws Exception {
		try (Connection c = DriverManager.getConnection(URL, "prism", "prism"); Statement st = c.createStatement()) {
			// Clearing first removes VHT906 rows left by an interrupted run before the inserts
			// below.
			nettoyer(st);
			// The map and its zone link are inserted only when absent, and nettoyer never deletes
			// them, unlike the vehicle rows.
			st.executeUpdate("insert into carto.cartographie (nom_carto, code_type_carto) select 'ZR1', 0"
					+ " where not exists (select 1 from carto.cartographie where nom_carto = 'ZR1')");
			st.executeUpdate("insert into carto.lien_zone_routiere_cartographie (zone_routiere, nom_carto) select 'ZR1', 'ZR1'"
					+ " where not exists (select 1 from carto.lien_zone_routiere_cartographie where zone_routiere = 'ZR1')");
			st.executeUpdate("insert into prism.type_vehicule (code, libelle, zone_routiere) values (9906, 'Saleuse VHT', 'ZR1')");
			st.executeUpdate("insert into prism.marque_vehicule (id, code_type_vehicule) values (9906, 9906)");
			st.executeUpdate("insert into prism.vehicule (code, imei, id_marque_vehicule) values ('VHT906', '" + IMEI + "', 9906)");
			st.executeUpdate("insert into prism.utilisateur (nom, sna, mse) values ('Boîtier VHT906', 'VHT906', 'ZR1')");
		}
		Launcher.main(new String[0]);
	}

	@AfterAll
	static void nettoyer() throws Exception {
		try (Connection c = DriverManager.getConnection(URL, "prism", "prism"); Statement st = c.createStatement()) {
			nettoyer(st);
		}
	}

	/**
	 * Each delete finds its rows through patrols, mcig or users that still exist, so sections and
	 * journal entries are removed before those parent rows.
	 */
	private static void nettoyer(Statement st) throws Exception {
		st.executeUpdate("delete from prism.troncon_vh where id_patrouille in (select id from prism.patrouille where code_vehicule = 'VHT906')");
		st.executeUpdate("delete from prism.journal_mcig where mcig_id in (select mcig_id from prism.mcig m join prism.utilisateur u"
				+ " on m.id_utilisateur = u.id_utilisateur where u.sna = 'VHT906')");
		st.executeUpdate("delete from prism.mcig where id_utilisateur in (select id_utilisateur from prism.utilisateur where sna = 'VHT906')");
		st.executeUpdate("delete from prism.patrouille where code_vehicule = 'VHT906'");
		st.executeUpdate("delete from prism.utilisateur where sna = 'VHT906'");
		st.executeUpdate("delete from prism.vehicule where code = 'VHT906'");
		st.executeUpdate("delete from prism.marque_vehicule where id = 9906");
		st.executeUpdate("delete from prism.type_vehicule where code = 9906");
	}

	@Test
	void positionsDuBoitierEnPatrouilleEtTronconsVH() throws Exception {
		try (Socket s = new Socket("localhost", PORT)) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			out.writeUTF(IMEI);
			// The server answers every IMEI with byte 1, including the unknown ones below.
			assertEquals(1, in.readByte());

			// D137 du PR 0 vers le PR 3 : DIN1 (C1), puis DIN2 (C2), puis DIN1
			out.write(paquet(0x08, 1, 300, 600, 900, 1200));
			assertEquals(4, in.readInt());
			out.write(paquet(0x08, 2, 1500, 2000, 2500));
			assertEquals(3, in.readInt());
			out.write(paquet(0x10, 1, 2800));
			assertEquals(0, in.readInt());
			out.write(paquet(0x08, 1, 2800));
			assertEquals(1, in.readInt());
		}

		try (Connection c = DriverManager.getConnection(URL, "prism", "prism"); Statement st = c.createStatement()) {
			ResultSet rs = st.executeQuery("select p.id, p.mcig_id, p.fin, m.etat_mcig from prism.patrouille p join prism.mcig m on m.mcig_id = p.mcig_id"
					+ " join prism.utilisateur u on u.id_utilisateur = m.id_utilisateur where p.code_vehicule = 'VHT906' and u.sna = 'VHT906'");
			assertTrue(rs.next());
			String idPatrouille = rs.getString(1);
			String mcigId = rs.getString(2);
			// The patrol has no end time yet and its mcig state is 1.
			assertEquals(null, rs.getTimestamp(3));
			assertEquals(1, rs.getInt(4));

			// Sections are ordered along the road. Each entry is state, input code, axis and PR
			// range, plus tracé when its length is positive and its geometry has more than one
			// point.
			rs = st.executeQuery("select etat, cch, axe, pr_debut, pr_fin, longueur, ST_NPoints(coordonnees) > 1 from prism.troncon_vh where id_patrouille = '"
					+ idPatrouille + "' order by pr_debut, distance_pr_debut");
			List<String> troncons = new ArrayList<String>();
			while (rs.next()) {
				troncons.add(rs.getInt(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getInt(4) + "-" + rs.getInt(5)
						+ (rs.getInt(6) > 0 && rs.getBoolean(7) ? " tracé" : ""));
			}
			// The first two sections have state 2, and the last one, on PR 2 to 2 from the final
			// point at 2800 m, has state 1.
			assertEquals(List.of("2 C1 D137 0-1 tracé", "2 C2 D137 1-2 tracé", "1 C1 D137 2-2 tracé"), troncons);

			rs = st.executeQuery("select libelle from prism.journal_mcig where mcig_id = '" + mcigId + "' order by date_heure, libelle");
			List<String> commentaires = new ArrayList<String>();
			while (rs.next()) {
				// The PR details are cut off so that only the input code and axis are compared.
				commentaires.add(rs.getString(1).replaceAll(" du PR.*", ""));
			}
			assertEquals(List.of("C1 sur D137", "C2 sur D137"), commentaires);
		}

		// un IMEI inconnu : rien d'enregistré, donc rien d'acquitté (le boîtier garde ses positions), le serveur continue
		try (Socket s = new Socket("localhost", PORT)) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			out.writeUTF("999999999999906");
			assertEquals(1, in.readByte());
			out.write(paquet(0x08, 1, 300));
			assertEquals(0, in.readInt());
		}
	}

	@Test
	void paquetAuCrcFauxRejete() throws Exception {
		try (Socket s = new Socket("localhost", PORT)) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			out.writeUTF("999999999999907");
			assertEquals(1, in.readByte());
			byte[] p = paquet(0x08, 1, 300);
			// Flipping the lowest bit of the last CRC byte leaves length and data intact, so only
			// the CRC check differs. The server then closes the connection, which read reports as
			// -1.
			p[p.length - 1] ^= 0x01;
			out.write(p);
			assertEquals(-1, in.read());
		}
	}

	/**
	 * Paquet AVL : préambule, longueur, champ de données (un enregistrement par point de la D137
	 * à l'abscisse donnée, l'entrée numérique din à 1), CRC-16
	 */
	private static byte[] paquet(int codec, int din, double... abscisses) throws Exception {
		// The data field is built first so that its size can be written before it and its CRC
		// after it.
		ByteArrayOutputStream donnees = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(donnees);
		d.writeByte(codec);
		// Record count; it is written again after the records.
		d.writeByte(abscisses.length);
		for (double a : abscisses) {
			// Only the time and position change from record to record; every other field is the
			// same constant.
			GeoPoint ll = pointD137(a).toNewLL();
			d.writeLong(System.currentTimeMillis());
			d.writeByte(0);
			// X then Y of the converted point, each multiplied by 10^7 and rounded to an int.
			d.writeInt((int) Math.round(ll.getX() * 10000000));
			d.writeInt((int) Math.round(ll.getY() * 10000000));
			d.writeShort(120);
			d.writeShort(0);
			d.writeByte(8);
			d.writeShort(40);
			d.writeByte(0);
			d.writeByte(4);
			d.writeByte(4);
			// Four id/value byte pairs for ids 1 to 4, where only the id equal to din has value 1.
			for (int id = 1; id <= 4; id++) {
				d.writeByte(id);
				d.writeByte(id == din ? 1 : 0);
			}
			d.writeByte(0);
			d.writeByte(0);
			d.writeByte(0);
		}
		d.writeByte(abscisses.length);
		ByteArrayOutputStream paquet = new ByteArrayOutputStream();
		DataOutputStream p = new DataOutputStream(paquet);
		// Four zero bytes, the data length as an int, the data, then its CRC-16 written as an int.
		p.writeInt(0);
		p.writeInt(donnees.size());
		p.write(donnees.toByteArray());
		p.writeInt(ByteWrapper.crc16(donnees.toByteArray()));
		return paquet.toByteArray();
	}

	/** point à 5 m de la D137 (sommets du fichier de routes ZR1), à l'abscisse en mètres depuis son PR 0 */
	private static GeoPoint pointD137(double abscisse) {
		// Walks the segments, subtracting each length until the abscissa falls inside one, and
		// interpolates along it with a 5 m shift in X. Past the end, the last segment is extended.
		// For example, 600 m exceeds the first segment, hypot(100, 500) ≈ 509.9 m, so 90.1 m
		// remain on the second, ≈ 502.5 m long. That gives X ≈ 598100 + 8.97 + 5 and Y ≈
		// 5331089.7.
		double[][] sommets = { { 598000, 5330500 }, { 598100, 5331000 }, { 598150, 5331500 }, { 598300, 5332480 }, { 598350, 5332900 },
				{ 598400, 5333470 }, { 598600, 5334450 } };
		double reste = abscisse;
		for (int i = 1; i < sommets.length; i++) {
			double dx = sommets[i][0] - sommets[i - 1][0];
			double dy = sommets[i][1] - sommets[i - 1][1];
			double l = Math.hypot(dx, dy);
			if (reste <= l || i == sommets.length - 1) {
				return new GeoPoint(sommets[i - 1][0] + dx * reste / l + 5, sommets[i - 1][1] + dy * reste / l);
			}
			reste -= l;
		}
		// Reached only with fewer than two vertices, since the last segment always returns.
		return null;
	}
}
