/*
 * Runs Test.main with System.out redirected into a buffer, then checks the five printed lines in
 * order.
 */
package prism.services.android;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class TestTest {

	@Test
	void mainAfficheLesPositionsDansLOrdreDesDates() {
		PrintStream sortie = System.out;
		ByteArrayOutputStream tampon = new ByteArrayOutputStream();
		System.setOut(new PrintStream(tampon, true));
		try {
			prism.services.android.Test.main();
		} finally {
			System.setOut(sortie);
		}
		// Trimming and removing carriage returns makes the comparison independent of the line
		// separator that println used.
		assertEquals("ps\npos2\npos1\npos4\npos5", tampon.toString().trim().replace("\r", ""));
	}
}
