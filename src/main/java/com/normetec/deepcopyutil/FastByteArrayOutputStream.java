package com.normetec.deepcopyutil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Flux d'écriture en mémoire dont le contenu se relit sans copie.
 */
public class FastByteArrayOutputStream extends OutputStream {

	private byte[] tampon;
	private int taille = 0;

	/**
	 * @param tailleInitiale
	 *            Capacité initiale en octets.
	 */
	public FastByteArrayOutputStream(int tailleInitiale) {
		tampon = new byte[tailleInitiale];
	}

	private void assurerCapacite(int capacite) {
		if (capacite > tampon.length) {
			byte[] nouveau = new byte[Math.max(capacite, tampon.length * 2)];
			System.arraycopy(tampon, 0, nouveau, 0, taille);
			tampon = nouveau;
		}
	}

	@Override
	public void write(byte[] b, int debut, int longueur) {
		assurerCapacite(taille + longueur);
		System.arraycopy(b, debut, tampon, taille, longueur);
		taille += longueur;
	}

	@Override
	public void write(int b) {
		assurerCapacite(taille + 1);
		tampon[taille++] = (byte) b;
	}

	/**
	 * @return Un flux de lecture sur les octets écrits jusqu'ici, sans copie.
	 */
	public InputStream getInputStream() {
		return new ByteArrayInputStream(tampon, 0, taille);
	}
}
