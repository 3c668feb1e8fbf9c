/*
 * Callback that this package's ClientMonitor calls on each scheduled run.
 */
package prism.webservices.datex2.util.client;

public interface ClientListener {

	void lancerTraitement();
}
