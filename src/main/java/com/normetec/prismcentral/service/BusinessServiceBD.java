package com.normetec.prismcentral.service;

import com.normetec.prismandroid.model.Commentaire;
import com.normetec.prismandroid.model.DonneesSynchro;
import com.normetec.prismandroid.model.MainCourante;
import com.normetec.prismandroid.model.ModuleMetier;
import com.normetec.prismandroid.model.Releve;
import com.normetec.prismandroid.model.Utilisateur;
import com.normetec.prismandroid.model.Vehicule;
import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.Nature;
import com.normetec.prismandroid.model.evenements.NatureOuRaccourci;
import com.normetec.prismandroid.model.evenements.Situation;
import com.normetec.prismcentral.beans.BarreauVH;
import com.normetec.prismcentral.beans.EvenementASauvegarder;
import com.normetec.prismcentral.beans.Extension;
import com.normetec.prismcentral.beans.PrismCentralUser;
import com.normetec.prismcentral.data.IBusinessService;

import gls.outils.fichier.Fichier;

import i2.application.banco.db.RequeteurSQL;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import prism.services.MyConfiguration;
import prism.services.ServiceBD;

/**
 * Service métier de Prism central sur la base prism, pour la zone routière de la configuration
 * (/prism/zone_routiere/nom). Les données sont relues en base à chaque appel.
 */
public class BusinessServiceBD implements IBusinessService {

	/** Traitement d'une ligne de résultat. */
	private interface Ligne {
		void lire(ResultSet rs) throws SQLException;
	}

	/**
	 * Exécute la requête (paramètres dans l'ordre des ?) et passe chaque ligne au traitement ;
	 * une requête de mise à jour se donne avec un traitement null.
	 */
	private void executer(String requete, Ligne ligne, Object... parametres) {
		try {
			RequeteurSQL req = ServiceBD.getRequeteur(MyConfiguration.getInstance());
			try {
				PreparedStatement pstm = req.prepareStatement(requete);
				for (int i = 0; i < parametres.length; i++) {
					pstm.setObject(i + 1, parametres[i]);
				}
				if (ligne == null) {
					pstm.executeUpdate();
				} else {
					ResultSet rs = pstm.executeQuery();
					while (rs.next()) {
						ligne.lire(rs);
					}
					rs.close();
				}
				pstm.close();
			} finally {
				req.close();
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Erreur base : " + requete, e);
		}
	}

	private String getZoneRoutiere() throws IllegalStateException {
		try {
			return MyConfiguration.getInstance().getStringParameter("/prism/zone_routiere/nom");
		} catch (Exception e) {
			throw new IllegalStateException("Configuration illisible", e);
		}
	}

	/**
	 * Paramètres de la table configuration pour la zone.
	 */
	@Override
	public Extension getConfiguration() {
		final Extension configuration = new Extension();
		executer("SELECT champ, valeur FROM configuration WHERE zone_routiere = ?", rs -> configuration.put(rs.getString(1), rs.getString(2)),
			getZoneRoutiere());
		return configuration;
	}

	/**
	 * Rien à recharger : les données sont lues en base à chaque appel.
	 */
	@Override
	public void initialiserReferentiel() {
	}

	/**
	 * Dates de la table update_donnees_metiers (champ -> ms).
	 */
	@Override
	public Map<String, Long> getMajDonneesMetiers() {
		final Map<String, Long> dates = new HashMap<String, Long>();
		executer("SELECT champ, date FROM update_donnees_metiers WHERE date IS NOT NULL", rs -> dates.put(rs.getString(1), rs.getTimestamp(2).getTime()));
		return dates;
	}

	/**
	 * Véhicules de la zone (zone de leur type, par leur marque).
	 */
	@Override
	public List<Vehicule> getListeVehicule() {
		final List<Vehicule> vehicules = new ArrayList<Vehicule>();
		executer("SELECT v.code, v.archive FROM vehicule v JOIN marque_vehicule mv ON v.id_marque_vehicule = mv.id"
			+ " JOIN type_vehicule tv ON mv.code_type_vehicule = tv.code WHERE tv.zone_routiere = ? ORDER BY v.code", rs -> {
				Vehicule v = new Vehicule();
				v.setCode(rs.getString(1));
				v.setArchive(rs.getInt(2) == 1);
				vehicules.add(v);
			}, getZoneRoutiere());
		return vehicules;
	}

	/**
	 * Utilisateurs de la zone (code = sna).
	 */
	@Override
	public List<Utilisateur> rechercheToutUtilisateurEmbarque() {
		final List<Utilisateur> utilisateurs = new ArrayList<Utilisateur>();
		executer("SELECT sna, mse, delegation FROM utilisateur WHERE mse = ? ORDER BY sna", rs -> {
			Utilisateur u = new Utilisateur();
			u.setCode(rs.getString(1));
			u.setZoneRoutiere(rs.getString(2));
			u.setDelegation(rs.getString(3));
			utilisateurs.add(u);
		}, getZoneRoutiere());
		return utilisateurs;
	}

	/**
	 * Profils de la table profil_droit : profil -> droits.
	 */
	@Override
	public HashMap<String, ArrayList<String>> getProfils() {
		final HashMap<String, ArrayList<String>> profils = new HashMap<String, ArrayList<String>>();
		executer("SELECT profil, droit FROM profil_droit ORDER BY profil, droit",
			rs -> profils.computeIfAbsent(rs.getString(1), p -> new ArrayList<String>()).add(rs.getString(2)));
		return profils;
	}

	/**
	 * Natures actives de la zone (nature_perso), dans l'ordre de leur indice.
	 */
	@Override
	public List<NatureOuRaccourci> getNaturesList() {
		final List<NatureOuRaccourci> natures = new ArrayList<NatureOuRaccourci>();
		executer("SELECT code FROM nature_perso WHERE zone_routiere = ? AND active = 1 ORDER BY indice", rs -> {
			Nature n = new Nature();
			n.setCode(rs.getString(1));
			natures.add(n);
		}, getZoneRoutiere());
		return natures;
	}

	/**
	 * Les natures lues en base n'ont pas de composant « choix d'image » : aucune image.
	 */
	@Override
	public HashMap<String, byte[]> getImagesComposantsChoixImage(List<NatureOuRaccourci> natures) {
		return new HashMap<String, byte[]>();
	}

	/**
	 * Modules métier de la zone (module_metier_perso), nommés par leur libellé.
	 */
	@Override
	public List<ModuleMetier> getListeModulesMetiers() {
		final List<ModuleMetier> modules = new ArrayList<ModuleMetier>();
		executer("SELECT libelle FROM module_metier_perso WHERE zone_routiere = ? ORDER BY code", rs -> {
			ModuleMetier m = new ModuleMetier();
			m.setNom(rs.getString(1));
			modules.add(m);
		}, getZoneRoutiere());
		return modules;
	}

	@Override
	public BufferedImage getNatureIconHd(String code) {
		return getIcone("hd/", code);
	}

	@Override
	public BufferedImage getModuleMetierIcon(String nom) {
		return getIcone("", nom);
	}

	/**
	 * Image du dossier des icônes de la zone (/prism/nature/cheminIcones/zone/sousDossier) dont le
	 * nom sans extension est celui donné, null s'il n'y en a pas.
	 */
	private BufferedImage getIcone(String sousDossier, String nom) {
		try {
			String chemin = Fichier.completerChemin(MyConfiguration.getInstance().getStringParameter("/prism/nature/cheminIcones"))
				.concat(getZoneRoutiere() + "/" + sousDossier);
			File[] fichiers = new File(chemin).listFiles();
			if (fichiers != null) {
				for (File f : fichiers) {
					if (f.isFile() && Fichier.getNom(f.getPath()).equals(nom)) {
						return ImageIO.read(f);
					}
				}
			}
			return null;
		} catch (Exception e) {
			throw new IllegalStateException("Icône illisible " + nom, e);
		}
	}

	@Override
	public Serializable getCentresParActivite() {
		throw new UnsupportedOperationException("gestionActivites : non disponible");
	}

	@Override
	public Serializable rechercheAstreintes(String delegation, String centre, long date) {
		throw new UnsupportedOperationException("gestionAstreintes : non disponible");
	}

	@Override
	public Serializable getZonesSensibles() {
		throw new UnsupportedOperationException("gestionZonesSensibles : non disponible");
	}

	@Override
	public Serializable getDirections() {
		throw new UnsupportedOperationException("gestionDirections : non disponible");
	}

	@Override
	public Serializable getScoopConfiguration() {
		throw new UnsupportedOperationException("scoop : non disponible");
	}

	@Override
	public Serializable getIG4Configuration() {
		throw new UnsupportedOperationException("ig4 : non disponible");
	}

	@Override
	public Serializable getTunnels() {
		throw new UnsupportedOperationException("tunnels : non disponible");
	}

	@Override
	public Serializable getParametresPatrouille() {
		throw new UnsupportedOperationException("mce.parametrePatrouille : non disponible");
	}

	/**
	 * Caractéristiques des routes (table caracteristique_route) : axe -> caractéristique.
	 */
	@Override
	public HashMap<String, String> getCaracteristiquesRoute() {
		final HashMap<String, String> caracteristiques = new HashMap<String, String>();
		executer("SELECT axe, caracteristique FROM caracteristique_route", rs -> caracteristiques.put(rs.getString(1), rs.getString(2)));
		return caracteristiques;
	}

	@Override
	public List<Situation> getEvenements(EvenementFiltre filtre, Object options) {
		throw new UnsupportedOperationException("Téléchargement des évènements : non écrit");
	}

	@Override
	public boolean isPhotoExist(String nom) {
		throw new UnsupportedOperationException("Photos en base : non écrit");
	}

	@Override
	public void sauvegarderPhoto(String nom, byte[] photo) {
		throw new UnsupportedOperationException("Photos en base : non écrit");
	}

	@Override
	public byte[] getPhoto(Evenement evenement, String nom) {
		throw new UnsupportedOperationException("Photos en base : non écrit");
	}

	@Override
	public void sauvegarderEvenement(EvenementASauvegarder evenement) {
		throw new UnsupportedOperationException("Enregistrement des évènements : non écrit");
	}

	@Override
	public void depublierEvenement(Evenement evenement) {
		throw new UnsupportedOperationException("Enregistrement des évènements : non écrit");
	}

	/**
	 * Utilisateur de la zone dont le sna est le login, null s'il n'existe pas.
	 */
	@Override
	public PrismCentralUser rechercheUtilisateurParLogin(String login) {
		final List<PrismCentralUser> trouves = new ArrayList<PrismCentralUser>();
		executer("SELECT id_utilisateur, sna FROM utilisateur WHERE sna = ? AND mse = ?", rs -> {
			PrismCentralUser u = new PrismCentralUser();
			u.setId(rs.getInt(1));
			u.setLogin(rs.getString(2));
			trouves.add(u);
		}, login, getZoneRoutiere());
		return trouves.isEmpty() ? null : trouves.get(0);
	}

	/**
	 * Crée la main courante (table mcig) sous l'identifiant du terminal.
	 */
	@Override
	public void creerMainCourante(PrismCentralUser utilisateur, MainCourante mainCourante, int etat) {
		executer("INSERT INTO mcig (mcig_id, date_heure_deb, etat_mcig, id_utilisateur) VALUES (?, ?, ?, ?)", null, mainCourante.getId(),
			new Timestamp(mainCourante.getDateDebut()), etat, utilisateur == null ? null : utilisateur.getId());
	}

	@Override
	public boolean verificationMainCouranteEmbarque(PrismCentralUser utilisateur, MainCourante mainCourante) {
		final List<String> trouvees = new ArrayList<String>();
		executer("SELECT mcig_id FROM mcig WHERE mcig_id = ?", rs -> trouvees.add(rs.getString(1)), mainCourante.getId());
		if (trouvees.isEmpty()) {
			creerMainCourante(utilisateur, mainCourante, 1);
			return false;
		}
		return true;
	}

	/**
	 * Ferme la main courante (état 0).
	 */
	@Override
	public void fermerMainCourante(MainCourante mainCourante) {
		executer("UPDATE mcig SET etat_mcig = 0 WHERE mcig_id = ?", null, mainCourante.getId());
	}

	/**
	 * Ajoute le commentaire au journal de la main courante (table journal_mcig).
	 */
	@Override
	public void ajoutCommentaire(MainCourante mainCourante, Commentaire commentaire) {
		executer("INSERT INTO journal_mcig (mcig_id, date_heure, libelle) VALUES (?, ?, ?)", null, mainCourante.getId(),
			new Timestamp(commentaire.getDate()), commentaire.getLibelle());
	}

	@Override
	public void debutPatrouille(DonneesSynchro donneesSynchro, boolean enregistrementCommentaire) {
		throw new UnsupportedOperationException("Patrouilles des terminaux : non écrit");
	}

	@Override
	public void reprisePatrouille(DonneesSynchro donneesSynchro, boolean enregistrementCommentaire) {
		throw new UnsupportedOperationException("Patrouilles des terminaux : non écrit");
	}

	@Override
	public void finPatrouille(DonneesSynchro donneesSynchro, boolean enregistrementCommentaire) {
		throw new UnsupportedOperationException("Patrouilles des terminaux : non écrit");
	}

	@Override
	public void miseAJourParametresPatrouille(DonneesSynchro donneesSynchro) {
		throw new UnsupportedOperationException("Patrouilles des terminaux : non écrit");
	}

	@Override
	public void desactiverPosition(String mcigId) {
		throw new UnsupportedOperationException("Positions des terminaux : non écrit");
	}

	@Override
	public void insertionReleveDebroussaillage(DonneesSynchro donneesSynchro, Releve releve) {
		throw new UnsupportedOperationException("Relevés de débroussaillage : non écrit");
	}

	@Override
	public BarreauVH getBarreauVH(String tronconID, boolean avecCoordonnees) {
		throw new UnsupportedOperationException("Barreaux VH : non écrit");
	}

	@Override
	public void updateBarreauVHCCH(BarreauVH barreau) {
		throw new UnsupportedOperationException("Barreaux VH : non écrit");
	}

	@Override
	public void updateBarreauVH(BarreauVH barreau) {
		throw new UnsupportedOperationException("Barreaux VH : non écrit");
	}

	@Override
	public List<BarreauVH> getBarreauxVH(String delegation, String centre, boolean sansCoordonnees) {
		throw new UnsupportedOperationException("Barreaux VH : non écrit");
	}

	@Override
	public List<BarreauVH> getBarreauxVH(boolean sansCoordonnees) {
		throw new UnsupportedOperationException("Barreaux VH : non écrit");
	}
}
