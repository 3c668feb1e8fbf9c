package prism.services.beans;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Correspondances entre les évènements SAGT (AlertC) et ceux de PRISM, lues dans deux fichiers du classpath :
 * sagt_nature.properties (nature SAGT -> code de nature PRISM) et sagt_description_nature.properties
 * (sous-nature SAGT -> code de description PRISM).
 */
public class SagtToSpiral {

	/** nature SAGT -> nature PRISM */
	private static Map<Object, Object> correspondanceNature;

	/** sous-nature SAGT -> description PRISM */
	private static Map<Object, Object> correspondanceDescriptionNature;

	/**
	 * @return la correspondance nature SAGT -> code de nature PRISM
	 */
	public static synchronized Map<Object, Object> hmapCorrespondancenature() throws IOException {
		if (correspondanceNature == null) {
			correspondanceNature = charger("sagt_nature.properties");
		}
		return correspondanceNature;
	}

	/**
	 * @return la correspondance sous-nature SAGT -> code de description PRISM
	 */
	public static synchronized Map<Object, Object> hmapCorrespondanceDescriptionNature() throws IOException {
		if (correspondanceDescriptionNature == null) {
			correspondanceDescriptionNature = charger("sagt_description_nature.properties");
		}
		return correspondanceDescriptionNature;
	}

	private static Map<Object, Object> charger(String fichier) throws IOException {
		Properties correspondance = new Properties();
		try (InputStream in = SagtToSpiral.class.getClassLoader().getResourceAsStream(fichier)) {
			if (in == null) {
				throw new IOException("Correspondance SAGT absente du classpath : " + fichier);
			}
			correspondance.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		return new HashMap<Object, Object>(correspondance);
	}
}
