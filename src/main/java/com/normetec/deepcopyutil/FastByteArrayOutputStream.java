package com.normetec.deepcopyutil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Flux d'écriture en mémoire dont le contenu se relit sans copie.
 */
public class FastByteArrayOutputStream extends ByteArrayOutputStream {

	/**
	 * @param tailleInitiale
	 *            Capacité initiale en octets.
	 */
	public FastByteArrayOutputStream(int tailleInitiale) {
		super(tailleInitiale);
	}

	/**
	 * @return Un flux de lecture sur les octets écrits jusqu'ici, sans copie.
	 */
	public InputStream getInputStream() {
		return new ByteArrayInputStream(buf, 0, count);
	}
}
