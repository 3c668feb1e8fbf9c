/*
 * Runs the AlertC import end to end: the servlet's init starts Quartz, whose job reads the DATEX
 * II stub and writes events into prism.evenement. A log4j appender on the "prism" logger collects
 * messages. The test waits up to 20 seconds for the first message starting with "thread rapatrie",
 * then shuts the scheduler down and checks the message and the stored rows. Rows are selected and
 * cleaned through the four localisants of LOCALISANTS.
 */
package prism.quartz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Import AlertC : la servlet lance Quartz, dont le job lit le fichier DATEX II du SAGT (/prism/psn de prism.xml,
 * stubs/psn/alertc.xml) et enregistre ses trois évènements, travaux sans sous-nature compris ; l'enregistrement au sens
 * inconnu est journalisé.
 */
class RapatrieDatexJobTest {

	/**
	 * Restricts every query and delete to the primary localisants used by the stub file.
	 */
	private static final String LOCALISANTS = "datex_l04 in (12034, 12040, 12045, 12050)";

	/**
	 * Both annotations run the cleanup before the test and again after it.
	 */
	@BeforeAll
	@AfterAll
	static void nettoyer() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement st = c.createStatement()) {
			st.executeUpdate("delete from prism.evenement where " + LOCALISANTS);
		}
	}

	@Test
	void evenementsAlertCEnregistres() throws Exception {
		// Synchronized because the appender is fed from Quartz threads while the test thread reads
		// the list.
		List<String> journal = Collections.synchronizedList(new ArrayList<String>());
		AppenderSkeleton capture = new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent evenement) {
				journal.add(evenement.getRenderedMessage());
			}

			@Override
			public void close() {
			}

			@Override
			public boolean requiresLayout() {
				return false;
			}
		};
		// Loggers named under "prism" pass their events up to this appender through the log4j
		// hierarchy.
		Logger.getLogger("prism").addAppender(capture);
		try {
			new RapatrieDatexHttpServlet().init();
			long limite = System.currentTimeMillis() + 20000;
			// The first "thread rapatrie" message ends the wait; if none comes within 20 seconds
			// the assertion below fails and prints the collected log.
			while (System.currentTimeMillis() < limite && journal.stream().noneMatch(m -> m.startsWith("thread rapatrie"))) {
				Thread.sleep(200);
			}
		} finally {
			// shutdown(true) waits for running jobs to finish. It sits in finally so the scheduler
			// stops even if init throws.
			new StdSchedulerFactory().getScheduler().shutdown(true);
			Logger.getLogger("prism").removeAppender(capture);
		}
		assertTrue(journal.contains("thread rapatrie: java.lang.Exception: Sens non indiqué pour un AlertC"), journal.toString());

		List<String> evenements = new ArrayList<String>();
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/prism", "prism", "prism");
				Statement st = c.createStatement();
				ResultSet rs = st.executeQuery("select datex_l04, datex_l11, datex_l09, datex_l12, datex_l05, nature, phr, inp, sta, sto"
						+ " from prism.evenement where " + LOCALISANTS + " order by datex_l04")) {
			while (rs.next()) {
				evenements.add(rs.getLong(1) + " " + rs.getLong(2) + " " + rs.getLong(3) + " " + rs.getLong(4) + " " + rs.getString(5) + " "
						+ rs.getString(6) + " " + rs.getString(7) + " " + rs.getTimestamp(8).toInstant() + " " + rs.getTimestamp(9).toInstant() + " "
						+ rs.getTimestamp(10).toInstant());
			}
		}
		// Point records show -1 for both secondary fields, and the works record has a null
		// sous-nature, printed as "null".
		assertEquals(List.of("12034 250 12031 100 P ACC ACH 2026-12-17T05:40:00Z 2026-12-17T05:42:00Z 2026-12-17T08:30:00Z",
				"12040 0 -1 -1 N INC HBD 2026-12-17T05:50:00Z 2026-12-17T05:50:00Z 2026-12-17T07:00:00Z",
				"12045 0 -1 -1 N RMT null 2026-12-17T05:52:00Z 2026-12-17T07:00:00Z 2026-12-17T11:00:00Z"), evenements);
	}
}
