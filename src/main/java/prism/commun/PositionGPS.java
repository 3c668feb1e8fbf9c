package prism.commun;

/**
 * Position GPS d'un véhicule, localisée sur le réseau.
 */
public class PositionGPS {

	/** axe (route), vide si non déterminé */
	private String axe;

	/** PR (-1 : aucun) */
	private int pr;

	/** abscisse depuis le PR */
	private int abscissePr;

	/** commune */
	private String commune;

	/** abscisse */
	private double x;

	/** ordonnée */
	private double y;

	public String getAxe() {
		return axe;
	}

	public void setAxe(String axe) {
		this.axe = axe;
	}

	public int getPr() {
		return pr;
	}

	public void setPr(int pr) {
		this.pr = pr;
	}

	public int getAbscissePr() {
		return abscissePr;
	}

	public void setAbscissePr(int abscissePr) {
		this.abscissePr = abscissePr;
	}

	public String getCommune() {
		return commune;
	}

	public void setCommune(String commune) {
		this.commune = commune;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	/** main courante du véhicule */
	private String mcigId;

	/** patrouille en cours */
	private String idPatrouille;

	/** date de la position (ms) */
	private long date;

	/** vitesse (km/h) */
	private int vitesse;

	/** altitude (m) */
	private double altitude;

	public String getMcigId() {
		return mcigId;
	}

	public void setMcigId(String mcigId) {
		this.mcigId = mcigId;
	}

	public String getIdPatrouille() {
		return idPatrouille;
	}

	public void setIdPatrouille(String idPatrouille) {
		this.idPatrouille = idPatrouille;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getVitesse() {
		return vitesse;
	}

	public void setVitesse(int vitesse) {
		this.vitesse = vitesse;
	}

	public double getAltitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}
}
