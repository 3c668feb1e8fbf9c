package com.normetec.prismandroid.model.evenements;

import com.normetec.prismandroid.model.MainCourante;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampLocalisation;

import java.io.Serializable;
import java.util.List;

/**
 * Evènement saisi sur le terminal ou envoyé au terminal.
 */
public class Evenement implements Serializable {

	private static final long serialVersionUID = 1L;

	private long kEventid;
	private String idReference;
	private String idSituation;
	private MainCourante mainCourante;
	private ValeurChampLocalisation localisation;
	/** Date de création en millisecondes. */
	private long dateCreation;
	/** Date de dernière mise à jour en millisecondes. */
	private long dateMaj;
	/** Etat de l'évènement : 2 quand il est déjà localisé. */
	private int etat;
	private boolean publie;
	/** Message d'erreur de localisation, null sans erreur. */
	private String erreur;
	/** Noms des photos, dans l'ordre des photos transmises. */
	private List<String> photos;

	public long getkEventid() {
		return kEventid;
	}

	public void setkEventid(long kEventid) {
		this.kEventid = kEventid;
	}

	public void setIdReference(String idReference) {
		this.idReference = idReference;
	}

	public void setMainCourante(MainCourante mainCourante) {
		this.mainCourante = mainCourante;
	}

	public void setDateMaj(long dateMaj) {
		this.dateMaj = dateMaj;
	}

	public String getIdReference() {
		return idReference;
	}

	public String getIdSituation() {
		return idSituation;
	}

	public MainCourante getMainCourante() {
		return mainCourante;
	}

	public ValeurChampLocalisation getLocalisation() {
		return localisation;
	}

	public long getDateCreation() {
		return dateCreation;
	}

	public long getDateMaj() {
		return dateMaj;
	}

	public int getEtat() {
		return etat;
	}

	public boolean isPublie() {
		return publie;
	}

	public void setErreur(String erreur) {
		this.erreur = erreur;
	}

	public List<String> getPhotos() {
		return photos;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}

	public void setIdSituation(String idSituation) {
		this.idSituation = idSituation;
	}

	public void setLocalisation(ValeurChampLocalisation localisation) {
		this.localisation = localisation;
	}

	public void setPublie(boolean publie) {
		this.publie = publie;
	}
}
