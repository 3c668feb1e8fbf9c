package prism.services.beans;

/**
 * Point (x, y) en coordonnées projetées de la carte.
 */
public class Coordonnees {

	/** abscisse */
	private double x;

	/** ordonnée */
	private double y;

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
}
