package prism.commun.evenement.evenementinfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Informations sur un type d'évènement (nature et description), dont le code de description qui
 * en signale la fin. Les codes de fin sont lus dans le fichier evenementinfo.properties du
 * classpath, une ligne "NATURE.DESCRIPTION=DESCRIPTION_DE_FIN" par type d'évènement.
 */
public class EvenementInfo {

	/** Nom du fichier des codes de fin sur le classpath */
	private static final String FICHIER = "evenementinfo.properties";

	/** Codes de fin, lus au premier appel */
	private static Properties codesFin;

	/** Code de la nature */
	private String dob;

	private EvenementInfo(String dob) {
		this.dob = dob;
	}

	/**
	 * @param dob code de la nature
	 * @param phr code de la description
	 * @return les informations du type d'évènement
	 * @throws IOException si le fichier des codes de fin ne se lit pas
	 */
	public static synchronized EvenementInfo getEvenementInfo(String dob, String phr) throws IOException {
		if (codesFin == null) {
			Properties p = new Properties();
			InputStream in = EvenementInfo.class.getClassLoader().getResourceAsStream(FICHIER);
			if (in != null) {
				try {
					p.load(in);
				} finally {
					in.close();
				}
			}
			codesFin = p;
		}
		return new EvenementInfo(dob);
	}

	/**
	 * @param phr code de description de l'évènement
	 * @return le code de description signalant la fin de l'évènement, ou phr lui-même quand
	 * aucun code de fin n'est connu pour la nature
	 */
	public String getCodeLibelleFin(String phr) {
		return codesFin.getProperty(dob + "." + phr, phr);
	}
}
