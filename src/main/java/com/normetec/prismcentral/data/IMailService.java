package com.normetec.prismcentral.data;

/**
 * Service d'envoi des courriels.
 */
public interface IMailService {

	/**
	 * Arrête l'envoi des courriels.
	 */
	void stopMailService();
}
