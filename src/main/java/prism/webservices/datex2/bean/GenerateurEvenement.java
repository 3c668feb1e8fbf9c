/*
 * Named container holding one event generator's attribute, association and nature maps, which are
 * filled through setters. Nature resolves its configured names through the get lookups, which
 * throw an Exception naming the missing key instead of returning null. Equality ignores case on
 * the name, while the map lookups use exact keys.
 */
package prism.webservices.datex2.bean;

import gls.outils.GLS;

public class GenerateurEvenement implements ConstantesConfigDatex2
{
	private String nom;

	private Attributs attributs;
	private Associations associations;
	private Natures natures;

	public GenerateurEvenement(String nom)
	{
		this.nom = nom;
	}

	public String getNom()
	{
		return nom;
	}

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public Attributs getAttributs()
	{
		return attributs;
	}

	public void setAttributs(Attributs attributs)
	{
		this.attributs = attributs;
	}

	public Associations getAssociations()
	{
		return associations;
	}

	public void setAssociations(Associations associations)
	{
		this.associations = associations;
	}

	public Natures getNatures()
	{
		return natures;
	}

	public void setNatures(Natures natures)
	{
		this.natures = natures;
	}

	public Attribut getAttribut(String nomAttribut) throws Exception
	{
		// The map must be set first, or containsKey throws NullPointerException. A key mapped to
		// null returns null rather than throwing.
		if (attributs.containsKey(nomAttribut))
		{
			return attributs.get(nomAttribut);
		}
		else
		{
			throw new Exception("ATTRIBUT " + nomAttribut + " INTROUVABLE");
		}
	}

	public Association getAssociation(String nomAssociation) throws Exception
	{
		if (associations.containsKey(nomAssociation))
		{
			return associations.get(nomAssociation);
		}
		else
		{
			throw new Exception("ASSOCIATION " + nomAssociation + " INTROUVABLE");
		}
	}

	public Nature getNature(String nomNature) throws Exception
	{
		if (natures.containsKey(nomNature))
		{
			return natures.get(nomNature);
		}
		else
		{
			throw new Exception("NATURE " + nomNature + " INTROUVABLE");
		}
	}

	@Override
	public String toString()
	{
		return nom;
	}

	@Override
	public boolean equals(Object objet)
	{
		// Compares nom, ignoring case, with GLS.getString(objet).
		return this.nom.equalsIgnoreCase(GLS.getString(objet));
	}
}
