/*
 * Holds one road axis of a bulletin: its name, its order, its primary sectors and its secondary
 * sectors. For a global bulletin it also holds traffic condition, road state, intervention,
 * precipitation and remarks. The loading overloads of setSecteurs and setSecteursSecondaire fetch
 * lists through ServiceBDBulletin and keep the count fields equal to the list sizes. The secondary
 * loader also copies the first secondary sector's global values onto the axe. The indexed getters
 * need the matching list to be loaded or set first.
 */
package prism.services.bulletin;

import java.util.List;

import prism.services.MyException;
import prism.services.ServiceBDBulletin;

public class Axe {
	int id;
	String nom;
	List<Secteur> secteurs;
	/**
	 * The loading overload keeps this equal to secteurs.size(), but the plain list setter does
	 * not, so code that sets the list directly must also set the count.
	 */
	int nbSecteurs;
	int ordre;
	List<SecteurSecondaire> secteursSecondaire;
	int nbSecteursSecondaire;
	
	// pour un bulletin global
	String conditionCirculation;
	String etatChaussee;
	String intervention;
	String remarques;
	int precipitation;
	
	public Axe()
	{
		// Only this constructor starts remarques as ""; the (id, nom) constructor leaves it null.
		this.remarques = "";
	}
	
	public Axe(int id, String nom)
	{
		this.id = id;
		this.nom = nom;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}
	
	public List<Secteur> getSecteurs() {
		return secteurs;
	}

	public void setSecteurs(List<Secteur> secteurs) {
		this.secteurs = secteurs;
	}

	public int getNbSecteurs() {
		return nbSecteurs;
	}

	public void setNbSecteurs(int nbSecteurs) {
		this.nbSecteurs = nbSecteurs;
	}
	
	public void setSecteurs(String nomCT, int idBulletin)
	{
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		// A MyException is printed and swallowed, so secteurs and nbSecteurs keep their earlier
		// values and the caller is not told.
		try {
			this.secteurs = dataBulletin.getSecteurs(this.id, nomCT, idBulletin);
			this.nbSecteurs = secteurs.size();
		} catch (MyException e) {
			e.printStackTrace();
		}
	}
	
	public Secteur getSecteur(int indexSecteur)
	{
		// Throws NullPointerException while secteurs is still null, and IndexOutOfBoundsException
		// for an index outside 0 to nbSecteurs - 1.
		return this.secteurs.get(indexSecteur);
	}
	
	public List<SecteurSecondaire> getSecteursSecondaire() {
		return secteursSecondaire;
	}

	public void setSecteursSecondaire(List<SecteurSecondaire> secteursSecondaire) {
		this.secteursSecondaire = secteursSecondaire;
	}
	
	public void setSecteursSecondaire(int idBulletin)
	{
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		try {
			this.secteursSecondaire = dataBulletin.getSecteursSecondaire(this.id, idBulletin);
			this.nbSecteursSecondaire = secteursSecondaire.size();
			
			// récupération des infos globales de l'axe
			if (this.nbSecteursSecondaire > 0)
			{
				this.conditionCirculation = secteursSecondaire.get(0).getConditionCirculation();
				this.etatChaussee = secteursSecondaire.get(0).getEtatChaussee();
				this.intervention = secteursSecondaire.get(0).getIntervention();
				this.precipitation = secteursSecondaire.get(0).getPrecipitation();
			}
			
		} catch (MyException e) {
			e.printStackTrace();
		}
	}

	public SecteurSecondaire getSecteurSecondaire(int indexSecteurSecondaire)
	{
		return this.secteursSecondaire.get(indexSecteurSecondaire);
	}
	
	public int getNbSecteursSecondaire() {
		return nbSecteursSecondaire;
	}

	public void setNbSecteursSecondaire(int nbSecteursSecondaire) {
		this.nbSecteursSecondaire = nbSecteursSecondaire;
	}

	public String getConditionCirculation() {
		return conditionCirculation;
	}

	public void setConditionCirculation(String conditionCirculation) {
		this.conditionCirculation = conditionCirculation;
	}

	public String getEtatChaussee() {
		return etatChaussee;
	}

	public void setEtatChaussee(String etatChaussee) {
		this.etatChaussee = etatChaussee;
	}

	public String getIntervention() {
		return intervention;
	}

	public void setIntervention(String intervention) {
		this.intervention = intervention;
	}

	public int getPrecipitation() {
		return precipitation;
	}

	public void setPrecipitation(int precipitation) {
		this.precipitation = precipitation;
	}

	public int getOrdre() {
		return ordre;
	}

	public void setOrdre(int ordre) {
		this.ordre = ordre;
	}

	/**
	 * If the lookup throws, the exception is passed on and remarques is kept.
	 */
	public void RecupInfoBdd(int idBulletin) throws MyException
	{
		Axe axeTmp = new Axe();
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		try {
			axeTmp = dataBulletin.getAxeBulletin(this.id, idBulletin);
		} catch (MyException e) {
			throw e;
		}
		// Only remarques is copied from the fetched axe; id, nom, ordre and both sector lists stay
		// as they were.
		this.remarques = axeTmp.getRemarques();
	}

	public String getRemarques() {
		return remarques;
	}

	public void setRemarques(String remarques) {
		this.remarques = remarques;
	}
	
}
