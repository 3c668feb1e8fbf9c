/*
 * Serializable group of events. BusinessServiceBD builds one per distinct id_situation and keeps
 * the events in update-date order.
 */
package com.normetec.prismandroid.model.evenements;

import java.io.Serializable;
import java.util.List;

/**
 * Situation regroupant des évènements.
 */
public class Situation implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Evenement> evenements;

	public List<Evenement> getEvenements() {
		return evenements;
	}

	public void setEvenements(List<Evenement> evenements) {
		this.evenements = evenements;
	}
}
