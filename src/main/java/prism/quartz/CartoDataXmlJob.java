/*
 * Quartz job whose execution only constructs a ServiceBD and drops it, so any work it does happens
 * in that constructor.
 */
package prism.quartz;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

import prism.services.ServiceBD;

public class CartoDataXmlJob implements Job{

    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException 
    {
        new ServiceBD();

    }
}
