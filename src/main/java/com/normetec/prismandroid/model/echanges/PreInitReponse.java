/*
 * Serializable reply that bundles every family of reference data a terminal loads at start-up. All
 * fields start at null, zero or false. Each family is filled only through its setter by the code
 * that builds the reply, and the terminal reads it through the getters. Lists, arrays and maps are
 * held by reference, not copied.
 */
package com.normetec.prismandroid.model.echanges;

import com.normetec.prismandroid.model.Delegation;
import com.normetec.prismandroid.model.ModuleMetier;
import com.normetec.prismandroid.model.Utilisateur;
import com.normetec.prismandroid.model.Vehicule;
import com.normetec.prismandroid.model.evenements.NatureOuRaccourci;
import com.normetec.prismcentral.beans.Extension;

import java.util.List;
import java.util.Map;

/**
 * Données de référence envoyées au terminal. Lors d'une mise à jour, seules les familles modifiées
 * depuis la date du terminal sont renseignées.
 */
public class PreInitReponse extends PrismReponse {

	private static final long serialVersionUID = 1L;

	/** Date de la dernière mise à jour des données métiers, -1 si rien n'a changé. */
	private long derniereMiseAJour;
	/**
	 * Extension is a HashMap subclass, so all its key/value entries are serialized with the reply.
	 */
	private Extension configuration;
	/**
	 * Every value must be serializable, or writing the whole reply fails.
	 */
	private Map<String, Object> donneesMetiers;
	/**
	 * A family left null was not filled for this reply, in line with the partial update described
	 * on the class.
	 */
	private List<Utilisateur> utilisateurs;
	private List<Delegation> delegations;
	private List<Vehicule> vehicules;
	private String libelleZone;
	/**
	 * The raw image bytes; the same array object is returned by getLogo, so later changes to it
	 * show in this reply.
	 */
	private byte[] logo;
	private List<ModuleMetier> modulesMetiers;
	/**
	 * Elements may be Nature or RaccourciNature. A shortcut without a nature reports a null code
	 * and -1 as its module code.
	 */
	private List<NatureOuRaccourci> natures;
	/** Images des composants de type choix d'image (objet sérialisable fourni par le service métier). */
	private Object choixImageImage;
	/** Profils de droits (objet sérialisable fourni par le service métier). */
	private Object profils;
	/**
	 * Written only through its setter and carried along when the reply is serialized.
	 */
	private boolean tronconsVHUpdated;

	public long getDerniereMiseAJour() {
		return derniereMiseAJour;
	}

	public void setDerniereMiseAJour(long derniereMiseAJour) {
		this.derniereMiseAJour = derniereMiseAJour;
	}

	public Extension getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Extension configuration) {
		this.configuration = configuration;
	}

	public Map<String, Object> getDonneesMetiers() {
		return donneesMetiers;
	}

	public void setDonneesMetiers(Map<String, Object> donneesMetiers) {
		this.donneesMetiers = donneesMetiers;
	}

	public List<Utilisateur> getUtilisateurs() {
		return utilisateurs;
	}

	public void setUtilisateurs(List<Utilisateur> utilisateurs) {
		this.utilisateurs = utilisateurs;
	}

	public List<Delegation> getDelegations() {
		return delegations;
	}

	public void setDelegations(List<Delegation> delegations) {
		this.delegations = delegations;
	}

	public List<Vehicule> getVehicules() {
		return vehicules;
	}

	public void setVehicules(List<Vehicule> vehicules) {
		this.vehicules = vehicules;
	}

	public String getLibelleZone() {
		return libelleZone;
	}

	public void setLibelleZone(String libelleZone) {
		this.libelleZone = libelleZone;
	}

	public byte[] getLogo() {
		return logo;
	}

	public void setLogo(byte[] logo) {
		this.logo = logo;
	}

	public List<ModuleMetier> getModulesMetiers() {
		return modulesMetiers;
	}

	public void setModulesMetiers(List<ModuleMetier> modulesMetiers) {
		this.modulesMetiers = modulesMetiers;
	}

	public List<NatureOuRaccourci> getNatures() {
		return natures;
	}

	public void setNatures(List<NatureOuRaccourci> natures) {
		this.natures = natures;
	}

	public Object getChoixImageImage() {
		return choixImageImage;
	}

	public void setChoixImageImage(Object choixImageImage) {
		this.choixImageImage = choixImageImage;
	}

	public Object getProfils() {
		return profils;
	}

	public void setProfils(Object profils) {
		this.profils = profils;
	}

	public void setTronconsVHUpdated(boolean tronconsVHUpdated) {
		this.tronconsVHUpdated = tronconsVHUpdated;
	}
}
