/*
 * Shared constants for the config beans: naming of event config files, the angle-bracket markers
 * expected as values in those files, class simple names to compare with a configured classe, and
 * the keys looked up in config maps.
 */
package prism.webservices.datex2.bean;

import eu.datex2.schema._1_0._1_0.ConfidentialityValueEnum;
import eu.datex2.schema._1_0._1_0.SupplementaryPositionalDescription;

import org.apache.axis.types.NonNegativeInteger;

public interface ConstantesConfigDatex2
{
	public static final String EXTENSION_EVENEMENT_CONFIG_DATEX2 = ".config";
	public static final String CHEMIN_EVENEMENT_CONFIG_DATEX2 = "config/";
	/**
	 * Textual markers. The comma is the separator Nature passes to getTableauString to split its
	 * lists of attribute, association and comment names.
	 */
	public static final String MARQUEUR_ARRAY = "[]";
	public static final String MARQUEUR_ENUM = "enum";
	public static final String SEPARATEUR_LISTE_DATEX2 = ",";

	/**
	 * caractere values. Attribut compares them with equals, so brackets and case must match
	 * exactly.
	 */
	public static final String CARACTERE_OBLIGATOIRE = "<obligatoire>";
	public static final String CARACTERE_FACULTATIF = "<facultatif>";
	public static final String CARACTERE_ATTRIBUT_SITUATION = "<situation>";
	public static final String CARACTERE_ATTRIBUT_LOCALISATION = "<localisation>";

	/**
	 * Value kinds. Nature defaults associations.type to <enum> and commentaires.type to
	 * <aleatoire>, so by default neither association test (fixe or aleatoire) is true.
	 */
	public static final String TYPE_VALEUR_MANUEL = "<manuel>";
	public static final String TYPE_VALEUR_AUTO = "<auto>";
	public static final String TYPE_VALEUR_FIXE = "<fixe>";
	public static final String TYPE_VALEUR_ENUM = "<enum>";
	public static final String TYPE_VALEUR_ALEATOIRE = "<aleatoire>";

	/**
	 * Comment natures tested by Commentaires.
	 */
	public static final String NATURE_COMMENTAIRE_GENERAL = "<general>";
	public static final String NATURE_COMMENTAIRE_NON_GENERAL = "<non-general>";

	public static final String PACKAGE_JAVA_LANG = "java.lang";
	public static final String PACKAGE_NON_NEGATIVE_INTEGER = "org.apache.axis.types";

	public static final int CODE_TYPE_VALEUR_ALEATOIRE = 1;
	public static final int CODE_TYPE_VALEUR_FIXE = 0;

	/**
	 * getSimpleName drops the package, for example String.class gives "String", so a configured
	 * classe is compared as a bare name. The packages are held separately in the PACKAGE
	 * constants.
	 */
	public static final String CLASS_STRING = String.class.getSimpleName();
	public static final String CLASS_INTEGER = Integer.class.getSimpleName();
	public static final String CLASS_BOOLEAN = Boolean.class.getSimpleName();
	public static final String CLASS_FLOAT = Float.class.getSimpleName();
	public static final String CLASS_NON_NEGATIVE_INTEGER = NonNegativeInteger.class.getSimpleName();
	public static final String CLASSE_ATTRIBUT_CONFIDENTIALITE = ConfidentialityValueEnum.class.getSimpleName();
	public static final String CLASS_DESCRIPTION_POSITIONNEMENT_SUPLEMENTAIRE = SupplementaryPositionalDescription.class.getSimpleName();

	/**
	 * Keys read from config maps.
	 */
	public static final String CHAMP_EVENEMENTS = "evenements";
	public static final String CHAMP_EVENEMENT = "evenement";
	public static final String CHAMP_EVENEMENT_NATURES = "natures";
	public static final String CHAMP_EVENEMENT_NATURE = "nature";
	public static final String CHAMP_EVENEMENT_ASSOCIATIONS = "associations";
	public static final String CHAMP_EVENEMENT_ATTRIBUTS = "attributs";
	public static final String CHAMP_EVENEMENT_ATTRIBUT = "attribut";
	public static final String CHAMP_EVENEMENT_ASSOCIATION = "association";
	public static final String CHAMP_NOM = "nom";
	public static final String CHAMP_CARACTERE = "caractere";
	public static final String CHAMP_CLASSE = "classe";
	public static final String CHAMP_TYPE = "type";
	public static final String CHAMP_CHAMPS = "champs";
	public static final String CHAMP_CHAMP = "champ";
	public static final String CHAMP_VALEUR = "valeur";
	public static final String CHAMP_MIN = "min";
	public static final String CHAMP_MAX = "max";
	public static final String CHAMP_METHODE = "methode";
	/**
	 * Same string as CHAMP_EVENEMENT_ATTRIBUTS, and CHAMP_NATURE_ASSOCIATIONS equals
	 * CHAMP_EVENEMENT_ASSOCIATIONS: one key name is used at both event level and nature level.
	 */
	public static final String CHAMP_NATURE_ATTRIBUTS = "attributs";
	public static final String CHAMP_NATURE_COMMENTAIRES = "commentaires";
	/**
	 * Nature reads commentaires.type and associations.type with a default when the key is absent.
	 */
	public static final String CHAMP_NATURE_COMMENTAIRES_TYPE = "commentaires.type";
	public static final String CHAMP_NATURE_COMMENTAIRES_NATURE = "commentaires.nature";
	public static final String CHAMP_NATURE_ASSOCIATIONS = "associations";
	public static final String CHAMP_NATURE_ASSOCIATIONS_TYPE = "associations.type";
	public static final String CHAMP_NATURE_ATTRIBUTS_SITUATION = "attributsSituation";

}
