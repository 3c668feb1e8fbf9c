package prism.services.vh.serveur.parser;

import java.util.HashMap;

/**
 * Entrées/sorties d'un enregistrement AVL, par identifiant (sur les FM4, 1 à 4 sont les entrées
 * numériques DIN1 à DIN4)
 */
public class IOElement {

	/** identifiant -> valeur */
	private HashMap<Integer, Long> proprietes = new HashMap<Integer, Long>();

	void ajouterPropriete(int id, long valeur) {
		proprietes.put(Integer.valueOf(id), Long.valueOf(valeur));
	}

	/**
	 * @param id identifiant de l'entrée/sortie
	 * @return {id, valeur} ; une entrée absente du paquet vaut 0, une valeur sur 8 octets est
	 *         tronquée à 4
	 */
	public int[] getProperty(int id) {
		Long valeur = proprietes.get(Integer.valueOf(id));
		return new int[] { id, (valeur == null) ? 0 : valeur.intValue() };
	}
}
