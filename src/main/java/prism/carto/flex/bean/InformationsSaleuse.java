/*
 * Gathers one set of values for a vehicle: a date and road location (axe, pr, abscissePr),
 * readings such as debitSel, the temperatures and kmSale, crew and patrol identifiers, an int
 * arret and a vector of Coordonnees positions. Every value except pr, abscissePr and arret is a
 * String stored and returned exactly as given, with no parsing, units or range checks, so callers
 * decide the format.
 */
package prism.carto.flex.bean;

import prism.services.beans.Coordonnees;

import java.util.Vector;

public class InformationsSaleuse {

	/**
	 * These fields have package access, so other classes in prism.carto.flex.bean can read and
	 * write them without the accessors; only arret is private.
	 */
	String date;
	String axe;
	/**
	 * pr and abscissePr are ints that default to 0, so an unset location reads the same as a real
	 * 0.
	 */
	int pr;
	int abscissePr;
	String cch;
	/**
	 * Readings are kept as the strings that were set, so no number format, decimal separator or
	 * unit is enforced here.
	 */
	String debitSel;
	String debitSaumure;
	String largeurTravail;
	String vitesseVehicule;
	String kmParcouru;
	String kmSale;
	String positionLame;
	String temperatureSol;
	String temperatureAir;
	String humiditeAir;
	String altitude;
	String delegation;

	String codeParc;
	String agent;
	String equipier;
	String idPatrouille;
	String idCircuit;
	String dateDebutPatrouille;
	String dateFinPatrouille;
	
	/**
	 * position holds whatever Vector the setter received, and the getter hands back that same
	 * object, so changes a caller makes to it are seen by every other holder.
	 */
	Vector<Coordonnees> position;
	/**
	 * arret defaults to 0 and has no range check; setArret accepts any int.
	 */
	private int arret;

	public String getDelegation() {
		return delegation;
	}

	public void setDelegation(String delegation) {
		this.delegation = delegation;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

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

	public String getCch() {
		return cch;
	}

	public void setCch(String cch) {
		this.cch = cch;
	}

	public String getDebitSel() {
		return debitSel;
	}

	public void setDebitSel(String debitSel) {
		this.debitSel = debitSel;
	}

	public String getDebitSaumure() {
		return debitSaumure;
	}

	public void setDebitSaumure(String debitSaumure) {
		this.debitSaumure = debitSaumure;
	}

	public String getLargeurTravail() {
		return largeurTravail;
	}

	public void setLargeurTravail(String largeurTravail) {
		this.largeurTravail = largeurTravail;
	}

	public String getVitesseVehicule() {
		return vitesseVehicule;
	}

	public void setVitesseVehicule(String vitesseVehicule) {
		this.vitesseVehicule = vitesseVehicule;
	}

	public String getKmParcouru() {
		return kmParcouru;
	}

	public void setKmParcouru(String kmParcouru) {
		this.kmParcouru = kmParcouru;
	}

	public String getKmSale() {
		return kmSale;
	}

	public void setKmSale(String kmSale) {
		this.kmSale = kmSale;
	}

	public String getPositionLame() {
		return positionLame;
	}

	public void setPositionLame(String positionLame) {
		this.positionLame = positionLame;
	}

	public String getTemperatureSol() {
		return temperatureSol;
	}

	public void setTemperatureSol(String temperatureSol) {
		this.temperatureSol = temperatureSol;
	}

	public String getTemperatureAir() {
		return temperatureAir;
	}

	public void setTemperatureAir(String temperatureAir) {
		this.temperatureAir = temperatureAir;
	}

	public String getHumiditeAir() {
		return humiditeAir;
	}

	public void setHumiditeAir(String humiditeAir) {
		this.humiditeAir = humiditeAir;
	}

	public String getAltitude() {
		return altitude;
	}

	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}

	public Vector<Coordonnees> getPosition() {
		return position;
	}

	public void setPosition(Vector<Coordonnees> position) {
		this.position = position;
	}

	public String getCodeParc() {
		return codeParc;
	}

	public void setCodeParc(String codeParc) {
		this.codeParc = codeParc;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getEquipier() {
		return equipier;
	}

	public void setEquipier(String equipier) {
		this.equipier = equipier;
	}
	
	public void setArret(int arret){
		this.arret = arret;
	}
	
	public int getArret(){
		return this.arret;
	}

	public String getIdPatrouille() {
		return idPatrouille;
	}

	public void setIdPatrouille(String idPatrouille) {
		this.idPatrouille = idPatrouille;
	}

	public String getIdCircuit() {
		return idCircuit;
	}

	public void setIdCircuit(String idCircuit) {
		this.idCircuit = idCircuit;
	}

	/**
	 * The patrol start and end dates are separate strings, with no check that the start comes
	 * before the end.
	 */
	public String getDateDebutPatrouille() {
		return dateDebutPatrouille;
	}

	public void setDateDebutPatrouille(String dateDebutPatrouille) {
		this.dateDebutPatrouille = dateDebutPatrouille;
	}

	public String getDateFinPatrouille() {
		return dateFinPatrouille;
	}

	public void setDateFinPatrouille(String dateFinPatrouille) {
		this.dateFinPatrouille = dateFinPatrouille;
	}
	
	
}
