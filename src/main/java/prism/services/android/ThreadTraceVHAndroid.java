/*
 * Runs VHFactoryManagerAndroid.trace on a separate thread for one batch of GPS positions, one
 * vehicle server and the synchronisation data they arrived with. The static trace method builds
 * and starts the thread and returns it, and estEnCours lets a caller poll whether that run is
 * still in progress.
 */
package prism.services.android;

import com.normetec.prismandroid.model.DonneesSynchro;

import java.util.Vector;

import org.apache.log4j.Logger;

import prism.commun.vh.DonneeGpsPrism;

public class ThreadTraceVHAndroid extends Thread {

	private static final Logger log = Logger.getLogger(ThreadTraceVHAndroid.class);
	
	private Vector<DonneeGpsPrism> positionnements;
	
	private VHFactoryServerAndroid vhFactory;
	
	private DonneesSynchro donneesSynchro;
	
	private boolean enCours = false;
	
	protected ThreadTraceVHAndroid(VHFactoryServerAndroid vhFactory, Vector<DonneeGpsPrism> positionnementsGps, DonneesSynchro d){
		positionnements = positionnementsGps;
		this.vhFactory = vhFactory;
		donneesSynchro = d;
	}
	
	public void initialiser(){
		 
	}
	
	public boolean estEnCours(){
		return enCours;
	}
	
	@Override
	public void run(){
		// enCours is true only while trace runs. If trace throws, enCours = false is never reached and the
		// flag stays true.
		enCours = true;
		VHFactoryManagerAndroid.trace(log, vhFactory, positionnements, donneesSynchro);
		enCours = false;
	}
	
	/**
	 * The returned thread is already started, so calling start on it again would throw
	 * IllegalThreadStateException.
	 */
	public static ThreadTraceVHAndroid trace(VHFactoryServerAndroid vhFactory, Vector<DonneeGpsPrism> positionnements, DonneesSynchro d){
		ThreadTraceVHAndroid t = new ThreadTraceVHAndroid( vhFactory, positionnements, d);
		t.start();
		return t;
	}
}
