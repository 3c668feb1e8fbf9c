package prism.services.android;

import java.io.InputStream;
import java.util.Properties;

/**
 * Seuils de surveillance de la page d'état de la servlet, lus dans le fichier
 * surveillance.properties du classpath.
 */
public class PropertiesConfiguration {

	private static final String FICHIER = "surveillance.properties";

	private final Properties proprietes = new Properties();

	public PropertiesConfiguration() {
		try (InputStream in = PropertiesConfiguration.class.getClassLoader().getResourceAsStream(FICHIER)) {
			if (in != null) {
				proprietes.load(in);
			}
		} catch (Exception e) {
			throw new IllegalStateException("Lecture impossible de " + FICHIER, e);
		}
	}

	/**
	 * @return La valeur de la clé, null si elle est absente.
	 */
	public String get(String cle) {
		return proprietes.getProperty(cle);
	}
}
