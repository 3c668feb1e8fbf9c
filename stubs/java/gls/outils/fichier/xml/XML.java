// Stand-in for gls.outils.fichier.xml.XML, an outside library not served by any registry: validation of an XML
// file against an XML Schema (javax.xml.validation).
package gls.outils.fichier.xml;

import java.io.File;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Outils XML.
 */
public class XML
{
	/**
	 * Valide le fichier XML contre le schéma XSD et rend la liste des erreurs trouvées (ligne, colonne et message),
	 * vide si le fichier est valide.
	 *
	 * @throws Exception si le schéma ou le fichier ne peut être lu
	 */
	public static Vector<String> validateXML(File fichierXML, File fichierXSD) throws Exception
	{
		final Vector<String> erreurs = new Vector<String>();
		SchemaFactory fabrique = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		Validator validateur = fabrique.newSchema(fichierXSD).newValidator();
		validateur.setErrorHandler(new ErrorHandler()
		{
			public void warning(SAXParseException e)
			{}

			public void error(SAXParseException e)
			{
				erreurs.add(getTexte(e));
			}

			public void fatalError(SAXParseException e) throws SAXParseException
			{
				erreurs.add(getTexte(e));
				throw e;
			}
		});
		try
		{
			validateur.validate(new StreamSource(fichierXML));
		}
		catch (SAXParseException e)
		{
			// erreur fatale (fichier mal formé), déjà dans la liste
		}
		return erreurs;
	}

	private static String getTexte(SAXParseException e)
	{
		return "ligne " + e.getLineNumber() + ", colonne " + e.getColumnNumber() + " : " + e.getMessage();
	}
}
