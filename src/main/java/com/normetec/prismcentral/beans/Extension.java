package com.normetec.prismcentral.beans;

import java.util.HashMap;

/**
 * Configuration métier : valeurs rangées par clé.
 */
public class Extension extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	/**
	 * @return Vrai si la valeur de la clé est "true" (sans tenir compte de la casse), la valeur par
	 *         défaut si la clé est absente ou vide.
	 */
	public boolean getBoolean(String cle, boolean defaut) {
		Object valeur = get(cle);
		if (valeur == null || valeur.toString().trim().length() == 0) {
			return defaut;
		}
		return Boolean.parseBoolean(valeur.toString().trim());
	}

	/**
	 * @return Les clés de la configuration.
	 */
	public Object[] getChamps() {
		return keySet().toArray();
	}
}
