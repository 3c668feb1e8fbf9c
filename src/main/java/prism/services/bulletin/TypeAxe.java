package prism.services.bulletin;

import java.util.List;

import prism.services.MyException;
import prism.services.ServiceBDBulletin;

/**
 * Groups the axes and sectors of one axis type for a bulletin. The counts are cached beside the
 * lists.
 */
public class TypeAxe
{
	int id;
	
	String nom;
        
        String difficulte; //Informations sur les difficultés rencontrées
        
	String meteo; //Informations météos
        
	String altitude; //Informations sur l'altitude
        
	String conditions; //texte libre
	       
	List<Axe> axes; //Ensemble des axes du TypeAxe
        
        /**
         * Only setAxes(String, int) and setNbAxes update this. setAxes(List) leaves it unchanged.
         */
        int nbAxes; //Nombre d'axes du TypeAxe

	List<Secteur> secteurs;

	/**
	 * Only setSecteurs(int) and setNbSecteurs update this. setSecteurs(List) leaves it unchanged.
	 */
	int nbSecteurs; // Nombre de secteurs du TypeAxe
	
	public TypeAxe()
	{
	}
	
	public TypeAxe(int id, String nom)
	{

		this.id = id;
		this.nom = nom;
	}
	
	public void RecupInfoBdd(int idBulletin) throws MyException
	{
		TypeAxe typeAxeTmp = new TypeAxe();		
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		
		try
		{
			// If this throws, the exception is passed on and the four texts are kept.
			typeAxeTmp= dataBulletin.getTypeAxeBulletin(this.id, idBulletin);
		}
		catch (MyException e)
		{
			throw e;
		}
		
		this.difficulte = typeAxeTmp.getDifficulte();
		this.meteo = typeAxeTmp.getMeteo();		
		this.altitude = typeAxeTmp.getAltitude();
		this.conditions = typeAxeTmp.getConditions();
	}
	

	
	public int getId()
	{
		return id;
	}
	public void setId(int id)
	{
		this.id = id;
	}

	
	public String getNom()
	{
		return nom;
	}
	public void setNom(String nom)
	{
		this.nom = nom;
	}
	
	public List<Axe> getAxes()
	{
		return axes;
	}
	
	public void setAxes(List<Axe> axes)
	{
		this.axes = axes;
	}
	
	/**
	 * The axes must be loaded first; indexAxe runs from 0 to nbAxes - 1.
	 */
	public Axe getAxe(int indexAxe)
	{
		return axes.get(indexAxe);
	}
	
	// Requête pour récupérer les axes du TypeAxe
	public void setAxes(String nomCT, int idBulletin)
	{
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		
		try
		{
			// On a MyException, axes and nbAxes keep their previous values.
			axes = dataBulletin.getAxes(id, nomCT, idBulletin);
			
			//Nombre d'axes du TypeAxe
			nbAxes = axes.size();
		}
		catch (MyException e)
		{
			e.printStackTrace();
		}
	}

	
	public String getDifficulte()
	{
		return difficulte;
	}
	public void setDifficulte(String difficulte)
	{
            this.difficulte = difficulte;
	}
	
	public String getMeteo()
	{
		return meteo;
	}
        
	public void setMeteo(String meteo)
	{
		this.meteo = meteo;
	}
	
	public String getAltitude()
	{
		return altitude;
	}
        
	public void setAltitude(String altitude)
	{
		this.altitude = altitude;
	}
	
	public String getConditions()
	{
		return conditions;
	}
        
	public void setConditions(String conditions)
	{
		this.conditions = conditions;
	}
	
        public int getNbAxes() 
        {
        	return nbAxes;
        }
        public void setNbAxes(int nbAxes)
        {
        	this.nbAxes = nbAxes;
        }
       
	public List<Secteur> getSecteurs()
	{
		return secteurs;
	}
        
	public void setSecteurs(List<Secteur> secteurs)
	{
	this.secteurs = secteurs;
	}
        
	/**
	 * The secteurs must be loaded first; indexSecteur runs from 0 to nbSecteurs - 1.
	 */
	public Secteur getSecteur(int indexSecteur)
	{
		return secteurs.get(indexSecteur);
	}

	// Requête pour récupérer les secteurs du TypeAxe
	public void setSecteurs(int idBulletin)
	{
		ServiceBDBulletin dataBulletin = new ServiceBDBulletin();
		
		try
		{
			// On a MyException, secteurs and nbSecteurs keep their previous values.
			secteurs = dataBulletin.getSecteurs(this.id, idBulletin);

			//Nombre de Secteurs du TypeAxe
			nbSecteurs = secteurs.size();
		}
		catch (MyException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * @return the nbSecteurs
	 */
	public int getNbSecteurs()
	{
		return nbSecteurs;
	}

	/**
	 * @param nbSecteurs the nbSecteurs to set
	 */
	public void setNbSecteurs(int nbSecteurs)
	{
		this.nbSecteurs = nbSecteurs;
	}

}
