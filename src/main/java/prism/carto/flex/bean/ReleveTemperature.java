package prism.carto.flex.bean;

/**
 * Relevé de température de l'air en un point de la carte.
 */
public class ReleveTemperature {

	/** température de l'air */
	private double temperature;

	/** abscisse */
	private double x;

	/** ordonnée */
	private double y;

	public double getTemperature() {
		return temperature;
	}

	public void setTemperature(double temperature) {
		this.temperature = temperature;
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
}
