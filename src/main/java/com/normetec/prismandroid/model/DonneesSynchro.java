/*
 * Serializable bundle the terminal sends at each synchronisation, grouping the open main courante,
 * the last position, winter-maintenance data, comments and service-state flags. It holds no logic:
 * every field goes through plain accessors, and any field never set keeps its Java default (null,
 * 0 or false).
 */
package com.normetec.prismandroid.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Données envoyées par le terminal à chaque synchronisation : main courante, position, données VH,
 * commentaires et changements d'état du service.
 */
public class DonneesSynchro implements Serializable {

	private static final long serialVersionUID = 1L;

	private MainCourante mainCourrante;
	private Position position;
	private DonneesSynchroVH vh;
	/** Date de la synchronisation en millisecondes. */
	private long date;
	/**
	 * Each flag marks one event of this synchronisation, and the class checks no combination, so
	 * several may be true together. Only priseService, finService and nouvellePatrouille have
	 * setters here; the other flags, parametres and typeArret can only be read.
	 */
	private boolean priseService;
	private boolean finService;
	private boolean arretVolontaire;
	private boolean reprise;
	private boolean nouvellePatrouille;
	private boolean finPatrouille;
	/** Paramètres de patrouille saisis sur le terminal. */
	private Map<String, String> parametres;
	/**
	 * The list is stored and returned as the same reference, so later changes made by the caller
	 * show through.
	 */
	private List<Commentaire> commentaires;
	/**
	 * Kind of stop reported with this synchronisation, or null when none is set; its
	 * necessiteCommentaireReprise value tells whether the resumption gets a main courante line.
	 */
	private TypeArret typeArret;

	public MainCourante getMainCourrante() {
		return mainCourrante;
	}

	public Position getPosition() {
		return position;
	}

	public DonneesSynchroVH getVh() {
		return vh;
	}

	public long getDate() {
		return date;
	}

	public boolean isPriseService() {
		return priseService;
	}

	public boolean isFinService() {
		return finService;
	}

	public boolean isArretVolontaire() {
		return arretVolontaire;
	}

	public boolean isReprise() {
		return reprise;
	}

	public boolean isNouvellePatrouille() {
		return nouvellePatrouille;
	}

	public boolean isFinPatrouille() {
		return finPatrouille;
	}

	public Map<String, String> getParametres() {
		return parametres;
	}

	public List<Commentaire> getCommentaires() {
		return commentaires;
	}

	public TypeArret getTypeArret() {
		return typeArret;
	}

	public void setMainCourrante(MainCourante mainCourrante) {
		this.mainCourrante = mainCourrante;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public void setVh(DonneesSynchroVH vh) {
		this.vh = vh;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setPriseService(boolean priseService) {
		this.priseService = priseService;
	}

	public void setFinService(boolean finService) {
		this.finService = finService;
	}

	public void setNouvellePatrouille(boolean nouvellePatrouille) {
		this.nouvellePatrouille = nouvellePatrouille;
	}

	public void setCommentaires(List<Commentaire> commentaires) {
		this.commentaires = commentaires;
	}
}
