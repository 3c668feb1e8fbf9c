package prism.commun.vh;

import com.normetec.prismandroid.model.DonneesSaleuse;
import com.normetec.prismandroid.model.DonneesSynchro;

import gls.geometry.GeoPoint;
import gls.geometry.GeoPositionnement;
import gls.localisation.Localisation;
import gls.localisation.exception.ErreurAucuneRoute;
import gls.localisation.pr.LocalisantPr;
import gls.outils.Date;
import gls.outils.GLS;
import gls.outils.fichier.FichierCONFIG;

import java.util.Vector;

import org.apache.log4j.Logger;

import prism.commun.Commentaire;
import prism.commun.DonneesVH;

/**
 * Suivi VH d'un véhicule : les positions rapprochées des routes sont découpées en tronçons VH
 * (DonneesVH), un par route parcourue et par période de même condition de conduite. Un tronçon
 * est commencé par debutTroncon et fini par terminerTroncon, par un changement de condition ou
 * de route. Les tronçons finis, avec leur commentaire de main courante, sont passés à
 * envoiVH(DonneesVH) ; le tronçon en cours (getTronconsVHTmp) est redessiné après chaque
 * position par dessinerTrajetTmp.
 */
public abstract class VHFactory {

	private static final Logger log = Logger.getLogger(VHFactory.class);

	/** main courante */
	protected String mcigId;

	/** patrouille en cours */
	protected String idPatrouille;

	/** rabattement des positions sur la route */
	protected boolean mapMatching;

	/** date de la dernière position reçue (ms), -1 avant la première */
	protected long dateDernierePosition = -1;

	/** condition de conduite du tronçon, null après un arrêt volontaire */
	private String conditionCirculationCourante;

	/** données de la saleuse du tronçon, null sans saleuse */
	private DonneesSaleuse donneesSaleuseCourantes;

	/** un tronçon est commencé (debutTroncon) et pas terminé */
	private boolean tronconOuvert;

	/** parcours sur la route courante, null hors route */
	private LocalisationVH localisationCourante;

	/** dernière position sur la route courante */
	private GeoPositionnement dernierPositionnement;

	/** tronçon VH en cours sur la route courante, null s'il n'y en a pas */
	private DonneesVH tronconCourant;

	/** une position a déjà été trouvée sur une route */
	private boolean premierePositionTrouvee;

	public VHFactory(FichierCONFIG config, boolean debugPrism, boolean saleuseConnectee, String mcigId, String mse,
			String idCircuit, String idPatrouille, String sna) {
		this.mcigId = mcigId;
		this.idPatrouille = idPatrouille;
	}

	/**
	 * Dessin de la carte des tronçons en cours
	 */
	public abstract void dessineCarte();

	/**
	 * Envoi d'un tronçon VH fini
	 */
	public abstract void envoiVH(DonneesVH donneeVH);

	/**
	 * Envoi de tronçons VH
	 */
	public abstract void envoiVH(Vector<DonneesVH> donneesVH, boolean envoyerCommentaire) throws Exception;

	/**
	 * Appelée après chaque position ajoutée ; par défaut redessine la carte (dessineCarte)
	 */
	public void dessinerTrajetTmp() {
		dessineCarte();
	}

	/**
	 * Première position du véhicule trouvée sur une route
	 */
	protected void premierePosition(GeoPositionnement premierePosition, LocalisationVH l) {
	}

	/**
	 * Le véhicule quitte la route : l est son parcours sur elle, position sa dernière position
	 * sur elle
	 */
	protected void actionRouteChange(String route, GeoPositionnement position, LocalisationVH l) {
		log.debug("### FIN DE PARCOURS SUR " + route + " -- " + mcigId);
	}

	public long getDateDernierePosition() {
		return dateDernierePosition;
	}

	public String getConditionCirculationCourante() {
		return conditionCirculationCourante;
	}

	/**
	 * Ajoute une position : prolonge le parcours et le tronçon sur la route courante, ou les
	 * termine quand le véhicule change de route ou s'en éloigne.
	 */
	public void ajouterPositionnement(DonneeGpsPrism positionnement) {
		GeoPositionnement position = positionnement.getPositionnement();
		boolean memeRoute = position != null && localisationCourante != null
				&& GLS.egal(position.getTroncon().getNom(), localisationCourante.getLocalisation().getRoute())
				&& localisationCourante.ajouterPosition(positionnement.getPoint());
		if (!memeRoute && localisationCourante != null) {
			finirTroncon();
			actionRouteChange(localisationCourante.getLocalisation().getRoute(), dernierPositionnement,
					localisationCourante);
			localisationCourante = null;
		}
		dateDernierePosition = positionnement.getTemps();
		if (!memeRoute && position != null) {
			localisationCourante = localiser(positionnement.getPoint());
			if (localisationCourante != null && !premierePositionTrouvee) {
				premierePositionTrouvee = true;
				premierePosition(position, localisationCourante);
			}
			commencerTroncon();
		}
		if (position != null) {
			dernierPositionnement = position;
		}
		dessinerTrajetTmp();
	}

	/**
	 * Commence un tronçon avec cette condition de conduite, à la position courante du véhicule
	 * 
	 * @param cc condition de conduite
	 * @param altitude altitude de la position (non retenue par les tronçons VH)
	 * @param ds données de la saleuse, null sans saleuse
	 * @param d synchro qui a déclenché le tronçon (sa patrouille devient celle du VH), ou null
	 * @param nouveau vrai pour terminer d'abord le tronçon en cours
	 */
	public void debutTroncon(String cc, int altitude, DonneesSaleuse ds, DonneesSynchro d, boolean nouveau) {
		if (nouveau) {
			terminerTroncon();
		}
		conditionCirculationCourante = cc;
		donneesSaleuseCourantes = ds;
		if (d != null && d.getMainCourrante() != null) {
			idPatrouille = d.getMainCourrante().getIdPatrouille();
		}
		tronconOuvert = true;
		if (localisationCourante != null) {
			// le nouveau tronçon part de la dernière position
			localisationCourante = localiser(localisationCourante.getPositions().lastElement());
		}
		commencerTroncon();
	}

	/**
	 * Termine le tronçon en cours ; les positions suivantes n'en commencent pas d'autre avant le
	 * prochain debutTroncon
	 */
	public void terminerTroncon() {
		finirTroncon();
		tronconOuvert = false;
	}

	/**
	 * Après un arrêt volontaire, la prochaine condition ou donnée de saleuse reçue sera nouvelle
	 */
	public void initialiserPourArretVolontaire() {
		conditionCirculationCourante = null;
		donneesSaleuseCourantes = null;
	}

	/**
	 * @return vrai si les données de la saleuse diffèrent de celles du tronçon en cours
	 */
	public boolean verificationNouvellesDonneesSaleuse(DonneesSaleuse ds) {
		DonneesSaleuse c = donneesSaleuseCourantes;
		if (c == null || ds == null) {
			return c != ds;
		}
		return c.getDebitSel() != ds.getDebitSel() || c.getDebitSaumure() != ds.getDebitSaumure()
				|| c.getLargeurTravail() != ds.getLargeurTravail() || c.getLameBaissee() != ds.getLameBaissee();
	}

	/**
	 * Condition de conduite d'après les données de la saleuse : « C3 » lame baissée, « C2 » en
	 * salage (débit de sel ou de saumure), « C1 » sans traitement, « NR » données inconnues
	 */
	public String genereCchEsh(DonneesSaleuse ds) {
		if (ds.getLameBaissee() == 0) {
			return "C3";
		}
		if (ds.getDebitSel() > 0 || ds.getDebitSaumure() > 0) {
			return "C2";
		}
		if (ds.getLameBaissee() == -1 && ds.getDebitSel() == -1 && ds.getDebitSaumure() == -1) {
			return "NR";
		}
		return "C1";
	}

	/**
	 * @return vrai si la synchro appartient à une autre patrouille que celle du VH
	 */
	public boolean doitChangerPatrouille(DonneesSynchro d) {
		return d.getMainCourrante() != null && !GLS.egal(idPatrouille, d.getMainCourrante().getIdPatrouille());
	}

	/**
	 * @return le tronçon en cours (état 1), ou aucun
	 */
	public Vector<DonneesVH> getTronconsVHTmp() {
		Vector<DonneesVH> troncons = new Vector<DonneesVH>();
		if (tronconCourant != null) {
			remplirTroncon(1);
			troncons.add(tronconCourant);
		}
		return troncons;
	}

	/** parcours commencé au point, null si aucune route n'est assez proche */
	private LocalisationVH localiser(GeoPoint point) {
		try {
			return new LocalisationVH(point);
		} catch (ErreurAucuneRoute e) {
			log.debug("### POSITION HORS ROUTE " + point + " -- " + mcigId);
			return null;
		}
	}

	/** commence un tronçon sur la route courante si un tronçon est ouvert */
	private void commencerTroncon() {
		tronconCourant = null;
		if (tronconOuvert && localisationCourante != null) {
			tronconCourant = new DonneesVH();
			tronconCourant.setId(GLS.genererNumeroUnique("VH"));
			tronconCourant.setIdPatrouille(idPatrouille);
			tronconCourant.setDate(Date.toDateDatexComplete(dateDernierePosition));
			tronconCourant.setCch(conditionCirculationCourante);
			DonneesSaleuse ds = donneesSaleuseCourantes;
			tronconCourant.setSeuilSalage((ds == null || ds.getDebitSel() < 0) ? 0 : Math.round(ds.getDebitSel()));
			tronconCourant.setDeneigement((ds != null && ds.getLameBaissee() == 0) ? 1 : 0);
		}
	}

	/** termine le tronçon sur la route courante et l'envoie avec son commentaire */
	private void finirTroncon() {
		if (tronconCourant != null) {
			remplirTroncon(2);
			Commentaire commentaire = new Commentaire();
			commentaire.setDate(tronconCourant.getDateFin());
			commentaire.setCommentaire(tronconCourant.getCch() + " sur " + tronconCourant.getAxe() + " du PR "
					+ tronconCourant.getPrDebut() + "+" + tronconCourant.getDistancePrDebut() + " au PR "
					+ tronconCourant.getPrFin() + "+" + tronconCourant.getDistancePrFin() + " ("
					+ tronconCourant.getLongueur() + " m)");
			tronconCourant.setCommentaire(commentaire);
			DonneesVH troncon = tronconCourant;
			tronconCourant = null;
			envoiVH(troncon);
		}
	}

	/** met le tronçon courant à l'état donné, sur le parcours courant */
	private void remplirTroncon(int etat) {
		Localisation l = localisationCourante.getLocalisation();
		tronconCourant.setEtat(etat);
		tronconCourant.setDateFin(Date.toDateDatexComplete(dateDernierePosition));
		tronconCourant.setAxe(l.getRoute());
		LocalisantPr debut = l.getPrDebut();
		LocalisantPr fin = l.getPrFin();
		tronconCourant.setPrDebut(debut == null ? -1 : debut.getPr());
		tronconCourant.setDistancePrDebut(debut == null ? -1 : debut.getDistancePr());
		tronconCourant.setPrFin(fin == null ? -1 : fin.getPr());
		tronconCourant.setDistancePrFin(fin == null ? -1 : fin.getDistancePr());
		tronconCourant.setLongueur((int) Math.round(l.getLongueur()));
		Vector<GeoPoint> points = l.getListePoints();
		StringBuilder wkt = new StringBuilder("LINESTRING(");
		for (int i = 0; i < Math.max(2, points.size()); i++) {
			GeoPoint p = points.get(Math.min(i, points.size() - 1));
			wkt.append((i > 0) ? ", " : "").append(p.getX()).append(" ").append(p.getY());
		}
		tronconCourant.setCoordonnees(wkt.append(")").toString());
	}
}
