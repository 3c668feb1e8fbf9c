package com.normetec.prismcentralvaadin.config;

/**
 * Erreur de configuration de Prism (réglage absent ou inconnu).
 */
public class PrismConfigurationError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PrismConfigurationError(String message) {
		super(message);
	}
}
