/*
 * Sends and fetches DATEX II v2 data as SOAP client calls through JAX-RPC generated stubs, and
 * judges whether a received keep-alive reply is valid. Push methods build a supplier-push stub and
 * pull methods build a client-pull stub. Each call runs the same sequence: create a new locator,
 * set its endpoint address and, if given, its WSDD service name, ask it for the stub, set
 * credentials and timeout on the stub, then make one remote call. Shorter overloads pass a null
 * service name so the locator keeps its own default. Apart from the static logger, no state is
 * kept between calls, and each failure is rethrown as ClientPushException or ClientPullException
 * with the cause attached.
 */
package prism.webservices.datex2;

import eu.datex2.schema._2._2_0.D2LogicalModel;
import eu.datex2.schema._2._2_0.holders.D2LogicalModelHolder;
import eu.datex2.wsdl.clientPull._2_0.ClientPullServiceLocator;
import eu.datex2.wsdl.clientPull._2_0.ClientPullSoapBindingStub;
import eu.datex2.wsdl.supplierPush._2_0.SupplierPushServiceLocator;
import eu.datex2.wsdl.supplierPush._2_0.SupplierPushSoapBindingStub;

import javax.xml.rpc.ServiceException;

import org.apache.log4j.Logger;

import prism.services.MyConfiguration;
import prism.webservices.datex2.exception.ClientPullException;
import prism.webservices.datex2.exception.ClientPushException;

public class D2LogicalModelServicesImpl implements D2LogicalModelServices {

	/**
	 * Every log call in this class is at debug level.
	 */
	private static final Logger LOGGER = Logger.getLogger(D2LogicalModelServicesImpl.class);

	/**
	 * Returns true only when the model, its exchange, a keepAlive flag set to true, and a response
	 * whose value equals "acknowledge" are all present. Any other shape gives false, including a
	 * keepAlive flag that is false or null. An exception raised while walking the model is also
	 * turned into false by the catch.
	 */
	@Override
	public boolean analyseReponseKeepAlive(D2LogicalModel d2LogicalModel) {

		LOGGER.debug("Début analyseReponseKeepAlive:" + d2LogicalModel);
		try {
			// Null input and a missing exchange are rejected first, so the chained getters below
			// never reach a null exchange.
			if (d2LogicalModel == null) {
				return false;
			}
			else if (d2LogicalModel.getExchange() == null) {
				return false;
			}

			// Un keepAlive
			else if (d2LogicalModel.getExchange().getKeepAlive() != null && d2LogicalModel.getExchange().getKeepAlive()) {

				// Le partenaire ne répond pas
				if (d2LogicalModel.getExchange().getResponse() == null) {
					return false;
				}

				// Le partenaire significatif est KO
				else if (!d2LogicalModel.getExchange().getResponse().getValue().equals("acknowledge")) {
					return false;
				}

				// La réponse est correcte
				else if (d2LogicalModel.getExchange().getKeepAlive() && d2LogicalModel.getExchange().getResponse().getValue().equals("acknowledge")) {
					return true;
				}
				else {
					return false;
				}
			}
			else {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			// Runs on every exit, including the early returns and the catch, so each call logs a
			// start and end pair.
			LOGGER.debug("Fin analyseReponseKeepAlive:" + d2LogicalModel);
		}

	}

	/**
	 * Pushes the holder through the supplier-push putDatex2Data operation with the given
	 * credentials and timeout. It always keeps the locator's default WSDD service name. On failure
	 * it prints the stack trace to standard error as well as logging it before wrapping it.
	 */
	@Override
	public void envoiKeepAlive(D2LogicalModelHolder holder, String url, int timeOut, String utilisateur, String  motDePasse) throws ClientPushException {
		// initialisation de la connection

		SupplierPushSoapBindingStub binding = null;

		SupplierPushServiceLocator supplierLocator = new SupplierPushServiceLocator();
		try {
			// The address must be set before getsupplierPushSoapEndPoint() is called, because the
			// stub is created from the settings the locator holds at that moment.
			supplierLocator.setsupplierPushSoapEndPointEndpointAddress(url);
			// si jaxrpc
			binding = (SupplierPushSoapBindingStub) supplierLocator.getsupplierPushSoapEndPoint();
		} catch (ServiceException jre) {
			// Only the linked cause is printed. The ServiceException itself becomes the cause of
			// the thrown ClientPushException.
			if (jre.getLinkedCause() != null)
				jre.getLinkedCause().printStackTrace();
			throw new ClientPushException("JAX-RPC ServiceException caught ", jre);
		}

		// s'il reste null on fait une exception
		if (binding == null) {
			// A null returned by the locator survives the cast. It is turned into a
			// ClientPushException here instead of a NullPointerException on the setters below.
			throw new ClientPushException("binding = null ");
		}
		// Credentials and timeout are set on this call's stub, not on the locator, so they apply
		// only to this one send.
		binding.setUsername(utilisateur);
		binding.setPassword(motDePasse);
		binding.setTimeout(timeOut);

		// envoi des données
		try {
			// A RemoteException and any other exception end the same way: a debug log, a stack
			// trace, and a ClientPushException carrying the original.
			binding.putDatex2Data(holder);
		} catch (java.rmi.RemoteException e) {
			LOGGER.debug(e);
			e.printStackTrace();
			throw new ClientPushException("Exception sur setDatex2Data ", e);
		} catch (Exception e) {
			LOGGER.debug(e);
			e.printStackTrace();
			throw new ClientPushException("Exception sur setDatex2Data ", e);
		}
		binding = null;
		supplierLocator = null;
	}

	/**
	 * Delegates with a null service name, which the six-argument overload reads as keeping the
	 * locator default.
	 */
	@Override
	public void appelRealTimeDatex2Data(D2LogicalModelHolder holder, String url, int timeOut, String utilisateur, String  motDePasse) throws ClientPushException {
		appelRealTimeDatex2Data(holder, url, null, timeOut, utilisateur, motDePasse);
	}

	/**
	 * Same push as envoiKeepAlive, but it can override the WSDD service name. Send failures are
	 * only logged at debug level before being wrapped, with no stack trace printed.
	 */
	@Override
	public void appelRealTimeDatex2Data(D2LogicalModelHolder holder, String url, String wSDDServiceName, int timeOut, String utilisateur, String  motDePasse) throws ClientPushException {
		SupplierPushSoapBindingStub binding = null;
		SupplierPushServiceLocator clientLocator = new SupplierPushServiceLocator();
		try {
			clientLocator.setsupplierPushSoapEndPointEndpointAddress(url);
			// Null means no override. Any non-null value, even an empty one, replaces the
			// locator's service name.
			if (wSDDServiceName != null) {
				clientLocator.setsupplierPushSoapEndPointWSDDServiceName(wSDDServiceName);
			}

			// si jaxrpc
			binding = (SupplierPushSoapBindingStub) clientLocator.getsupplierPushSoapEndPoint();
		} catch (ServiceException jre) {
			if (jre.getLinkedCause() != null)
				jre.getLinkedCause().printStackTrace();
			throw new ClientPushException("JAX-RPC ServiceException caught ", jre);
		}

		// s'il reste null on fait une exception
		if (binding == null) {
			throw new ClientPushException("binding = null ");
		}
		binding.setUsername(utilisateur);
		binding.setPassword(motDePasse);
		binding.setTimeout(timeOut);

		// envoi des données
		try {
			binding.putDatex2Data(holder);
		} catch (java.rmi.RemoteException e) {
			LOGGER.debug(e);
			throw new ClientPushException("Exception sur setDatex2Data ", e);
		} catch (Exception e) {
			LOGGER.debug(e);
			throw new ClientPushException("Exception sur setDatex2Data ", e);
		}
		binding = null;
		clientLocator = null;
	}

	/**
	 * Delegates with a null service name to the WSA push overload.
	 */
	@Override
	public void appelRealTimeDatex2DataWSA(D2LogicalModelHolder holder, String url, int timeOut, String utilisateur, String  motDePasse) throws ClientPushException {
		appelRealTimeDatex2DataWSA(holder, url, null, timeOut, utilisateur, motDePasse);
	}

	/**
	 * Matches appelRealTimeDatex2Data step for step, except that the data goes through the
	 * putDatex2DataWSA operation of the same supplier-push stub.
	 */
	@Override
	public void appelRealTimeDatex2DataWSA(D2LogicalModelHolder holder, String url, String wSDDServiceName, int timeOut, String utilisateur, String  motDePasse) throws ClientPushException {
		SupplierPushSoapBindingStub binding = null;

		SupplierPushServiceLocator clientLocator = new SupplierPushServiceLocator();
		try {
			clientLocator.setsupplierPushSoapEndPointEndpointAddress(url);
			if (wSDDServiceName != null) {
				clientLocator.setsupplierPushSoapEndPointWSDDServiceName(wSDDServiceName);
			}

			// si jaxrpc
			binding = (SupplierPushSoapBindingStub) clientLocator.getsupplierPushSoapEndPoint();
		} catch (ServiceException jre) {
			if (jre.getLinkedCause() != null)
				jre.getLinkedCause().printStackTrace();
			throw new ClientPushException("JAX-RPC ServiceException caught ", jre);
		}

		// s'il reste null on fait une exception
		if (binding == null) {
			throw new ClientPushException("binding = null ");

		}
		binding.setUsername(utilisateur);
		binding.setPassword(motDePasse);
		binding.setTimeout(timeOut);

		// envoi des données
		try {
			// This is the only step that differs from the non-WSA push. Its failure message still
			// names setDatex2Data.
			binding.putDatex2DataWSA(holder);
		} catch (java.rmi.RemoteException e) {
			LOGGER.debug(e);
			throw new ClientPushException("Exception sur setDatex2Data ", e);
		} catch (Exception e) {
			LOGGER.debug(e);
			throw new ClientPushException("Exception sur setDatex2Data ", e);
		}
		binding = null;
		clientLocator = null;
	}

	/**
	 * Being final, this delegation cannot be overridden, though subclasses can still override the
	 * five-argument form it calls.
	 */
	@Override
	public final D2LogicalModel clientPullSoapEndPointGetDatex2Data(String identifiant, String url, String utilisateur, String  motDePasse) throws ClientPullException {
		return clientPullSoapEndPointGetDatex2Data(identifiant, url, null, utilisateur, motDePasse);
	}

	/**
	 * Pulls data with getDatex2Data() and returns the stub's result unchanged. Unlike the push
	 * methods, the timeout is not a parameter. It is read from configuration key
	 * /prism/datex2/timeOutUrl, and 240000 is used when that read throws.
	 */
	@Override
	public D2LogicalModel clientPullSoapEndPointGetDatex2Data(String identifiant, String url, String wSDDServiceName, String utilisateur, String  motDePasse) throws ClientPullException {

		// The guard skips building the concatenated message when debug logging is off.
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(identifiant + ":Debut URL ->" + url);
		}
		ClientPullSoapBindingStub binding = null;
		ClientPullServiceLocator clientLocator = new ClientPullServiceLocator();
		try {
			clientLocator.setclientPullSoapEndPointEndpointAddress(url);
			if (wSDDServiceName != null) {
				clientLocator.setclientPullSoapEndPointWSDDServiceName(wSDDServiceName);
			}
			// si jaxrpc
			binding = (ClientPullSoapBindingStub)clientLocator.getclientPullSoapEndPoint();
		} catch (ServiceException jre) {
			if (jre.getLinkedCause() != null)
				jre.getLinkedCause().printStackTrace();
			throw new ClientPullException("JAX-RPC ServiceException caught ", jre);
		}

		// s'il reste null on fait une exception
		if (binding == null) {
			throw new ClientPullException("binding = null ");

		}
		// Any exception from the configuration lookup selects 240000, not only a missing key.
		// Otherwise the configured integer is used as is.
		try {
			MyConfiguration myConfig = MyConfiguration.getInstance();
			binding.setTimeout(myConfig.getIntParameter("/prism/datex2/timeOutUrl"));
		} catch (Exception paramException) {
			binding.setTimeout(240000);
			LOGGER.debug("paramètre /prism/datex2/timeOutUrl non trouvé");
		}
		binding.setUsername(utilisateur);
		binding.setPassword(motDePasse);

		D2LogicalModel value = null;
		// récupération des données
		try {
			// Every failure of the remote call, checked or runtime, becomes a ClientPullException
			// carrying the cause.
			value = binding.getDatex2Data();
		}
		catch (Exception e) {
			throw new ClientPullException("Exception sur getDatex2Data ", e);
		}
		binding = null;
		clientLocator = null;

		return value;
	}

	/**
	 * Same setup as clientPullSoapEndPointGetDatex2Data, but it calls getDatex2DataHttps(). It
	 * reads the timeout through the two-argument getIntParameter, passing 10000 with the key.
	 * 240000 is still used if that lookup throws.
	 */
	@Override
	public D2LogicalModel clientPullSoapEndPointGetDatex2DataHttps(String identifiant, String url, String wSDDServiceName, String utilisateur, String  motDePasse) throws ClientPullException {

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(identifiant + ":Debut URL ->" + url);
		}
		ClientPullSoapBindingStub binding = null;
		ClientPullServiceLocator clientLocator = new ClientPullServiceLocator();
		try {
			clientLocator.setclientPullSoapEndPointEndpointAddress(url);
			if (wSDDServiceName != null) {
				clientLocator.setclientPullSoapEndPointWSDDServiceName(wSDDServiceName);
			}

			// si jaxrpc
			binding = (ClientPullSoapBindingStub) clientLocator.getclientPullSoapEndPoint();
		} catch (ServiceException jre) {
			if (jre.getLinkedCause() != null)
				jre.getLinkedCause().printStackTrace();
			throw new ClientPullException("JAX-RPC ServiceException caught ", jre);
		}

		// s'il reste null on fait une exception
		if (binding == null) {
			throw new ClientPullException("binding = null ");

		}
		try {
			MyConfiguration myConfig = MyConfiguration.getInstance();
			binding.setTimeout(myConfig.getIntParameter("/prism/datex2/timeOutUrl", 10000));
		} catch (Exception paramException) {
			binding.setTimeout(240000);
			LOGGER.debug("paramètre /prism/datex2/timeOutUrl non trouvé");
		}
		binding.setUsername(utilisateur);
		binding.setPassword(motDePasse);

		D2LogicalModel value = null;
		// récupération des données
		try {
			// The HTTPS variant differs from the other pulls only in this stub operation. Endpoint
			// address, service name and credentials are handled the same way.
			value = binding.getDatex2DataHttps();
		}
		catch (Exception e) {
			throw new ClientPullException("Exception sur getDatex2Data ", e);
		}
		binding = null;
		clientLocator = null;

		return value;
	}

	/**
	 * Final delegation with a null service name to the WSA pull overload.
	 */
	@Override
	public final D2LogicalModel clientPullSoapEndPointGetDatex2DataWSA(String identifiant, String url, String utilisateur, String  motDePasse) throws ClientPullException {
		return clientPullSoapEndPointGetDatex2DataWSA(identifiant, url, null, utilisateur, motDePasse);
	}

	/**
	 * Same locator setup and configuration-driven timeout with 240000 fallback as
	 * clientPullSoapEndPointGetDatex2Data, followed by getDatex2DataWSA().
	 */
	@Override
	public D2LogicalModel clientPullSoapEndPointGetDatex2DataWSA(String identifiant, String url, String wSDDServiceName, String utilisateur, String  motDePasse) throws ClientPullException {

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(identifiant + ":Debut URL ->" + url);
		}
		ClientPullSoapBindingStub binding = null;
		ClientPullServiceLocator clientLocator = new ClientPullServiceLocator();
		try {
			clientLocator.setclientPullSoapEndPointEndpointAddress(url);
			if (wSDDServiceName != null) {
				clientLocator.setclientPullSoapEndPointWSDDServiceName(wSDDServiceName);
			}

			// si jaxrpc
			binding = (ClientPullSoapBindingStub) clientLocator.getclientPullSoapEndPoint();
		} catch (ServiceException jre) {
			if (jre.getLinkedCause() != null)
				jre.getLinkedCause().printStackTrace();
			throw new ClientPullException("JAX-RPC ServiceException caught ", jre);
		}

		// s'il reste null on fait une exception
		if (binding == null) {
			throw new ClientPullException("binding = null ");

		}

		try {
			MyConfiguration myConfig = MyConfiguration.getInstance();
			binding.setTimeout(myConfig.getIntParameter("/prism/datex2/timeOutUrl"));
		} catch (Exception paramException) {
			binding.setTimeout(240000);
			LOGGER.debug("paramètre /prism/datex2/timeOutUrl non trouvé");
		}

		binding.setUsername(utilisateur);
		binding.setPassword(motDePasse);

		D2LogicalModel value = null;
		// récupération des données
		try {
			// The wrapped exception message below still names getDatex2Data, even though this is
			// the WSA operation.
			value = binding.getDatex2DataWSA();
		}
		catch (Exception e) {
			throw new ClientPullException("Exception sur getDatex2Data ", e);
		}
		binding = null;
		clientLocator = null;

		return value;
	}

	/**
	 * HTTP pull through the client-pull stub's getDatex2DataHttp(). It takes no service-name
	 * parameter, so the locator's default WSDD service name is always used.
	 */
	@Override
	public D2LogicalModel clientHttpGetDatex2Data(String identifiant, String url, String utilisateur, String  motDePasse) throws ClientPullException {

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(identifiant + ":Debut URL ->" + url);
		}
		ClientPullSoapBindingStub binding = null;
		ClientPullServiceLocator clientLocator = new ClientPullServiceLocator();
		try {
			clientLocator.setclientPullSoapEndPointEndpointAddress(url);

			// si jaxrpc
			binding = (ClientPullSoapBindingStub) clientLocator.getclientPullSoapEndPoint();
		} catch (ServiceException jre) {
			if (jre.getLinkedCause() != null)
				jre.getLinkedCause().printStackTrace();
			throw new ClientPullException("JAX-RPC ServiceException caught ", jre);
		}

		// s'il reste null on fait une exception
		if (binding == null) {
			throw new ClientPullException("binding = null ");

		}
		// Here the credentials are set before the timeout. Both are only stored on the stub and
		// take effect when the remote call is made, so the order does not change the outcome.
		binding.setUsername(utilisateur);
		binding.setPassword(motDePasse);

		try {
			MyConfiguration myConfig = MyConfiguration.getInstance();
			binding.setTimeout(myConfig.getIntParameter("/prism/datex2/timeOutUrl"));
		} catch (Exception paramException) {
			binding.setTimeout(240000);
			LOGGER.debug("paramètre /prism/datex2/timeOutUrl non trouvé");
		}

		D2LogicalModel value = null;
		// récupération des données
		try {
			// Any failure here, including a runtime exception, is wrapped as ClientPullException.
			// Otherwise the stub's return value is passed back as is.
			value = binding.getDatex2DataHttp();
		}
		catch (Exception e) {
			throw new ClientPullException("Exception sur getDatex2Data ", e);
		}
		binding = null;
		clientLocator = null;

		return value;
	}
}
