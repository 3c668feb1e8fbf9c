/*
 * Static wrapper that sends messages to one log4j logger named after this class; the private
 * constructor prevents instances.
 */
package com.normetec.prismcentral;

import org.apache.log4j.Logger;

/**
 * Accès statique au journal log4j de l'application.
 */
public final class Log {

	private static final Logger LOGGER = Logger.getLogger(Log.class);

	private Log() {
	}

	public static void debug(String message) {
		LOGGER.debug(message);
	}

	public static void debug(String message, Throwable t) {
		LOGGER.debug(message, t);
	}

	public static void error(String message, Throwable t) {
		LOGGER.error(message, t);
	}
}
