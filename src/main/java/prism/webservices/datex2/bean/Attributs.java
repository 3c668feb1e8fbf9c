/*
 * Map of attributes keyed by each one's toString(); a repeated key replaces the earlier entry.
 */
package prism.webservices.datex2.bean;

import java.util.HashMap;

public class Attributs extends HashMap<String, Attribut>
{

	public void add(Attribut attribut)
	{
		put(attribut);
	}

	public void put(Attribut attribut)
	{
		super.put(attribut.toString(), attribut);
	}

}
