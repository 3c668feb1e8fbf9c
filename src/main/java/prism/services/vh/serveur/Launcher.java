/*
 * Program entry point. It loads the shared configuration and stops there if that fails. Otherwise
 * it registers the PostgreSQL JDBC driver and, when /prism/teltonika/actif reads 1, starts a
 * Listener on its own thread.
 */
package prism.services.vh.serveur;

import java.io.IOException;

import prism.services.MyConfiguration;

public class Launcher {

	private static MyConfiguration myConfig;
	
	public static void main(String[] args) throws IOException,
			InterruptedException {
			
		try{
			myConfig = MyConfiguration.getInstance();
		} catch(Exception e) {
			// A null config makes main return without starting anything, and getMyConfig then
			// returns null.
			myConfig = null;
		}
		
		if (myConfig != null) {
			try {
				Class.forName("org.postgresql.Driver");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				System.err.println("Unable to load jdbc driver");
				// The server cannot record positions without the driver, so the process exits with
				// status -1.
				System.exit(-1);
			}
			
			if(myConfig.getIntParameter("/prism/teltonika/actif", 1) == 1){
				myConfig.getLogs().debug("Lancement du serveur TELTONIKA prism");
				(new Thread(new Listener())).start();
			}
		}
	}

	public static MyConfiguration getMyConfig() {
		return myConfig;
	}	
}
