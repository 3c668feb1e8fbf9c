package com.normetec.prismcentral.data;

import com.normetec.prismandroid.model.Commentaire;
import com.normetec.prismandroid.model.DonneesSynchro;
import com.normetec.prismandroid.model.MainCourante;
import com.normetec.prismandroid.model.ModuleMetier;
import com.normetec.prismandroid.model.Releve;
import com.normetec.prismandroid.model.Utilisateur;
import com.normetec.prismandroid.model.Vehicule;
import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.NatureOuRaccourci;
import com.normetec.prismandroid.model.evenements.Situation;
import com.normetec.prismcentral.beans.BarreauVH;
import com.normetec.prismcentral.beans.EvenementASauvegarder;
import com.normetec.prismcentral.beans.Extension;
import com.normetec.prismcentral.beans.PrismCentralUser;

import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Service métier de Prism central, trouvé par java.util.ServiceLoader (voir BusinessServiceFactory).
 * Il est appelé par plusieurs fils à la fois.
 */
public interface IBusinessService {

	// Configuration et données de référence

	/** Configuration métier de la zone (clé -> valeur). */
	Extension getConfiguration();

	/** Relit les données de référence après une mise à jour en base. */
	void initialiserReferentiel();

	/** Date (ms) de la dernière modification de chaque famille de données (utilisateurs, vehicules, ...). */
	Map<String, Long> getMajDonneesMetiers();

	List<Vehicule> getListeVehicule();

	List<Utilisateur> rechercheToutUtilisateurEmbarque();

	/** Profils de droits des terminaux : profil -> droits. */
	HashMap<String, ArrayList<String>> getProfils();

	List<NatureOuRaccourci> getNaturesList();

	/** Images des composants « choix d'image » des natures : nom de l'image -> image. */
	HashMap<String, byte[]> getImagesComposantsChoixImage(List<NatureOuRaccourci> natures);

	List<ModuleMetier> getListeModulesMetiers();

	/** Icône haute définition de la nature, null si elle n'en a pas. */
	BufferedImage getNatureIconHd(String code);

	/** Icône du module métier, null s'il n'en a pas. */
	BufferedImage getModuleMetierIcon(String nom);

	Serializable getCentresParActivite();

	Serializable rechercheAstreintes(String delegation, String centre, long date);

	Serializable getZonesSensibles();

	Serializable getDirections();

	Serializable getScoopConfiguration();

	Serializable getIG4Configuration();

	Serializable getTunnels();

	Serializable getParametresPatrouille();

	/** Caractéristiques des routes : axe -> caractéristique. */
	HashMap<String, String> getCaracteristiquesRoute();

	// Évènements et photos

	List<Situation> getEvenements(EvenementFiltre filtre, Object options);

	boolean isPhotoExist(String nom);

	void sauvegarderPhoto(String nom, byte[] photo);

	/** Photo de l'évènement, null si elle est introuvable. */
	byte[] getPhoto(Evenement evenement, String nom);

	void sauvegarderEvenement(EvenementASauvegarder evenement);

	void depublierEvenement(Evenement evenement);

	// Utilisateurs, mains courantes et patrouilles

	PrismCentralUser rechercheUtilisateurParLogin(String login);

	void creerMainCourante(PrismCentralUser utilisateur, MainCourante mainCourante, int etat);

	/** @return Faux si la main courante n'existait pas et vient d'être créée. */
	boolean verificationMainCouranteEmbarque(PrismCentralUser utilisateur, MainCourante mainCourante);

	void fermerMainCourante(MainCourante mainCourante);

	void ajoutCommentaire(MainCourante mainCourante, Commentaire commentaire);

	void debutPatrouille(DonneesSynchro donneesSynchro, boolean enregistrementCommentaire);

	void reprisePatrouille(DonneesSynchro donneesSynchro, boolean enregistrementCommentaire);

	void finPatrouille(DonneesSynchro donneesSynchro, boolean enregistrementCommentaire);

	void miseAJourParametresPatrouille(DonneesSynchro donneesSynchro);

	void desactiverPosition(String mcigId);

	void insertionReleveDebroussaillage(DonneesSynchro donneesSynchro, Releve releve);

	// Barreaux VH

	BarreauVH getBarreauVH(String tronconID, boolean avecCoordonnees);

	void updateBarreauVHCCH(BarreauVH barreau);

	void updateBarreauVH(BarreauVH barreau);

	List<BarreauVH> getBarreauxVH(String delegation, String centre, boolean sansCoordonnees);

	List<BarreauVH> getBarreauxVH(boolean sansCoordonnees);

	/**
	 * Filtre des évènements à envoyer aux terminaux.
	 */
	public static class EvenementFiltre implements Serializable {

		private static final long serialVersionUID = 1L;

		private long dateDernierTelechargement;
		private String delegation;
		private String centre;

		/**
		 * Évènements modifiés après la date donnée (ms), pour la délégation et le centre.
		 */
		public static EvenementFiltre pourSynchro(long dateDernierTelechargement, String delegation, String centre) {
			EvenementFiltre f = new EvenementFiltre();
			f.dateDernierTelechargement = dateDernierTelechargement;
			f.delegation = delegation;
			f.centre = centre;
			return f;
		}

		public long getDateDernierTelechargement() {
			return dateDernierTelechargement;
		}

		public String getDelegation() {
			return delegation;
		}

		public String getCentre() {
			return centre;
		}
	}
}
