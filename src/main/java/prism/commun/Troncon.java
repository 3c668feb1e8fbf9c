package prism.commun;

/**
 * Tronçon routier entre deux PR, avec sa géométrie.
 * Les valeurs propres à l'usage du tronçon (circuit, mse, délégation...) sont rangées dans son extension.
 */
public class Troncon {

	/** identifiant */
	private String id;

	/** description */
	private String description;

	/** département du PR de début */
	private String departementPrDebut;

	/** département du PR de fin */
	private String departementPrFin;

	/** axe (route) */
	private String axe;

	/** PR de début */
	private int prDebut;

	/** abscisse depuis le PR de début */
	private int abscissePrDebut;

	/** PR de fin */
	private int prFin;

	/** abscisse depuis le PR de fin */
	private int abscissePrFin;

	/** longueur en mètres */
	private int longueur;

	/** liste de points du tronçon (format lu par gls.geometry.Geometry.getStringToPoints) */
	private String coordonnees;

	/** valeurs propres à l'usage du tronçon */
	private Extension extension = new Extension();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDepartementPrDebut() {
		return departementPrDebut;
	}

	public void setDepartementPrDebut(String departementPrDebut) {
		this.departementPrDebut = departementPrDebut;
	}

	public String getDepartementPrFin() {
		return departementPrFin;
	}

	public void setDepartementPrFin(String departementPrFin) {
		this.departementPrFin = departementPrFin;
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

	public int getAbscissePrDebut() {
		return abscissePrDebut;
	}

	public void setAbscissePrDebut(int abscissePrDebut) {
		this.abscissePrDebut = abscissePrDebut;
	}

	public int getPrFin() {
		return prFin;
	}

	public void setPrFin(int prFin) {
		this.prFin = prFin;
	}

	public int getAbscissePrFin() {
		return abscissePrFin;
	}

	public void setAbscissePrFin(int abscissePrFin) {
		this.abscissePrFin = abscissePrFin;
	}

	public int getLongueur() {
		return longueur;
	}

	public void setLongueur(int longueur) {
		this.longueur = longueur;
	}

	public String getCoordonnees() {
		return coordonnees;
	}

	public void setCoordonnees(String coordonnees) {
		this.coordonnees = coordonnees;
	}

	public Extension getExtension() {
		return extension;
	}
}
