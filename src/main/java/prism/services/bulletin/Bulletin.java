/*
 * Models a road bulletin for a centre (nomCT): its timestamps, situation number, truck count and
 * the list of axis types it covers. Constructors stamp the current date and time, and setTypesAxe
 * loads the axis types from ServiceBDBulletin. getPatrouilles walks every primary and secondary
 * sector and writes today's patrol time into its remarks. getDernierBulletin finds the centre's
 * latest bulletin id and copies part of that record into this object. enregistrerBdd and
 * setTypesAxe call nomCT.equals, so nomCT must be set, at least to "", before either runs.
 */
package prism.services.bulletin;

import java.util.Calendar;
import java.util.List;

import prism.services.MyException;
import prism.services.ServiceBDBulletin;

public class Bulletin {
	
	int id;
	String date;
	String heure;
	String datetime;
	int numSituation;
	String redacteur;
	String nomCT;
	int nbCamion;
	List<TypeAxe> typesAxe;
	int nbTypesAxe;	
	/**
	 * Selects the axis types in setTypesAxe only when nomCT is empty.
	 */
	int typeBulletin = 0;
	
	public Bulletin()
	{
		// Builds date as dd/MM/yyyy, heure as HH:mm and datetime as yyyy/MM/dd HH:mm from one
		// Calendar reading. Day 5 is padded to "05", and because Calendar.MONTH counts from 0,
		// month index 2 becomes "03".
		Calendar cal = Calendar.getInstance();
		String jour = Integer.toString(cal.get(Calendar.DATE));
		if (jour.length() < 2) jour = "0" + jour;
		String mois = Integer.toString(cal.get(Calendar.MONTH) + 1);
		if (mois.length() < 2) mois = "0" + mois;
		this.date = jour + "/" + mois + "/" + cal.get(Calendar.YEAR); 

		String heures = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
		if (heures.length() < 2) heures = "0" + heures;
		String minute = Integer.toString(cal.get(Calendar.MINUTE));
		if (minute.length() < 2) minute = "0" + minute;
		this.heure = heures + ":" + minute;
		
		this.datetime = cal.get(Calendar.YEAR) + "/" + mois + "/" + jour + " " + heures + ":" + minute;
		// nomCT stays null here, so enregistrerBdd and setTypesAxe throw NullPointerException
		// until setNomCT is called.
		this.numSituation = 1;
	}
	
	public Bulletin(String nomCT)
	{
		Calendar cal = Calendar.getInstance();
		String jour = Integer.toString(cal.get(Calendar.DATE));
		if (jour.length() < 2) jour = "0" + jour;
		String mois = Integer.toString(cal.get(Calendar.MONTH) + 1);
		if (mois.length() < 2) mois = "0" + mois;
		this.date = jour + "/" + mois + "/" + cal.get(Calendar.YEAR);

		String heures = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
		if (heures.length() < 2) heures = "0" + heures;
		String minute = Integer.toString(cal.get(Calendar.MINUTE));
		if (minute.length() < 2) minute = "0" + minute;
		this.heure = heures + ":" + minute;
		
		this.datetime = cal.get(Calendar.YEAR) + "/" + mois + "/" + jour + " " + heures + ":" + minute;
		
		// numSituation is 0 when nomCT is null or empty, 1 otherwise.
		this.nomCT = nomCT;
		if ((nomCT == null) || (nomCT.equals(""))) this.numSituation = 0;
		else this.numSituation = 1;
	}
	
	public void getDernierBulletin(String nomCT) throws MyException
	{
		int idBulletin = getIdDernierBulletin(nomCT);
		// A returned id of 0 loads nothing, and every field keeps the value it already had.
		if (idBulletin != 0) this.RecupInfoBdd(idBulletin);
	}
	
	public int getIdDernierBulletin(String nomCT) throws MyException
	{
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		return dataBulletin.getDernierIdBulletin(nomCT);
	}
	
	public void enregistrerBdd() throws MyException
	{
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		// date and heure are restamped to the save moment only when nomCT is non-empty. With an
		// empty nomCT the construction time is saved, and datetime is never restamped here.
		if (!this.nomCT.equals(""))
		{
			Calendar cal = Calendar.getInstance();
			String jour = Integer.toString(cal.get(Calendar.DATE));
			if (jour.length() < 2) jour = "0" + jour;
			String mois = Integer.toString(cal.get(Calendar.MONTH) + 1);
			if (mois.length() < 2) mois = "0" + mois;
			this.date = jour + "/" + mois + "/" + cal.get(Calendar.YEAR);

			String heures = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
			if (heures.length() < 2) heures = "0" + heures;
			String minute = Integer.toString(cal.get(Calendar.MINUTE));
			if (minute.length() < 2) minute = "0" + minute;
			this.heure = heures + ":" + minute;
		}
		dataBulletin.enregistrerBulletin(this);
	}
	
	/**
	 * Copies only id, datetime, nomCT, nbCamion and numSituation. If the lookup throws, the
	 * exception is passed on and nothing is copied.
	 */
	public void RecupInfoBdd(int id) throws MyException
	{
		Bulletin bulletinTmp = new Bulletin();
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		try {
			bulletinTmp = dataBulletin.getBulletin(id);
		} catch (MyException e) {
			throw e;
		}
		this.id = bulletinTmp.getId(); 
		this.datetime = bulletinTmp.getDatetime();
		this.nomCT = bulletinTmp.getNomCT();
		this.nbCamion = bulletinTmp.getNbCamion();
		this.numSituation = bulletinTmp.getNumSituation();
	}
	
	public void getPatrouilles() throws MyException
	{
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		Calendar cal = Calendar.getInstance();
		String jour = Integer.toString(cal.get(Calendar.DATE));
		if (jour.length() < 2) jour = "0" + jour;
		String mois = Integer.toString(cal.get(Calendar.MONTH) + 1);
		if (mois.length() < 2) mois = "0" + mois;
		// Same dd/MM/yyyy layout as the date built by Patrouille's constructors, so today's
		// patrols match by plain string equality.
		String dateJour = jour + "/" + mois + "/" + cal.get(Calendar.YEAR);
		
		// Needs setTypesAxe to have run, because the loops are bounded by nbTypesAxe and by each
		// TypeAxe's nbSecteurs and nbAxes counts, not by list sizes.
		for (int indexTypesAxe = 0 ; indexTypesAxe < this.nbTypesAxe ; indexTypesAxe++)
		{
			// axes primaires
			for (int indexSecteurs = 0 ; indexSecteurs < this.typesAxe.get(indexTypesAxe).nbSecteurs ; indexSecteurs++)
			{
				String nomCT = this.typesAxe.get(indexTypesAxe).secteurs.get(indexSecteurs).getNomCT();
				// A fresh Calendar is passed on each call, so each lookup uses the current moment.
				Patrouille patrouille = dataBulletin.getPatrouille(nomCT, Calendar.getInstance());
				// Both tests must pass. A patrol dated today with an empty time, like the one
				// Patrouille's no-argument constructor builds, leaves the sector's remarks
				// untouched.
				if ((patrouille.getDate().equals(dateJour))&&(!patrouille.getTime().equals("")))
				{
					// Overwrites any existing remarks of the sector rather than appending to them.
					this.typesAxe.get(indexTypesAxe).secteurs.get(indexSecteurs).setRemarques("Patrouille à " + patrouille.getTime());
				}
			}
			
			// axes secondaires
			for (int indexAxes = 0 ; indexAxes < this.typesAxe.get(indexTypesAxe).nbAxes ; indexAxes++)
			{
				for (int indexSecteursSecondaires = 0 ; indexSecteursSecondaires < this.typesAxe.get(indexTypesAxe).axes.get(indexAxes).nbSecteursSecondaire ; indexSecteursSecondaires++)
				{
					String  nomCT =  this.typesAxe.get(indexTypesAxe).axes.get(indexAxes).secteursSecondaire.get(indexSecteursSecondaires).getNomCT();
					Patrouille patrouille = dataBulletin.getPatrouille(nomCT, Calendar.getInstance());
					if ((patrouille.getDate().equals(dateJour))&&(!patrouille.getTime().equals("")))
					{
						this.typesAxe.get(indexTypesAxe).axes.get(indexAxes).secteursSecondaire.get(indexSecteursSecondaires).setRemarques("Patrouille à " + patrouille.getTime());
					}					
				}
			}
		}
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getHeure() {
		return heure;
	}
	public void setHeure(String heure) {
		this.heure = heure;
	}
	public int getNumSituation() {
		return numSituation;
	}
	public void setNumSituation(int numSituation) {
		this.numSituation = numSituation;
	}
	public String getRedacteur() {
		return redacteur;
	}
	public void setRedacteur(String redacteur) {
		this.redacteur = redacteur;
	}
	public String getNomCT() {
		return nomCT;
	}
	public void setNomCT(String nomCT) {
		this.nomCT = nomCT;
	}
	public int getNbCamion() {
		return nbCamion;
	}
	public void setNbCamion(int nbCamion) {
		this.nbCamion = nbCamion;
	}
	public List<TypeAxe> getTypesAxe() {
		return typesAxe;
	}
	public void setTypesAxe(List<TypeAxe> typesAxe) {
		this.typesAxe = typesAxe;
	}
	
	public TypeAxe getTypeAxe(int indexTypeAxe)
	{
		return this.typesAxe.get(indexTypeAxe);
	}
	
	public void setTypesAxe()
	{
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		try {
			// An empty nomCT loads the axis types by typeBulletin; any other value loads them by
			// centre name. Both calls pass this.id. A MyException is printed and swallowed,
			// leaving typesAxe and nbTypesAxe unchanged.
			if (this.nomCT.equals(""))
			{
				this.typesAxe = dataBulletin.getTypesAxe(this.typeBulletin,this.id);
			}
			else
			{
				this.typesAxe = dataBulletin.getTypesAxe(this.nomCT,this.id);
			}
			this.nbTypesAxe = typesAxe.size();
		} catch (MyException e) {
			e.printStackTrace();
		}
	}
	public int getNbTypesAxe() {
		return nbTypesAxe;
	}
	public void setNbTypesAxe(int nbTypesAxe) {
		this.nbTypesAxe = nbTypesAxe;
	}

	public int getTypeBulletin() {
		return typeBulletin;
	}

	public void setTypeBulletin(int typeBulletin) {
		this.typeBulletin = typeBulletin;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

}
