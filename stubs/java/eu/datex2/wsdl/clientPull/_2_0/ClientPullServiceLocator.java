/*
 * Stand-in for the DATEX II client-pull locator eu.datex2.wsdl.clientPull._2_0.ClientPullServiceLocator, an outside
 * class not served by any registry: the locator that Axis 1.4 WSDL2Java generates from stubs/datex2/clientPull.wsdl
 * (package eu.datex2.wsdl.clientPull._2_0.genere), made to hand out the ClientPullSoapBindingStub of this package.
 */
package eu.datex2.wsdl.clientPull._2_0;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;

import eu.datex2.wsdl.clientPull._2_0.genere.ClientPullInterface;

/**
 * Localisateur du service DATEX II "client pull" (service clientPullService, port clientPullSoapEndPoint).
 */
public class ClientPullServiceLocator extends eu.datex2.wsdl.clientPull._2_0.genere.ClientPullServiceLocator {

	/**
	 * Stub du port clientPullSoapEndPoint a l'adresse donnee.
	 */
	@Override
	public ClientPullInterface getclientPullSoapEndPoint(URL portAddress) throws ServiceException {
		try {
			ClientPullSoapBindingStub stub = new ClientPullSoapBindingStub(portAddress, this);
			stub.setPortName(getclientPullSoapEndPointWSDDServiceName());
			return stub;
		}
		catch (AxisFault e) {
			throw new ServiceException(e);
		}
	}
}
