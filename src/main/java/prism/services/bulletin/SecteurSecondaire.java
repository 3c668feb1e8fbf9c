/*
 * Holds the bulletin state of one axis within a CT: traffic, road surface, intervention,
 * precipitation, remarks and hAppel, keyed by axis id and CT name rather than by a sector id.
 * RecupInfoBdd asks ServiceBDBulletin for a temporary instance built from the stored data, then
 * copies its six values into this object. Unlike Secteur, precipitation is one plain integer with
 * no breakdown into separate flags. idAxe and nomCT must be set, normally through the two-argument
 * constructor, before RecupInfoBdd is called, because both feed the lookup.
 */
package prism.services.bulletin;

import prism.services.MyException;
import prism.services.ServiceBDBulletin;

public class SecteurSecondaire
{
	int idAxe; // id de l'axe en bdd
	
	
	String conditionCirculation;
	String etatChaussee;
	String intervention;
	int precipitation;
	String remarques;
	String nomCT;
	String hAppel;
	
	
	
	/**
	 * Leaves remarques, nomCT and hAppel null.
	 */
	public SecteurSecondaire()
	{
		conditionCirculation = "";
		etatChaussee = "";
		intervention = "";
		precipitation = 0;
	}
	
	/**
	 * remarques and hAppel stay null until RecupInfoBdd copies them in.
	 */
	public SecteurSecondaire(int idAxe, String nomCT)
	{
		this.idAxe = idAxe;
		this.nomCT = nomCT;
		conditionCirculation = "";
		etatChaussee = "";
		intervention = "";
		precipitation = 0;
	}
	
	public void RecupInfoBdd(int idBulletin) throws MyException
	{
		SecteurSecondaire secteurTmp = new SecteurSecondaire();		
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		
		try
		{
			// The lookup is keyed by axis id, CT name and bulletin. A MyException is passed on.
			secteurTmp= dataBulletin.getAxeBulletin(this.idAxe, this.nomCT, idBulletin);
		}
		catch (MyException e)
		{
			throw e;
		}
		
		// These copies run only after the lookup returns, so a thrown MyException leaves every
		// field unchanged.
		this.conditionCirculation = secteurTmp.getConditionCirculation();
		this.etatChaussee = secteurTmp.getEtatChaussee();
		this.intervention = secteurTmp.getIntervention();
		// Assigned directly; the code is stored as read, with no split into rain, ice or snow.
		this.precipitation = secteurTmp.getPrecipitation();
		this.remarques = secteurTmp.getRemarques();
		this.hAppel = secteurTmp.gethAppel();
	}
	
	public int getIdAxe()
	{
		return idAxe;
	}
	public void setIdAxe(int idAxe)
	{
		this.idAxe = idAxe;
	}

	
	
	public String getConditionCirculation()
	{
		return conditionCirculation;
	}
	public void setConditionCirculation(String conditionCirculation)
	{
		this.conditionCirculation = conditionCirculation;
	}
	
	public String getEtatChaussee()
	{
		return etatChaussee;
	}
	public void setEtatChaussee(String etatChaussee)
	{
		this.etatChaussee = etatChaussee;
	}
	
	public String getIntervention()
	{
		return intervention;
	}
	public void setIntervention(String intervention)
	{
		this.intervention = intervention;
	}

	public int getPrecipitation()
	{
		return precipitation;
	}
	public void setPrecipitation(int precipitation)
	{
		this.precipitation = precipitation;
	}

	public String getRemarques()
	{
		return remarques;
	}
	public void setRemarques(String remarques)
	{
		this.remarques = remarques;
	}

	public String getNomCT()
	{
		return nomCT;
	}
	public void setNomCT(String nomCT)
	{
		this.nomCT = nomCT;
	}
	
	public String gethAppel()
	{
		return hAppel;
	}
	public void sethAppel(String hAppel)
	{
		this.hAppel = hAppel;
	}
}
