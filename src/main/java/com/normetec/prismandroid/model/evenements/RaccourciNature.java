package com.normetec.prismandroid.model.evenements;

/**
 * Raccourci vers une description d'une nature.
 */
public class RaccourciNature extends NatureOuRaccourci {

	private static final long serialVersionUID = 1L;

	private Nature nature;
	private String label;
	/** Indice de la description dans la liste des descriptions de la nature. */
	private int indexDescription;

	public void setNature(Nature nature) {
		this.nature = nature;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setIndexDescription(int indexDescription) {
		this.indexDescription = indexDescription;
	}

	/**
	 * @return Code de la nature du raccourci.
	 */
	@Override
	public String getCode() {
		return nature == null ? null : nature.getCode();
	}

	/**
	 * @return Code du module métier de la nature du raccourci.
	 */
	@Override
	public int getCodeMM() {
		return nature == null ? -1 : nature.getCodeMM();
	}
}
