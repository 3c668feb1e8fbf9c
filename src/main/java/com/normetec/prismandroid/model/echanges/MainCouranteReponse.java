package com.normetec.prismandroid.model.echanges;

import com.normetec.prismandroid.model.Commentaire;

import java.util.List;

/**
 * Journal de la main courante envoyé au terminal.
 */
public class MainCouranteReponse extends PrismReponse {

	private static final long serialVersionUID = 1L;

	/** Lignes du journal. */
	private List<Commentaire> valeurs;

	public List<Commentaire> getValeurs() {
		return valeurs;
	}

	public void setValeurs(List<Commentaire> valeurs) {
		this.valeurs = valeurs;
	}
}
