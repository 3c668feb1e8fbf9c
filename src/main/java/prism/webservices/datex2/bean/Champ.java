/*
 * Field node created under a parent ObjectGenerateur from a config map; its initialisation hook
 * adds nothing to the base class.
 */
package prism.webservices.datex2.bean;

import gls.outils.GLSHashMap;

public class Champ extends ObjectGenerateur
{

	public Champ(ObjectGenerateur parent, GLSHashMap config) throws Exception
	{
		super(parent, config);
	}

	@Override
	protected void initialisationHandle(GLSHashMap config) throws Exception
	{}

}
