/*
 * Plain bean for a correspondence entry whose type is tested against the literals manuelle and
 * automatique.
 */
package prism.webservices.datex2.bean;

public class CorrespondanceDatex2
{
	private String description;
	private String definitionDatex2;
	private String type;
	private String nature;
	private String libelle;

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDefinitionDatex2()
	{
		return definitionDatex2;
	}

	public void setDefinitionDatex2(String definitionDatex2)
	{
		this.definitionDatex2 = definitionDatex2;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public boolean estManuelle()
	{
		// Exact, case-sensitive match. Another value makes both tests false, and a null type
		// throws NullPointerException.
		return type.equals("manuelle");
	}

	public boolean estAutomatique()
	{
		return type.equals("automatique");
	}

	public String getNature()
	{
		return nature;
	}

	public void setNature(String nature)
	{
		this.nature = nature;
	}

	public String getLibelle()
	{
		return libelle;
	}

	public void setLibelle(String libelle)
	{
		this.libelle = libelle;
	}
}
