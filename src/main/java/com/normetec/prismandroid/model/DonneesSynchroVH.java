package com.normetec.prismandroid.model;

import java.io.Serializable;
import java.util.List;

/**
 * Données de viabilité hivernale d'une synchronisation : condition de circulation saisie, données
 * de la saleuse et positions parcourues depuis la synchronisation précédente.
 */
public class DonneesSynchroVH implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Code de condition de circulation ("NR" si non renseigné). */
	private String cc;
	private DonneesSaleuse donneeSaleuse;
	private List<Position> positions;

	public String getCc() {
		return cc;
	}

	public DonneesSaleuse getDonneeSaleuse() {
		return donneeSaleuse;
	}

	public List<Position> getPositions() {
		return positions;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public void setPositions(List<Position> positions) {
		this.positions = positions;
	}
}
