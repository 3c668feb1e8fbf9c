package prism.commun;

/**
 * Tronçon de viabilité hivernale (VH) traité par un véhicule.
 */
public class DonneesVH {

	/** identifiant du tronçon */
	private String id;

	/** état : 1 en cours, 2 terminé, autre périmé */
	private int etat;

	/** date de début (date Datex) */
	private String date;

	/** date de fin (date Datex) */
	private String dateFin;

	/** axe (route) */
	private String axe;

	/** PR de début (-1 : aucun) */
	private int prDebut;

	/** distance au PR de début */
	private int distancePrDebut;

	/** PR de fin (-1 : aucun) */
	private int prFin;

	/** distance au PR de fin */
	private int distancePrFin;

	/** longueur en mètres */
	private int longueur;

	/** condition de conduite (C1 à C4, NR, FA...) */
	private String cch;

	/** seuil de salage */
	private int seuilSalage;

	/** déneigement (0 : aucun) */
	private int deneigement;

	/** liste de points du tronçon (format lu par gls.geometry.Geometry.getStringToPoints) */
	private String coordonnees;

	/** commentaire de main courante du tronçon, null si aucun */
	private Commentaire commentaire;

	/** patrouille qui a traité le tronçon */
	private String idPatrouille;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getEtat() {
		return etat;
	}

	public void setEtat(int etat) {
		this.etat = etat;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDateFin() {
		return dateFin;
	}

	public void setDateFin(String dateFin) {
		this.dateFin = dateFin;
	}

	public String getAxe() {
		return axe;
	}

	public void setAxe(String axe) {
		this.axe = axe;
	}

	public int getPrDebut() {
		return prDebut;
	}

	public void setPrDebut(int prDebut) {
		this.prDebut = prDebut;
	}

	public int getDistancePrDebut() {
		return distancePrDebut;
	}

	public void setDistancePrDebut(int distancePrDebut) {
		this.distancePrDebut = distancePrDebut;
	}

	public int getPrFin() {
		return prFin;
	}

	public void setPrFin(int prFin) {
		this.prFin = prFin;
	}

	public int getDistancePrFin() {
		return distancePrFin;
	}

	public void setDistancePrFin(int distancePrFin) {
		this.distancePrFin = distancePrFin;
	}

	public int getLongueur() {
		return longueur;
	}

	public void setLongueur(int longueur) {
		this.longueur = longueur;
	}

	public String getCch() {
		return cch;
	}

	public void setCch(String cch) {
		this.cch = cch;
	}

	public int getSeuilSalage() {
		return seuilSalage;
	}

	public void setSeuilSalage(int seuilSalage) {
		this.seuilSalage = seuilSalage;
	}

	public int getDeneigement() {
		return deneigement;
	}

	public void setDeneigement(int deneigement) {
		this.deneigement = deneigement;
	}

	public String getCoordonnees() {
		return coordonnees;
	}

	public void setCoordonnees(String coordonnees) {
		this.coordonnees = coordonnees;
	}

	public Commentaire getCommentaire() {
		return commentaire;
	}

	public void setCommentaire(Commentaire commentaire) {
		this.commentaire = commentaire;
	}

	public String getIdPatrouille() {
		return idPatrouille;
	}

	public void setIdPatrouille(String idPatrouille) {
		this.idPatrouille = idPatrouille;
	}
}
