/*
 * Builds a temporary tree with one subfolder and two files whose names hold & and ', then checks
 * the exact nested ul markup that Repertoire.afficher returns.
 */
package prism.services.bulletin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RepertoireTest {

	@Test
	void afficherRendLArborescenceEnListeHtml(@TempDir Path racine) throws Exception {
		Files.createDirectories(racine.resolve("a"));
		Files.writeString(racine.resolve("a/b&c.pdf"), "x");
		Files.writeString(racine.resolve("l'un.txt"), "y");

		String html = new Repertoire(racine.toString(), "", "cle", "", "bulletin").afficher();

		// Names are HTML-escaped in the link text and URL-encoded in the query. The subfolder path
		// ends with an encoded backslash, %5C.
		assertEquals("<ul>"
				+ "<li class='folder'><a href='#' class='repertoire'>a</a><ul>"
				+ "<li class='file'><a href='telecharger.do?typefile=bulletin&amp;pathkey=cle&amp;path=a%5C&amp;filename=b%26c.pdf'>b&amp;c.pdf</a></li>"
				+ "</ul></li>"
				+ "<li class='file'><a href='telecharger.do?typefile=bulletin&amp;pathkey=cle&amp;path=&amp;filename=l%27un.txt'>l&#39;un.txt</a></li>"
				+ "</ul>", html);
	}
}
