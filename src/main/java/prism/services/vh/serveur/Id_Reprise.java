/*
 * A mutable holder pairing a resume flag with a trip id, which stay false and 0 until set.
 */
package prism.services.vh.serveur;

/**
 * data sur les id Reprises
 */
public class Id_Reprise {
	private boolean reprise;

	private int id_trajet;

	public boolean isReprise() {
		return reprise;
	}

	public void setReprise(boolean reprise) {
		this.reprise = reprise;
	}

	public int getId_trajet() {
		return id_trajet;
	}

	public void setId_trajet(int id_trajet) {
		this.id_trajet = id_trajet;
	}
}
