/*
 * Records when a centre (nomCT) last patrolled: the date as dd/MM/yyyy, the time as a display
 * string, and hour and minute parts. It saves itself through
 * ServiceBDBulletin.enregistrerPatrouille or reloads its fields through getPatrouille. Bulletin
 * compares date with today and reads time to annotate sectors.
 */
package prism.services.bulletin;

import java.util.Calendar;

import prism.services.MyException;
import prism.services.ServiceBDBulletin;

public class Patrouille {
	
	String date;
	String time;
	String heure;
	String minute;
	String nomCT;
	
	public Patrouille()
	{
		Calendar cal = Calendar.getInstance();
		String jour = Integer.toString(cal.get(Calendar.DATE));
		if (jour.length() < 2) jour = "0" + jour;
		String mois = Integer.toString(cal.get(Calendar.MONTH) + 1);
		if (mois.length() < 2) mois = "0" + mois;
		this.date = jour + "/" + mois + "/" + cal.get(Calendar.YEAR); 
		// Only this constructor sets time to ""; the nomCT constructor leaves time, heure and
		// minute null.
		this.time = "";
	}
	
	public Patrouille(String nomCT)
	{
		Calendar cal = Calendar.getInstance();
		String jour = Integer.toString(cal.get(Calendar.DATE));
		if (jour.length() < 2) jour = "0" + jour;
		String mois = Integer.toString(cal.get(Calendar.MONTH) + 1);
		if (mois.length() < 2) mois = "0" + mois;
		this.date = jour + "/" + mois + "/" + cal.get(Calendar.YEAR); 
		this.nomCT = nomCT;
	}	
	
	/**
	 * Does the same lookup as Bulletin.getIdDernierBulletin and reads no field of this patrol.
	 */
	public int getIdDernierBulletin(String nomCT) throws MyException
	{
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		return dataBulletin.getDernierIdBulletin(nomCT);
	}
	
	public void enregistrerBdd() throws MyException
	{
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		dataBulletin.enregistrerPatrouille(this);
	}
	
	/**
	 * If the lookup throws, the exception is passed on and the fields are kept.
	 */
	public void RecupInfoBdd(String nomCT, Calendar date) throws MyException
	{
		Patrouille patrouilleTmp = new Patrouille();
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		try {
			patrouilleTmp = dataBulletin.getPatrouille(nomCT, date);
		} catch (MyException e) {
			throw e;
		}
		// All five fields are replaced together from the fetched patrol, so none of them keeps its
		// earlier value.
		this.date = patrouilleTmp.getDate();
		this.time = patrouilleTmp.getTime();
		this.heure = patrouilleTmp.getHeure();
		this.minute = patrouilleTmp.getMinute();
		this.nomCT = patrouilleTmp.getNomCT();
	}

	public String getNomCT() {
		return nomCT;
	}

	public void setNomCT(String nomCT) {
		this.nomCT = nomCT;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getHeure() {
		return heure;
	}

	public void setHeure(String heure) {
		this.heure = heure;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}	
	
}
