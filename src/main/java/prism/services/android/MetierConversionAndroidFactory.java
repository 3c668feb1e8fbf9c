package prism.services.android;

import com.normetec.prismandroid.MetierCommun;
import com.normetec.prismandroid.model.Commentaire;
import com.normetec.prismandroid.model.DonneesSynchro;
import com.normetec.prismandroid.model.Utilisateur;
import com.normetec.prismandroid.model.echanges.MainCouranteReponse;
import com.normetec.prismandroid.model.evenements.champs.Champ;
import com.normetec.prismcentral.beans.BarreauVH;

import gls.localisation.Localisation;
import gls.outils.Date;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import prism.commun.Composant;
import prism.commun.Nature;
import prism.commun.PositionGPS;

/**
 * Conversions entre les objets de Prism (prism.commun) et ceux des terminaux Android
 * (com.normetec.prismandroid), singleton.
 */
public class MetierConversionAndroidFactory {

	private static MetierConversionAndroidFactory instance;

	private MetierConversionAndroidFactory() {
	}

	public static synchronized MetierConversionAndroidFactory getInstance() {
		if (instance == null) {
			instance = new MetierConversionAndroidFactory();
		}
		return instance;
	}

	public ArrayList<Utilisateur> conversionUtilisateurs(Vector<prism.commun.Utilisateur> utilisateurs) {
		ArrayList<Utilisateur> liste = new ArrayList<Utilisateur>();
		for (prism.commun.Utilisateur u : utilisateurs) {
			liste.add(conversionUtilisateur(u));
		}
		return liste;
	}

	public Utilisateur conversionUtilisateur(prism.commun.Utilisateur utilisateur) {
		Utilisateur u = new Utilisateur();
		u.setCode(utilisateur.getSna());
		u.setZoneRoutiere(utilisateur.getMse());
		u.setDelegation(utilisateur.getDelegation());
		return u;
	}

	/**
	 * Lignes du journal de la main courante pour le terminal (dates DATEX converties en ms).
	 */
	public List<Commentaire> conversionMainCourante(MainCouranteReponse reponse, Vector<prism.commun.Commentaire> journal) throws Exception {
		List<Commentaire> valeurs = new ArrayList<Commentaire>();
		for (prism.commun.Commentaire c : journal) {
			valeurs.add(MetierCommun.genereCommentaire(c.getCommentaire(), Date.toDateDatex(c.getDate()).getTimeInMillis(), -1, -1));
		}
		return valeurs;
	}

	/**
	 * Évènement du terminal d'après un évènement Prism : identifiant, référence (erf), date de
	 * mise à jour (mst, sinon inp, dates DATEX converties en ms) et main courante de la zone (mse).
	 */
	public com.normetec.prismandroid.model.evenements.Evenement conversionEvenement(prism.commun.Evenement evenement) throws Exception {
		com.normetec.prismandroid.model.evenements.Evenement e = new com.normetec.prismandroid.model.evenements.Evenement();
		e.setkEventid(evenement.getKEventId());
		e.setIdReference(evenement.getErf());
		String dateMaj = evenement.getMst() != null ? evenement.getMst() : evenement.getInp();
		e.setDateMaj(Date.toDateDatex(dateMaj).getTimeInMillis());
		com.normetec.prismandroid.model.MainCourante mainCourante = new com.normetec.prismandroid.model.MainCourante();
		mainCourante.setZoneRoutiere(evenement.getMse());
		e.setMainCourante(mainCourante);
		return e;
	}

	public com.normetec.prismandroid.model.evenements.Nature conversionNature(Nature nature) {
		com.normetec.prismandroid.model.evenements.Nature n = new com.normetec.prismandroid.model.evenements.Nature();
		n.setCode(nature.getCode());
		return n;
	}

	/**
	 * Un champ par composant, du nom du composant.
	 */
	public List<Champ> conversionComposants(Vector<Composant> composants, Nature nature) {
		List<Champ> champs = new ArrayList<Champ>();
		for (Composant c : composants) {
			champs.add(new Champ(c.getNom()));
		}
		return champs;
	}

	/**
	 * Position GPS de la donnée synchro, avec sa localisation (axe, PR, commune) si elle est connue.
	 */
	public PositionGPS conversionPosition(DonneesSynchro donneesSynchro, Localisation localisation, prism.commun.Utilisateur utilisateur) {
		PositionGPS p = new PositionGPS();
		p.setX(donneesSynchro.getPosition().getX());
		p.setY(donneesSynchro.getPosition().getY());
		p.setMcigId(donneesSynchro.getMainCourrante().getId());
		p.setIdPatrouille(donneesSynchro.getMainCourrante().getIdPatrouille());
		p.setDate(donneesSynchro.getPosition().getDate());
		p.setVitesse((int) donneesSynchro.getPosition().getVitesse());
		p.setAltitude(donneesSynchro.getPosition().getAltitude());
		p.setPr(-1);
		p.setAbscissePr(-1);
		if (localisation != null) {
			p.setAxe(localisation.estSansRoute() ? null : localisation.getRoute());
			p.setCommune(localisation.getCommune());
			if (localisation.getPrDebut() != null) {
				p.setPr(localisation.getPrDebut().getPr());
				p.setAbscissePr(localisation.getPrDebut().getDistancePr());
			}
		}
		return p;
	}

	/**
	 * Écrit le barreau dans un zip temporaire (entrée « fichier », le barreau sérialisé) dont le
	 * nom finit par « barreau ».
	 */
	public File zipBarreauVH(BarreauVH barreau) throws Exception {
		File fichier = File.createTempFile("bvh", "barreau", new File(MetierCommun.getRepertoireTemporaire()));
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(fichier))) {
			zip.putNextEntry(new ZipEntry("fichier"));
			ObjectOutputStream objet = new ObjectOutputStream(zip);
			objet.writeObject(barreau);
			objet.flush();
			zip.closeEntry();
		}
		return fichier;
	}
}
