/*
 * Holds one published event as the public map shows it: the ids of the situation and its record,
 * level, nature, publication date, up to five text lines, length, status, extra information, x/y
 * position and read date. Each field has a plain getter and setter with no checks, so strings stay
 * null and numbers stay 0 until set.
 */
package prism.carto.flex.bean;

/**
 * Evènement publié, tel que montré sur la carte publique.
 */
public class Evenement {

	/** identifiant de l'enregistrement de situation */
	private String erf;

	/** identifiant de la situation */
	private String snm;

	/** niveau */
	private String niveau;

	/** date de publication */
	private String datePublication;

	/** nature */
	private String nature;

	/** première ligne du texte publié */
	private String ligne1;

	/** deuxième ligne */
	private String ligne2;

	/** troisième ligne */
	private String ligne3;

	/** quatrième ligne */
	private String ligne4;

	/** cinquième ligne */
	private String ligne5;

	/** longueur */
	private int longueur;

	/** statut */
	private String statut;

	/** information complémentaire */
	private String informationComplementaire;

	/** abscisse */
	private double x;

	/** ordonnée */
	private double y;

	/** date de la lecture */
	private String maj;

	public String getErf() {
		return erf;
	}

	public void setErf(String erf) {
		this.erf = erf;
	}

	public String getSnm() {
		return snm;
	}

	public void setSnm(String snm) {
		this.snm = snm;
	}

	public String getNiveau() {
		return niveau;
	}

	public void setNiveau(String niveau) {
		this.niveau = niveau;
	}

	public String getDatePublication() {
		return datePublication;
	}

	/**
	 * The date is kept as the given text; nothing here parses or checks its format.
	 */
	public void setDatePublication(String datePublication) {
		this.datePublication = datePublication;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	/**
	 * The text is split over five separate fields rather than a list, so a sixth line would need
	 * its own field and accessor pair.
	 */
	public String getLigne1() {
		return ligne1;
	}

	public void setLigne1(String ligne1) {
		this.ligne1 = ligne1;
	}

	public String getLigne2() {
		return ligne2;
	}

	public void setLigne2(String ligne2) {
		this.ligne2 = ligne2;
	}

	public String getLigne3() {
		return ligne3;
	}

	public void setLigne3(String ligne3) {
		this.ligne3 = ligne3;
	}

	public String getLigne4() {
		return ligne4;
	}

	public void setLigne4(String ligne4) {
		this.ligne4 = ligne4;
	}

	public String getLigne5() {
		return ligne5;
	}

	public void setLigne5(String ligne5) {
		this.ligne5 = ligne5;
	}

	public int getLongueur() {
		return longueur;
	}

	/**
	 * Stored as a plain int; an event whose length is never set reads back as 0.
	 */
	public void setLongueur(int longueur) {
		this.longueur = longueur;
	}

	public String getStatut() {
		return statut;
	}

	public void setStatut(String statut) {
		this.statut = statut;
	}

	public String getInformationComplementaire() {
		return informationComplementaire;
	}

	public void setInformationComplementaire(String informationComplementaire) {
		this.informationComplementaire = informationComplementaire;
	}

	public double getX() {
		return x;
	}

	/**
	 * Stored as a double with no range check; this class does no conversion of the position.
	 */
	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public String getMaj() {
		return maj;
	}

	/**
	 * Kept as text like the publication date, and separate from it.
	 */
	public void setMaj(String maj) {
		this.maj = maj;
	}
}
