/*
 * Map of associations keyed by each entry's toString(); add and put both store it, and a repeated
 * key replaces the earlier entry.
 */
package prism.webservices.datex2.bean;

import java.util.HashMap;

public class Associations extends HashMap<String, Association>
{
	public void add(Association association)
	{
		put(association);
	}

	public void put(Association association)
	{
		super.put(association.toString(), association);
	}
}
