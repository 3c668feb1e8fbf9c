package prism.webservices.datex2.client;

import java.io.ByteArrayOutputStream;

import javax.xml.namespace.QName;
import javax.xml.rpc.handler.GenericHandler;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;

import org.apache.log4j.Logger;

/**
 * Handler JAX-RPC des appels Datex2 (client pull) : trace la requête SOAP envoyée
 * et la réponse reçue, sans les modifier.
 */
public class RequestResponseHandler extends GenericHandler {

	private static final Logger LOGGER = Logger.getLogger(RequestResponseHandler.class);

	@Override
	public QName[] getHeaders() {
		return new QName[0];
	}

	@Override
	public boolean handleRequest(MessageContext context) {
		tracer("Requête Datex2", context);
		return true;
	}

	@Override
	public boolean handleResponse(MessageContext context) {
		tracer("Réponse Datex2", context);
		return true;
	}

	/**
	 * Écrit le message SOAP du contexte dans le journal (niveau DEBUG).
	 */
	private void tracer(String titre, MessageContext context) {
		if (LOGGER.isDebugEnabled()) {
			try {
				ByteArrayOutputStream flux = new ByteArrayOutputStream();
				((SOAPMessageContext) context).getMessage().writeTo(flux);
				LOGGER.debug(titre + " : " + flux.toString("UTF-8"));
			} catch (Exception e) {
				LOGGER.debug(titre + " illisible", e);
			}
		}
	}
}
