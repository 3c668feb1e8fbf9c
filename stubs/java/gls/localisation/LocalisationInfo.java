// Stand-in for gls.localisation.LocalisationInfo, part of the outside map engine (gls.localisation) that no registry
// serves: the static settings of localisation, the loaded zone map and the ALERT-C location table.
package gls.localisation;

import cartoj.Cartes;
import cartoj.Enregistrement;
import gls.outils.fichier.FichierCONFIG;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Réglages de la localisation, communs à toutes les localisations.
 */
public class LocalisationInfo
{
	/** rabattement des positions GPS sur la route la plus proche */
	public static boolean MAP_MATCHING = true;
	/** la carte a une couche d'adresses (jamais dans le remplaçant) */
	public static boolean estLocalisableParAdresse = false;
	/** la carte a des routes avec PR */
	public static boolean estLocalisableParPrpk = false;
	public static boolean departementPrObligatoire = false;
	/** une abscisse qui dépasse la fin de la route d'au plus differenceMaximumCorrectionAutoAbscissePr mètres y est ramenée */
	public static boolean correctionAutoAbscissePr = false;
	public static int differenceMaximumCorrectionAutoAbscissePr = 0;
	public static boolean gestionRouteSansReferentiel = true;
	public static boolean autoriserPrNonConsecutif = true;
	public static boolean gestionFinRoute = false;
	/** distance maximale, en mètres, entre un point et la route sur laquelle on le localise */
	public static int margeRechercheRoute = 2000;
	public static int zoneUTM = 30;
	public static boolean prSensRoute = true;
	public static String POSITION_DEFAUT = "q";

	private static Cartes carte;
	/** table ALERT-C : code de point -> {route, pr, abscisse} */
	private static Map<Long, String[]> tableAlertc = new HashMap<Long, String[]>();

	/**
	 * Retient la carte de la zone, dont les couches servent aux recherches.
	 */
	public static void initialiser(FichierCONFIG config, Cartes carteZone)
	{
		carte = carteZone;
		estLocalisableParPrpk = false;
		for (Enregistrement route : carte.getRoutes())
		{
			if (route.getPrAvant(0) != null) estLocalisableParPrpk = true;
		}
	}

	/**
	 * Charge la table de localisation ALERT-C : une ligne « code route pr abscisse » par point, « # » pour un
	 * commentaire. Le fichier est lu à ce chemin, sinon sous /cartoj/ dans le classpath ; absent, la table reste vide
	 * et toute localisation ALERT-C échoue.
	 */
	public static void initialiserAlertc(String fichier)
	{
		Map<Long, String[]> table = new HashMap<Long, String[]>();
		try
		{
			List<String[]> lignes = Cartes.lireLignes(new File(fichier));
			if (lignes != null)
			{
				for (String[] mots : lignes)
				{
					if (mots.length >= 4) table.put(Long.valueOf(mots[0]), new String[] {mots[1], mots[2], mots[3]});
				}
			}
		}
		catch (Exception e)
		{
			table.clear();
		}
		tableAlertc = table;
	}

	/**
	 * Point ALERT-C de ce code : {route, pr, abscisse}, ou null s'il n'est pas dans la table.
	 */
	public static String[] getPointAlertc(long code)
	{
		return tableAlertc.get(code);
	}

	/**
	 * Carte de la zone retenue par initialiser(), null avant.
	 */
	public static Cartes getCarte()
	{
		return carte;
	}

	/**
	 * Couche des communes de la zone.
	 */
	public static List<Enregistrement> getCoucheCommuneZone()
	{
		return carte.getCommunes();
	}

	/**
	 * Voies localisables, par type : le remplaçant ne connaît que les routes, « ROUTE » -> noms des routes séparés par
	 * des virgules.
	 */
	public static Map<String, String> getVoiesLocalisation()
	{
		StringBuilder noms = new StringBuilder();
		for (Enregistrement route : carte.getRoutes())
		{
			noms.append((noms.length() > 0) ? "," : "").append(route.getValeur(0));
		}
		Map<String, String> voies = new LinkedHashMap<String, String>();
		voies.put("ROUTE", noms.toString());
		return voies;
	}
}
