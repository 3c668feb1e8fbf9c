/*
 * Builds one event nature from a config map by resolving its listed attribute and association
 * names against the owning generator and sorting them into obligatory, facultative, situation and
 * localisation groups. It also records the comment list and the value types for comments and
 * associations. Later, miseAJourChamps writes generated values of the obligatory attributes onto a
 * DATEX II SituationRecord through setters.
 */
package prism.webservices.datex2.bean;

import eu.datex2.schema._2._2_0.SituationRecord;

import gls.datex2.ConstantesDatex2;
import gls.outils.GLS;
import gls.outils.GLSHashMap;
import gls.outils.classe.ClassUtils;

public class Nature extends ObjectGenerateur implements ConstantesDatex2, ConstantesConfigDatex2
{

	/**
	 * Value of associations.type. It defaults to <enum>, which is neither fixe nor aleatoire.
	 */
	private String typeAssociation;

	private Attributs attributsObligatoires;
	private Attributs attributsFacultatifs;
	private Attributs attributsSituation;
	private Attributs attributsLocalisation;
	private Associations associationsObligatoires;
	private Associations associationsFacultatives;
	/**
	 * Comment names split from the commentaires key; commentaire holds the Commentaires object
	 * that genereCommentaire returns.
	 */
	private String[] commentaires;
	private Commentaires commentaire;

	private String natureCommentaire;
	private String typeCommentaire;

	public Nature(GenerateurEvenement generateurEvenement, GLSHashMap config) throws Exception
	{
		super(generateurEvenement, config);
	}

	public GenerateurEvenement getGenerateurEvenement() throws Exception
	{
		// Casts the inherited parent; a parent of any other type throws ClassCastException.
		return (GenerateurEvenement) parent;
	}

	public boolean estTypeCommentaireFixe()
	{
		// These tests call equals on fields set by initialisationHandle, so they need it to have
		// run or they throw NullPointerException.
		return typeCommentaire.equals(TYPE_VALEUR_FIXE);
	}

	public boolean estTypeCommentaireAleatoire()
	{
		return typeCommentaire.equals(TYPE_VALEUR_ALEATOIRE);
	}

	public boolean estTypeAssociationFixe()
	{
		return typeAssociation.equals(TYPE_VALEUR_FIXE);
	}

	public boolean estTypeAssociationAleatoire()
	{
		return typeAssociation.equals(TYPE_VALEUR_ALEATOIRE);
	}

	public Commentaires getCommentaire()
	{
		return commentaire;
	}

	public String[] getCommentaires()
	{
		return commentaires;
	}

	public boolean aCommentaires()
	{
		if (commentaires.length > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public boolean aCommentaire()
	{
		if (commentaire != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public Commentaires genereCommentaire() throws Exception
	{
		if (aCommentaires())
		{
			if (estTypeCommentaireAleatoire())
			{}
			else if (estTypeCommentaireFixe())
			{}
			else
			{
				commentaire = null;
			}
		}
		else
		{
			// With no configured comments the result is null, so callers must check it, for
			// example with aCommentaire().
			commentaire = null;
		}
		return commentaire;
	}

	@Override
	protected void initialisationHandle(GLSHashMap config) throws Exception
	{
		// Defaults apply when a key is absent: associations.type becomes <enum> and
		// commentaires.type becomes <aleatoire>.
		typeAssociation = config.getString(CHAMP_NATURE_ASSOCIATIONS_TYPE, TYPE_VALEUR_ENUM);
		commentaires = config.getTableauString(CHAMP_NATURE_COMMENTAIRES, SEPARATEUR_LISTE_DATEX2);
		typeCommentaire = config.getString(CHAMP_NATURE_COMMENTAIRES_TYPE, TYPE_VALEUR_ALEATOIRE);

		// New maps are created on each initialisation, so a second call drops earlier groupings.
		attributsObligatoires = new Attributs();
		attributsFacultatifs = new Attributs();
		attributsSituation = new Attributs();
		attributsLocalisation = new Attributs();
		for (String nomAttribut : config.getTableauString(CHAMP_NATURE_ATTRIBUTS, SEPARATEUR_LISTE_DATEX2))
		{
			// Blank names are skipped. An unknown name throws from getAttribut and stops
			// initialisation, so the generator's attribute map must be filled before natures are
			// built.
			if (!GLS.estVide(nomAttribut))
			{
				Attribut attribut = getGenerateurEvenement().getAttribut(nomAttribut);
				// Situation and localisation take precedence over estObligatoire; only the
				// remaining attributes are split into obligatory and facultative groups.
				if (attribut.estSituation())
				{
					attributsSituation.add(attribut);
				}
				else if (attribut.estLocalisation())
				{
					attributsLocalisation.add(attribut);
				}
				else
				{
					if (attribut.estObligatoire())
					{
						attributsObligatoires.add(attribut);
					}
					else
					{
						attributsFacultatifs.add(attribut);
					}
				}
			}
		}
		associationsObligatoires = new Associations();
		associationsFacultatives = new Associations();
		for (String nomAssociation : config.getTableauString(CHAMP_NATURE_ASSOCIATIONS, SEPARATEUR_LISTE_DATEX2))
		{
			if (!GLS.estVide(nomAssociation))
			{
				// Associations have no situation or localisation group. Each resolved one goes to
				// obligatory or facultative by estObligatoire, and an unknown name throws from
				// getAssociation.
				Association association = getGenerateurEvenement().getAssociation(nomAssociation);
				if (association.estObligatoire())
				{
					associationsObligatoires.add(association);
				}
				else
				{
					associationsFacultatives.add(association);
				}
			}
		}
	}

	public Attributs getAttributsFacultatifs()
	{
		return attributsFacultatifs;
	}

	public Attributs getAttributsObligatoires()
	{
		return attributsObligatoires;
	}

	public Attributs getAttributsSituation()
	{
		return attributsSituation;
	}

	public Attributs getAttributsLocalisation()
	{
		return attributsLocalisation;
	}

	public Associations getAssociationsFacultatives()
	{
		return associationsFacultatives;
	}

	public Associations getAssociationsObligatoires()
	{
		return associationsObligatoires;
	}

	public Object miseAJourChamps(SituationRecord objet) throws Exception
	{
		// This super call binds to the parent's method, not this class's Object override, so it
		// does not loop back. Each obligatory attribute then has genereValeur()'s result passed to
		// the setter named by getMethode(), in HashMap order rather than config order.
		super.miseAJourChamps(objet);
		for (Attribut attributObligatoire : getAttributsObligatoires().values())
		{
			ClassUtils.lancerMethodeSetter(objet, attributObligatoire.genereValeur(), attributObligatoire.getMethode());
		}
		for (Attribut attributLocalisation : getAttributsLocalisation().values())
		{}
		return objet;
	}

	@Override
	public Object miseAJourChamps(Object objet) throws Exception
	{
		// Routes SituationRecord arguments to the typed overload, which also writes attributes;
		// other objects get only the base update.
		if (objet instanceof SituationRecord)
		{
			return miseAJourChamps((SituationRecord) objet);
		}
		return super.miseAJourChamps(objet);
	}
}
