/*
 * Contract for a receiver of PRISM events. pushEvenement may fail with ClientPushException, and a
 * period can be read and set alongside it.
 */
package prism.webservices.datex2.fournisseur;

import prism.commun.Evenement;
import prism.webservices.datex2.exception.ClientPushException;

public interface FournisseurListener {
	
	/**
	 * Envoi d'un évènement
	 * 
	 * @param evenement
	 * @throws ClientPushException
	 */
	public void pushEvenement(Evenement evenement) throws ClientPushException;
	public long getPeriod();
	public void setPeriod(long period);
}
