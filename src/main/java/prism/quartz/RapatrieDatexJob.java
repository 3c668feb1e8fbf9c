/*
 * Quartz job that reads a list of InfosAlertC through InfosAlertC.lireDatex2, using a URL and file
 * name taken from configuration. It turns each entry into an Evenement and inserts it through
 * ServiceBD. Locations, offsets, direction and dates are copied field by field. Nature and phrase
 * are translated through SagtToSpiral lookup maps. Every failure is logged and swallowed, so the
 * scheduler keeps running the job at its next interval.
 */
package prism.quartz;

import java.util.List;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

import prism.commun.Evenement;
import prism.services.MyConfiguration;
import prism.services.MyException;
import prism.services.ServiceBD;
import prism.services.beans.SagtToSpiral;

import traitement_Datex2.InfosAlertC;

/**
 * Job de rapatriement des informations AlertC et de leur insertion en base.
 */
public class RapatrieDatexJob implements Job
{
	public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException
	{

		MyConfiguration myConfig = null;
	    ServiceBD metier = new ServiceBD();

		try
		{
            myConfig = MyConfiguration.getInstance();
			String url = myConfig.getStringParameter("/prism/psn/url");
			String nomFichier = myConfig.getStringParameter("/prism/psn/nomFichier");
			
			List<InfosAlertC> lesInfosAlertC = InfosAlertC.lireDatex2(url, nomFichier);
			// Envoi des informations lues dans la base
		    for (InfosAlertC infosAlertC : lesInfosAlertC)
			{
		        Evenement evt = new Evenement();

		        
		        evt.setDatexL04(infosAlertC.getPrimaryLocation());
		        evt.setDatexL11(infosAlertC.getPrimaryOffset());

		        evt.setDatexL09(infosAlertC.getSecondaryLocation());
		        evt.setDatexL12(infosAlertC.getSecondaryOffset());

		        // Only positive and negative are accepted. Any other direction throws, which ends
		        // the loop for all remaining entries.
		        if (infosAlertC.getDirection().equals("positive"))
		        {
		            evt.setDatexL05("P");
		        }
		        else
		        {
                    if (infosAlertC.getDirection().equals("negative"))
		            {
		                evt.setDatexL05("N");
		            }
		            else
		            {
		                throw new Exception("Sens non indiqué pour un AlertC");
		            }
		        }

		        // dates
		        evt.setInp(ServiceBD.formatDateDatex(infosAlertC.getCreationTime()));
		        evt.setSto(ServiceBD.formatDateDatex(infosAlertC.getEndTime()));
		        evt.setSta(ServiceBD.formatDateDatex(infosAlertC.getStartTime()));

		        // With a standard map, a nature absent from the correspondence gives a null value
		        // here rather than an error.
		        evt.setValeur("nature", SagtToSpiral.hmapCorrespondancenature().get(infosAlertC.getNature()));
		        
		        evt.setPhr((String) SagtToSpiral.hmapCorrespondanceDescriptionNature().get(infosAlertC.getSousnature()));

		        myConfig.getLogs().debug("PL: " + evt.getDatexL04());
		        myConfig.getLogs().debug("Poff: " + evt.getDatexL11());

		        myConfig.getLogs().debug("SL: " + evt.getDatexL09());
		        myConfig.getLogs().debug("Soff: " + evt.getDatexL12());

		        myConfig.getLogs().debug("Sens: " + evt.getDatexL05());

		        myConfig.getLogs().debug("date de creation: " + evt.getInp());
		        myConfig.getLogs().debug("dateDebut: " + evt.getSta());
		        myConfig.getLogs().debug("datefin: " + evt.getSto());
		        myConfig.getLogs().debug("nature :" + evt.getValeur("nature"));

				// Each event is inserted as soon as it is built, so an exception on a later entry
				// leaves the earlier inserts in place.
				metier.insertEvenement(myConfig, evt);
			}
		} 
		catch (MyException e)
		{
		    // Exceptions are not rethrown as JobExecutionException, so Quartz sees a normal
		    // completion.
		    myConfig.getLogs().error("thread rapatrie: " + e);
		}
        catch (Exception e)
		{
            myConfig.getLogs().error("thread rapatrie: " + e);
		}
	}
}
