/*
 * Tests MceVhFactory's MCE export. Setup seeds a user whose mse is ZT11M, one MCIG, a vehicle
 * brand, two vehicles with one patrol each, and one localisation per patrol. vehiculesDeLaZone
 * builds the vehicle list from SQLrequest.getInformationsMCE, and tronconsVH builds a section list
 * from one in-memory DonneesVH. Both go through xml(), which marshals with JAXB, parses back into
 * the shared document field, and returns an XPath. Many values are joined with "|" so that one
 * assertion compares a whole group of fields.
 */
package prism.webservices.mce.vh;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import prism.carto.flex.data.SQLrequest;
import prism.commun.DonneesVH;

/**
 * Export MCE : véhicules de la zone (patrouille, position en longitude/latitude, capteurs, météo) et tronçons VH,
 * mis en XML par JAXB.
 */
class MceVhFactoryTest {

	@BeforeAll
	static void vehicules() throws Exception {
		// Deletes run child first (localisation, patrouille, vehicule, brand, MCIG, user) and
		// inserts parent first, so the references between rows hold at every step.
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement st = c.createStatement()) {
			st.executeUpdate("delete from prism.localisation where mcig_id = 'TMC-MCIG'");
			st.executeUpdate("delete from prism.patrouille where mcig_id = 'TMC-MCIG'");
			st.executeUpdate("delete from prism.vehicule where code like 'TMC-%'");
			st.executeUpdate("delete from prism.marque_vehicule where id = 91151");
			st.executeUpdate("delete from prism.mcig where mcig_id = 'TMC-MCIG'");
			st.executeUpdate("delete from prism.utilisateur where id_utilisateur = 91151");
			// The mse ZT11M is the zone that vehiculesDeLaZone asks for.
			st.executeUpdate("insert into prism.utilisateur (id_utilisateur, nom, sna, mse, delegation) values (91151, 'TMC Agent', 'TMC', 'ZT11M', 'TMC-DEL')");
			st.executeUpdate("insert into prism.mcig (mcig_id, etat_mcig, id_utilisateur, arret) values ('TMC-MCIG', 1, 91151, 0)");
			st.executeUpdate("insert into prism.marque_vehicule (id, code_type_vehicule) values (91151, 1)");
			st.executeUpdate("insert into prism.vehicule (code, id_marque_vehicule) values ('TMC-V1', 91151), ('TMC-V2', 91151)");
			// V1 : patrouille en cours sans circuit ; V2 : patrouille terminée du circuit 91152
			st.executeUpdate("insert into prism.patrouille (id, mcig_id, id_circuit, type, debut, fin, equipier, code_vehicule) values"
					+ " ('TMC-P1', 'TMC-MCIG', null, 1, '2026-12-17 06:00:00', null, 'Dupont', 'TMC-V1'),"
					+ " ('TMC-P2', 'TMC-MCIG', 91152, 1, '2026-12-17 05:00:00', '2026-12-17 05:30:00', null, 'TMC-V2')");
			// V1's row fills every sensor and weather column; V2's leaves them null to test the
			// export's defaults. Coordinates are stored with SRID 32630.
			st.executeUpdate("insert into prism.localisation (coordonnees, id_patrouille, mcig_id, date_heure_loc, etat_loc, axe, pr, abscisse_pr,"
					+ " debit_sel, debit_saumure, largeur_travail, vitesse_vehicule, km_parcouru, km_sale, position_lame, temperature_sol,"
					+ " temperature_air, humidite_air, altitude) values"
					+ " (ST_SetSRID(ST_MakePoint(598150, 5331500), 32630), 'TMC-P1', 'TMC-MCIG', now(), 1, 'D137', 1, 0, 20, 5, 6.5, 45, 12.5, 8.25, 1,"
					+ " -1.5, -2.5, 85, 312),"
					+ " (ST_SetSRID(ST_MakePoint(597500, 5329000), 32630), 'TMC-P2', 'TMC-MCIG', now(), 1, 'D177', 0, 0, null, null, null, null,"
					+ " null, null, null, null, null, null, null)");
		}
	}

	@Test
	void vehiculesDeLaZone() throws Exception {
		// xml() sets document, so document is read only after this call.
		XPath xp = xml(MceVhFactory.genererMceListeVehicules(SQLrequest.getInformationsMCE("ZT11M")));
		Document d = document;
		// Expects exactly the two seeded vehicles in the zone.
		assertEquals("2", xp.evaluate("count(/MCE/vehicules/vehicule)", d));
		String v1 = "/MCE/vehicules/vehicule[codeVehicule='TMC-V1']/";
		// V1's patrol has no end, so it is active, and it has no circuit element; type 1 is
		// exported as "VH". The substring keeps only the date and time, dropping any fraction or
		// offset.
		assertEquals("TMC-P1|true|VH|0|2026-12-17T06:00:00|Dupont", String.join("|", xp.evaluate(v1 + "patrouille/@id", d),
				xp.evaluate(v1 + "patrouille/actif", d), xp.evaluate(v1 + "patrouille/type", d), xp.evaluate("count(" + v1 + "patrouille/circuit)", d),
				xp.evaluate("substring(" + v1 + "patrouille/dates/debut, 1, 19)", d), xp.evaluate(v1 + "patrouille/equipier", d)));
		// 598150 5331500 en UTM 30 nord : 1,6809° O, 48,1292° N
		assertEquals("-1.681|48.129|D137|1|0|312.0", String.join("|",
				xp.evaluate("round(1000 * " + v1 + "position/coordonnees/x) div 1000", d),
				xp.evaluate("round(1000 * " + v1 + "position/coordonnees/y) div 1000", d), xp.evaluate(v1 + "position/axe", d),
				xp.evaluate(v1 + "position/pr/@PR", d), xp.evaluate(v1 + "position/pr/@abscisse", d), xp.evaluate(v1 + "position/altitude", d)));
		// position_lame 1 becomes lameBasse true, and temperature_air and temperature_sol map to
		// tempAir -2.5 and tempSol -1.5; humidity comes out as a decimal.
		assertEquals("20|5|6.5|45|12.5|8.25|true|-2.5|-1.5|85.0", String.join("|", xp.evaluate(v1 + "capteurs/debitSel", d),
				xp.evaluate(v1 + "capteurs/debitSaumure", d), xp.evaluate(v1 + "capteurs/largeurTravail", d), xp.evaluate(v1 + "capteurs/vitesse", d),
				xp.evaluate(v1 + "capteurs/kmParcourus", d), xp.evaluate(v1 + "capteurs/kmSales", d), xp.evaluate(v1 + "capteurs/lameBasse", d),
				xp.evaluate(v1 + "meteo/tempAir", d), xp.evaluate(v1 + "meteo/tempSol", d), xp.evaluate(v1 + "meteo/humidite", d)));
		String v2 = "/MCE/vehicules/vehicule[codeVehicule='TMC-V2']/";
		// V2's patrol has an end time, so it is inactive; its null sensor and weather columns come
		// out as -1 and -1.0.
		assertEquals("false|91152|2026-12-17T05:30:00|-1|-1.0", String.join("|", xp.evaluate(v2 + "patrouille/actif", d),
				xp.evaluate(v2 + "patrouille/circuit", d), xp.evaluate("substring(" + v2 + "patrouille/dates/fin, 1, 19)", d),
				xp.evaluate(v2 + "capteurs/debitSel", d), xp.evaluate(v2 + "meteo/tempAir", d)));
	}

	@Test
	void tronconsVH() throws Exception {
		// No database is needed here: etat 2 must come out as "TERMINE", both date strings (12 and
		// 14 characters) must give the same date-time form, and two "x y" pairs separated by a
		// comma must give two points.
		DonneesVH troncon = new DonneesVH();
		troncon.setId("TMC-T1");
		troncon.setEtat(2);
		troncon.setDate("201612170700");
		troncon.setDateFin("20161217073000");
		troncon.setAxe("D137");
		troncon.setPrDebut(1);
		troncon.setDistancePrDebut(0);
		troncon.setPrFin(2);
		troncon.setDistancePrFin(100);
		troncon.setLongueur(1091);
		troncon.setCch("C2");
		troncon.setDeneigement(0);
		troncon.setCoordonnees("598150 5331500,598300 5332480");
		Vector<DonneesVH> troncons = new Vector<DonneesVH>();
		troncons.add(troncon);
		XPath xp = xml(MceVhFactory.genererMceListeTroncons(troncons));
		String t = "/MCE/vh/tronconVH[@id='TMC-T1']/";
		// The first point is V1's position, so its x converts to the same longitude; deneigement 0
		// gives false, and verglas is false without being set.
		assertEquals("TERMINE|2016-12-17T07:00:00|2016-12-17T07:30:00|D137|1|0|2|100|2|-1.681|1091.0|C2|false|false", String.join("|",
				xp.evaluate(t + "etat", document), xp.evaluate("substring(" + t + "dates/debut, 1, 19)", document),
				xp.evaluate("substring(" + t + "dates/fin, 1, 19)", document), xp.evaluate(t + "localisation/axe", document),
				xp.evaluate(t + "localisation/prDebut/@PR", document), xp.evaluate(t + "localisation/prDebut/@abscisse", document),
				xp.evaluate(t + "localisation/prFin/@PR", document), xp.evaluate(t + "localisation/prFin/@abscisse", document),
				xp.evaluate("count(" + t + "localisation/points/coordonnees)", document),
				xp.evaluate("round(1000 * " + t + "localisation/points/coordonnees[1]/x) div 1000", document),
				xp.evaluate(t + "localisation/longueur", document), xp.evaluate(t + "conditionsConduite", document),
				xp.evaluate(t + "verglas", document), xp.evaluate(t + "deneigement", document)));
	}

	/**
	 * Set by each xml() call and read by the assertions that follow; JUnit creates a new test
	 * instance per method by default.
	 */
	private Document document;

	/**
	 * Met le MCE en XML comme le ferait le service web (élément racine de l'ObjectFactory) et le relit.
	 */
	private XPath xml(MCE mce) throws Exception {
		StringWriter xml = new StringWriter();
		// The context is built from the package name, and marshalling goes through
		// ObjectFactory.createMCE so that the output has the root element.
		Marshaller marshaller = JAXBContext.newInstance("prism.webservices.mce.vh").createMarshaller();
		marshaller.marshal(new ObjectFactory().createMCE(mce), xml);
		// The default factory is not namespace-aware, so the unprefixed XPath paths match the
		// elements.
		document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml.toString())));
		return XPathFactory.newInstance().newXPath();
	}
}
