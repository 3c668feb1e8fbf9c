/*
 * Checks the nature lookups of ServiceBDGestionDroits against rows that the setup writes into the
 * local database, all coded TGD so each run can remove them first. The expected results show
 * several rules. Natures come sorted by libelle, and the one whose code_referentiel is 0 is left
 * out. Descriptions of a nature are sorted by libelle too.
 */
package prism.services.gestiondroits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import prism.commun.DescriptionNature;
import prism.commun.Nature;
import prism.services.MyException;

class ServiceBDGestionDroitsTest {

	@BeforeAll
	static void natures() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement st = c.createStatement()) {
			// Descriptions name their nature code, so they are cleared before the natures and
			// inserted after them.
			st.executeUpdate("delete from prism.description_nature_defaut where nature like 'TGD%'");
			st.executeUpdate("delete from prism.nature_defaut where code like 'TGD%'");
			st.executeUpdate("insert into prism.nature_defaut (code, libelle, code_referentiel) values"
					+ " ('TGD1', 'TGD Verglas', 1), ('TGD2', 'TGD Accident', 2), ('TGD0', 'TGD Hors référentiel', 0)");
			st.executeUpdate("insert into prism.description_nature_defaut (code, libelle, code_perso, nature) values"
					+ " ('TGD1B', 'TGD plaques', 'P1B', 'TGD1'), ('TGD1A', 'TGD généralisé', 'P1A', 'TGD1')");
		}
	}

	@Test
	void naturesDuReferentielParLibelle() throws MyException {
		ServiceBDGestionDroits service = new ServiceBDGestionDroits();

		List<String> toutes = codes(service.rechercheNatures());
		assertEquals(List.of("TGD2", "TGD1"), toutes.stream().filter(c -> c.startsWith("TGD")).collect(Collectors.toList()));
		// This overload takes a raw SQL condition on the alias n.
		assertEquals(List.of("TGD1"), codes(service.rechercheNatures("n.code = 'TGD1'")));

		Vector<DescriptionNature> descriptions = service.rechercheDescriptionNaturesParNature("TGD1");
		assertEquals(List.of("TGD généralisé", "TGD plaques"),
				descriptions.stream().map(DescriptionNature::getLibelle).collect(Collectors.toList()));
		// getCodeUnique yields the code_perso value P1A, not the code TGD1A.
		assertEquals("P1A", descriptions.get(0).getCodeUnique());
	}

	@Test
	void natureDefautParLibelle() throws MyException {
		ServiceBDGestionDroits service = new ServiceBDGestionDroits();
		assertEquals("TGD2", service.rechercheNatureDefaut("TGD Accident").getCode());
		// An unknown libelle throws MyException rather than returning null.
		assertThrows(MyException.class, () -> service.rechercheNatureDefaut("TGD inconnue"));
	}

	/**
	 * Keeps the natures' codes in the order the service returned them.
	 */
	private static List<String> codes(Vector<Nature> natures) {
		return natures.stream().map(Nature::getCode).collect(Collectors.toList());
	}
}
