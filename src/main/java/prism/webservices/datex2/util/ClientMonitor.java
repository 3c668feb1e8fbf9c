/*
 * Runs registered ClientListeners periodically on one shared Timer, owned by the single instance
 * returned by getInstance. Each listener gets a task that runs fixed-delay, with the first run one
 * period after it is added. Each run calls lancerTraitement through fireEvent.
 */
package prism.webservices.datex2.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class ClientMonitor {

	private static final Logger LOGGER = Logger.getLogger(ClientMonitor.class);

	private static final ClientMonitor INSTANCE = new ClientMonitor();
	
	/**
	 * A daemon timer, so it does not keep the JVM alive. Its single thread runs every listener in
	 * turn, so a slow lancerTraitement delays the others.
	 */
	private Timer timer = null;
	
	/**
	 * Maps String.valueOf(listener.hashCode()) to its task. Two listeners with equal hash codes
	 * share a key, so adding the second cancels the first's task.
	 */
	private Hashtable timerEntries = null;
	
	
	public static ClientMonitor getInstance() {
		return INSTANCE;
	}
	
	protected ClientMonitor() {
		this.timer = new Timer(true);
		timerEntries = new Hashtable();
	}

	public void addClientListener(ClientListener listener, long period) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Ajout Listener" + listener.toString());
		}
		removeClientListener(listener);
		ClientMonitorTask task = new ClientMonitorTask(listener);
		timerEntries.put(String.valueOf(listener.hashCode()), task);
		timer.schedule(task, period, period);
	}

	public void removeClientListener(ClientListener listener) {
		ClientMonitorTask task = (ClientMonitorTask) timerEntries.remove(String.valueOf(listener.hashCode()));
		if (task != null) {
			task.cancel();
		}
	}

	public void removeAllClientListener() {
		if (timerEntries != null) {
			ClientMonitorTask task = null;
			for (Enumeration enu = timerEntries.keys(); enu.hasMoreElements();) {
				task = (ClientMonitorTask) timerEntries.remove(enu.nextElement());
				if (task != null) {
					task.cancel();
				}
			}
		}
	}

	protected static void fireEvent(ClientListener listener) {
		listener.lancerTraitement();
	}

	protected class ClientMonitorTask extends TimerTask {

		ClientListener listener;

		protected ClientMonitorTask(ClientListener listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			// Une exception de lancerTraitement est journalisée ici : non rattrapée, elle arrêterait
			// le Timer commun et tout ajout suivant échouerait.
			try {
				ClientMonitor.fireEvent(listener);
			} catch (RuntimeException e) {
				LOGGER.error("Erreur traitement Listener" + listener.toString(), e);
			}
		}
	}

}
