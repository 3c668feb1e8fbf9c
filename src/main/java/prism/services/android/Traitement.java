/*
 * Reads road-zone settings from configuration and processes one synchronisation file:
 * metierPrismAndroid.traitementSynchro parses the stream, and the outcome moves the file to
 * processed or error through BatchServiceAndroidPrismFile.
 */
package prism.services.android;

import java.io.File;
import java.io.FileInputStream;

import org.apache.log4j.Logger;

class Traitement extends ServiceAndroidServletAbstrait {

	
	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(Traitement.class);
	@Override
	public String getZoneRoutiere() {
		return myConfig.getStringParameter("/prism/zone_routiere/nom");
	}

	@Override
	public String getLibelleZoneRoutiere() {
		return myConfig.getStringParameter("/prism/zone_routiere/libelle");
	}

	protected void traitementSynchro(File req){
		try{
			
			boolean traite = true;
			FileInputStream fis = new FileInputStream(req);
			try {
				// A false result or any Throwable routes the file to fichierEnErreur, and a
				// Throwable also sends a mail with its message.
				traite = metierPrismAndroid.traitementSynchro(req.getName(), fis, false);
			} catch (Throwable e) {
				myConfig.getLogs().error("Erreur synchro", e);
				traite = false;
				
				BatchServiceAndroidPrismFile.envoiMail("Erreur synchro "+e.getMessage());
			}
			fis.close();
			if (traite){
				BatchServiceAndroidPrismFile.fichierTraite(req);
			}else{
				BatchServiceAndroidPrismFile.fichierEnErreur(req);
			}
		}catch (Throwable e) {
			myConfig.getLogs().error("Erreur synchro", e);
			BatchServiceAndroidPrismFile.envoiMail("Erreur synchro "+e.getMessage());
		}
	}
	
}
