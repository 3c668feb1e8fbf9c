package com.normetec.prismcentral;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Textes de Prism central, lus dans le fichier prism_i18n.properties du classpath.
 */
public final class PrismI18n {

	private static final ResourceBundle TEXTES = ResourceBundle.getBundle("prism_i18n");

	private PrismI18n() {
	}

	/**
	 * @return Le texte de la clé, la clé elle-même si elle est absente.
	 */
	public static String getString(String cle) {
		try {
			return TEXTES.getString(cle);
		} catch (MissingResourceException e) {
			return cle;
		}
	}
}
