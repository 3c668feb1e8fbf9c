package prism.commun;

/**
 * Ensemble de valeurs nommées de PRISM (attributs libres d'un évènement, configuration métier) :
 * celui de gls.outils.Extension, à ceci près que les entiers y sont rangés sous forme de texte,
 * de sorte qu'une valeur posée par setValeur(String, int) se relit par getValeur comme une chaîne.
 */
public class Extension extends gls.outils.Extension {

	/**
	 * Range un entier sous forme de texte.
	 * @param cle nom de la valeur
	 * @param valeur l'entier
	 */
	public void setValeur(String cle, int valeur) {
		setValeur(cle, String.valueOf(valeur));
	}
}
