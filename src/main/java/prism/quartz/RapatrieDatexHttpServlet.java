/*
 * Servlet that starts a Quartz scheduler when the container initializes it and stops that
 * scheduler on destroy. In between, the scheduler repeatedly runs RapatrieDatexJob at an interval
 * read through ServiceBDPrism. init reads that interval, removes any job left under the same name,
 * starts the scheduler and registers the job with a repeating trigger. destroy then shuts down the
 * scheduler that init stored in sched.
 */
package prism.quartz;

import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.TriggerUtils;
import org.quartz.impl.StdSchedulerFactory;

import prism.commun.Extension;
import prism.services.MyConfiguration;
import prism.services.MyException;
import prism.services.ServiceBDPrism;

/**
 * Servlet permettant de lancer le job quartz.
 * 
 */
public class RapatrieDatexHttpServlet extends HttpServlet 
{
    /**
     * Scheduler lancé par init(), arrêté par destroy().
     */
    private Scheduler sched;

    @Override
    public void init() throws ServletException 
    {
        MyConfiguration myConfig = null;
        ServiceBDPrism serviceBDPrism = new ServiceBDPrism();
        Extension configuration = null;
        
        try 
        {
            // On lance le scheduler
            myConfig = MyConfiguration.getInstance();
            configuration = serviceBDPrism.getConfiguration(myConfig, null);
            SchedulerFactory schedFact = new StdSchedulerFactory();
            sched = schedFact.getScheduler();
            // A job already stored as myJob would make scheduleJob fail on the duplicate name, so
            // it is removed first; false only means none was there.
            boolean jobEfface = sched.deleteJob("myJob", null);
            if (jobEfface) 
            {
                myConfig.getLogs().debug("job effacer");
            }
            sched.start();

            // On definit le job
            JobDetail jobDetail = new JobDetail("myJob", null, RapatrieDatexJob.class);

            // Intervalle entre 2 appels au webservice SAGT
            int intervalMinute = configuration.getInt("intervalSAGT", 5);
            
            // The setting is in minutes and the trigger counts seconds: the default of 5 gives
            // 300.
            int intervalSeconde = 60*intervalMinute;
            // Creation du trigger
            Trigger trigger = TriggerUtils.makeSecondlyTrigger(intervalSeconde);
            // The first run is aligned on the next whole second instead of firing at once.
            trigger.setStartTime(TriggerUtils.getEvenSecondDate(new Date()));
            trigger.setName("myTrigger");
            // schedule it
            sched.scheduleJob(jobDetail, trigger);
        } 
        catch (SchedulerException e) 
        {
            myConfig.getLogs().error(e);
        } 
        catch (MyException e) 
        {
            myConfig.getLogs().error(e);
        }
        catch (Exception e) 
        {
            myConfig.getLogs().error(e);
        } 
        // Scheduling errors are only logged, so the servlet still initializes even though no job
        // will run.
        super.init();
    }

    /**
     * Arrête le scheduler lancé par init() : ses threads ne survivent pas à l'application.
     */
    @Override
    public void destroy()
    {
        try
        {
            // sched stays null when init failed before obtaining a scheduler.
            if (sched != null)
            {
                sched.shutdown();
            }
        }
        catch (SchedulerException e)
        {
            log("Arrêt du scheduler impossible", e);
        }
        super.destroy();
    }
}
