package com.normetec.prismandroid.model.echanges;

import com.normetec.prismandroid.model.MainCourante;

import java.io.Serializable;

/**
 * Demande du journal d'une main courante par le terminal.
 */
public class MainCouranteRequete implements Serializable {

	private static final long serialVersionUID = 1L;

	private MainCourante mc;

	public MainCourante getMc() {
		return mc;
	}

	public void setMc(MainCourante mc) {
		this.mc = mc;
	}
}
