/*
 * Map of fields keyed by toString(); an equal key replaces the earlier field.
 */
package prism.webservices.datex2.bean;

import java.util.HashMap;

public class Champs extends HashMap<String, Champ>
{
	public void add(Champ champ)
	{
		put(champ);
	}

	public void put(Champ champ)
	{
		super.put(champ.toString(), champ);
	}
}
