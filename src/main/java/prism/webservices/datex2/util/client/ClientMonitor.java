/*
 * Schedules each ClientListener on one shared daemon Timer, owned by the singleton from
 * getInstance. Each task is stored in a Hashtable under the listener's hashCode string, so adding
 * a listener again replaces its earlier task. The two-argument add schedules at fixed rate, and
 * the three-argument form lets the caller choose fixed-delay instead. addClientListenerinit also
 * records the listener in listeClients. The remove methods only cancel tasks and leave that list
 * unchanged.
 */
package prism.webservices.datex2.util.client;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class ClientMonitor {

	private static final Logger LOGGER = Logger.getLogger(ClientMonitor.class);

	private static final ClientMonitor INSTANCE = new ClientMonitor();
	/**
	 * Holds the listeners added through addClientListenerinit, in insertion order, with a
	 * duplicate entry if one is added twice. getListeClients returns this same list, not a copy.
	 */
	private ArrayList<ClientListener> listeClients = null;
	
	private Timer timer = null;
	
	private Hashtable timerEntries = null;
	
	
	public static ClientMonitor getInstance() {
		return INSTANCE;
	}
	
	protected ClientMonitor() {
		this.listeClients = new ArrayList<ClientListener>();
		this.timer = new Timer(true);
		timerEntries = new Hashtable();
	}
	
	public final ArrayList<ClientListener> getListeClients() {
		return this.listeClients;
	}
	
	public final void addClientListener(ClientListener listener, long period) {
		// Passes noFixedRate as false, so runs are fixed-rate: after a stall, missed runs are
		// executed in quick succession to catch up.
		addClientListener(listener, period, false);
	}
	
	public final void addClientListenerinit(ClientListener listener, long period, boolean noFixedRate) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Ajout Listener Init" + listener.toString());
		}
		this.listeClients.add(listener);
		addClientListener(listener, period, noFixedRate);
	}

	public final void addClientListener(ClientListener listener, long period, boolean noFixedRate) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Ajout Listener" + listener.toString());
		}
		// Cancels any task already stored under this listener's key, so adding a listener again
		// replaces its schedule instead of doubling it.
		removeClientListener(listener);
		ClientMonitorTask task = new ClientMonitorTask(listener, period, noFixedRate);
		timerEntries.put(String.valueOf(listener.hashCode()), task);
		// The first run comes after one period, then runs are fixed-delay when noFixedRate is
		// true, fixed-rate otherwise. The period must be positive, or Timer throws
		// IllegalArgumentException.
		if (noFixedRate) {
			timer.schedule(task, period, period);
		} else {
			timer.scheduleAtFixedRate(task, period, period);
		}
	}

	public final void removeClientListener(ClientListener listener) {
		ClientMonitorTask task = (ClientMonitorTask) timerEntries.remove(String.valueOf(listener.hashCode()));
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	public final void removeAllClientListener() {
		if (timerEntries != null) {
			ClientMonitorTask task = null;
			for (Enumeration enu = timerEntries.keys(); enu.hasMoreElements();) {
				task = (ClientMonitorTask) timerEntries.remove(enu.nextElement());
				if (task != null) {
					task.cancel();
					task = null;
				}
			}
		}
	}

	protected static void fireEvent(ClientListener listener, long period, boolean noFixedRate) {
		listener.lancerTraitement();
	}

	protected class ClientMonitorTask extends TimerTask {

		private ClientListener listener;
		
		/**
		 * Kept for getPeriod; the actual timing is set by the Timer call in addClientListener.
		 */
		private long period;
		private boolean noFixedRate;

		protected ClientMonitorTask(ClientListener pListener, long pPeriod, boolean bNoFixedRate) {
			this.listener = pListener;
			this.period = pPeriod;
			this.noFixedRate = bNoFixedRate;
		}

		@Override
		public final void run() {
			// Une exception du traitement est journalisée ici : non rattrapée, elle arrêterait le
			// Timer commun à tous les listeners.
			try {
				ClientMonitor.fireEvent(listener, this.period, this.noFixedRate);
			} catch (RuntimeException e) {
				LOGGER.error("Erreur traitement Listener" + listener.toString(), e);
			}
		}

		public final long getPeriod() {
			return this.period;
		}
	}

}
