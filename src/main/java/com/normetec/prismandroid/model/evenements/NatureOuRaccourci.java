package com.normetec.prismandroid.model.evenements;

import java.io.Serializable;

/**
 * Elément de la liste des natures du terminal : une nature ou un raccourci vers une description
 * de nature.
 */
public abstract class NatureOuRaccourci implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Icône affichée sur le terminal. */
	private byte[] image;

	public void setImage(byte[] image) {
		this.image = image;
	}

	/**
	 * @return Code de la nature.
	 */
	public abstract String getCode();

	/**
	 * @return Code du module métier de la nature.
	 */
	public abstract int getCodeMM();

	/**
	 * Egal à une chaîne lorsque celle-ci est le code de la nature.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof String) {
			return o.equals(getCode());
		}
		return super.equals(o);
	}
}
