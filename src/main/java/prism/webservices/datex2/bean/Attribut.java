/*
 * Attribute of an event generator built from a config map; it adds a validation rule and exact
 * string tests on the inherited classe and caractere values, which Nature uses to sort attributes
 * into groups.
 */
package prism.webservices.datex2.bean;

import gls.outils.GLSHashMap;

public class Attribut extends ObjectGenerateur implements ConstantesConfigDatex2
{
	public Attribut(GenerateurEvenement generateurEvenement, GLSHashMap config) throws Exception
	{
		super(generateurEvenement, config);
	}

	@Override
	protected void verifier() throws Exception
	{
		super.verifier();
		if (aChamps() && getChampsObligatoires().size() == 0 && !estLocalisation() && !estSituation())
		{
			throw new Exception("L'ATTRIBUT \"" + nom + "\" DOIT AVOIR AU MOINS UN CHAMP OBLIGATOIRE");
		}
	}

	@Override
	protected void initialisationHandle(GLSHashMap config) throws Exception
	{}

	public boolean estAttributConfidentialite()
	{
		return classe.equals(CLASSE_ATTRIBUT_CONFIDENTIALITE);
	}

	public boolean estSituation()
	{
		// Exact, case-sensitive equals, so a null caractere throws NullPointerException.
		return caractere.equals(CARACTERE_ATTRIBUT_SITUATION);
	}

	public boolean estLocalisation()
	{
		return caractere.equals(CARACTERE_ATTRIBUT_LOCALISATION);
	}
}
