package prism.commun.vh;

import gls.outils.Date;

import org.apache.log4j.Logger;

/**
 * Tracé des positions d'un véhicule VH
 */
public class ThreadTraceVH {

	private static final Logger log = Logger.getLogger(ThreadTraceVH.class);

	/**
	 * Ajoute la position au VH si elle n'est pas antérieure à sa dernière position, comme
	 * VHFactoryManagerAndroid.trace.
	 * 
	 * @param vhFactory VH du véhicule
	 * @param positionnement position reçue
	 */
	public static void trace(VHFactory vhFactory, DonneeGpsPrism positionnement) {
		if (positionnement.getTemps() >= vhFactory.getDateDernierePosition()) {
			vhFactory.ajouterPositionnement(positionnement);
		} else {
			log.debug("### AJOUT POSITION IMPOSSIBLE CAR ANTERIEURE "
					+ Date.toDateDatexComplete(positionnement.getTemps()) + " < "
					+ Date.toDateDatexComplete(vhFactory.getDateDernierePosition()));
		}
	}
}
