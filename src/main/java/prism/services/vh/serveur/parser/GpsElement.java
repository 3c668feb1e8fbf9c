package prism.services.vh.serveur.parser;

/**
 * Élément GPS d'un enregistrement AVL
 */
public class GpsElement {

	/** longitude en degrés x 10 000 000 */
	private int x;

	/** latitude en degrés x 10 000 000 */
	private int y;

	/** altitude en mètres */
	private short altitude;

	/** vitesse en km/h */
	private short speed;

	GpsElement(int x, int y, short altitude, short speed) {
		this.x = x;
		this.y = y;
		this.altitude = altitude;
		this.speed = speed;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public short getAltitude() {
		return altitude;
	}

	public short getSpeed() {
		return speed;
	}
}
