/*
 * Runs against the local PostgreSQL prism database, whose referential rows a one-time setup
 * rebuilds before the tests. The objects must be filled top-down: setTypesAxe on the bulletin
 * first, then sectors and axes on a type, then sectors on an axis. Each of these loads takes the
 * bulletin id, so getDernierBulletin or enregistrerBdd must run before them. Stored values become
 * readable only after the matching RecupInfoBdd or RecupInfoBdd2 call.
 */
package prism.services.bulletin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import prism.services.MyException;

/**
 * Bulletins d'état des routes : bulletin d'un CT chargé, modifié, enregistré et relu, heure de patrouille du CT,
 * bulletin global qui reprend l'état saisi par le CT.
 */
class BulletinTest {

	/**
	 * Clears state rows keyed by sector, axis and type, then bulletins, patrols and the
	 * referential rows, and inserts the referential again, so every run starts from the same data.
	 * Sector 91121 has no axis, 91122 and 91123 lie on axis 91111 under two different CTs.
	 */
	@BeforeAll
	static void referentiel() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement st = c.createStatement()) {
			st.executeUpdate("delete from prism.bulletin_etat_secteur where id_secteur between 91121 and 91123");
			st.executeUpdate("delete from prism.bulletin_etat_axe where id_axe = 91111");
			st.executeUpdate("delete from prism.bulletin_etat_type_axe where id_type_axe = 91101");
			st.executeUpdate("delete from prism.bulletin where nom_ct like 'TB-%'");
			st.executeUpdate("delete from prism.bulletin_patrouille where nom_ct like 'TB-%'");
			st.executeUpdate("delete from prism.bulletin_secteur where id between 91121 and 91123");
			st.executeUpdate("delete from prism.bulletin_axe where id = 91111");
			st.executeUpdate("delete from prism.bulletin_type_axe where id = 91101");
			st.executeUpdate("insert into prism.bulletin_type_axe (id, nom, type_bulletin) values (91101, 'TB Réseau structurant', 9110)");
			st.executeUpdate("insert into prism.bulletin_axe (id, nom, ordre, id_type_axe) values (91111, 'TB D137', 1, 91101)");
			st.executeUpdate("insert into prism.bulletin_secteur (id, nom, niveau_service, nom_ct, id_type_axe, id_axe) values"
					+ " (91121, 'TB Secteur nord', 'S1', 'TB-CT1', 91101, null), (91122, 'TB D137 sud', 'S2', 'TB-CT1', 91101, 91111),"
					+ " (91123, 'TB D137 est', 'S2', 'TB-CT2', 91101, 91111)");
		}
	}

	@Test
	void bulletinDuCTEtBulletinGlobal() throws Exception {
		// bulletin du CT : chargé (aucun bulletin encore), état d'un secteur et météo saisis, enregistré
		Bulletin bulletin = new Bulletin("TB-CT1");
		// When no bulletin has been saved yet for TB-CT1, enregistrerBdd below is what gives this
		// bulletin its non-zero id.
		bulletin.getDernierBulletin("TB-CT1");
		bulletin.setTypesAxe();
		TypeAxe typeAxe = bulletin.getTypeAxe(0);
		assertEquals("TB Réseau structurant", typeAxe.getNom());
		typeAxe.setSecteurs(bulletin.getId());
		typeAxe.setAxes("TB-CT1", bulletin.getId());
		Axe axe = typeAxe.getAxe(0);
		axe.setSecteurs("TB-CT1", bulletin.getId());
		axe.setSecteursSecondaire(bulletin.getId());
		// The axis keeps only sectors of the requested CT, so just 91122 appears here. Secondary
		// sectors cover every CT on the axis, TB-CT1 and TB-CT2.
		assertEquals(List.of("TB D137 sud"), axe.getSecteurs().stream().map(Secteur::getNom).collect(Collectors.toList()));
		assertEquals(List.of("TB-CT1", "TB-CT2"), axe.getSecteursSecondaire().stream().map(SecteurSecondaire::getNomCT).collect(Collectors.toList()));
		typeAxe.setMeteo("Neige");
		typeAxe.getSecteur(0).setConditionCirculation("Difficile");
		// The code 6 is read back below as pluie 1, verglas 1 and neige 0.
		typeAxe.getSecteur(0).setPrecipitation(6);
		axe.getSecteurSecondaire(0).setEtatChaussee("Enneigée");
		bulletin.enregistrerBdd();
		assertNotEquals(0, bulletin.getId());

		// relu
		Bulletin relu = new Bulletin("TB-CT1");
		relu.getDernierBulletin("TB-CT1");
		assertEquals(bulletin.getId(), relu.getId());
		relu.setTypesAxe();
		TypeAxe typeAxeRelu = relu.getTypeAxe(0);
		// A freshly loaded type and sector hold no stored values until RecupInfoBdd has run on
		// each with the bulletin id.
		typeAxeRelu.RecupInfoBdd(relu.getId());
		typeAxeRelu.setSecteurs(relu.getId());
		Secteur secteur = typeAxeRelu.getSecteur(0);
		secteur.RecupInfoBdd(relu.getId());
		assertEquals("Neige", typeAxeRelu.getMeteo());
		assertEquals("Difficile", secteur.getConditionCirculation());
		assertEquals(List.of(1, 1, 0), List.of(secteur.getPrecipitationPluie(), secteur.getPrecipitationVerglas(), secteur.getPrecipitationNeige()));
		typeAxeRelu.setAxes("TB-CT1", relu.getId());
		typeAxeRelu.getAxe(0).setSecteursSecondaire(relu.getId());
		// The axis reports the road surface state that was entered on its first secondary sector.
		assertEquals("Enneigée", typeAxeRelu.getAxe(0).getEtatChaussee());

		// heure de patrouille du CT, montrée dans les remarques de ses secteurs
		Patrouille patrouille = new Patrouille("TB-CT1");
		patrouille.setHeure("00");
		patrouille.setMinute("00");
		patrouille.enregistrerBdd();
		// The remark is only checked after getPatrouilles has run on the bulletin that owns the
		// sector.
		relu.getPatrouilles();
		assertEquals("Patrouille à 00:00", secteur.getRemarques());

		// bulletin global du type 9110 : enregistré, rechargé ; le secteur y reprend l'état du dernier bulletin de son CT
		Bulletin global = new Bulletin("");
		global.setTypeBulletin(9110);
		global.setTypesAxe();
		global.enregistrerBdd();
		Bulletin globalRelu = new Bulletin("");
		globalRelu.getDernierBulletin("");
		assertEquals(global.getId(), globalRelu.getId());
		globalRelu.setTypeBulletin(9110);
		globalRelu.setTypesAxe();
		TypeAxe typeAxeGlobal = globalRelu.getTypeAxe(0);
		typeAxeGlobal.setSecteurs(globalRelu.getId());
		Secteur secteurGlobal = typeAxeGlobal.getSecteur(0);
		// RecupInfoBdd2 yields the sector's CT and the circulation condition saved in the TB-CT1
		// bulletin, not values stored under the global bulletin.
		secteurGlobal.RecupInfoBdd2(globalRelu.getId());
		assertEquals("TB-CT1", secteurGlobal.getNomCT());
		assertEquals("Difficile", secteurGlobal.getConditionCirculation());
	}

	@Test
	void bulletinIntrouvableSignale() {
		// bulletin absent de la base : l'erreur remonte au lieu d'un bulletin d'id 0
		assertThrows(MyException.class, () -> new Bulletin("TB-CT1").RecupInfoBdd(-1));
	}
}
