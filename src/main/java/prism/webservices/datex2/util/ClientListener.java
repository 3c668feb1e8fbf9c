/*
 * Callback that ClientMonitor's timer task calls on each scheduled run.
 */
package prism.webservices.datex2.util;

public interface ClientListener {

	void lancerTraitement();
}
