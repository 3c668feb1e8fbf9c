package prism.services;

/**
 * Service Prism : verrou commun des écritures en base des évènements et des commentaires de main courante.
 */
public class ServicePrism {

	/**
	 * Verrou tenu autour de la validation d'un évènement et de l'envoi d'un commentaire à la main courante.
	 */
	public static final Object synchroTache = new Object();
}
