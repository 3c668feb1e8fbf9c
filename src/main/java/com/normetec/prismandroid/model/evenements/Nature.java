/*
 * Concrete event nature that holds its code, business-module code and input fields. It supplies
 * the two abstract getters of NatureOuRaccourci, so comparing it with a String compares that code.
 */
package com.normetec.prismandroid.model.evenements;

import com.normetec.prismandroid.model.evenements.champs.Champ;
import com.normetec.prismandroid.model.evenements.champs.ChampDropListe;
import com.normetec.prismandroid.model.evenements.champs.ChampLocalisation;

import java.util.List;

/**
 * Nature d'évènement avec ses champs de saisie.
 */
public class Nature extends NatureOuRaccourci {

	private static final long serialVersionUID = 1L;

	/**
	 * Read by NatureOuRaccourci.equals when matched against a String; a null code never equals any
	 * string.
	 */
	private String code;
	/**
	 * RaccourciNature returns this value through its nature, or -1 when it has none.
	 */
	private int codeMM;
	private ChampDropListe description;
	private ChampLocalisation localisation;
	private List<Champ> champs;

	@Override
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public int getCodeMM() {
		return codeMM;
	}

	public void setCodeMM(int codeMM) {
		this.codeMM = codeMM;
	}

	public void setDescription(ChampDropListe description) {
		this.description = description;
	}

	public void setLocalisation(ChampLocalisation localisation) {
		this.localisation = localisation;
	}

	public void setChamps(List<Champ> champs) {
		this.champs = champs;
	}
}
