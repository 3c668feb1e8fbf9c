/*
 * Fetches a DATEX II D2LogicalModel over SOAP client pull, in two variants that differ in the
 * remote call made and in whether the timeout or the credentials are set first. Each call builds a
 * new service locator and points it at the given URL. It may override the port's service name,
 * then adds RequestResponseHandler to both the port's and the service's handler chains before it
 * obtains the stub. The timeout comes from MyConfiguration, with a 240000 ms fallback. Locator
 * failures and remote-call failures are rethrown as ClientPullException.
 */
package prism.webservices.datex2.itinisere;

import eu.datex2.schema._2._2_0.D2LogicalModel;
import eu.datex2.wsdl.clientPull._2_0.ClientPullServiceLocator;
import eu.datex2.wsdl.clientPull._2_0.ClientPullSoapBindingStub;

import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.HandlerRegistry;

import org.apache.log4j.Logger;

import prism.services.MyConfiguration;
import prism.webservices.datex2.client.RequestResponseHandler;
import prism.webservices.datex2.exception.ClientPullException;

/**
 * Overrides the two fetch methods of the parent implementation, which has the same simple name.
 */
public class D2LogicalModelServicesImpl extends prism.webservices.datex2.D2LogicalModelServicesImpl {
   
	private static final Logger LOGGER = Logger.getLogger(D2LogicalModelServicesImpl.class);


	/**
	 * Final, so subclasses cannot change this fetch. identifiant is used only in the debug log
	 * line.
	 */
	@Override
	public final D2LogicalModel clientPullSoapEndPointGetDatex2Data(String identifiant, String urlClient, String WSDDServiceName,
			String user, String password) throws ClientPullException {
		// The guard skips building the concatenated message when debug logging is off.
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(identifiant + ":Debut URL ->" + urlClient);
		}
		ClientPullSoapBindingStub binding = null;

		ClientPullServiceLocator clientLocator = new ClientPullServiceLocator();

		try {
			// The service-name override must be applied before the handler lookup below: the port handler
			// chain is looked up by that name.
			clientLocator.setclientPullSoapEndPointEndpointAddress(urlClient);
			if (WSDDServiceName != null) {
				clientLocator.setclientPullSoapEndPointWSDDServiceName(WSDDServiceName);
			}
			// Register the request/response handler on both the port and the service
			HandlerRegistry hr = clientLocator.getHandlerRegistry();
			List handlerChain = hr.getHandlerChain(new QName("http://datex2.eu/wsdl/clientPull/2_0",
					clientLocator.getclientPullSoapEndPointWSDDServiceName()));
			HandlerInfo handlerInfo = new HandlerInfo();
			handlerInfo.setHandlerClass(RequestResponseHandler.class);
			// The list returned by the registry configures that chain, so adding to it registers
			// the handler.
			handlerChain.add(handlerInfo);

			List handlerChainDefault = hr.getHandlerChain(clientLocator.getServiceName());
			HandlerInfo handlerInfoDefault = new HandlerInfo();
			handlerInfoDefault.setHandlerClass(RequestResponseHandler.class);
			handlerChainDefault.add(handlerInfoDefault);
			// The cast to the concrete stub is what exposes setUsername, setPassword and
			// setTimeout, which are used below.
			binding = (ClientPullSoapBindingStub) clientLocator.getclientPullSoapEndPoint();

		} catch (ServiceException jre) {
			// The linked cause, if any, is printed to standard error. The ServiceException itself
			// becomes the cause of the thrown ClientPullException.
			if (jre.getLinkedCause() != null) {
				jre.getLinkedCause().printStackTrace();
			}
			throw new ClientPullException("JAX-RPC ServiceException caught ", jre);
		}
		// A null stub is reported as ClientPullException instead of failing with
		// NullPointerException on the setters below.
		if (binding == null) {
			throw new ClientPullException("binding = null ");
		}
		binding.setUsername(user);
		binding.setPassword(password);
		try {
			MyConfiguration myConfig = MyConfiguration.getInstance();
			// The timeout is in milliseconds and is read from /prism/datex2/timeOutUrl, defaulting
			// to 240000 (four minutes). If the configuration lookup throws anything, the catch
			// sets the same 240000.
			binding.setTimeout(myConfig.getIntParameter("/prism/datex2/timeOutUrl", 240000));
		} catch (Exception e1) {
			binding.setTimeout(240000);
			LOGGER.debug("paramètre /prism/datex2/timeOutUrl non trouvé");
		}
		try {
			// Any exception from the remote call, checked or runtime, is wrapped in
			// ClientPullException with the original as its cause.
			return binding.getDatex2DataWSA();
		} catch (Exception e) {
			throw new ClientPullException("Exception sur getDatex2Data ", e);
		}
	}

	/**
	 * Same locator and handler setup as the method above, but not final. It sets the timeout
	 * before the credentials and calls getDatex2DataHttps instead of getDatex2DataWSA.
	 */
	@Override
	public D2LogicalModel clientPullSoapEndPointGetDatex2DataHttps(String identifiant, String urlClient,
			String WSDDServiceName, String user, String password) throws ClientPullException {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(identifiant + ":Debut URL ->" + urlClient);
		}
		ClientPullSoapBindingStub binding = null;

		ClientPullServiceLocator clientLocator = new ClientPullServiceLocator();

		try {
			clientLocator.setclientPullSoapEndPointEndpointAddress(urlClient);
			if (WSDDServiceName != null) {
				clientLocator.setclientPullSoapEndPointWSDDServiceName(WSDDServiceName);
			}
			// Register the request/response handler on both the port and the service
			HandlerRegistry hr = clientLocator.getHandlerRegistry();
			List handlerChain = hr.getHandlerChain(new QName("http://datex2.eu/wsdl/clientPull/2_0",
					clientLocator.getclientPullSoapEndPointWSDDServiceName()));
			HandlerInfo handlerInfo = new HandlerInfo();
			handlerInfo.setHandlerClass(RequestResponseHandler.class);
			handlerChain.add(handlerInfo);

			List handlerChainDefault = hr.getHandlerChain(clientLocator.getServiceName());
			HandlerInfo handlerInfoDefault = new HandlerInfo();
			handlerInfoDefault.setHandlerClass(RequestResponseHandler.class);
			handlerChainDefault.add(handlerInfoDefault);
			binding = (ClientPullSoapBindingStub) clientLocator.getclientPullSoapEndPoint();

		} catch (ServiceException jre) {
			if (jre.getLinkedCause() != null) {
				jre.getLinkedCause().printStackTrace();
			}
			throw new ClientPullException("JAX-RPC ServiceException caught ", jre);
		}
		if (binding == null) {
			throw new ClientPullException("binding = null ");
		}

		try {
			MyConfiguration myConfig = MyConfiguration.getInstance();
			binding.setTimeout(myConfig.getIntParameter("/prism/datex2/timeOutUrl", 240000));
		} catch (Exception e1) {
			binding.setTimeout(240000);
			LOGGER.debug("paramètre /prism/datex2/timeOutUrl non trouvé");
		}

		binding.setUsername(user);
		binding.setPassword(password);
		D2LogicalModel value = null;
		try {
			value = binding.getDatex2DataHttps();
		} catch (Exception e) {
			throw new ClientPullException("Exception sur getDatex2Data ", e);
		}

		binding = null;
		clientLocator = null;

		return value;
	}

}
