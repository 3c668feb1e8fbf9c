package prism.services.android;

import com.normetec.prism.localisation.CartoLocalisationVH;
import com.normetec.prismandroid.model.echanges.PreInitReponse;
import com.normetec.prismandroid.model.evenements.NatureOuRaccourci;
import com.normetec.prismcentral.beans.Extension;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Données partagées du service Android (singleton) : zone routière, données de référence
 * préparées pour les terminaux, carte de localisation et noms des envois déjà traités.
 */
public class DonneesPrism {

	/** Durée pendant laquelle un nom d'envoi traité est retenu (24 h). */
	private static final long DELAI_DONNEES_TRAITEES = 24L * 3600 * 1000;

	private static DonneesPrism instance;

	private String zoneRoutiere;
	private int epsg;
	private String libelleZoneRoutiere;
	private long dateMiseAJour;
	private PreInitReponse preinitReponse;
	private CartoLocalisationVH carto;
	private Extension configuration;
	private List<NatureOuRaccourci> naturesAndroid;
	/** Nom de l'envoi -> date de sa première réception (ms). */
	private final Map<String, Long> donneesTraitees = Collections.synchronizedMap(new HashMap<String, Long>());

	private DonneesPrism() {
	}

	public static synchronized DonneesPrism instanceOf() {
		if (instance == null) {
			instance = new DonneesPrism();
		}
		return instance;
	}

	public String getZoneRoutiere() {
		return zoneRoutiere;
	}

	public void setZoneRoutiere(String zoneRoutiere) {
		this.zoneRoutiere = zoneRoutiere;
	}

	public void setEpsg(int epsg) {
		this.epsg = epsg;
	}

	public String getLibelleZoneRoutiere() {
		return libelleZoneRoutiere;
	}

	public void setLibelleZoneRoutiere(String libelleZoneRoutiere) {
		this.libelleZoneRoutiere = libelleZoneRoutiere;
	}

	public long getDateMiseAJour() {
		return dateMiseAJour;
	}

	public void setDateMiseAJour(long dateMiseAJour) {
		this.dateMiseAJour = dateMiseAJour;
	}

	public PreInitReponse getPreinitReponse() {
		return preinitReponse;
	}

	public void setPreinitReponse(PreInitReponse preinitReponse) {
		this.preinitReponse = preinitReponse;
	}

	/**
	 * Carte de localisation. Si personne ne l'a donnée (serveur des boîtiers), elle est chargée à la
	 * première demande : carte liée à la zone routière (celle-ci, sinon /prism/zone_routiere/nom),
	 * réglages de localisation par défaut.
	 */
	public synchronized CartoLocalisationVH getCarto() throws Exception {
		if (carto == null) {
			String zone = (zoneRoutiere != null) ? zoneRoutiere
					: prism.services.MyConfiguration.getInstance().getStringParameter("/prism/zone_routiere/nom");
			prism.commun.CartoAdmin cartoAdmin = prism.services.carto.ServiceBDCarto.getCartoZoneRoutiere(zone);
			CartoLocalisationVH carte = new CartoLocalisationVH(prism.services.carto.ServiceBDCarto.getChemin(cartoAdmin),
					cartoAdmin.getNom());
			carte.initialisationLocalisationInfoApres(new gls.outils.fichier.FichierCONFIG());
			carto = carte;
		}
		return carto;
	}

	public void setCarto(CartoLocalisationVH carto) {
		this.carto = carto;
	}

	public Extension getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Extension configuration) {
		this.configuration = configuration;
	}

	public List<NatureOuRaccourci> getNaturesAndroid() {
		return naturesAndroid;
	}

	public void setNaturesAndroid(List<NatureOuRaccourci> naturesAndroid) {
		this.naturesAndroid = naturesAndroid;
	}

	/**
	 * @return Noms des envois déjà reçus, avec la date de leur réception (ms).
	 */
	public Map<String, Long> getDonneesTraitees() {
		return donneesTraitees;
	}

	/**
	 * Oublie les envois reçus depuis plus de 24 h.
	 */
	public void supprimerDonneesTraiteesObsoletes() {
		long limite = System.currentTimeMillis() - DELAI_DONNEES_TRAITEES;
		synchronized (donneesTraitees) {
			Iterator<Long> dates = donneesTraitees.values().iterator();
			while (dates.hasNext()) {
				if (dates.next() < limite) {
					dates.remove();
				}
			}
		}
	}
}
