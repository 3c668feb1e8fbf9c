/*
 * Map of natures keyed by toString(); GenerateurEvenement.getNature looks names up here with exact
 * keys.
 */
package prism.webservices.datex2.bean;

import java.util.HashMap;

public class Natures extends HashMap<String, Nature>
{
	public void add(Nature nature)
	{
		put(nature);
	}

	public void put(Nature nature)
	{
		super.put(nature.toString(), nature);
	}
}
