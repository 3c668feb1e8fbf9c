// Stand-in for gls.localisation.pr.LocalisantPr, part of the outside map engine (gls.localisation) that no registry
// serves: a road reference point (PR) with the abscissa from it, in metres.
package gls.localisation.pr;

/**
 * Localisant PR : route, département, numéro de PR et abscisse (distance en mètres depuis le PR).
 */
public class LocalisantPr
{
	private String route;
	private String departement;
	private int pr;
	private int distancePr;

	public LocalisantPr(int pr, int distancePr)
	{
		this.pr = pr;
		this.distancePr = distancePr;
	}

	/**
	 * Lit un localisant de la forme « pr+abscisse », par exemple « 12+350 » ; sans « + », l'abscisse vaut 0.
	 */
	public LocalisantPr(String localisant)
	{
		String[] parties = localisant.trim().split("\\+");
		this.pr = Integer.parseInt(parties[0].trim());
		this.distancePr = (parties.length > 1) ? Integer.parseInt(parties[1].trim()) : 0;
	}

	public String getRoute()
	{
		return route;
	}

	public void setRoute(String route)
	{
		this.route = route;
	}

	public String getDepartement()
	{
		return departement;
	}

	public void setDepartement(String departement)
	{
		this.departement = departement;
	}

	public int getPr()
	{
		return pr;
	}

	public int getDistancePr()
	{
		return distancePr;
	}

	/**
	 * Vrai quand aucun PR n'est donné (numéro négatif).
	 */
	public boolean estNulle()
	{
		return pr < 0;
	}

	/**
	 * « pr+abscisse », précédé de « departement-» si demandé et connu.
	 */
	public String toString(boolean avecDepartement)
	{
		String texte = pr + "+" + distancePr;
		return (avecDepartement && departement != null) ? departement + "-" + texte : texte;
	}

	public String toString()
	{
		return toString(true);
	}
}
