package com.normetec.prismcentralvaadin.config;

import java.io.InputStream;
import java.util.Properties;

/**
 * Réglages de Prism central (singleton), lus dans le fichier prismcentral.properties du classpath.
 */
public class ConfigurationFactory {

	private static final String FICHIER = "prismcentral.properties";

	private static ConfigurationFactory instance;

	private final Properties proprietes = new Properties();

	private ConfigurationFactory() {
		try (InputStream in = ConfigurationFactory.class.getClassLoader().getResourceAsStream(FICHIER)) {
			if (in == null) {
				throw new PrismConfigurationError(FICHIER + " absent du classpath");
			}
			proprietes.load(in);
		} catch (java.io.IOException e) {
			throw new PrismConfigurationError("Lecture impossible de " + FICHIER + " : " + e.getMessage());
		}
	}

	public static synchronized ConfigurationFactory getInstance() {
		if (instance == null) {
			instance = new ConfigurationFactory();
		}
		return instance;
	}

	/**
	 * @return La valeur du réglage, null s'il est absent.
	 */
	public String get(String cle) {
		return proprietes.getProperty(cle);
	}

	/**
	 * @return La valeur booléenne du réglage, la valeur par défaut s'il est absent.
	 */
	public boolean getBoolean(String cle, boolean defaut) {
		String valeur = get(cle);
		return valeur == null ? defaut : Boolean.parseBoolean(valeur.trim());
	}
}
