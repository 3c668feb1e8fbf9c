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

import com.normetec.prismandroid.MetierCommun;
import com.normetec.prismcentral.PrismI18n;
import com.normetec.prismcentralvaadin.config.ConfigurationFactory;

import gls.outils.GLS;
import gls.outils.fichier.Fichier;

import i2.application.banco.db.RequeteurSQL;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.sql.Array;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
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

	/**
	 * Centres de la zone par activité (table centre_activite) : activité -> centres.
	 */
	@Override
	public HashMap<String, ArrayList<String>> getCentresParActivite() {
		final HashMap<String, ArrayList<String>> activites = new HashMap<String, ArrayList<String>>();
		executer("SELECT activite, centre FROM centre_activite WHERE zone_routiere = ? ORDER BY activite, centre",
			rs -> activites.computeIfAbsent(rs.getString(1), a -> new ArrayList<String>()).add(rs.getString(2)), getZoneRoutiere());
		return activites;
	}

	/**
	 * Astreintes de la zone en cours à la date (ms), de la délégation et du centre s'ils sont donnés
	 * (sans tenir compte de la casse) ; dates en ms.
	 */
	@Override
	public ArrayList<HashMap<String, Object>> rechercheAstreintes(String delegation, String centre, long date) {
		ArrayList<HashMap<String, Object>> astreintes = new ArrayList<HashMap<String, Object>>();
		String requete = "SELECT delegation, centre, nom, telephone, debut, fin FROM astreinte WHERE zone_routiere = ? AND debut <= ? AND (fin IS NULL OR fin > ?)";
		List<Object> parametres = new ArrayList<Object>(List.of(getZoneRoutiere(), new Timestamp(date), new Timestamp(date)));
		if (delegation != null) {
			requete += " AND lower(delegation) = lower(?)";
			parametres.add(delegation);
		}
		if (centre != null) {
			requete += " AND lower(centre) = lower(?)";
			parametres.add(centre);
		}
		executer(requete + " ORDER BY delegation, centre, debut", enTable(astreintes), parametres.toArray());
		return astreintes;
	}

	/**
	 * Zones sensibles (table zone_sensible), géométrie en WKT WGS84.
	 */
	@Override
	public ArrayList<HashMap<String, Object>> getZonesSensibles() {
		ArrayList<HashMap<String, Object>> zones = new ArrayList<HashMap<String, Object>>();
		executer("SELECT id, code_type_zone_sensible, delegation, description, axe, pr_debut, abscisse_pr_debut, pr_fin, abscisse_pr_fin, longueur,"
			+ " ST_AsText(ST_Transform(coordonnees, 4326)) AS coordonnees FROM zone_sensible ORDER BY id", enTable(zones));
		return zones;
	}

	/**
	 * Délégations de la zone par direction (table direction) : direction -> délégations.
	 */
	@Override
	public HashMap<String, ArrayList<String>> getDirections() {
		final HashMap<String, ArrayList<String>> directions = new HashMap<String, ArrayList<String>>();
		executer("SELECT nom, delegation FROM direction WHERE zone_routiere = ? ORDER BY nom, delegation",
			rs -> directions.computeIfAbsent(rs.getString(1), d -> new ArrayList<String>()).add(rs.getString(2)), getZoneRoutiere());
		return directions;
	}

	@Override
	public HashMap<String, String> getScoopConfiguration() {
		return getConfigurationSysteme("scoop");
	}

	@Override
	public HashMap<String, String> getIG4Configuration() {
		return getConfigurationSysteme("ig4");
	}

	/**
	 * Paramètres du système externe pour la zone (table configuration_systeme) : champ -> valeur.
	 */
	private HashMap<String, String> getConfigurationSysteme(String systeme) {
		final HashMap<String, String> configuration = new HashMap<String, String>();
		executer("SELECT champ, valeur FROM configuration_systeme WHERE zone_routiere = ? AND systeme = ?",
			rs -> configuration.put(rs.getString(1), rs.getString(2)), getZoneRoutiere(), systeme);
		return configuration;
	}

	/**
	 * Tunnels de la zone (table tunnel).
	 */
	@Override
	public ArrayList<HashMap<String, Object>> getTunnels() {
		ArrayList<HashMap<String, Object>> tunnels = new ArrayList<HashMap<String, Object>>();
		executer("SELECT id, nom, axe, pr_debut, abscisse_pr_debut, pr_fin, abscisse_pr_fin FROM tunnel WHERE zone_routiere = ? ORDER BY id",
			enTable(tunnels), getZoneRoutiere());
		return tunnels;
	}

	/**
	 * Paramètres de patrouille à saisir sur les terminaux de la zone (table
	 * definition_parametre_patrouille) : champ -> libellé, dans l'ordre de leur indice.
	 */
	@Override
	public LinkedHashMap<String, String> getParametresPatrouille() {
		final LinkedHashMap<String, String> parametres = new LinkedHashMap<String, String>();
		executer("SELECT champ, libelle FROM definition_parametre_patrouille WHERE zone_routiere = ? ORDER BY indice",
			rs -> parametres.put(rs.getString(1), rs.getString(2)), getZoneRoutiere());
		return parametres;
	}

	/**
	 * Traitement qui ajoute chaque ligne à la liste en table colonne -> valeur (dates en ms).
	 */
	private static Ligne enTable(final List<HashMap<String, Object>> lignes) {
		return rs -> {
			HashMap<String, Object> ligne = new HashMap<String, Object>();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				Object valeur = rs.getObject(i);
				ligne.put(rs.getMetaData().getColumnLabel(i), valeur instanceof Timestamp ? ((Timestamp) valeur).getTime() : valeur);
			}
			lignes.add(ligne);
		};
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

	/**
	 * Evènements des terminaux de la zone modifiés après la date du filtre, de sa délégation (et de
	 * son centre s'il en a un), regroupés par situation, dans l'ordre de leur mise à jour.
	 */
	@Override
	public List<Situation> getEvenements(EvenementFiltre filtre, Object options) {
		final Map<String, List<Evenement>> parSituation = new LinkedHashMap<String, List<Evenement>>();
		String requete = "SELECT id_situation, evenement FROM evenement_embarque WHERE zone_routiere = ? AND date_maj > ? AND lower(delegation) = lower(?)";
		Ligne ligne = rs -> parSituation.computeIfAbsent(String.valueOf(rs.getString(1)), s -> new ArrayList<Evenement>()).add((Evenement) lireObjet(rs.getBytes(2)));
		Timestamp date = new Timestamp(filtre.getDateDernierTelechargement());
		if (filtre.getCentre() == null) {
			executer(requete + " ORDER BY date_maj", ligne, getZoneRoutiere(), date, filtre.getDelegation());
		} else {
			executer(requete + " AND lower(centre) = lower(?) ORDER BY date_maj", ligne, getZoneRoutiere(), date, filtre.getDelegation(), filtre.getCentre());
		}
		List<Situation> situations = new ArrayList<Situation>();
		for (List<Evenement> evenements : parSituation.values()) {
			Situation situation = new Situation();
			situation.setEvenements(evenements);
			situations.add(situation);
		}
		return situations;
	}

	/**
	 * Objet sérialisé d'une colonne.
	 */
	private static Object lireObjet(byte[] octets) throws SQLException {
		try {
			return new ObjectInputStream(new ByteArrayInputStream(octets)).readObject();
		} catch (Exception e) {
			throw new SQLException("Objet illisible", e);
		}
	}

	@Override
	public boolean isPhotoExist(String nom) {
		final List<String> trouvees = new ArrayList<String>();
		executer("SELECT nom FROM photo_evenement WHERE nom = ?", rs -> trouvees.add(rs.getString(1)), nom);
		return !trouvees.isEmpty();
	}

	@Override
	public void sauvegarderPhoto(String nom, byte[] photo) {
		executer("INSERT INTO photo_evenement (nom, image) VALUES (?, ?) ON CONFLICT (nom) DO NOTHING", null, nom, photo);
	}

	/**
	 * Photo de la table photo_evenement, ou du dossier des photos de l'évènement (photo.repertoire)
	 * quand photo.usedatabase est faux.
	 */
	@Override
	public byte[] getPhoto(Evenement evenement, String nom) {
		final List<byte[]> trouvees = new ArrayList<byte[]>();
		if (Boolean.parseBoolean(ConfigurationFactory.getInstance().get("photo.usedatabase"))) {
			executer("SELECT image FROM photo_evenement WHERE nom = ?", rs -> trouvees.add(rs.getBytes(1)), nom);
		} else {
			File f = new File(MetierCommun.getCheminPhotosEvenement(ConfigurationFactory.getInstance().get("photo.repertoire"), evenement) + nom);
			try {
				if (f.isFile()) {
					trouvees.add(Files.readAllBytes(f.toPath()));
				}
			} catch (Exception e) {
				throw new IllegalStateException("Photo illisible " + f, e);
			}
		}
		return trouvees.isEmpty() ? null : trouvees.get(0);
	}

	/**
	 * Enregistre l'évènement (sérialisé) sous sa référence, avec la délégation et le centre de
	 * l'utilisateur de sa main courante.
	 */
	@Override
	public void sauvegarderEvenement(EvenementASauvegarder eas) {
		Evenement evenement = eas.getEvenement();
		final String[] rattachement = new String[2];
		if (evenement.getMainCourante() != null) {
			executer("SELECT delegation, centre FROM utilisateur WHERE sna = ? AND mse = ?", rs -> {
				rattachement[0] = rs.getString(1);
				rattachement[1] = rs.getString(2);
			}, evenement.getMainCourante().getCodeUtilisateur(), getZoneRoutiere());
		}
		ByteArrayOutputStream octets = new ByteArrayOutputStream();
		try (ObjectOutputStream objet = new ObjectOutputStream(octets)) {
			objet.writeObject(evenement);
		} catch (Exception e) {
			throw new IllegalStateException("Evènement non sérialisable " + evenement.getIdReference(), e);
		}
		executer("INSERT INTO evenement_embarque (id_reference, id_situation, zone_routiere, delegation, centre, date_maj, publie, evenement)"
			+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?) ON CONFLICT (id_reference) DO UPDATE SET id_situation = EXCLUDED.id_situation,"
			+ " date_maj = EXCLUDED.date_maj, publie = EXCLUDED.publie, evenement = EXCLUDED.evenement", null,
			evenement.getIdReference(), evenement.getIdSituation(), getZoneRoutiere(), rattachement[0], rattachement[1],
			new Timestamp(evenement.getDateMaj()), evenement.isPublie() ? 1 : 0, octets.toByteArray());
	}

	@Override
	public void depublierEvenement(Evenement evenement) {
		executer("UPDATE evenement_embarque SET publie = 0 WHERE id_reference = ?", null, evenement.getIdReference());
	}

	/**
	 * Utilisateur de la zone dont le sna est le login, null s'il n'existe pas.
	 */
	@Override
	public PrismCentralUser rechercheUtilisateurParLogin(String login) {
		final List<PrismCentralUser> trouves = new ArrayList<PrismCentralUser>();
		executer("SELECT id_utilisateur FROM utilisateur WHERE sna = ? AND mse = ?", rs -> {
			PrismCentralUser u = new PrismCentralUser();
			u.setId(rs.getInt(1));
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

	/**
	 * Crée la patrouille de la main courante (identifiant du terminal, type = module métier), ou la
	 * rouvre si elle existe.
	 */
	@Override
	public void debutPatrouille(DonneesSynchro donneesSynchro, boolean enregistrementCommentaire) {
		ouvrirPatrouille(donneesSynchro, enregistrementCommentaire ? "commentaire.debutPatrouille" : null);
	}

	@Override
	public void reprisePatrouille(DonneesSynchro donneesSynchro, boolean enregistrementCommentaire) {
		ouvrirPatrouille(donneesSynchro, enregistrementCommentaire ? "commentaire.reprise" : null);
	}

	/**
	 * Ouvre la patrouille et, si la clé est donnée, écrit son commentaire à la main courante.
	 */
	private void ouvrirPatrouille(DonneesSynchro donneesSynchro, String cleCommentaire) {
		MainCourante mc = donneesSynchro.getMainCourrante();
		int idCircuit = GLS.getInt(mc.getIdCircuit());
		executer("INSERT INTO patrouille (id, mcig_id, id_circuit, type, debut, code_vehicule) VALUES (?, ?, ?, ?, ?, ?)"
			+ " ON CONFLICT (id) DO UPDATE SET fin = NULL", null, mc.getIdPatrouille(), mc.getId(), idCircuit > 0 ? idCircuit : null,
			mc.getCodeModuleMetier(), new Timestamp(donneesSynchro.getDate()), mc.getCodeVehicule());
		if (cleCommentaire != null) {
			ajoutCommentaire(mc, MetierCommun.genereCommentaire(PrismI18n.getString(cleCommentaire), donneesSynchro.getDate(), -1, -1));
		}
	}

	@Override
	public void finPatrouille(DonneesSynchro donneesSynchro, boolean enregistrementCommentaire) {
		MainCourante mc = donneesSynchro.getMainCourrante();
		executer("UPDATE patrouille SET fin = ? WHERE id = ?", null, new Timestamp(donneesSynchro.getDate()), mc.getIdPatrouille());
		if (enregistrementCommentaire) {
			ajoutCommentaire(mc, MetierCommun.genereCommentaire(PrismI18n.getString("commentaire.finPatrouille"), donneesSynchro.getDate(), -1, -1));
		}
	}

	@Override
	public void miseAJourParametresPatrouille(DonneesSynchro donneesSynchro) {
		for (Map.Entry<String, String> parametre : donneesSynchro.getParametres().entrySet()) {
			executer("INSERT INTO parametre_patrouille (id_patrouille, champ, valeur) VALUES (?, ?, ?)"
				+ " ON CONFLICT (id_patrouille, champ) DO UPDATE SET valeur = EXCLUDED.valeur", null,
				donneesSynchro.getMainCourrante().getIdPatrouille(), parametre.getKey(), parametre.getValue());
		}
	}

	/**
	 * La position active de la main courante devient inactive (etat_loc 0).
	 */
	@Override
	public void desactiverPosition(String mcigId) {
		executer("UPDATE localisation SET etat_loc = 0 WHERE mcig_id = ?", null, mcigId);
	}

	/**
	 * Enregistre le relevé (table releve_debroussaillage) sous la main courante et la patrouille de
	 * la donnée synchro, à sa date.
	 */
	@Override
	public void insertionReleveDebroussaillage(DonneesSynchro donneesSynchro, Releve releve) {
		MainCourante mc = donneesSynchro.getMainCourrante();
		executer("INSERT INTO releve_debroussaillage (mcig_id, id_patrouille, date, axe_debut, pr_debut, commune_debut, axe_fin, pr_fin, commune_fin,"
			+ " arbre, cloture, dense, largeur_20m, largeur_4m, znc, zad, zd, voie) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", null,
			mc.getId(), mc.getIdPatrouille(), new Timestamp(donneesSynchro.getDate()), releve.getAxeDebut(), releve.getPrDebut(),
			releve.getCommuneDebut(), releve.getAxeFin(), releve.getPrFin(), releve.getCommuneFin(), releve.getArbre(), releve.getCloture(),
			releve.getDense(), releve.getLargeur20m(), releve.getLargeur4m(), releve.getZnc(), releve.getZad(), releve.getZd(), releve.getVoie());
	}

	private static final String COLONNES_BARREAU = "SELECT id, troncon_id, x, y, cch, cch2, tendance, maj_date, maj_date_serveur, delegation, centre FROM barreau_vh";

	/**
	 * Barreau de ce tronçon, null s'il n'existe pas.
	 */
	@Override
	public BarreauVH getBarreauVH(String tronconID, boolean avecCoordonnees) {
		List<BarreauVH> barreaux = new ArrayList<BarreauVH>();
		executer(COLONNES_BARREAU + " WHERE troncon_id = ?", rs -> barreaux.add(lireBarreau(rs, avecCoordonnees)), tronconID);
		return barreaux.isEmpty() ? null : barreaux.get(0);
	}

	/**
	 * Met à jour la condition de circulation et la tendance du barreau (la seconde condition est
	 * celle de la base).
	 */
	@Override
	public void updateBarreauVHCCH(BarreauVH barreau) {
		executer("UPDATE barreau_vh SET cch = ?, tendance = ?, maj_id_partenaire = ?, maj_date = ?, maj_date_serveur = now() WHERE troncon_id = ?", null,
			barreau.getCch(), barreau.getTendance(), barreau.getMajIdPartenaire(), date(barreau.getMajDate()), barreau.getTronconID());
	}

	/**
	 * Met à jour les deux conditions de circulation et la tendance saisies (saisie VH avancée).
	 */
	@Override
	public void updateBarreauVH(BarreauVH barreau) {
		executer("UPDATE barreau_vh SET cch = ?, cch2 = ?, tendance = ?, maj_id_partenaire = ?, maj_date = ?, maj_date_serveur = now() WHERE troncon_id = ?",
			null, barreau.getCch(), barreau.getCch2(), barreau.getTendance(), barreau.getMajIdPartenaire(), date(barreau.getMajDate()),
			barreau.getTronconID());
	}

	/**
	 * Barreaux rattachés à la délégation ou au centre (sans tenir compte de la casse).
	 */
	@Override
	public List<BarreauVH> getBarreauxVH(String delegation, String centre, boolean sansCoordonnees) {
		List<BarreauVH> barreaux = new ArrayList<BarreauVH>();
		executer(COLONNES_BARREAU + " WHERE delegation IS NOT NULL AND centre IS NOT NULL AND (lower(delegation) = lower(?) OR lower(centre) = lower(?))"
			+ " ORDER BY id", rs -> barreaux.add(lireBarreau(rs, !sansCoordonnees)), delegation, centre);
		return barreaux;
	}

	@Override
	public List<BarreauVH> getBarreauxVH(boolean sansCoordonnees) {
		List<BarreauVH> barreaux = new ArrayList<BarreauVH>();
		executer(COLONNES_BARREAU + " ORDER BY id", rs -> barreaux.add(lireBarreau(rs, !sansCoordonnees)));
		return barreaux;
	}

	private static BarreauVH lireBarreau(ResultSet rs, boolean avecCoordonnees) throws SQLException {
		BarreauVH b = new BarreauVH();
		b.setId(rs.getString(1));
		b.setTronconID(rs.getString(2));
		if (avecCoordonnees) {
			b.setXs(coordonnees(rs.getArray(3)));
			b.setYs(coordonnees(rs.getArray(4)));
		}
		b.setCch(rs.getString(5));
		b.setCch2(rs.getString(6));
		b.setTendance(rs.getInt(7));
		b.setMajDate(rs.getTimestamp(8));
		b.setMajDateServeur(rs.getTimestamp(9));
		b.setDelegation(rs.getString(10));
		b.setCentre(rs.getString(11));
		return b;
	}

	private static double[] coordonnees(Array tableau) throws SQLException {
		if (tableau == null) {
			return null;
		}
		Double[] valeurs = (Double[]) tableau.getArray();
		double[] c = new double[valeurs.length];
		for (int i = 0; i < c.length; i++) {
			c[i] = valeurs[i];
		}
		return c;
	}

	private static Timestamp date(java.util.Date date) {
		return date == null ? null : new Timestamp(date.getTime());
	}
}
