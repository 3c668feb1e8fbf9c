package prism.webservices.datex2.client;

import eu.datex2.schema._2._2_0.D2LogicalModel;
import eu.datex2.wsdl.clientPull._2_0.ClientPullServiceLocator;
import eu.datex2.wsdl.clientPull._2_0.ClientPullSoapBindingStub;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.HandlerRegistry;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Logger;

import prism.services.MyConfiguration;
import prism.webservices.datex2.Datex2V2Util;
import prism.webservices.datex2.exception.ClientPullException;

/**
 * Client utilisant une URL
 * 
 */
public class ClientUrlDatex2 {

    private static final Logger LOGGER = Logger.getLogger(ClientUrlDatex2.class);
    private String urlClient = null;
    private String WSDDServiceName  = null;
    private String user = null;
    private String password = null;
    /**
     * Defaults to true. The no-argument constructor leaves URL, service name and credentials null.
     */
    private boolean accesPut = true;

    /**
     * Constructeur
     */
    public ClientUrlDatex2() {
        super();
    }

    /**
     * Constructeur
     * 
     * @param url
     *            URL d'accès au Datex2
     */
    public ClientUrlDatex2(String url, boolean accesPut, String user, String pass) {
        // No service name is set here, so the HTTPS pull uses the locator's default port name.
        super();
        this.urlClient = url;
        this.accesPut = accesPut;
        this.user = user;
        this.password = pass;
    }

    /**
     * Constructeur
     * 
     * @param url
     *            URL d'accès au Datex2
     */
    public ClientUrlDatex2(String url, String serviceName, boolean accesPut, String user, String pass) {
        super();
        this.urlClient = url;
        this.accesPut = accesPut;
        this.user = user;
        this.password = pass;
        this.WSDDServiceName = serviceName;
    }

    public final boolean isAccesPut() {
        return accesPut;
    }

    public final void setAccesPut(boolean accesPut) {
        this.accesPut = accesPut;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getUrlClient() {
        return urlClient;
    }

    public final void setUrlClient(String urlClient) {
        this.urlClient = urlClient;
    }

    public final String getUser() {
        return user;
    }

    public final void setUser(String user) {
        this.user = user;
    }

    /**
     * Permet de requêter l'objet distant pour qu'il fournisse
     * un Datex2 à travers un flux soap
     * La connexion est sécurisée via un login/mot de passe
     * @return le D2LogicalModel reçu
     * @throws ClientPullException	Exception sur getDatex2Data
     */
    public final D2LogicalModel clientPullSoapEndPointGetDatex2Data() throws ClientPullException {

        // Plain SOAP pull on getDatex2Data.
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Debut URL ->" + this.urlClient);
        }
        ClientPullSoapBindingStub binding = null;
        // Service de résolution d'URL
        ClientPullServiceLocator clientLocator = new ClientPullServiceLocator();
        try {
            // The endpoint address must be set before the stub is requested, so the stub targets
            // urlClient rather than the address from the service description.
            clientLocator.setclientPullSoapEndPointEndpointAddress(this.urlClient);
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
            // No default is given here, so a missing parameter throws and the catch applies 240000
            // ms (4 minutes).
            MyConfiguration myConfig = MyConfiguration.getInstance();
            binding.setTimeout(myConfig.getIntParameter("/prism/datex2/timeOutUrl"));
        } catch (Exception e) {    
            // fermer après 4 minutes à défaut
            binding.setTimeout(240000);
           
            LOGGER.debug("paramètre /prism/datex2/timeOutUrl non trouvé");
        }
        
        binding.setUsername(this.user);
        binding.setPassword(this.password);
        try {
            // Any failure, including transport errors and timeouts, comes out as
            // ClientPullException.
            return binding.getDatex2Data();
        } catch (Exception e) {
            throw new ClientPullException("Exception sur getDatex2Data ", e);
        }
    }

    /**
     * Permet de requêter l'objet distant pour qu'il fournisse
     * un Datex2 à travers un flux soap en http
     * La connexion est sécurisée via un login/mot de passe
     * @return le D2LogicalModel reçu
     * @throws ClientPullException	Exception sur getDatex2DataHttp
     */
    public final D2LogicalModel clientHttpGetDatex2Data() throws ClientPullException {

        // Same steps as the plain SOAP pull, but it calls getDatex2DataHttp.
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Debut URL ->" + this.urlClient);
        }

        ClientPullSoapBindingStub binding = null;
        // Service de résolution d'URL
        ClientPullServiceLocator clientLocator = new ClientPullServiceLocator();
        try {
            clientLocator.setclientPullSoapEndPointEndpointAddress(this.urlClient);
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
        binding.setUsername(this.user);
        binding.setPassword(this.password);
      
        try {
            MyConfiguration myConfig = MyConfiguration.getInstance();
            // The default covers a missing parameter. The catch only runs if the configuration
            // lookup itself throws.
            binding.setTimeout(myConfig.getIntParameter("/prism/datex2/timeOutUrl",240000));
        }
        catch (Exception e) {    
        	// fermer après 4 minutes à défaut
        	binding.setTimeout(240000);
        	LOGGER.debug("paramètre /prism/datex2/timeOutUrl non trouvé");
        }
        
        try {
            return binding.getDatex2DataHttp();
        } catch (Exception e) {
            throw new ClientPullException("Exception sur getDatex2Data ", e);
        }
    }

    /**
     * Permet de requêter l'objet distant pour qu'il fournisse
     * un Datex2 à travers un flux soap (en https)
     * La connexion est sécurisée via un login/mot de passe
     * @return le D2LogicalModel reçu
     * @throws ClientPullException	Exception sur clientHttpsGetDatex2Data
     */
    public final D2LogicalModel clientHttpsGetDatex2Data() throws ClientPullException {
    	

        // SOAP pull that calls getDatex2DataWSA, with RequestResponseHandler on the handler chain.
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Debut URL ->" + this.urlClient);
        }
        // Implementation class for the ClientPull web service.
        ClientPullSoapBindingStub binding = null;
        // Service de résolution d'URL
        ClientPullServiceLocator clientLocator = new ClientPullServiceLocator();
        try {
            clientLocator.setclientPullSoapEndPointEndpointAddress(this.urlClient);
            
            // The service name is set first because the port QName built below reads it back. Null
            // keeps the locator's default name.
            if (WSDDServiceName != null) {
                clientLocator.setclientPullSoapEndPointWSDDServiceName(this.WSDDServiceName);            	
            }
            
            // Each call creates a new locator, so the handlers added here do not pile up across
            // calls.
            HandlerRegistry hr = clientLocator.getHandlerRegistry(); 
            // The handler is registered under both the port QName and the service name, before the
            // stub is created from this locator.
            List handlerChain = hr.getHandlerChain(new QName("http://datex2.eu/wsdl/clientPull/2_0", clientLocator.getclientPullSoapEndPointWSDDServiceName()));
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
        binding.setUsername(this.user);
        binding.setPassword(this.password);
                        
        try {
            MyConfiguration myConfig = MyConfiguration.getInstance();
            binding.setTimeout(myConfig.getIntParameter("/prism/datex2/timeOutUrl",240000));
        }
        catch (Exception e) {    
        	// fermer après 4 minutes à défaut
        	binding.setTimeout(240000);        	
        	LOGGER.debug("paramètre /prism/datex2/timeOutUrl non trouvé");
        }
        
        try {
            return binding.getDatex2DataWSA();
        }
        catch (Exception e) {
            throw new ClientPullException("Exception sur getDatex2Data ", e);
        }
    }
    
    /**
     * Returns the body, read as UTF-8, one line per line read. Returns an empty string on any
     * error or rejected status.
     */
    private String getContentFileFromUrl() {
        StringBuffer sb = new StringBuffer();
        GetMethod method = null;
        try {
        	HttpClient client = new HttpClient();
        	
        	// Credentials are sent only when user and password are both set, and they apply to any
        	// host and port.
        	if (user != null && password != null) {
        	    client.getState().setCredentials(
        	            new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT), 
        	            new UsernamePasswordCredentials(this.user, this.password));
        	}
        	        	        	
        	method = new GetMethod(this.urlClient);
        	method.setFollowRedirects(true);
        	
        	int statusCode = client.executeMethod(method);

        	
            // The body is read for 200 and also for 502. Any other status is logged and gives an
            // empty result.
            if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_BAD_GATEWAY) {
            	InputStream connex =  method.getResponseBodyAsStream();
                BufferedReader data = new BufferedReader(new InputStreamReader(new BufferedInputStream(connex), "UTF-8"));
                String ligne;
                while ((ligne = data.readLine()) != null) {
                    sb.append(ligne).append('\n');
                }
                connex.close();
            } else {
                LOGGER.error("StatusCode incorrect : " + statusCode);
            }
        } catch (Exception e) {
            LOGGER.error("Erreur sur récupération fichier", e);
        } finally {
        	// The connection is released on every path, including errors.
        	if (method != null) {
        		try { 
        			method.releaseConnection(); 
        		} catch (Exception e) {
        			LOGGER.error("Erreur sur fermeture URL", e);
        		}
        	}
        }
   
        return sb.toString();
    }
    
    /**
     * Permet de requêter l'objet distant pour qu'il fournisse
     * un Datex2 à travers un flux http
     * @return le D2LogicalModel reçu
     * @throws ClientPullException	Exception sur clientHttpGetDatex2DataSansSoap
     */
    public final D2LogicalModel clientHttpGetDatex2DataSansSoap() throws ClientPullException {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Debut URL ->" + this.urlClient);
        }
        // An empty string from a failed download still reaches the deserialiser, which then gives
        // null. That and its exception come out as ClientPullException with the URL.
        String contenu = getContentFileFromUrl();
        D2LogicalModel value = null;
        try {
            value = (D2LogicalModel) Datex2V2Util.deserialiser(contenu, D2LogicalModel.class);
            if (value == null) throw new Exception("contenu Datex2 illisible");
            return value;
        } catch (Exception e) {
            throw new ClientPullException("Problème d'accès au serveur Datex2 " + this.urlClient, e);
        }
    }

}
