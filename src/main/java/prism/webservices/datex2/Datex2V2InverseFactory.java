/*
 * Holds only a static log4j logger and declares no methods.
 */
package prism.webservices.datex2;

import org.apache.log4j.Logger;

public class Datex2V2InverseFactory {

	private static final Logger log = Logger.getLogger(Datex2V2InverseFactory.class);
}
