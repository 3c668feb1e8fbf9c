package com.normetec.prismandroid;

import java.util.HashMap;
import java.util.Map;

/**
 * Description sous forme de couples clé / valeur écrite "cle=valeur$cle=valeur", comme les
 * réponses texte du serveur au terminal.
 */
public class MapDescription {

	private final Map<String, String> valeurs = new HashMap<String, String>();

	/**
	 * Lit une description ; les éléments sans "=" sont ignorés.
	 */
	public static MapDescription parse(String description) {
		MapDescription m = new MapDescription();
		if (description != null) {
			for (String element : description.split("\\$")) {
				int egal = element.indexOf('=');
				if (egal > 0) {
					m.valeurs.put(element.substring(0, egal).trim(), element.substring(egal + 1).trim());
				}
			}
		}
		return m;
	}

	/**
	 * @return La valeur de la clé, ou la valeur par défaut si elle est absente.
	 */
	public String getString(String cle, String defaut) {
		String valeur = valeurs.get(cle);
		return valeur == null ? defaut : valeur;
	}
}
