/*
 * Validates DATEX II XML files against an XSD schema, and converts a D2LogicalModel to and from
 * XML text through Apache Axis. To serialize, the class makes a push call on the supplier-push
 * SOAP stub, which has Axis build the request message. It then reads that message back, either as
 * the whole envelope or as the first body child with the CORRECTION_DATEX2_XML replacements
 * applied. serialiser(String, D2LogicalModel) writes the envelope text to a file and adds a
 * schemaLocation to it. deserialiser wraps the text after the opening d2LogicalModel tag in a
 * fixed SOAP envelope and lets an Axis DeserializationContext rebuild the object.
 */
package prism.webservices.datex2;

import eu.datex2.schema._2._2_0.D2LogicalModel;
import eu.datex2.schema._2._2_0.holders.D2LogicalModelHolder;
import eu.datex2.wsdl.clientPull._2_0.ClientPullSoapBindingStub;
import eu.datex2.wsdl.supplierPush._2_0.SupplierPushServiceLocator;
import eu.datex2.wsdl.supplierPush._2_0.SupplierPushSoapBindingStub;

import gls.outils.GLS;
import gls.outils.fichier.Fichier;
import gls.outils.fichier.xml.XML;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.ser.BeanSerializer;
import org.apache.axis.message.MessageElement;
import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.ext.Attributes2Impl;

public class Datex2V2Util implements ConstantesDatex2v2 {

	private static Logger log = Logger.getLogger(Datex2V2Util.class);
	
	private static final String SOAP_START_BIS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body><d2LogicalModel modelBaseVersion=\"2\" xmlns=\"http://datex2.eu/schema/2/2_0\">";
	private static final String SOAP_END = "</soapenv:Body></soapenv:Envelope>";

	/**
	 * Every file is validated, even after one has failed. Failures are logged instead of thrown,
	 * and the result is true only when none failed. An empty vector gives true.
	 */
	public static boolean validerFichiersXMLDatex2(Vector<File> fichiersXML, File fichierXSD) throws Exception {

		boolean erreur = false;
		for (File fichierXML : fichiersXML) {
			try {
				validerFichierXMLDatex2(fichierXML, fichierXSD);
			}
			catch (Exception e) {
				erreur = true;
				log.error(e.getMessage(), e);
			}
		}
		return !erreur;
	}
	
	/**
	 * Errors returned by XML.validateXML are logged one per line at debug level and then reported
	 * as one exception. The catch below also wraps that exception, so an invalid file gives a
	 * message such as "ERREUR XSD # # LE FICHIER DATEX2 a.xml N'EST PAS VALIDE".
	 */
	public static void validerFichierXMLDatex2(File fichierXML, File fichierXSD) throws Exception {
		
		try {
			Vector<String> erreurs = XML.validateXML(fichierXML, fichierXSD);
			if (!GLS.estVide(erreurs)) {				
				//#TRACE <DEBUT> ##############################
				log.debug("#####################################################################");
				for (String erreur : erreurs) {
					log.debug("### ERREUR XSD # " + GLS.getString(erreur));
				}
				//#TRACE <FIN> ################################
				throw new Exception("# LE FICHIER DATEX2 "+fichierXML.getPath()+" N'EST PAS VALIDE");
			}
		}
		catch (Exception e) {
			throw new Exception("ERREUR XSD # "+e.getMessage());
		}
	}

	/**
	 * The outcome of the push call is ignored. The method returns text read back from the request
	 * message Axis built for that call. If the locator fails, its ServiceException is thrown.
	 */
	public static String serialiserHelper(D2LogicalModel sitRec, boolean soap) throws Exception {
		
		SupplierPushSoapBindingStub binding;
        try {
            binding = (SupplierPushSoapBindingStub) new SupplierPushServiceLocator().getsupplierPushSoapEndPoint();
        }
        catch (javax.xml.rpc.ServiceException jre) {
            if(jre.getLinkedCause()!=null)
                jre.getLinkedCause().printStackTrace();
            log.error(jre);
            throw jre;
        }

        binding.setTimeout(10);
        
        // Any exception from the push is swallowed. The code below reads the request message from
        // the call's message context, not the response.
        try {
            binding.putDatex2Data(
            		new D2LogicalModelHolder(sitRec));
        }
        catch (Exception e) {
        	//#TRACE <DEBUT> ##############################
            log.debug("Fin appel SOAP");
            //#TRACE <FIN> ################################
        }            
        
        try {
            Message requestMessage =
                binding._getCall().getMessageContext().getRequestMessage();
            // In soap mode the envelope is written to a pretty-printing SerializationContext, but
            // the returned value is the envelope's toString, not the writer's content.
            if (soap) {
            	StringWriter writer = new StringWriter();
                SerializationContext ctx = new SerializationContext(writer, 
                        binding._getCall().getMessageContext());
                ctx.setPretty(true);
                requestMessage.getSOAPEnvelope().output(ctx);
                writer.close();
                return requestMessage.getSOAPEnvelope().toString();
            }
            else {
            	// Without soap, only the first child of the SOAP body is kept, and it is passed
            	// through the regex corrections.
            	String xml = requestMessage.getSOAPBody().getFirstChild().toString();
            	return verifierFichierXMLDatex2(xml);
            }
        }
        catch (Exception e) {
        	log.error("ERREUR SERIALISATION", e);
        	// Only the text after the last colon of the message is kept. A message with no colon
        	// is kept whole, because lastIndexOf gives -1 and substring starts at 0; a missing
        	// message gives an empty text.
        	String message = GLS.getString(e.getMessage());
        	throw new Exception("ERREUR SERIALISATION # "+message.substring(message.lastIndexOf(":")+1));
        }
	}

	public static File serialiser(String nomFichier, D2LogicalModel sitRec) throws Exception {

		try {

			String cheminCompletFichier = nomFichier;			
			String repertoireFichier = Fichier.getRepertoire(cheminCompletFichier);
			
			Fichier.verifierDossier(repertoireFichier);						
			Fichier.effacerFichier(cheminCompletFichier);				
			
			//#TRACE <DEBUT> ##################################################################################
			log.info("Début écriture fichier " + cheminCompletFichier);			
			log.debug("# Sérialisation " + cheminCompletFichier);
			//#TRACE <FIN> ####################################################################################
						
			File monFic = new File(cheminCompletFichier);        	
        	monFic.createNewFile();

			FileOutputStream fos = new FileOutputStream(monFic);
			PrintWriter ecrivain = new PrintWriter(new OutputStreamWriter(fos, StandardCharsets.UTF_8));

			try {
				ecrivain.write("<?xml version='1.0' encoding='UTF-8'?>");
				
				String xml = serialiserHelper(sitRec, true);
				// Adds the xsi namespace and the schemaLocation to the first tag that ends with
				// the DATEX II default namespace declaration. If no such tag exists, the text is
				// written unchanged. The pattern is a regular expression whose only special
				// characters are dots, which also match themselves.
				xml = xml.replaceFirst("xmlns=\"http://datex2.eu/schema/2/2_0\">", "xmlns=\"http://datex2.eu/schema/2/2_0\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://datex2.eu/schema/2/2_0 http://datex2.eu/schema/2/2_0/DATEXIISchema_2_2_0.xsd\">");
				ecrivain.write(xml);
			}
			catch (Exception ex) {
				// The failure is rethrown with the file name after the last slash as a prefix. For
				// example, "out/d2.xml" gives "d2.xml # <message>".
				throw new Exception(nomFichier.substring(nomFichier.lastIndexOf("/")+1)+" # "+ex.getMessage()); 					
			}
			
			finally {
				// Runs whether or not writing succeeded, so the writer and stream are always
				// closed. After a failure the file can be left holding only the XML declaration.
				ecrivain.flush();
				ecrivain.close();
				fos.close();
				ecrivain = null;
				fos = null;
			}
			
			//#TRACE <DEBUT> ##################################################################################
			log.info("Fin écriture fichier");			
			//#TRACE <FIN> ####################################################################################
			
			return monFic;
		}
		catch (Exception e) {
			// Every failure, including the prefixed one above, is wrapped once more and becomes
			// the cause of the exception the caller sees.
			throw new Exception(e);
		}				
	}
	
	/**
	 * Serializes a bean through the getSerializer(String, Class, QName) method found by reflection
	 * on its class, and returns the result as text. The root element is D2LogicalModel, in a
	 * namespace equal to the class's simple name. Any failure, including a class that has no such
	 * method, becomes one exception carrying the cause.
	 */
	public static String serialiser(Object sitRec, Class sitRecClass) throws Exception {
        
        String className = sitRecClass.getSimpleName();
        Class[] parameterTypes = new Class[3];
        parameterTypes[0] = String.class;
        parameterTypes[1] = Class.class;
        parameterTypes[2] = QName.class;
        
        Method methodToCall;
        try {
            methodToCall = sitRecClass.getMethod("getSerializer", parameterTypes); //$NON-NLS-1$
        	
            BeanSerializer sez = (BeanSerializer)methodToCall.invoke(sitRec,"Axis SAX Mechanism", sitRecClass,  //$NON-NLS-1$
                		new QName(className, "D2LogicalModel", ""));	 //$NON-NLS-1$ //$NON-NLS-2$
            
            StringWriter writer = new StringWriter();
						
			// Gives the root element an empty attribute set.
			Attributes2Impl attributs = new Attributes2Impl() {};
            sez.serialize(new QName(className, "D2LogicalModel", ""),attributs, sitRec, new SerializationContext(writer));  //$NON-NLS-1$
            
            return writer.toString();
        }
        catch (Exception e) {
            throw new Exception("Probl\u00e8me survenu lors de la s\u00e9rialisation", e); //$NON-NLS-1$
        }
	}
	
	/**
	 * Returns null on any failure, after printing the stack trace. The object built from clazz is
	 * cast to D2LogicalModel.
	 */
	public static Object deserialiser(String xml, Class clazz)
			throws Exception {
		assert (xml != null) : "xml != null";
		assert (clazz != null) : "clazz != null";
		Object result = null;
		try {
			
			// on garde le contenu situe apres la balise ouvrante d2LogicalModel
			String contenu = xml.substring(xml.toUpperCase().indexOf("<D2"));
			contenu = contenu.substring(contenu.toUpperCase().indexOf(">") + 1);

			ClientPullSoapBindingStub clientSoap = new ClientPullSoapBindingStub();
			MessageContext mc = clientSoap.getMessageContext();
			// SOAP_START_BIS reopens d2LogicalModel in the DATEX II namespace, so the closing tag
			// kept from the input must close it before SOAP_END closes the body and envelope.
			DeserializationContext dser = new DeserializationContext(new InputSource(new StringReader(SOAP_START_BIS+contenu+SOAP_END)), mc, "response");
			dser.parse();
			// The first body element is taken as the model.
			MessageElement me = (MessageElement) dser.getEnvelope().getBodyElements().get(0);
			result = (D2LogicalModel) me.getObjectValue(clazz);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	// on applique les corrections CORRECTION_DATEX2_XML au xml Datex2
	public static String verifierFichierXMLDatex2(String xml) {
		// The corrections run in array order, each as a regex replaceAll, so each pair sees the
		// output of the pairs before it.
		for (String[] correction : CORRECTION_DATEX2_XML) {
			xml = xml.replaceAll(correction[0], correction[1]);
		}
		return xml;
	}
}
