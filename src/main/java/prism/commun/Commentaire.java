package prism.commun;

/**
 * Commentaire de main courante.
 */
public class Commentaire {

	/** texte du commentaire */
	private String commentaire;

	/** date du commentaire (date Datex) */
	private String date;

	public String getCommentaire() {
		return commentaire;
	}

	public void setCommentaire(String commentaire) {
		this.commentaire = commentaire;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
