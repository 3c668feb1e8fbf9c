-- Schéma de la base prism (PostgreSQL 15 + PostGIS 3).
-- Ne crée que les schémas, tables et colonnes que nomment le SQL du code (src/main/java)
-- et les descripteurs ConfigBD, ConfigBDPrism, ConfigBDCarto et ConfigBDMail.
-- Rechargeable : les schémas sont supprimés puis recréés.
-- PostGIS n'est pas une extension « trusted » : si le rôle qui charge ce fichier n'est pas
-- superutilisateur, l'extension doit déjà avoir été créée dans la base par postgres.

DROP SCHEMA IF EXISTS prism, datex2, carto, donnees_metier CASCADE;

CREATE EXTENSION IF NOT EXISTS postgis;

CREATE SCHEMA prism;
CREATE SCHEMA datex2;
CREATE SCHEMA carto;
CREATE SCHEMA donnees_metier;

-- Les noms de table non qualifiés du code désignent le schéma prism ; public porte PostGIS.
DO $$
BEGIN
	EXECUTE format('ALTER DATABASE %I SET search_path = prism, public', current_database());
END
$$;

-- Ancien nom PostGIS (retiré en 2.0) appelé par SQLrequest et SQLrequestPublication.
CREATE OR REPLACE FUNCTION public.transform(geometry, integer) RETURNS geometry
	AS 'SELECT public.ST_Transform($1, $2)'
	LANGUAGE sql IMMUTABLE STRICT PARALLEL SAFE;

-- ===================================================================================
-- Schéma prism
-- ===================================================================================

-- ConfigBD : utilisateurs
CREATE TABLE prism.utilisateur (
	id_utilisateur serial PRIMARY KEY,
	nom varchar,
	sna varchar,
	mse varchar,
	password varchar,
	type integer,
	synchrodate timestamp,
	type_utilisateur integer,
	id_district integer,
	code_mode_vh integer,
	service varchar,
	centre varchar,
	delegation varchar
);

-- ConfigBD : zones routières
CREATE TABLE prism.zoneroutiere (
	mse varchar PRIMARY KEY,
	description varchar,
	type integer,
	code_type_zone_vh integer,
	active_liens_zones_externes integer,
	diffusestress integer,
	deposedossier integer
);

-- ConfigBD : liens entre zones internes et externes
CREATE TABLE prism.lien_zone_externe (
	utilisateur_interne varchar,
	zone_interne varchar,
	utilisateur_externe varchar,
	zone_externe varchar
);

-- ConfigBDPrism : patrouilles (id et mcig_id sont des chaînes produites par le code)
CREATE TABLE prism.patrouille (
	id varchar PRIMARY KEY,
	mcig_id varchar,
	id_circuit integer,
	type integer,
	debut timestamp,
	fin timestamp,
	equipier varchar,
	code_vehicule varchar
);

-- ConfigBDPrism : dates de mise à jour des données métier (champ 'circuits', 'zones_sensibles')
CREATE TABLE prism.update_donnees_metiers (
	champ varchar PRIMARY KEY,
	date timestamp
);

-- ConfigBDPrism : linéaires complexes des évènements
CREATE TABLE prism.lineaire_complexe (
	k_eventid bigint,
	libelle varchar,
	axe varchar,
	coordonnees geometry
);

-- ServiceBDGestionDroits : natures et descriptions de nature par défaut
CREATE TABLE prism.nature_defaut (
	code varchar PRIMARY KEY,
	libelle varchar,
	code_referentiel integer
);

CREATE TABLE prism.description_nature_defaut (
	code varchar,
	libelle varchar,
	code_perso varchar,
	nature varchar
);

-- ServiceBDDatex2 (jointure avec datex2.description_nature_datex2) : descriptions de nature par zone
CREATE TABLE prism.description_nature_perso (
	zone_routiere varchar,
	code varchar,
	nature varchar,
	libelle varchar,
	code_perso varchar,
	raccourci integer
);

-- SQLrequest.getNatures : natures paramétrées par zone
CREATE TABLE prism.nature_perso (
	code varchar,
	libelle varchar,
	active integer,
	zone_routiere varchar,
	indice integer
);

-- ServiceBD.getComposantsCommuns : composants (champs) communs à toutes les natures de la zone
CREATE TABLE prism.composant_commun (
	zone_routiere varchar,
	nom varchar,
	indice integer
);

-- SQLrequest.getVehicules : modules métier par zone (code = patrouille.type)
CREATE TABLE prism.module_metier_perso (
	code integer,
	libelle varchar,
	zone_routiere varchar
);

-- SQLrequest : types, marques et véhicules ; AvlDataRecorder : imei
CREATE TABLE prism.type_vehicule (
	code integer,
	libelle varchar,
	zone_routiere varchar
);

CREATE TABLE prism.marque_vehicule (
	id serial PRIMARY KEY,
	code_type_vehicule integer
);

CREATE TABLE prism.vehicule (
	code varchar PRIMARY KEY,
	imei varchar,
	numero_telephone varchar,
	numero_radio varchar,
	id_marque_vehicule integer,
	archive integer
);

-- MetierPrismAndroid.priseService, SQLrequest : mains courantes
CREATE TABLE prism.mcig (
	mcig_id varchar PRIMARY KEY,
	date_heure_deb timestamp,
	etat_mcig integer,
	id_utilisateur integer,
	nom_carto varchar,
	plan varchar,
	type_poste integer,
	arret integer
);

-- ServiceBD.rechJournalMcig : journal (commentaires) des mains courantes
CREATE TABLE prism.journal_mcig (
	mcig_id varchar,
	date_heure timestamp,
	libelle varchar
);

-- ServiceBDVH : tronçons VH (état 1 en cours, 2 terminé, 3 périmé), coordonnées dans /prism/carto/epsg
CREATE TABLE prism.troncon_vh (
	id varchar PRIMARY KEY,
	id_patrouille varchar,
	etat integer,
	date_debut timestamp,
	date_fin timestamp,
	axe varchar,
	pr_debut integer,
	distance_pr_debut integer,
	pr_fin integer,
	distance_pr_fin integer,
	longueur integer,
	cch varchar,
	seuil_salage integer,
	deneigement integer,
	coordonnees geometry
);

-- SQLrequest : positions des véhicules
CREATE TABLE prism.localisation (
	coordonnees geometry,
	id_patrouille varchar,
	mcig_id varchar,
	date_heure_loc timestamp,
	etat_loc integer,
	axe varchar,
	pr integer,
	abscisse_pr integer,
	cch varchar,
	debit_sel integer,
	debit_saumure integer,
	largeur_travail double precision,
	vitesse_vehicule integer,
	km_parcouru double precision,
	km_sale double precision,
	position_lame integer,
	temperature_sol double precision,
	temperature_air double precision,
	humidite_air double precision,
	altitude double precision
);

-- SQLrequest : paramètres par zone (champ 'tempsValiditeInformationVehicule', valeur en heures)
CREATE TABLE prism.configuration (
	champ varchar,
	valeur varchar,
	zone_routiere varchar
);

-- BusinessServiceBD : paramètres des systèmes externes envoyés aux terminaux (systeme 'scoop', 'ig4')
CREATE TABLE prism.configuration_systeme (
	zone_routiere varchar,
	systeme varchar,
	champ varchar,
	valeur varchar
);

-- SQLrequestPublication : évènements publiés, leurs linéaires et la date de publication
CREATE TABLE prism.publication_evt (
	erf varchar,
	snm varchar,
	niveau varchar,
	date_publiee timestamp,
	nature varchar,
	champ_un varchar,
	champ_deux varchar,
	champ_trois varchar,
	champ_quatre varchar,
	champ_cinq varchar,
	longueur integer,
	informationcomplementaire varchar,
	coordonnees geometry,
	statut varchar
);

CREATE TABLE prism.geometry_publication_evt (
	snm varchar,
	erf varchar,
	lineaire geometry
);

CREATE TABLE prism.date_publication (
	date timestamp
);

-- MetierPrismAndroid : délégations, centres et points de passage des circuits
CREATE TABLE prism.delegation_rattachement (
	zone varchar,
	attribution integer,
	nom varchar
);

CREATE TABLE prism.centre_rattachement (
	attribution integer,
	delegation varchar,
	zone_routiere varchar,
	nom varchar
);

-- BusinessServiceBD : centres par activité, délégations par direction et astreintes (debut <= date < fin)
CREATE TABLE prism.centre_activite (
	zone_routiere varchar,
	activite varchar,
	centre varchar
);

CREATE TABLE prism.direction (
	zone_routiere varchar,
	nom varchar,
	delegation varchar
);

CREATE TABLE prism.astreinte (
	zone_routiere varchar,
	delegation varchar,
	centre varchar,
	nom varchar,
	telephone varchar,
	debut timestamp,
	fin timestamp
);

CREATE TABLE prism.point_passage (
	id_circuit integer,
	indice integer,
	rd varchar,
	libelle varchar
);

-- BusinessServiceBD : profils de droits et caractéristiques des routes envoyés aux terminaux
CREATE TABLE prism.profil_droit (
	profil varchar,
	droit varchar
);

CREATE TABLE prism.caracteristique_route (
	axe varchar,
	caracteristique varchar
);

-- ServiceBDMail : logos des zones routières
CREATE TABLE prism.logo_zone (
	zone_routiere varchar,
	format varchar,
	image bytea
);

-- ConfigBDMail : listes de destinataires, destinataires, fichiers de publication
CREATE TABLE prism.liste_destinataire_mail (
	id_liste_destinataire_mail serial PRIMARY KEY,
	nom_liste_destinataire_mail varchar,
	zone_routiere varchar
);

CREATE TABLE prism.destinataire_mail (
	id_destinataire serial PRIMARY KEY,
	mail varchar,
	nom_destinataire_mail varchar,
	prenom_destinataire_mail varchar,
	nom_categorie_destinataire_mail varchar,
	mse varchar
);

CREATE TABLE prism.lien_destinataire (
	id_liste_destinataire_mail integer,
	id_destinataire integer
);

CREATE TABLE prism.categorie_destinataire_mail (
	nom_categorie_destinataire_mail varchar PRIMARY KEY
);

CREATE TABLE prism.fichier_publication (
	nom_fichier_publication varchar PRIMARY KEY,
	date_fichier_publication timestamp,
	code_type_fichier_publication integer,
	objet_fichier_publication varchar,
	corps_fichier_publication varchar,
	zoneroutiere varchar
);

CREATE TABLE prism.type_fichier_publication (
	code_type_fichier_publication integer PRIMARY KEY,
	libelle_type_fichier_publication varchar
);

CREATE TABLE prism.lien_fichier_publication_destinataires (
	nom_fichier_publication varchar,
	id_liste_destinataire_mail integer
);

-- ServiceBD.ajouterTroncon / modifierTroncon (GestionCoordonneesTroncon) : tronçons des circuits
CREATE TABLE prism.troncon_circuit (
	id serial PRIMARY KEY,
	id_circuit integer,
	description varchar,
	axe varchar,
	departement_pr_debut varchar,
	pr_debut integer,
	abscisse_pr_debut integer,
	departement_pr_fin varchar,
	pr_fin integer,
	abscisse_pr_fin integer,
	longueur integer,
	coordonnees geometry
);

-- ServiceBD.ajouterZoneSensible / modifierZoneSensible (GestionCoordonneesZonesSensibles) : zones sensibles
CREATE TABLE prism.zone_sensible (
	id serial PRIMARY KEY,
	code_type_zone_sensible integer,
	delegation varchar,
	description varchar,
	axe varchar,
	departement_pr_debut varchar,
	pr_debut integer,
	abscisse_pr_debut integer,
	departement_pr_fin varchar,
	pr_fin integer,
	abscisse_pr_fin integer,
	longueur integer,
	coordonnees geometry
);

-- BusinessServiceBD : tunnels de la zone
CREATE TABLE prism.tunnel (
	id serial PRIMARY KEY,
	zone_routiere varchar,
	nom varchar,
	axe varchar,
	pr_debut integer,
	abscisse_pr_debut integer,
	pr_fin integer,
	abscisse_pr_fin integer
);

-- ServiceBD.validEvenement (GestionEvenement) : évènements (fin : "Y"/"N", mst : date de version)
-- ServiceBD.insertEvenement (RapatrieDatexJob) : évènements AlertC reçus du SAGT (nature, dates, localisants L04/L05/L09/L11/L12)
CREATE TABLE prism.evenement (
	k_eventid bigserial PRIMARY KEY,
	phr varchar,
	etat integer,
	fin varchar,
	mst timestamp,
	sna varchar,
	nature varchar,
	inp timestamp,
	sta timestamp,
	sto timestamp,
	datex_l04 bigint,
	datex_l05 varchar,
	datex_l09 bigint,
	datex_l11 bigint,
	datex_l12 bigint,
	-- ServiceBD.rechEvenementsActifs*Secteur (TestDatex2) : zone et secteur (délégation) de l'évènement
	zone_routiere varchar,
	secteur varchar
);

-- ServiceBDBulletin : bulletins d'état des routes (nom_ct vide : bulletin global)
CREATE TABLE prism.bulletin (
	id serial PRIMARY KEY,
	date_heure timestamp,
	num_situation integer,
	redacteur varchar,
	nom_ct varchar,
	nb_camion integer
);

-- types d'axe (type_bulletin : type de bulletin global qui les montre), axes, secteurs
CREATE TABLE prism.bulletin_type_axe (
	id integer PRIMARY KEY,
	nom varchar,
	type_bulletin integer
);

CREATE TABLE prism.bulletin_axe (
	id integer PRIMARY KEY,
	nom varchar,
	ordre integer,
	id_type_axe integer
);

-- secteur primaire du type d'axe (id_axe nul) ou secteur d'un axe ; nom_ct : CT responsable
CREATE TABLE prism.bulletin_secteur (
	id integer PRIMARY KEY,
	nom varchar,
	niveau_service varchar,
	nom_ct varchar,
	id_type_axe integer,
	id_axe integer
);

-- état des types d'axe, des secteurs et des axes dans chaque bulletin (axe : par CT, nom_ct vide pour ses remarques)
CREATE TABLE prism.bulletin_etat_type_axe (
	id_bulletin integer,
	id_type_axe integer,
	difficulte varchar,
	meteo varchar,
	altitude varchar,
	conditions varchar
);

CREATE TABLE prism.bulletin_etat_secteur (
	id_bulletin integer,
	id_secteur integer,
	condition_circulation varchar,
	etat_chaussee varchar,
	intervention varchar,
	precipitation integer,
	remarques varchar,
	h_appel varchar
);

CREATE TABLE prism.bulletin_etat_axe (
	id_bulletin integer,
	id_axe integer,
	nom_ct varchar,
	condition_circulation varchar,
	etat_chaussee varchar,
	intervention varchar,
	precipitation integer,
	remarques varchar,
	h_appel varchar
);

-- heures de patrouille des CT
CREATE TABLE prism.bulletin_patrouille (
	nom_ct varchar,
	date_heure timestamp
);

-- BusinessServiceBD : évènements saisis sur les terminaux (l'évènement sérialisé, avec la
-- délégation et le centre de son auteur pour le téléchargement par les terminaux)
CREATE TABLE prism.evenement_embarque (
	id_reference varchar PRIMARY KEY,
	id_situation varchar,
	zone_routiere varchar,
	delegation varchar,
	centre varchar,
	date_maj timestamp,
	publie integer,
	evenement bytea
);

-- BusinessServiceBD : photos des évènements en base (photo.usedatabase), nommées par leur MD5
CREATE TABLE prism.photo_evenement (
	nom varchar PRIMARY KEY,
	image bytea
);

-- BusinessServiceBD : paramètres de patrouille saisis sur les terminaux
CREATE TABLE prism.parametre_patrouille (
	id_patrouille varchar,
	champ varchar,
	valeur varchar,
	PRIMARY KEY (id_patrouille, champ)
);

-- BusinessServiceBD : paramètres de patrouille à saisir sur les terminaux de la zone, et relevés
-- de débroussaillage (constats "oui" / "non")
CREATE TABLE prism.definition_parametre_patrouille (
	zone_routiere varchar,
	champ varchar,
	libelle varchar,
	indice integer
);

CREATE TABLE prism.releve_debroussaillage (
	mcig_id varchar,
	id_patrouille varchar,
	date timestamp,
	axe_debut varchar,
	pr_debut varchar,
	commune_debut varchar,
	axe_fin varchar,
	pr_fin varchar,
	commune_fin varchar,
	arbre varchar,
	cloture varchar,
	dense varchar,
	largeur_20m varchar,
	largeur_4m varchar,
	znc varchar,
	zad varchar,
	zd varchar,
	voie varchar
);

-- BusinessServiceBD : barreaux VH (tendance : 1 dégradation, -1 amélioration, 0 stable)
CREATE TABLE prism.barreau_vh (
	id varchar PRIMARY KEY,
	troncon_id varchar UNIQUE,
	x double precision[],
	y double precision[],
	cch varchar,
	cch2 varchar,
	tendance integer,
	maj_id_partenaire integer,
	maj_date timestamp,
	maj_date_serveur timestamp,
	delegation varchar,
	centre varchar
);

-- MetierFauchage : plans de fauchage (portion d'axe à faucher à partir de date_debut), tronçons
-- fauchés envoyés par le suivi VH (condition "FA") et détails des plans (parties fauchées)
CREATE TABLE prism.plan_fauchage (
	id serial PRIMARY KEY,
	axe varchar,
	pr_debut integer,
	abscisse_pr_debut integer,
	pr_fin integer,
	abscisse_pr_fin integer,
	date_debut timestamp
);

CREATE TABLE prism.troncon_fauche (
	id varchar PRIMARY KEY,
	sna varchar,
	date_debut timestamp,
	date_fin timestamp,
	axe varchar,
	pr_debut integer,
	distance_pr_debut integer,
	pr_fin integer,
	distance_pr_fin integer,
	longueur integer,
	coordonnees geometry
);

CREATE TABLE prism.detail_plan_fauchage (
	id_plan integer,
	axe varchar,
	pr_debut integer,
	abscisse_pr_debut integer,
	pr_fin integer,
	abscisse_pr_fin integer,
	date_fauchage timestamp,
	sna varchar
);

-- ===================================================================================
-- Schéma datex2 (ServiceBDDatex2)
-- ===================================================================================

CREATE TABLE datex2.client_datex2 (
	zone_routiere varchar,
	url_datex2 varchar,
	etat integer,
	utilisateur varchar,
	password varchar,
	put integer,
	identifiant varchar,
	convertisseur varchar,
	timeout integer,
	tempo integer,
	date_synchro timestamp
);

CREATE TABLE datex2.fournisseur_datex2 (
	zone_routiere varchar,
	url_datex2 varchar,
	etat integer,
	utilisateur varchar,
	password varchar,
	put integer,
	identifiant varchar,
	convertisseur varchar,
	timeout integer,
	tempo integer,
	date_synchro timestamp
);

CREATE TABLE datex2.date_synchro (
	zone_routiere varchar,
	champ varchar,
	date timestamp
);

-- Jointe à prism.description_nature_perso : ni nature ni libelle ici (colonnes non qualifiées).
CREATE TABLE datex2.description_nature_datex2 (
	zone_routiere varchar,
	description varchar,
	definition_datex2 varchar,
	type varchar
);

CREATE TABLE datex2.synchro_evenement (
	zone_routiere varchar,
	k_eventid bigint,
	inp timestamp,
	erf varchar
);

-- ===================================================================================
-- Schéma carto (ConfigBDCarto)
-- ===================================================================================

CREATE TABLE carto.type_cartographie (
	code_type_carto integer PRIMARY KEY,
	libelle_type_carto varchar
);

CREATE TABLE carto.cartographie (
	nom_carto varchar PRIMARY KEY,
	code_type_carto integer
);

CREATE TABLE carto.lien_zone_routiere_cartographie (
	zone_routiere varchar,
	nom_carto varchar
);

-- ===================================================================================
-- Schéma donnees_metier (SQLrequest, SQLrequestPublication)
-- ===================================================================================

-- Le corps est lu sous le nom texte (SQLrequest) et sous le nom corps (SQLrequestPublication) :
-- texte est calculé depuis corps, un seul texte à écrire.
CREATE TABLE donnees_metier.publi_info_g (
	titre varchar,
	texte varchar GENERATED ALWAYS AS (corps) STORED,
	corps varchar,
	recommandation varchar,
	pieddepage varchar,
	date_publication timestamp,
	date_publication_fin timestamp
);
