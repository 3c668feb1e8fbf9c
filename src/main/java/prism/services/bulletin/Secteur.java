/*
 * Holds one road sector's state for a bulletin: its identity (id, name, service level) plus
 * per-bulletin traffic, road surface, intervention, precipitation, remarks and hAppel values.
 * RecupInfoBdd and RecupInfoBdd2 fetch a temporary Secteur from ServiceBDBulletin and copy its
 * fields into this one. Precipitation is held twice, as one code and as three 0/1 flags.
 * setPrecipitation turns the code into flags and updatePrecipitation turns flags back into the
 * code, so after changing a flag through its own setter, updatePrecipitation must be called to
 * keep both forms in step.
 */
package prism.services.bulletin;

import prism.services.MyException;
import prism.services.ServiceBDBulletin;

public class Secteur
{
	int id; // indice du secteur dans la base de donnée
	
	String niveauService;
	String nom; // nom du secteur
	String conditionCirculation;
	String etatChaussee;
	String intervention;
	/**
	 * Combined code, kept in step with the three flags below only by setPrecipitation and
	 * updatePrecipitation.
	 */
	int precipitation;
	int precipitationNeige;
	int precipitationVerglas;
	int precipitationPluie;
	String remarques;
	String nomCT; // nom du CT associé
	String nomAxe; // nom de l'Axe associé
	String hAppel;
	
	/**
	 * Leaves id at 0 and nom, niveauService, remarques, nomCT and nomAxe null; used as the
	 * placeholder before a lookup result replaces it.
	 */
	public Secteur()
	{
		conditionCirculation = "";
		etatChaussee = "";
		intervention = "";
		precipitation = 0;
		precipitationNeige = 0;
		precipitationVerglas = 0;
		precipitationPluie = 0;
		hAppel = "";
	}
	
	/**
	 * remarques and nomCT stay null until a RecupInfoBdd call loads them; nomAxe is set only
	 * through its setter.
	 */
	public Secteur(int id, String nom, String niveauService)
	{
		this.id = id;
		this.nom = nom;
		this.niveauService = niveauService;
		conditionCirculation = "";
		etatChaussee = "";
		intervention = "";
		precipitation = 0;
		precipitationNeige = 0;
		precipitationVerglas = 0;
		precipitationPluie = 0;
		hAppel = "";
	}
	
	/**
	 * Refreshes the bulletin fields from the database. If a lookup throws, the exception is
	 * passed on.
	 */
	public void RecupInfoBdd(int idBulletin) throws MyException
	{
		Secteur secteurTmp = new Secteur();		
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		
		try
		{
			secteurTmp= dataBulletin.getSecteurBulletin(this.id, idBulletin);
		}
		catch (MyException e)
		{
			throw e;
		}
		
		this.conditionCirculation = secteurTmp.getConditionCirculation();
		this.etatChaussee = secteurTmp.getEtatChaussee();
		this.intervention = secteurTmp.getIntervention();
		// Going through setPrecipitation rather than the field also rebuilds the flags, e.g. a
		// stored 5 gives rain 1, ice 0, snow 1.
		this.setPrecipitation(secteurTmp.getPrecipitation());
		this.remarques = secteurTmp.getRemarques();
		this.hAppel = secteurTmp.gethAppel();

		try
		{
			// The CT name is read after the bulletin fields are copied, so if this lookup throws,
			// the fields above are already updated while nomCT keeps its old value.
			this.nomCT = dataBulletin.getSecteurNomCT(this.id);
		}
		catch (MyException e)
		{
			throw e;
		}
	}
	
	/**
	 * Same copy as RecupInfoBdd, but the CT name is loaded first because it can change which
	 * bulletin is read: nom must be non-null here, and the sector's CT is used only when the
	 * sector is named and the given bulletin has an empty CT name.
	 */
	public void RecupInfoBdd2(int idBulletin) throws MyException
	{
		Secteur secteurTmp = new Secteur();		
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		
		try
		{
			this.nomCT = dataBulletin.getSecteurNomCT(this.id);
		}
		catch (MyException e)
		{
			throw e;
		}
		
		if(!this.nom.equals("")) // si le secteur a un nom
		{
			Bulletin bulletinTmp = dataBulletin.getBulletin(idBulletin);
			if(bulletinTmp.nomCT.equals("")) // si le bulletin n'est associé à aucun CT
			{
				// Only the local idBulletin changes, so the lookup below reads the CT's latest
				// bulletin instead of the one passed in.
				idBulletin = dataBulletin.getDernierIdBulletin(nomCT); // le dernier id bulletin du CT du secteur.
			}
		}
		
		try
		{
			secteurTmp= dataBulletin.getSecteurBulletin(this.id, idBulletin);
		}
		catch (MyException e)
		{
			throw e;
		}
		
		this.conditionCirculation = secteurTmp.getConditionCirculation();
		this.etatChaussee = secteurTmp.getEtatChaussee();
		this.intervention = secteurTmp.getIntervention();
		this.setPrecipitation(secteurTmp.getPrecipitation());
		this.remarques = secteurTmp.getRemarques();
		this.hAppel = secteurTmp.gethAppel();
	}
	
	
	public int getId()
	{
		return id;
	}
	public void setId(int id)
	{
		this.id = id;
	}
	
	/**
	 * Same field as getNiveauService and setNiveauService below; both spellings read and write
	 * niveauService.
	 */
	public String getniveauService()
	{
		return niveauService;
	}
	public void setniveauService(String niveauService) 
	{
		this.niveauService = niveauService;
	}
	
	public String getNom()
	{
		return nom;
	}
	public void setNom(String nom)
	{
		this.nom = nom;
	}
	
	public String getNiveauService()
	{
		return niveauService;
	}
	public void setNiveauService(String niveauService)
	{
		this.niveauService = niveauService;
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

	// décompose le code (pluie = 4, verglas = 2, neige = 1) dans les indicateurs de précipitation
	public void setPrecipitation(int precipitation)
	{
		this.precipitation = precipitation;
		// Clearing first stops flags from an earlier, larger code from surviving, e.g. going from
		// 7 to 1 must drop rain and ice.
		precipitationPluie = precipitationVerglas = precipitationNeige = 0;
		
		// Each step subtracts from the parameter, not the field, so the stored code keeps its
		// value; e.g. 6 sets rain (leaving 2), then ice (leaving 0), and no snow.
		if(precipitation >= 4)
		{
			precipitationPluie = 1;
			precipitation = precipitation - 4;
		}
		if(precipitation >= 2)
		{
			precipitationVerglas = 1;
			precipitation = precipitation - 2;
		}
		if(precipitation >= 1)
		{
			precipitationNeige = 1;
			precipitation = precipitation - 1;
		}
	}
	
	/**
	 * Only a flag exactly equal to 1 counts, e.g. snow 1 and rain 1 give 1 + 4 = 5; the flag
	 * setters never do this themselves.
	 */
	public void updatePrecipitation()
	{
		precipitation = 0;
		
		if(precipitationNeige == 1)
		{
			precipitation = precipitation + 1;
		}
		if(precipitationVerglas == 1)
		{
			precipitation = precipitation + 2;
		}
		if(precipitationPluie == 1)
		{
			precipitation = precipitation + 4;
		}
	}

	/**
	 * @return the precipitationNeige
	 */
	public int getPrecipitationNeige()
	{
		return precipitationNeige;
	}

	/**
	 * @param precipitationNeige the precipitationNeige to set
	 */
	public void setPrecipitationNeige(int precipitationNeige)
	{
		this.precipitationNeige = precipitationNeige;
	}

	/**
	 * @return the precipitationVerglas
	 */
	public int getPrecipitationVerglas()
	{
		return precipitationVerglas;
	}

	/**
	 * @param precipitationVerglas the precipitationVerglas to set
	 */
	public void setPrecipitationVerglas(int precipitationVerglas)
	{
		this.precipitationVerglas = precipitationVerglas;
	}

	/**
	 * @return the precipitationPluie
	 */
	public int getPrecipitationPluie()
	{
		return precipitationPluie;
	}

	/**
	 * @param precipitationPluie the precipitationPluie to set
	 */
	public void setPrecipitationPluie(int precipitationPluie)
	{
		this.precipitationPluie = precipitationPluie;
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
	
	public String getNomAxe()
	{
		return nomAxe;
	}
	public void setNomAxe(String nomAxe)
	{
		this.nomAxe = nomAxe;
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
