// Stand-in for gls.localisation.Localisation, part of the outside map engine (gls.localisation) that no registry
// serves: a position on a road of the zone map, between two PR+abscissa ends, found by walking the road's polyline.
package gls.localisation;

import cartoj.Cartes;
import cartoj.Enregistrement;
import gls.geometry.GeoPoint;
import gls.localisation.alertc.LocalisantAlertc;
import gls.localisation.exception.ErreurAucuneRoute;
import gls.localisation.pr.LocalisantPr;
import gls.localisation.recherche.Recherche;

import java.util.Vector;

/**
 * Localisation sur une route de la carte : du début à la fin (abscisses curvilignes sur la polyligne de la route),
 * avec les PR + abscisses, les points et la commune du début. Sans route, seulement un point.
 */
public class Localisation
{
	private boolean autoriserLocalisationSansRoute;
	private boolean initialisee;
	private boolean positionnee;
	private Cartes carte;
	/** route de la localisation, null pour une localisation sans route */
	private Enregistrement route;
	private double abscisseDebut;
	private double abscisseFin;
	private LocalisantPr prDebut;
	private LocalisantPr prFin;
	private GeoPoint point;
	private Vector<GeoPoint> listePoints = new Vector<GeoPoint>();
	private String commune;

	/**
	 * Permet de localiser un point loin de toute route : il est alors positionné sans route.
	 */
	public void setAutoriserLocalisationSansRoute(boolean autoriser)
	{
		this.autoriserLocalisationSansRoute = autoriser;
	}

	/**
	 * Localise entre deux PR + abscisses de la route nommée.
	 */
	public void localiserPr(Cartes carte, String nomRoute, LocalisantPr debut, LocalisantPr fin) throws Exception
	{
		initialiser(carte, nomRoute);
		abscisseDebut = getAbscisse(debut.getPr(), debut.getDistancePr());
		abscisseFin = getAbscisse(fin.getPr(), fin.getDistancePr());
		relocaliser();
	}

	/**
	 * Localise entre deux points ALERT-C de la table (LocalisationInfo.initialiserAlertc), sur la même route. Le
	 * décalage compte vers les PR décroissants pour le sens « N », croissants sinon.
	 */
	public void localiserAlertc(Cartes carte, LocalisantAlertc debut, LocalisantAlertc fin, String sens) throws Exception
	{
		String[] pointDebut = LocalisationInfo.getPointAlertc(debut.getLocalisant());
		String[] pointFin = LocalisationInfo.getPointAlertc(fin.getLocalisant());
		if (pointDebut == null || pointFin == null) throw new Exception("POINT ALERT-C INCONNU " + debut.getLocalisant() + " -- " + fin.getLocalisant());
		if (!pointDebut[0].equalsIgnoreCase(pointFin[0])) throw new Exception("POINTS ALERT-C SUR DEUX ROUTES " + pointDebut[0] + " -- " + pointFin[0]);
		initialiser(carte, pointDebut[0]);
		int signe = "N".equals(sens) ? -1 : 1;
		abscisseDebut = getAbscisse(Integer.parseInt(pointDebut[1]), Integer.parseInt(pointDebut[2]) + signe * debut.getDistanceAlertc());
		abscisseFin = getAbscisse(Integer.parseInt(pointFin[1]), Integer.parseInt(pointFin[2]) + signe * fin.getDistanceAlertc());
		relocaliser();
	}

	/**
	 * Localise le point sur la route la plus proche (projection orthogonale), à moins de
	 * LocalisationInfo.margeRechercheRoute mètres ; au-delà, sans route si c'est permis.
	 */
	public void localiserPoint(Cartes carte, GeoPoint p) throws ErreurAucuneRoute
	{
		this.carte = carte;
		initialisee = true;
		double[] meilleure = null;
		route = null;
		for (Enregistrement r : carte.getRoutes())
		{
			double[] projection = r.projeter(p.getX(), p.getY());
			if (projection[1] <= LocalisationInfo.margeRechercheRoute && (meilleure == null || projection[1] < meilleure[1]))
			{
				meilleure = projection;
				route = r;
			}
		}
		if (route != null)
		{
			abscisseDebut = meilleure[0];
			abscisseFin = meilleure[0];
			relocaliser();
		}
		else if (autoriserLocalisationSansRoute)
		{
			prDebut = null;
			prFin = null;
			point = p;
			listePoints = new Vector<GeoPoint>();
			listePoints.add(p);
			commune = getCommune(p);
			positionnee = true;
		}
		else throw new ErreurAucuneRoute("AUCUNE ROUTE A MOINS DE " + LocalisationInfo.margeRechercheRoute + " M DU POINT " + p);
	}

	/**
	 * Met la fin de la localisation au projeté du point sur la même route ; faux si le point est à plus de
	 * LocalisationInfo.margeRechercheRoute mètres de la route, ou s'il n'y a pas de route. Appeler relocaliser() ensuite.
	 */
	public boolean distanceAtPoint(GeoPoint p)
	{
		if (route == null) return false;
		double[] projection = route.projeter(p.getX(), p.getY());
		if (projection[1] > LocalisationInfo.margeRechercheRoute) return false;
		abscisseFin = projection[0];
		return true;
	}

	/**
	 * Recalcule les PR, les points (en parcourant la polyligne du début à la fin) et la commune.
	 */
	public void relocaliser()
	{
		if (route == null) return;
		prDebut = getPr(abscisseDebut);
		prFin = getPr(abscisseFin);
		double[][] points = route.getPoints(abscisseDebut, abscisseFin);
		listePoints = new Vector<GeoPoint>();
		for (int i = 0; i < points[0].length; i++) listePoints.add(new GeoPoint(points[0][i], points[1][i]));
		point = listePoints.firstElement();
		commune = getCommune(point);
		positionnee = true;
	}

	/** retient la carte et la route nommée */
	private void initialiser(Cartes carte, String nomRoute) throws ErreurAucuneRoute
	{
		this.carte = carte;
		initialisee = true;
		route = carte.getRoute(nomRoute);
		if (route == null) throw new ErreurAucuneRoute("AUCUNE ROUTE " + nomRoute);
	}

	/**
	 * Abscisse curviligne du PR + distance ; hors de la route, elle y est ramenée si LocalisationInfo.correctionAutoAbscissePr
	 * et si l'écart ne dépasse pas LocalisationInfo.differenceMaximumCorrectionAutoAbscissePr, sinon erreur.
	 */
	private double getAbscisse(int numeroPr, double distance) throws Exception
	{
		double abscissePr = route.getAbscissePr(numeroPr);
		if (abscissePr < 0) throw new Exception("PR " + numeroPr + " INCONNU SUR LA ROUTE " + getRoute());
		double s = abscissePr + distance;
		double longueur = route.getLongueur();
		double ecart = Math.max(-s, s - longueur);
		if (ecart > 0 && LocalisationInfo.correctionAutoAbscissePr && ecart <= LocalisationInfo.differenceMaximumCorrectionAutoAbscissePr)
		{
			s = Math.max(0, Math.min(longueur, s));
		}
		else if (ecart > 0) throw new Exception("PR " + numeroPr + "+" + (int) distance + " HORS DE LA ROUTE " + getRoute());
		return s;
	}

	/** PR + abscisse à l'abscisse curviligne s, ou null si la route n'a pas de PR */
	private LocalisantPr getPr(double s)
	{
		double[] pr = route.getPrAvant(s);
		if (pr == null) return null;
		LocalisantPr localisant = new LocalisantPr((int) pr[0], (int) Math.round(s - pr[1]));
		localisant.setRoute(getRoute());
		localisant.setDepartement(route.getValeur(1));
		return localisant;
	}

	/** commune qui contient le point, ou null */
	private String getCommune(GeoPoint p)
	{
		Enregistrement enr = Recherche.rechercherPremierEnregistrementDistance(carte.getCommunes(), p, 1);
		return (enr == null) ? null : enr.getValeur(0);
	}

	public boolean estInitialisee()
	{
		return initialisee;
	}

	public boolean estPositionnee()
	{
		return positionnee;
	}

	/**
	 * Vrai pour une localisation positionnée loin de toute route.
	 */
	public boolean estSansRoute()
	{
		return positionnee && route == null;
	}

	/**
	 * Vrai si la route a des PR.
	 */
	public boolean getEstRoutePrpk()
	{
		return route != null && route.getPrAvant(0) != null;
	}

	public String getRoute()
	{
		return (route == null) ? null : route.getValeur(0);
	}

	public String getCommune()
	{
		return commune;
	}

	public LocalisantPr getPrDebut()
	{
		return prDebut;
	}

	public LocalisantPr getPrFin()
	{
		return prFin;
	}

	/**
	 * Point de début (sur la route).
	 */
	public GeoPoint getPoint()
	{
		return point;
	}

	/**
	 * Points du début à la fin, en coordonnées projetées.
	 */
	public Vector<GeoPoint> getListePoints()
	{
		return listePoints;
	}

	/**
	 * Longueur en mètres, le long de la route, du début à la fin.
	 */
	public double getLongueur()
	{
		return Math.abs(abscisseFin - abscisseDebut);
	}

	public Sens getSens()
	{
		return new Sens();
	}

	public Tri getTri()
	{
		return new Tri();
	}

	/**
	 * Informations de construction (adresses) ; le remplaçant n'a pas de couche d'adresses.
	 */
	public ConstructionInfo getConstructionInfo()
	{
		return new ConstructionInfo();
	}

	/**
	 * Sens de la localisation par rapport aux PR de la route.
	 */
	public class Sens
	{
		/**
		 * Vrai si la localisation va dans le sens des PR croissants (ou n'a qu'un point).
		 */
		public boolean getSensRoutePrpkOk()
		{
			return abscisseFin >= abscisseDebut;
		}
	}

	/**
	 * Points de la localisation, dans l'ordre du début à la fin.
	 */
	public class Tri
	{
		public GeoPoint getDernierPoint()
		{
			return listePoints.isEmpty() ? null : listePoints.lastElement();
		}
	}

	public class ConstructionInfo
	{
		/**
		 * Valeur de la clé (« adresseDebut »...) : null, faute de couche d'adresses.
		 */
		public Object getValeur(String cle)
		{
			return null;
		}
	}
}
