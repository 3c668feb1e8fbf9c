// Stand-in for gls.outils.ui.carto.CartoLocalisation, part of the outside map engine (gls / cartoj) that no registry
// serves: the map of a zone and its current localisation, by road and PR, by ALERT-C point or by position. The map
// display of the engine is not rebuilt.
package gls.outils.ui.carto;

import cartoj.Cartes;
import gls.geometry.GeoPoint;
import gls.localisation.Localisation;
import gls.localisation.alertc.LocalisantAlertc;
import gls.localisation.pr.LocalisantPr;

/**
 * Carte de localisation : charge le fichier de routes {@code <cheminConfigCarto><nomCarto>.routes} (voir Cartes) et
 * tient la dernière localisation faite. Chaque localisation part de getNouvelleLocalisation() ; une erreur est passée à
 * erreurLocalisation() puis relancée, une réussite à dessinerLocalisation().
 */
public abstract class CartoLocalisation
{
	protected Cartes carte;
	protected String cheminConfigCarto;
	protected String nomCarto;
	protected Localisation localisationCourante;

	public CartoLocalisation(String cheminConfigCarto, String nomCarto) throws Exception
	{
		this.cheminConfigCarto = cheminConfigCarto;
		this.nomCarto = nomCarto;
		this.carte = new Cartes(cheminConfigCarto, nomCarto);
		initialisationLocalisationInfo();
	}

	/**
	 * Réglage de LocalisationInfo une fois la carte chargée.
	 */
	protected abstract void initialisationLocalisationInfo();

	protected abstract Localisation getNouvelleLocalisation();

	public abstract void erreurLocalisation(Exception e);

	public abstract void dessinerLocalisation(Localisation localisation);

	/**
	 * Localise entre deux PR + abscisses de la route.
	 */
	public void localisationPR(LocalisantPr debut, LocalisantPr fin, String numRoute) throws Exception
	{
		localiser(localisation -> localisation.localiserPr(carte, numRoute, debut, fin));
	}

	/**
	 * Localise entre deux localisants de la forme « pr+abscisse » (par exemple « 12+350 »).
	 */
	public void localisationPR(String debut, String fin, String numRoute) throws Exception
	{
		localisationPR(new LocalisantPr(debut), new LocalisantPr(fin), numRoute);
	}

	/**
	 * Localise entre deux points ALERT-C ; sens « P », « N » ou « B ».
	 */
	public void localisationAlertc(LocalisantAlertc debut, LocalisantAlertc fin, String sens) throws Exception
	{
		localiser(localisation -> localisation.localiserAlertc(carte, debut, fin, sens));
	}

	/**
	 * Localise le point (coordonnées projetées) sur la route la plus proche.
	 */
	public void localisationPoint(GeoPoint point) throws Exception
	{
		localiser(localisation -> localisation.localiserPoint(carte, point));
	}

	/** une façon de localiser une nouvelle localisation */
	private interface Localiseur
	{
		void localiser(Localisation localisation) throws Exception;
	}

	/**
	 * Localise une nouvelle localisation, qui devient la localisation courante.
	 */
	private void localiser(Localiseur localiseur) throws Exception
	{
		Localisation localisation = getNouvelleLocalisation();
		localisationCourante = localisation;
		try
		{
			localiseur.localiser(localisation);
		}
		catch (Exception e)
		{
			erreurLocalisation(e);
			throw e;
		}
		dessinerLocalisation(localisation);
	}
}
