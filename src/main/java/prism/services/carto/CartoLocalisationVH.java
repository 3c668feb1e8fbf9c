/*
 * Adapts the library's CartoLocalisation to place road sections on a map, either from PR values or
 * from ALERT-C location codes carried by InfosAlertC. The configuration arrives after construction
 * through initialisationLocalisationInfoApres, which also sets static LocalisationInfo options
 * shared by every localisation, so it has to run before any lookup. Each lookup delegates to a
 * superclass localisation method that fills localisationCourante, then checks that result and
 * throws an Exception when it is not positioned. The click, drawing and theme hooks are left
 * empty.
 */
package prism.services.carto;

import gls.geometry.GeoPoint;
import gls.geometry.Geometry;
import gls.localisation.Localisation;
import gls.localisation.LocalisationInfo;
import gls.localisation.alertc.LocalisantAlertc;
import gls.localisation.pr.LocalisantPr;
import gls.outils.GLS;
import gls.outils.fichier.FichierCONFIG;
import gls.outils.ui.carto.CartoLocalisation;

import java.awt.geom.Point2D;
import java.util.Vector;

import prism.commun.Troncon;

import traitement_Datex2.InfosAlertC;

public class CartoLocalisationVH extends CartoLocalisation
{

	/**
	 * Null until initialisationLocalisationInfoApres is called; getConfig returns it as is.
	 */
	private FichierCONFIG config;

	public CartoLocalisationVH(String cheminConfigCarto, String nomCarto) throws Exception
	{
		super(cheminConfigCarto, nomCarto);
	}

	public void erreurLocalisation(Exception e)
	{

	}

	/**
	 * Left empty; the LocalisationInfo setup is done in initialisationLocalisationInfoApres once a
	 * FichierCONFIG is at hand.
	 */
	protected void initialisationLocalisationInfo()
	{

	}

	public void initialisationLocalisationInfoApres(FichierCONFIG config)
	{
		this.config = config;

		LocalisationInfo.initialiser(config, carte);
		// The ALERT-C file path is the config folder, then the map name, then ".alertc", e.g.
		// "conf/" and "cricr" give "conf/cricr.alertc".
		LocalisationInfo.initialiserAlertc(cheminConfigCarto.concat(nomCarto).concat(".alertc"));
		LocalisationInfo.departementPrObligatoire = false;
		LocalisationInfo.correctionAutoAbscissePr = true;
		LocalisationInfo.differenceMaximumCorrectionAutoAbscissePr = 400;
		// These three values come from the config, with defaults of true, 2000 and 30 when a key
		// is absent.
		LocalisationInfo.gestionRouteSansReferentiel = config.getBoolean("gestionRouteSansReferentiel", true);
		LocalisationInfo.autoriserPrNonConsecutif = true;
		LocalisationInfo.gestionFinRoute = false;
		LocalisationInfo.margeRechercheRoute = config.getInt("distanceRechercheEvenements", 2000);
		LocalisationInfo.zoneUTM = config.getInt("zoneUTM", 30);
		LocalisationInfo.prSensRoute = true;
		LocalisationInfo.POSITION_DEFAUT = "q";
	}

	public void clic(GeoPoint pointClic, String nomOutilCourant)
	{

	}

	public void clicDroit(GeoPoint pointClic, String nomOutilCourant)
	{

	}

	public void clicOutilMetier(String nomOutilCourant)
	{

	}

	@Override
	public void localisationPR(LocalisantPr debut, LocalisantPr fin, String numRoute) throws Exception
	{
		// Cleared before delegating so that a result from an earlier call cannot pass for this
		// one.
		localisationCourante = null;
		super.localisationPR(debut, fin, numRoute);
	}

	protected void chargerThemes()
	{

	}

	protected FichierCONFIG getConfig()
	{
		return config;
	}

	private String getLocalisantPrDebut(Troncon trajet)
	{
		// Joins the PR and its abscissa with "+" in the form PR+abscissa; getLocalisantPrFin does
		// the same for the end of the section.
		return GLS.getString(trajet.getPrDebut()).concat("+").concat(GLS.getString(trajet.getAbscissePrDebut()));
	}

	private String getLocalisantPrFin(Troncon trajet)
	{
		return GLS.getString(trajet.getPrFin()).concat("+").concat(GLS.getString(trajet.getAbscissePrFin()));
	}

	public Vector<Point2D.Double> localisationAt(Troncon trajet) throws Exception
	{
		String prDebut = getLocalisantPrDebut(trajet);
		String prFin = getLocalisantPrFin(trajet);
		
		localisationPR(prDebut, prFin, trajet.getAxe());
		// The located point list is converted to Point2D values for the caller.
		if (localisationCourante.estPositionnee()) return Geometry.toPoint2D(localisationCourante.getListePoints());
		else throw new Exception("IMPOSSIBLE DE LOCALISER LE TRONCON ".concat(trajet.toString()));
	}

	public Localisation getLocalisationAtPr(LocalisantPr prDebut, LocalisantPr prFin, String numRoute) throws Exception
	{
		localisationPR(prDebut, prFin, numRoute);
		// A result is returned only when it exists, is initialised and is positioned; any other
		// case throws.
		if (localisationCourante != null && localisationCourante.estInitialisee() && localisationCourante.estPositionnee())
		{
			return localisationCourante;
		}
		else throw new Exception("ERREUR DE POSITIONNEMENT PR");
	}

	public void localisationAt(InfosAlertC infosAlertc) throws Exception
	{
		// The result is left in localisationCourante rather than returned; callers read it from
		// there after this succeeds.
		localisationAlertc(getLocalisantAlertcDebut(infosAlertc), getLocalisantAlertcFin(infosAlertc), getSensAlertc(infosAlertc));
		if (!localisationCourante.estPositionnee()) throw new Exception("IMPOSSIBLE DE LOCALISER AUX POINTS " + infosAlertc.getPrimaryLocation() + " -- " + infosAlertc.getSecondaryLocation());
	}

	public static String getSensAlertc(InfosAlertC infosAlertc)
	{
		// "positive" maps to P, "negative" to N, and any other direction string to B.
		if (infosAlertc.getDirection().equals("positive")) return "P";
		else if (infosAlertc.getDirection().equals("negative")) return "N";
		else return "B";
	}

	public static LocalisantAlertc getLocalisantAlertcDebut(InfosAlertC infosAlertC)
	{
		LocalisantAlertc alertcDebut = new LocalisantAlertc();
		alertcDebut.setLocalisant(infosAlertC.getPrimaryLocation());
		alertcDebut.setDistanceAlertc(infosAlertC.getPrimaryOffset());
		return alertcDebut;
	}

	public static LocalisantAlertc getLocalisantAlertcFin(InfosAlertC infosAlertC)
	{
		LocalisantAlertc alertcFin = new LocalisantAlertc();
		alertcFin.setLocalisant(infosAlertC.getSecondaryLocation());
		alertcFin.setDistanceAlertc(infosAlertC.getSecondaryOffset());
		return alertcFin;
	}

	protected Localisation getNouvelleLocalisation()
	{
		Localisation localisation = new Localisation();
		// Every localisation this class creates may be placed without a road.
		localisation.setAutoriserLocalisationSansRoute(true);
		return localisation;
	}

	public void dessinerLocalisation(Localisation localisation)
	{
	}

	public void localisationAt(Localisation localisation)
	{
		
	}
        
}
