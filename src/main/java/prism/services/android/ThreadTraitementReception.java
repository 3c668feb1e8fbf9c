/*
 * Handles a received TreeMap of objects keyed by long in two stages through MetierPrismAndroid: a
 * preparatory pass on the caller's thread, then traitementReception on a new thread.
 */
package prism.services.android;

import com.normetec.prismcentral.Log;

import java.util.TreeMap;

import org.apache.log4j.Logger;

public class ThreadTraitementReception extends Thread {

	
	private static final Logger log = Logger.getLogger(ThreadTraitementReception.class);
	
	private TreeMap<Long, Object> tm;
	
	protected ThreadTraitementReception(TreeMap<Long, Object> tm){
		this.tm = tm;
	}
	
	
	@Override
	public void run(){
		// A fresh MetierPrismAndroid is created here, separate from the one used by the
		// preparatory pass.
		MetierPrismAndroid metier = new MetierPrismAndroid();
		metier.traitementReception(tm);
		metier = null;
	}
	
	
	private static void traitementAvantLocalisationThread(TreeMap<Long, Object> tm){
		MetierPrismAndroid metier = new MetierPrismAndroid();
		try {
			metier.traitementAvantLocalisationThread(tm);
		} catch (Exception e) {
			Log.error("Erreur inactivation evenements",e);
		}
		metier = null;
	}
	
	/**
	 * The preparatory pass runs before start, so it finishes before the thread begins; its
	 * exceptions are logged and swallowed, so the thread starts even when that pass fails.
	 */
	public static ThreadTraitementReception traitement(TreeMap<Long, Object> tm){
		ThreadTraitementReception t = new ThreadTraitementReception(tm);
		traitementAvantLocalisationThread(tm);
		t.start();
		return t;
	}
}
