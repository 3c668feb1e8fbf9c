package com.normetec.prismandroid.model;

import java.io.Serializable;

/**
 * Point GPS relevé par le terminal (longitude / latitude en degrés décimaux).
 */
public class Position implements Serializable {

	private static final long serialVersionUID = 1L;

	private float x;
	private float y;
	/** Altitude en mètres. */
	private double altitude;
	/** Vitesse en km/h. */
	private float vitesse;
	/** Date du relevé en millisecondes. */
	private long date;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public double getAltitude() {
		return altitude;
	}

	public float getVitesse() {
		return vitesse;
	}

	public long getDate() {
		return date;
	}

	@Override
	public String toString() {
		return "(" + x + " ; " + y + " ; " + altitude + "m ; " + vitesse + "km/h ; " + date + ")";
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setVitesse(float vitesse) {
		this.vitesse = vitesse;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
