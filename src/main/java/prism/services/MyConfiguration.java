/*
 * Loads the Prism XML configuration once and answers parameter lookups by XPath. getInstance
 * builds the single instance lazily under a class lock. The constructor parses the file named by
 * the system property prism.config, or else prism.xml from the classpath, and wraps any failure in
 * MyException. Integer lookups build on the string lookup and either throw or fall back to a
 * default.
 */
package prism.services;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Configuration de Prism (singleton) : le fichier XML donné par la propriété
 * système <code>prism.config</code>, sinon <code>prism.xml</code> du classpath.
 * Les paramètres se lisent par leur chemin XPath (<code>/prism/...</code>).
 */
public class MyConfiguration {

	private static MyConfiguration instance;

	private static final Logger logs = Logger.getLogger("prism");

	private final Document document;

	private final XPath xpath = XPathFactory.newInstance().newXPath();

	private MyConfiguration() throws MyException {
		String chemin = System.getProperty("prism.config");
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			if (chemin != null) {
				document = dbf.newDocumentBuilder().parse(new File(chemin));
			} else {
				try (InputStream in = MyConfiguration.class.getClassLoader().getResourceAsStream("prism.xml")) {
					if (in == null) {
						throw new MyException("Configuration introuvable", "prism.xml absent du classpath");
					}
					document = dbf.newDocumentBuilder().parse(in);
				}
			}
		} catch (MyException e) {
			// Rethrown as is, so the catch below does not rewrap the missing-resource error as an
			// unreadable configuration.
			throw e;
		} catch (Exception e) {
			throw new MyException("Configuration illisible", e.getMessage());
		}
	}

	public static synchronized MyConfiguration getInstance() throws MyException {
		if (instance == null) {
			instance = new MyConfiguration();
		}
		return instance;
	}

	public Logger getLogs() {
		return logs;
	}

	/**
	 * @return la valeur du paramètre, null s'il est absent
	 */
	public String getStringParameter(String path) {
		try {
			Node noeud = (Node) xpath.evaluate(path, document, XPathConstants.NODE);
			// Text is trimmed, so a node holding " 32630 " gives "32630"; a present but empty node
			// gives an empty string, not null.
			return noeud == null ? null : noeud.getTextContent().trim();
		} catch (Exception e) {
			// A malformed XPath expression is logged and then treated like an absent parameter.
			logs.error("Paramètre illisible " + path, e);
			return null;
		}
	}

	public String getStringParameter(String path, String defaut) {
		String valeur = getStringParameter(path);
		return valeur == null ? defaut : valeur;
	}

	/**
	 * @throws MyException si le paramètre est absent ou n'est pas un entier
	 */
	public int getIntParameter(String path) throws MyException {
		String valeur = getStringParameter(path);
		if (valeur == null) {
			throw new MyException("Paramètre absent de la configuration", path);
		}
		try {
			return Integer.parseInt(valeur);
		} catch (NumberFormatException e) {
			throw new MyException("Paramètre non entier", path + " : " + valeur);
		}
	}

	/**
	 * Both an absent value and a non-integer value such as "abc" return defaut.
	 */
	public int getIntParameter(String path, int defaut) {
		try {
			return getIntParameter(path);
		} catch (MyException e) {
			return defaut;
		}
	}
}
