/*
 * Stand-in for the DATEX II client-pull stub eu.datex2.wsdl.clientPull._2_0.ClientPullSoapBindingStub, an outside
 * class not served by any registry: the stub that Axis 1.4 WSDL2Java generates from stubs/datex2/clientPull.wsdl
 * (package eu.datex2.wsdl.clientPull._2_0.genere), plus getMessageContext(), which the project calls and which
 * WSDL2Java does not write.
 */
package eu.datex2.wsdl.clientPull._2_0;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;

/**
 * Stub SOAP du service DATEX II "client pull", avec l'acces au contexte de message.
 */
public class ClientPullSoapBindingStub extends eu.datex2.wsdl.clientPull._2_0.genere.ClientPullSoapBindingStub {

	public ClientPullSoapBindingStub() throws AxisFault {
		super();
	}

	public ClientPullSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service);
	}

	/**
	 * Contexte de message d'un appel prepare par ce stub : il porte les correspondances de types DATEX II
	 * enregistrees par le stub, ce qu'il faut pour decoder un d2LogicalModel et ses sous-types (xsi:type).
	 */
	public MessageContext getMessageContext() throws RemoteException {
		return createCall().getMessageContext();
	}
}
