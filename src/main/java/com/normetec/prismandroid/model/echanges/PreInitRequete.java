package com.normetec.prismandroid.model.echanges;

import java.io.Serializable;

/**
 * Demande des données de référence (pré-initialisation) par le terminal.
 */
public class PreInitRequete implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Date de la dernière mise à jour reçue par le terminal, -1 pour une initialisation complète. */
	private long derniereMiseAJour;
	private String zoneRoutiere;
	/** Version de l'application du terminal, vide pour les versions antérieures à sa gestion. */
	private String appVersion;

	public long getDerniereMiseAJour() {
		return derniereMiseAJour;
	}

	public void setDerniereMiseAJour(long derniereMiseAJour) {
		this.derniereMiseAJour = derniereMiseAJour;
	}

	public void setZoneRoutiere(String zoneRoutiere) {
		this.zoneRoutiere = zoneRoutiere;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getZoneRoutiere() {
		return zoneRoutiere;
	}

	public String getAppVersion() {
		return appVersion;
	}
}
