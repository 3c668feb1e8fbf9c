/*
 * Association entry of an event generator, built from a config map by the ObjectGenerateur base
 * constructor; its own initialisation hook adds nothing.
 */
package prism.webservices.datex2.bean;

import gls.outils.GLSHashMap;

public class Association extends ObjectGenerateur implements ConstantesConfigDatex2
{

	public Association(GenerateurEvenement generateurEvenement, GLSHashMap config) throws Exception
	{
		super(generateurEvenement, config);
	}

	@Override
	protected void initialisationHandle(GLSHashMap config) throws Exception
	{}

}
