/*
 * Pairs an array of DATEX II 1.0 Comment objects with a nature marker string, exposed through
 * getters, setters and two marker tests.
 */
package prism.webservices.datex2.bean;

import eu.datex2.schema._1_0._1_0.Comment;

public class Commentaires implements ConstantesConfigDatex2
{
	private Comment[] comments;
	private String nature;

	public Commentaires(Comment[] comments, String nature)
	{
		this.comments = comments;
		this.nature = nature;
	}

	public boolean estNatureGeneral()
	{
		// Exact match against <general> or <non-general>. Any other value makes both tests false,
		// and a null nature throws NullPointerException.
		return nature.equals(NATURE_COMMENTAIRE_GENERAL);
	}

	public boolean estNatureNonGeneral()
	{
		return nature.equals(NATURE_COMMENTAIRE_NON_GENERAL);
	}

	public Comment[] getComments()
	{
		return comments;
	}

	public void setComments(Comment[] comments)
	{
		this.comments = comments;
	}

	public String getNature()
	{
		return nature;
	}

	public void setNature(String nature)
	{
		this.nature = nature;
	}

}
