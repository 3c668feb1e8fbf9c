/*
 * Gathers, in one interface, the text keys, default values and fixed value sets shared by code
 * that builds or reads data with the imported eu.datex2.schema._2._2_0 enum types. Most members
 * are plain String literals. Several keys are instead computed when the interface is initialized,
 * from an enum class's simple name. A few arrays group related constants so they can be walked or
 * indexed by position. Two nested classes hold further String constants whose values equal their
 * field names, and every field is assigned once, at initialization.
 */
package prism.webservices.datex2;

import eu.datex2.schema._2._2_0.AlertCDirectionEnum;
import eu.datex2.schema._2._2_0.AreaOfInterestEnum;
import eu.datex2.schema._2._2_0.ConfidentialityValueEnum;
import eu.datex2.schema._2._2_0.CountryEnum;
import eu.datex2.schema._2._2_0.DelayBandEnum;
import eu.datex2.schema._2._2_0.DelaysTypeEnum;
import eu.datex2.schema._2._2_0.DirectionEnum;
import eu.datex2.schema._2._2_0.InformationStatusEnum;
import eu.datex2.schema._2._2_0.ProbabilityOfOccurrenceEnum;
import eu.datex2.schema._2._2_0.ResponseEnum;
import eu.datex2.schema._2._2_0.SeverityEnum;
import eu.datex2.schema._2._2_0.SourceTypeEnum;
import eu.datex2.schema._2._2_0.TpegLoc01LinearLocationSubtypeEnum;
import eu.datex2.schema._2._2_0.TpegLoc01SimplePointLocationSubtypeEnum;
import eu.datex2.schema._2._2_0.TrafficConstrictionTypeEnum;
import eu.datex2.schema._2._2_0.TrafficStatusEnum;
import eu.datex2.schema._2._2_0.UrgencyEnum;
import eu.datex2.schema._2._2_0.ValidityStatusEnum;

/**
 * Every field of an interface is implicitly public, static and final. Fields set from literals, or
 * from concatenations of literals, are compile-time constants, so their values are copied into the
 * classes that use them when those classes are compiled; after changing such a value, those
 * classes need recompiling. Fields set through a method call, such as concat or getSimpleName, are
 * not compile-time constants: they are read at run time and cannot appear as case labels in a
 * switch.
 */
public interface ConstantesDatex2v2 {

    /**
     * VERSION_DATEX2_DEFAUT and VERSION_DATEX2 are separate literals with the same text; neither
     * refers to the other, so editing one leaves the other unchanged.
     */
    String VERSION_DATEX2_DEFAUT = "2";
    String VARIABLE_PACKAGE_DATEX2 = "packageDatex2";
    String ENTETE_PACKAGE_DATEX2 = "eu.datex2.schema";
    /**
     * concat runs when the interface is initialized and yields "eu.datex2.schema._2._2_0", the
     * package the imports of this file come from. PACKAGE_DATEX2 below copies this value, so both
     * name the same package.
     */
    String PACKAGE_DATEX2_DEFAUT = ENTETE_PACKAGE_DATEX2.concat("._2._2_0");
    String VERSION_DATEX2 = "2";
    String FOURNISSEUR_DATEX2_DEFAUT = "GENERATEUR_DATEX2";
    String PACKAGE_DATEX2 = PACKAGE_DATEX2_DEFAUT;
    /**
     * The method name is kept as plain text rather than as a method reference, so a lookup by this
     * name finds out only at run time whether such a method exists.
     */
    String METHODE_ENUM_FROM_VALUE = "fromValue";
    /**
     * Event states are the ints 0, 1 and 2, and ETATS_EVENEMENT lists them in that order, so each
     * state's value equals its index: ETATS_EVENEMENT[2] is ETAT_EVENEMENT_FIN.
     */
    int ETAT_EVENEMENT_CREATION = 0;
    int ETAT_EVENEMENT_MODIFICATION = 1;
    int ETAT_EVENEMENT_FIN = 2;
    int[] ETATS_EVENEMENT = {
            ETAT_EVENEMENT_CREATION, ETAT_EVENEMENT_MODIFICATION, ETAT_EVENEMENT_FIN};
    /**
     * The two comment kinds are told apart by these literal texts, angle brackets included, so a
     * match must use the whole string.
     */
    String NATURE_COMMENTAIRE_GENERAL = "<general>";
    String NATURE_COMMENTAIRE_NON_GENERAL = "<non-general>";
    /**
     * TYPES_LOCALISATION below holds only the point and linear types; TYPE_LOCALISATION_LIST is
     * not in it, so walking that array never meets the list type. "Linéaire" has an accented
     * letter, so the source must be compiled with its real encoding for text comparisons against
     * it to succeed.
     */
    String TYPE_LOCALISATION_PONCTUEL = "Point";
    String TYPE_LOCALISATION_LINEAIRE = "Linéaire";
    String TYPE_LOCALISATION_LIST = "NonOrderedLocationGroupByList";
    /**
     * These are indices into each two-entry pair of the CORRECTION_DATEX2_XML arrays.
     * INDICE_CHAMP_CORRIGE is derived as 0 + 1 = 1, so entry 0 is the A_CORRIGER text and entry 1
     * its CORRIGE partner. Swapping a pair's entries without changing these indices would swap
     * their roles.
     */
    int INDICE_CHAMP_A_CORRIGER = 0;
    int INDICE_CHAMP_CORRIGE = INDICE_CHAMP_A_CORRIGER+1;


    /**
     * Each A_CORRIGER text begins with a space ahead of the xsi:type attribute, so a match on it
     * also covers the separator that precedes the attribute inside an element tag.
     */
    String CHAMP_A_CORRIGER_XML_BOOLEEN = " xsi:type=\"xsd:boolean\"";
    String CHAMP_CORRIGE_XML_BOOLEEN = "";
    String CHAMP_A_CORRIGER_XML_FLOAT = " xsi:type=\"xsd:float\"";
    String CHAMP_CORRIGE_XML_FLOAT = "";
    String CORRECTION_DATEX2_XML_BOOLEEN[] = {CHAMP_A_CORRIGER_XML_BOOLEEN, CHAMP_CORRIGE_XML_BOOLEEN};
    String CORRECTION_DATEX2_XML_FLOAT[] = {CHAMP_A_CORRIGER_XML_FLOAT, CHAMP_CORRIGE_XML_FLOAT};
    /**
     * Two rows, boolean first and float second, each a pair indexed by INDICE_CHAMP_A_CORRIGER and
     * INDICE_CHAMP_CORRIGE; for example, CORRECTION_DATEX2_XML[1][0] is the float attribute text.
     * A new row has to keep the same entry order.
     */
    String CORRECTION_DATEX2_XML[][] = {CORRECTION_DATEX2_XML_BOOLEEN, CORRECTION_DATEX2_XML_FLOAT};
    String TYPES_LOCALISATION[] = {TYPE_LOCALISATION_PONCTUEL, TYPE_LOCALISATION_LINEAIRE};
    /**
     * Two distinct separator texts; splitting a file name on one does not split it on the other.
     */
    String SEPARATEUR_NOM_FICHIER = "_";
    String SEPARATEUR_CHAMPS_NOM_FICHIER = "-";
    /**
     * VERSION_ALERTC_DEFAUT is an int, while the other AlertC defaults below (country code, table
     * number, location codes and distances) are Strings. Those need parsing before any numeric
     * use, and compared as text "0145" does not equal "145".
     */
    int VERSION_ALERTC_DEFAUT = 8;
    /**
     * COUNTRY_CODE_DEFAUT, DEFAULT_COUNTRY and DEFAULT_COUNTRY_ENUM are three separate country
     * defaults in different forms; none is derived from another, so changing one leaves the others
     * as they are.
     */
    String COUNTRY_CODE_DEFAUT = "F";
    String TABLE_NUMBER_DEFAUT = "32";
    String ALERTC_PRIMARY_LOCATION_DEFAUT = "13397";
    String ALERTC_SECONDARY_LOCATION_DEFAUT = "13399";
    String ALERTC_PRIMARY_LOCATION_NAME_DEFAUT = "Pont d'aquitaine";
    String ALERTC_SECONDARY_LOCATION_NAME_DEFAUT = "Vieux lormont";
    String ALERTC_DISTANCE_PRIMARY_LOCATION_DEFAUT = "145";
    String ALERTC_DISTANCE_SECONDARY_LOCATION_DEFAUT = "1944";
    /**
     * The default direction is an enum value rather than text. PR_DIRECTION_DOUBLESENS holds the
     * text "both", the same spelling as this enum constant's name, but the two are set
     * independently.
     */
    AlertCDirectionEnum ALERTC_DIRECTION_DEFAUT = AlertCDirectionEnum.both;

    /**
     * Eight subtype codes held as text in an array. A membership test has to walk the array and
     * compare whole strings, so "P1.1" and "P1.10" are separate entries and neither matches the
     * other.
     */
    String[] ALERTC_SUBTYPE_INTERSECTION = {"P1.1", "P1.3", "P1.4", "P1.5", "P1.8", "P1.10", "P1.11", "P1.13"};



    /**
     * SOURCE_IDENTIFICATION_SOURCE_TYPE here is the literal "sourceIdentificationSourceType",
     * whereas SOURCE_INFORMATION_SOURCE_TYPE further down is derived from SourceTypeEnum, so the
     * two are different keys.
     */
    String SOURCE_IDENTIFICATION_SOURCE_TYPE = "sourceIdentificationSourceType";
    String SOURCE_IDENTIFICATION_SOURCE_NAME = "sourceIdentificationSourceName";
    /**
     * FIRST_SUPPLIER_VERSION_TIME below is assigned from this constant, so both names give
     * "firstSupplierVersionTime" and act as one key.
     */
    String FIRST_SUPPLIER_CREATION_TIME = "firstSupplierVersionTime";

    String TOUS = "*";
    /**
     * PR_DIRECTIONS lists the unknown direction at index 0, then aligned, opposite and both at
     * indices 1, 2 and 3; code that indexes the array depends on that order.
     */
    String PR_DIRECTION_INCONNU = "";
    String PR_DIRECTION_POSITIF = "aligned";
    String PR_DIRECTION_NEGATIF = "opposite";
    String PR_DIRECTION_DOUBLESENS = "both";
    String PR_DIRECTIONS[] =
            {
                    PR_DIRECTION_INCONNU,
                    PR_DIRECTION_POSITIF,
                    PR_DIRECTION_NEGATIF,
                    PR_DIRECTION_DOUBLESENS
            };


    String MODEL_BASE_VERSION = "modelBaseVersion";
    String PUBLICATION_TIME = "publicationTime";
    String DEFAULT_COUNTRY = "fre";
    /**
     * COUNTRY just below is a separate literal key, "COUNTRY", while COUNTRY_ENUM is the class's
     * simple name, "CountryEnum"; they are not interchangeable.
     */
    CountryEnum DEFAULT_COUNTRY_ENUM = CountryEnum.fr;

    String COUNTRY = "COUNTRY";
    /**
     * Keys built from X.class.getSimpleName() resolve at initialization to the enum's class name:
     * URGENCY becomes "UrgencyEnum" and OVERALL_SECURITY becomes "SeverityEnum". Renaming one of
     * these classes, or importing a different one, changes the key text. Each key of this kind in
     * the interface comes from a different enum class, so none of them collide with one another.
     */
    String COUNTRY_ENUM = CountryEnum.class.getSimpleName();
    String RESPONSE = ResponseEnum.class.getSimpleName();
    String FOURNISSEUR = "fournisseur";
    String NATURE = "nature";
    /**
     * The subscription keys hold text equal to their own constant names.
     */
    String MODE_PUSH = "MODE_PUSH";
    String TARGET_ADDRESS = "TARGET_ADDRESS";
    String TARGET_PROTOCOL = "TARGET_PROTOCOL";
    String SUBSCRIPTION_START = "SUBSCRIPTION_START";
    String AREA_OF_INTEREST = AreaOfInterestEnum.class.getSimpleName();
    String CONFIDENTIALITY = ConfidentialityValueEnum.class.getSimpleName();
    String INFORMATION_STATUS = InformationStatusEnum.class.getSimpleName();
    String URGENCY = UrgencyEnum.class.getSimpleName();

    /**
     * ID_SITUATION ("idSituation") and ID_SITUATION_RECORD ("idSituationRecord") are distinct
     * keys.
     */
    String ID_SITUATION = "idSituation";
    String OVERALL_SECURITY = SeverityEnum.class.getSimpleName();

    /**
     * OLD_NATURE_EVENEMENT and NATURE_EVENEMENT are separate keys with different text.
     */
    String TYPE_EVENEMENT = "typeEvenement";
    String OLD_NATURE_EVENEMENT = "oldNatureEvenement";
    String NATURE_EVENEMENT = "natureEvenement";
    String DESCRIPTION_EVENEMENT = "descriptionEvenement";
    String COMMENTAIRE = "commentaire";

    String CREATION_TIME = "creationTime";
    String VERSION_TIME = "versionTime";
    String STOP_TIME = "stopTime";
    String FIRST_SUPPLIER_VERSION_TIME = FIRST_SUPPLIER_CREATION_TIME;
    String PROBABILITY_OF_OCCURRENCE = ProbabilityOfOccurrenceEnum.class.getSimpleName();

    String SITUATION_RECORD_VERSION = "situationRecordVersion";
    String PHOTOS = "PHOTOS";
    /**
     * The validity start and stop keys are literals, while VALIDITY_STATUS next to them comes from
     * ValidityStatusEnum's simple name.
     */
    String VALIDITY_TIME_SPECIFICATION_START = "validityTimeSpecificationStart";
    String VALIDITY_TIME_SPECIFICATION_STOP = "validityTimeSpecificationStop";

    String VALIDITY_STATUS = ValidityStatusEnum.class.getSimpleName();
    String ID_SITUATION_RECORD = "idSituationRecord";
    String IMPACT_ON_TRAFFIC = TrafficStatusEnum.class.getSimpleName();
    /**
     * The three lane-count keys are literal camel-case names; the restriction type, delay band and
     * delay type keys beside them are derived from enum class names instead.
     */
    String IMPACT_DETAILS_ORIGINAL_NUMBER_OF_LANES = "originalNumberOfLanes";
    String IMPACT_DETAILS_NUMBER_OF_OPERATIONAL_LANES = "numberOfOperationalLanes";
    String IMPACT_DETAILS_NUMBER_OF_RESTRICTED_LANES = "numberOfLanesRestricted";
    String IMPACT_DETAILS_TRAFFIC_RESTRICTION_TYPE = TrafficConstrictionTypeEnum.class.getSimpleName();
    String IMPACT_DELAYS_BAND = DelayBandEnum.class.getSimpleName();
    String IMPACT_DELAYS_TYPE = DelaysTypeEnum.class.getSimpleName();
    String IMPACT_DELAYS_VALUE = "delaysValue";

    String SOURCE_IDENTIFICATION = "sourceIdentification";
    String SOURCE_INFORMATION_SOURCE_NAME = "sourceInformationSourceName";
    String SOURCE_INFORMATION_SOURCE_TYPE = SourceTypeEnum.class.getSimpleName();

    /**
     * These lifecycle keys are field names, separate from the single-letter ETAT_END "E" and
     * ETAT_CANCEL "C" defined further down.
     */
    String LIFE_CYCLE_MANAGEMENT_END = "lifeCycleManagementEnd";
    String LIFE_CYCLE_MANAGEMENT_CANCEL = "lifeCycleManagementCancel";

    /**
     * Each AlertC item has a primary and a secondary key for its location code, distance and name.
     * Only the direction and the TPEG subtype and direction keys come from enum class names; the
     * rest are literals.
     */
    String LOCATION_ALERTC_SUBTYPE = "alertcSubtype";
    String LOCATION_TYPE = "typeLocalisation";
    String LOCATION_ALERTC = "isAlertc";
    String LOCATION_ALERTC_VERSION = "alertcVersion";
    String LOCATION_ALERTC_COUNTRY_CODE = "alertcCodePays";
    String LOCATION_ALERTC_TABLE_NUMBER = "alertcTableNumber";
    String LOCATION_ALERTC_DIRECTION = AlertCDirectionEnum.class.getSimpleName();
    String LOCATION_ALERTC_PRIMARY = "alertcLocalisantDebut";
    String LOCATION_ALERTC_SECONDARY = "alertcLocalisantSecondaire";
    String LOCATION_ALERTC_PRIMARY_DISTANCE = "alertcDistanceLocalisantDebut";
    String LOCATION_ALERTC_SECONDARY_DISTANCE = "alertcDistanceLocalisantSecondaire";
    String LOCATION_ALERTC_PRIMARY_NAME = "alertcNomLocalisantDebut";
    String LOCATION_ALERTC_SECONDARY_NAME = "alertcNomLocalisantSecondaire";
    String LOCATION_TPEG_POINT_SUBTYPE = TpegLoc01SimplePointLocationSubtypeEnum.class.getSimpleName();
    String LOCATION_TPEG_LINE_SUBTYPE = TpegLoc01LinearLocationSubtypeEnum.class.getSimpleName();
    String LOCATION_TPEG_DIRECTION = DirectionEnum.class.getSimpleName();

    /**
     * These keys have primary and secondary forms for the route name, the XY pair, and separate
     * longitude and latitude; the XY keys and the LON/LAT keys are distinct texts.
     */
    String LOCATION_NOM_ROUTE_PRIMAIRE = "RoutePrimaire";
    String LOCATION_NOM_ROUTE_SECONDAIRE = "RouteSecondaire";
    String LOCATION_POSITIONNEMENT = "PositionnementClic";
    String LOCATION_LONGUEUR = "Longueur";
    String LOCATION_XY_PRIMARY = "XYPrimaire";
    String LOCATION_XY_SECONDARY = "XYSecondaire";
    String LOCATION_LON_PRIMARY = "LONPrimaire";
    String LOCATION_LAT_PRIMARY = "LATPrimaire";
    String LOCATION_LON_SECONDARY = "LONSecondaire";
    String LOCATION_LAT_SECONDARY = "LATSecondaire";

    /**
     * LOCATION_PR_PRIMARY_DEPARTEMENT ("prPrimaireDpt") and LOCATION_DEPARTEMENT_PRIMARY
     * ("departementPrimaire") are different keys despite their similar names, and the same holds
     * for the secondary pair.
     */
    String LOCATION_PR_DIRECTION = "prDirection";
    String LOCATION_PR_PRIMARY = "prPrimaire";
    String LOCATION_PR_SECONDARY = "prSecondaire";
    String LOCATION_PR_DISTANCE_PRIMARY = "prDistancePrimaire";
    String LOCATION_PR_DISTANCE_SECONDARY = "prDistanceSecondaire";
    String LOCATION_PR_PRIMARY_DEPARTEMENT = "prPrimaireDpt";
    String LOCATION_PR_SECONDARY_DEPARTEMENT = "prSecondaireDpt";
    String LOCATION_COMMUNE_PRIMARY = "communePrimaire";
    String LOCATION_COMMUNE_SECONDARY = "communeSecondaire";
    String LOCATION_DEPARTEMENT_PRIMARY = "departementPrimaire";
    String LOCATION_DEPARTEMENT_SECONDARY = "departementSecondaire";

    String LANES = "lanes";

    /**
     * From here down to ATTR_WDS, each ATTR_ value is the part of its name after ATTR_, so
     * ATTR_SEV is "SEV". EVENT_DOB and EVENT_ERF add "ID_" to the matching codes, giving "ID_DOB"
     * and "ID_ERF", and EVENT_ID is "K_EVENTID".
     */
    String ATTR_SNM = "SNM";
    String EVENT_ID = "K_EVENTID";
    String EVENT_DOB = "ID_DOB";
    String ATTR_DOB = "DOB";
    String ATTR_MSE = "MSE";
    String EVENT_ERF = "ID_ERF";
    String ATTR_ERF = "ERF";
    String ATTR_VNM = "VNM";
    String ATTR_CODE = "CODE";
    String ATTR_VALUE = "VALUE";
    String ATTR_ISDATE = "ISDATE";
    String ATTR_MST = "MST";
    String ATTR_CSIT = "CSIT";
    String ATTR_END = "END";
    String ATTR_CAN = "CAN";
    String ATTR_ARI = "ARI";
    String ATTR_CFI = "CFI";
    String ATTR_MPR = "MPR";
    String ATTR_URG = "URG";
    String ATTR_SEV = "SEV";
    String ATTR_SAD = "SAD";
    String ATTR_SUR = "SUR";
    String ATTR_INP = "INP";
    String ATTR_STA = "STA";
    String ATTR_STO = "STO";
    String ATTR_SID = "SID";
    String ATTR_SNA = "SNA";
    String ATTR_SOT = "SOT";

    /**
     * The codes are grouped by blank lines, but the values carry no group marker, so the group of
     * a code cannot be recovered from its text.
     */
    String ATTR_MOT = "MOT";
    String ATTR_CYR = "CYR";
    String ATTR_ONL = "ONL";
    String ATTR_NLN = "NLN";
    String ATTR_CAV = "CAV";
    String ATTR_NLQ = "NLQ";
    String ATTR_NBU = "NBU";
    String ATTR_NHL = "NHL";
    String ATTR_NHV = "NHV";
    String ATTR_TAI = "TAI";
    String ATTR_DLT = "DLT";
    String ATTR_INJ = "INJ";

    String ATTR_DEA = "DEA";
    String ATTR_DLC = "DLC";
    String ATTR_ALG = "ALG";
    String ATTR_BSA = "BSA";
    String ATTR_MBY = "MBY";

    String ATTR_PHR = "PHR";
    String ATTR_SMM = "SMM";
    String ATTR_NBR = "NBR";
    String ATTR_SBL = "SBL";
    String ATTR_SCR = "SCR";

    String ATTR_NWV = "NWV";
    String ATTR_QUE = "QUE";
    String ATTR_FOR = "FOR";
    String ATTR_OCP = "OCP";
    String ATTR_SEQ = "SEQ";

    String ATTR_TAL = "TAL";
    String ATTR_TGW = "TGW";
    String ATTR_HLT = "HLT";
    String ATTR_LLT = "LLT";
    String ATTR_WLT = "WLT";

    String ATTR_RAR = "RAR";
    String ATTR_AAD = "AAD";
    String ATTR_DGF = "DGF";
    String ATTR_DRE = "DRE";

    String ATTR_HCI = "HCI";
    String ATTR_HZV = "HZV";
    String ATTR_HSI = "HSI";

    String ATTR_TRN = "TRN";
    String ATTR_UNN = "UNN";
    String ATTR_VDG = "VDG";
    String ATTR_WDG = "WDG";

    String ATTR_NOB = "NOB";
    String ATTR_PRB = "PRB";
    String ATTR_NVE = "NVE";

    String ATTR_NAL = "NAL";
    String ATTR_VID = "VID";
    String ATTR_NBV = "NBV";
    String ATTR_NVF = "NVF";

    String ATTR_LOA = "LOA";
    String ATTR_AXN = "AXN";
    String ATTR_WID = "WID";
    String ATTR_VLN = "VLN";
    String ATTR_HEI = "HEI";
    String ATTR_GVW = "GVW";

    String ATTR_DPH = "DPH";
    String ATTR_SPA = "SPA";
    String ATTR_PDD = "PDD";
    String ATTR_PIN = "PIN";
    String ATTR_VIS = "VIS";
    String ATTR_SPM = "SPM";

    String ATTR_CMC = "CMC";
    /**
     * Some codes contain digits, as CH4, N2C, O3C and S2C do, so a check that accepts only letters
     * would reject them.
     */
    String ATTR_CH4 = "CH4";
    String ATTR_N2C = "N2C";
    String ATTR_NOC = "NOC";
    String ATTR_NMC = "NMC";
    String ATTR_O3C = "O3C";
    String ATTR_PPP = "PPP";
    String ATTR_S2C = "S2C";
    String ATTR_THC = "THC";

    String ATTR_ATE = "ATE";

    String ATTR_MTE = "MTE";
    String ATTR_MIT = "MIT";
    String ATTR_MWS = "MWS";
    String ATTR_WDB = "WDB";
    String ATTR_WDD = "WDD";
    String ATTR_WDS = "WDS";

    /**
     * Twelve keys run from "DATEXL01" to "DATEXL12", each the "DATEXL" prefix plus a two-digit
     * number, so the value differs from the constant's name. Building one of them from an int
     * needs zero padding for 1 to 9, as in "DATEXL07".
     */
    String ATTR_L01 = "DATEXL01";
    String ATTR_L02 = "DATEXL02";
    String ATTR_L03 = "DATEXL03";
    String ATTR_L04 = "DATEXL04";
    String ATTR_L05 = "DATEXL05";
    String ATTR_L06 = "DATEXL06";
    String ATTR_L07 = "DATEXL07";
    String ATTR_L08 = "DATEXL08";
    String ATTR_L09 = "DATEXL09";
    String ATTR_L10 = "DATEXL10";
    String ATTR_L11 = "DATEXL11";
    String ATTR_L12 = "DATEXL12";

    /**
     * ATTR_LOL1 ("DATEXLOL1") begins with the whole text of ATTR_LOL ("DATEXLOL"), so a prefix
     * test for ATTR_LOL also matches ATTR_LOL1.
     */
    String ATTR_LTV = "DATEXLTV";
    String ATTR_LOL = "DATEXLOL";
    String ATTR_LOL1 = "DATEXLOL1";

    /**
     * The first location has six ROM keys and the second has four, with no axis key among them.
     * ATTR_ROM_POINT_DEBUT_2 puts its 2 inside the text ("ROMPOINT2DEBUT"), while the other three
     * second-location keys end with it.
     */
    String ATTR_ROM_PAYS = "ROMPAYS";
    String ATTR_ROM_DEPT = "ROMDEPT";
    String ATTR_ROM_COMMUNE = "ROMCOMMUNE";
    String ATTR_ROM_AXE = "ROMAXE";
    String ATTR_ROM_POINT_DEBUT = "ROMPOINTDEBUT";
    String ATTR_ROM_DISTANCE = "ROMDISTANCE";

    String ATTR_ROM_DEPT_2 = "ROMDEPT2";
    String ATTR_ROM_COMMUNE_2 = "ROMCOMMUNE2";
    String ATTR_ROM_POINT_DEBUT_2 = "ROMPOINT2DEBUT";
    String ATTR_ROM_DISTANCE_2 = "ROMDISTANCE2";

    /**
     * These one-letter location type codes are a different text form from
     * TYPE_LOCALISATION_PONCTUEL and TYPE_LOCALISATION_LINEAIRE, so a value in one form does not
     * match the other.
     */
    String LOC_TYPE_P = "P";
    String LOC_TYPE_L = "L";

    /**
     * Situation type names are compared as exact text. "Obstruction" and its four longer forms,
     * such as "VehicleObstruction", are all distinct strings: an equality test on SIT_TYPE_OBS
     * does not take in the others, though an endsWith test on "Obstruction" matches all five.
     */
    String SIT_TYPE_ABT = "AbnormalTraffic";
    String SIT_TYPE_ACC = "Accident";
    String SIT_TYPE_OBS = "Obstruction";
    String SIT_TYPE_OBS_APO = "AnimalPresenceObstruction";
    String SIT_TYPE_OBS_EO = "EnvironmentalObstruction";
    String SIT_TYPE_OBS_EDO = "EquipmentDamageObstruction";
    String SIT_TYPE_OBS_GO = "GeneralObstruction";
    String SIT_TYPE_OBS_VO = "VehicleObstruction";
    String SIT_TYPE_ACT = "Activities";
    String SIT_TYPE_ACT_AO = "AuthorityOperation";
    String SIT_TYPE_ACT_PE = "PublicEvent";
    String SIT_TYPE_ACT_DA = "DisturbanceActivity";
    String SIT_TYPE_CON_PEC = "PoorEnvironmentConditions";
    String SIT_TYPE_CON_RC = "RoadConditions";
    String SIT_TYPE_NMA = "NetworkManagement";
    String SIT_TYPE_OPA = "OperatorAction";
    String SIT_TYPE_RMT = "Roadworks";
    String SIT_TYPE_RMT_MAIN = "MaintenanceWorks";
    String SIT_TYPE_RMT_CON = "ConstructionWorks";
    String SIT_TYPE_SVD = "ServiceDisruption";
    String SIT_TYPE_DC = "DrivingCondition";
    String SIT_TYPE_RSC = "RoadSurfaceCondition";
    /**
     * These single-letter states (C, E, A, I) are Strings, separate from the int ETAT_EVENEMENT_
     * states above that run from 0 to 2.
     */
    String ETAT_CANCEL = "C";
    String ETAT_END = "E";
    String ETAT_ACTIF = "A";
    String ETAT_INACTIF = "I";
    /**
     * The general supplementary description key is a prefix of the lanes and carriageway keys
     * below, so a startsWith test on it matches all three.
     */
    String SUPPLEMENTARY_POSITIONAL_DESCRIPTION = "supplementaryPositionalDescription";

    String SUPPLEMENTARY_POSITIONAL_DESCRIPTION_LANES = "supplementaryPositionalDescriptionLanes";
    String SUPPLEMENTARY_POSITIONAL_DESCRIPTION_CARRIAGEWAY = "supplementaryPositionalDescriptionCarriage";
    String DESTINATION = "destination";
    /**
     * CHAMPBDD_ constants here are short camel-case names, and VALEURBDD_ constants are phrases
     * with spaces and accents, such as "Evénement qualifié"; matching against them needs the exact
     * text, with case and accents.
     */
    String CHAMPBDD_ETAT = "etat";
    String VALEURBDD_ETAT_ENCOURS = "En cours";
    String CHAMPBDD_CONFIRMATIONTERRAIN = "confirmationTerrain";
    String VALEURBDD_EVENEMNTQUALIFIE = "Evénement qualifié";

    String COMMENTAIRE_GENERAL_MULTI_LANG = "commentaireMultiLang";
    /**
     * These are built by appending "En" and "Fr" to COMMENTAIRE_GENERAL_MULTI_LANG, giving
     * "commentaireMultiLangEn" and "commentaireMultiLangFr"; as concatenations of constants they
     * remain compile-time constants.
     */
    String GENERAL_COMMENTAIRE_MULTI_LANG_EN = COMMENTAIRE_GENERAL_MULTI_LANG+"En";
    String GENERAL_COMMENTAIRE_MULTI_LANG_FR = COMMENTAIRE_GENERAL_MULTI_LANG+"Fr";

    String COMMENTAIRE_NONGENERAL_MULTI_LANG = "priveCommentaireMultiLang";
    /**
     * These two are literals beginning with "privee" and are not built from
     * COMMENTAIRE_NONGENERAL_MULTI_LANG, so "priveCommentaireMultiLang" + "En" is a different
     * string from NONGENERAL_COMMENTAIRE_MULTI_LANG_EN.
     */
    String NONGENERAL_COMMENTAIRE_MULTI_LANG_EN = "priveeCommentaireMultiLangEn";
    String NONGENERAL_COMMENTAIRE_MULTI_LANG_FR = "priveeCommentaireMultiLangFr";

    /**
     * The PMV, loop and location keys that follow hold text equal to their own constant names.
     */
    String PMV_FRONTAL_PMV = "PMV_FRONTAL_PMV";
    String PMV_CODE = "PMV_CODE";
    String PMV_PICTOGRAMME = "PMV_PICTOGRAMME";
    String PMV_FEU_FLASH = "PMV_FEU_FLASH";
    String PMV_NOMBRE_CARACTERE_PAR_LIGNE = "PMV_NOMBRE_CARACTERE_PAR_LIGNE";
    String PMV_NOMBRE_LIGNE = "PMV_NOMBRE_LIGNE";

    String BOUCLE_CODE_STATION = "BOUCLE_CODE_STATION";
    String BOUCLE_ID = "BOUCLE_ID";
    String BOUCLE_REF = "BOUCLE_REF";

    String LOCALISATION_CODE = "LOCALISATION_CODE";
    String LOCALISATION_TYPE = "LOCALISATION_TYPE";
    /**
     * SOURCE_INFORMATION_DEFAULT and SOURCE_IDENTIFICATION_DEFAULT below reuse this value, so
     * changing it changes all three.
     */
    String SUPPLIER_IDENTIFICATION = "PRISM";
    /**
     * The access modes form two independent pairs, PUT/GET and DIRECT/NON_DIRECT, each value equal
     * to its suffix.
     */
    String ACCES_PUT = "PUT";
    String ACCES_GET = "GET";
    String ACCES_DIRECT = "DIRECT";
    String ACCES_NON_DIRECT = "NON_DIRECT";
    String SOURCE_INFORMATION_DEFAULT = SUPPLIER_IDENTIFICATION;
    String SOURCE_IDENTIFICATION_DEFAULT = SUPPLIER_IDENTIFICATION;
    /**
     * The default source type is plain text, whereas the key for that field,
     * SOURCE_INFORMATION_SOURCE_TYPE, is derived from SourceTypeEnum.
     */
    String SOURCE_IDENTIFICATION_SOURCE_TYPE_DEFAULT = "otherInformation";

    /**
     * The ACCIDENT_ keys hold their own names as text. The CHAMP_ and VALEURBDD_ constants mixed
     * in use other forms, such as "categoriePL" or "Semi-remorque", so the constant's prefix shows
     * which form its value takes.
     */
    String ACCIDENT_TMD = "ACCIDENT_TMD";
    String ACCIDENT_TC = "ACCIDENT_TC";
    String ACCIDENT_NB_VEHICULES = "ACCIDENT_NB_VEHICULES";
    String ACCIDENT_NB_PL = "ACCIDENT_NB_PL";
    String ACCIDENT_NB_PL_SEMI_REMORQUE = "ACCIDENT_NB_PL_SEMI_REMORQUE";
    String ACCIDENT_NB_BUS = "ACCIDENT_NB_BUS";
    String ACCIDENT_NB_CAMPING_CAR = "ACCIDENT_NB_CAMPING_CAR";
    String ACCIDENT_NB_VELOS = "ACCIDENT_NB_VELOS";
    String ACCIDENT_NB_MOTOS = "ACCIDENT_NB_MOTOS";
    String ACCIDENT_NB_AUTRES = "ACCIDENT_NB_AUTRES";
    String ACCIDENT_AUTRES_COM = "ACCIDENT_AUTRES_COM";
    String CHAMP_ACCIDENT_AUTRES_COM_DESCRITION = "description-autres-typeVehicule";
    String CHAMP_ACCIDENT_CATEGORIEPL = "categoriePL";
    String VALEURBDD_CHAMPBDD_ACCIDENT_NONDERTERMINEE = "Non déterminée";
    String VALEURBDD_CHAMPBDD_ACCIDENT_NONARTICULE = "Non articulé";
    String VALEURBDD_CHAMPBDD_ACCIDENT_SEMIREMORQUE = "Semi-remorque";
    String ACCIDENT_PIETONS_IMPLIQUES = "ACCIDENT_PIETONS_IMPLIQUES";
    String ACCIDENT_PERSONNES_BLESSEES = "ACCIDENT_PERSONNES_BLESSEES";
    String ACCIDENT_PERSONNES_TUEES = "ACCIDENT_PERSONNES_TUEES";
    /**
     * CHAMP_ACCIDENT_BLESSESGRAVES and CHAMP_ACCIDENT_TUES hold field names, while the
     * ACCIDENT_PERSONNES_ keys above hold their own names.
     */
    String CHAMP_ACCIDENT_BLESSESGRAVES = "blessesGraves";
    String CHAMP_ACCIDENT_TUES = "tues";

    String ACCIDENT_PERSONNES_IMPLIQUEES_ENFANTS = "ACCIDENT_PERSONNES_IMPLIQUEES_ENFANTS";
    String ACCIDENT_PERSONNES_IMPLIQUEES_VIP = "ACCIDENT_PERSONNES_IMPLIQUEES_VIP";
    String ACCIDENT_PERSONNES_IMPLIQUEES_FORCE_ORDRE_SERVICE_URGENCE = "ACCIDENT_PERSONNES_IMPLIQUEES_FORCE_ORDRE_SERVICE_URGENCE";
    String ACCIDENT_PERSONNES_IMPLIQUEES_GESTIONNAIRE_ROUTIER = "ACCIDENT_PERSONNES_IMPLIQUEES_GESTIONNAIRE_ROUTIER";
    String CHAMP_ACCIDENT_FACTEURSAGGRAVANTS = "facteursAggravants";
    /**
     * These values contain spaces and apostrophes, as in "Transport d'enfants", so they must be
     * matched as full phrases.
     */
    String VALEURBDD_CHAMP_ACCIDENT_FACTEURSAGGRAVANTS_TMD = "TMD";
    String VALEURBDD_CHAMP_ACCIDENT_FACTEURSAGGRAVANTS_TRANSPENFANTS = "Transport d'enfants";
    String VALEURBDD_CHAMP_ACCIDENT_FACTEURSAGGRAVANTS_VIP = "VIP";
    String VALEURBDD_CHAMP_ACCIDENT_FACTEURSAGGRAVANTS_GESTIONROUTIER = "Gestionnaire routier impliqué";
    String VALEURBDD_CHAMP_ACCIDENT_FACTEURSAGGRAVANTS_FORCEORDRE = "Forces de l'ordre ou secours impliqués";

    /**
     * The GESTION_ keys hold text equal to their own constant names.
     */
    String GESTION_PEOPLEONSPOT_POLICE = "GESTION_PEOPLEONSPOT_POLICE";
    String GESTION_PEOPLEONSPOT_EMERGENCY = "GESTION_PEOPLEONSPOT_EMERGENCY";
    String GESTION_PEOPLEONSPOT_PATROL = "GESTION_PEOPLEONSPOT_PATROL";
    String GESTION_MANAGEMENT_RADIO = "GESTION_MANAGEMENT_RADIO";
    String GESTION_MANAGEMENT_BALAYAGE = "GESTION_MANAGEMENT_BALAYAGE";
    String GESTION_MANAGEMENT_ABSORBANT = "GESTION_MANAGEMENT_ABSORBANT";
    String GESTION_MANAGEMENT_SIGNALISATION = "GESTION_MANAGEMENT_SIGNALISATION";
    String GESTION_MANAGEMENT_REPERATION = "GESTION_MANAGEMENT_REPERATION";
    String GESTION_MANAGEMENT_NETTOYAGE = "GESTION_MANAGEMENT_NETTOYAGE";
    String GESTION_MANAGEMENT_ELEGAGE = "GESTION_MANAGEMENT_ELEGAGE";
    String GESTION_MANAGEMENT_ENLEVEMENT = "GESTION_MANAGEMENT_ENLEVEMENT";
    String GESTION_MANAGEMENT_PURGE = "GESTION_MANAGEMENT_PURGE";
    String GESTION_MANAGEMENT_COMBLEMENT = "GESTION_MANAGEMENT_COMBLEMENT";
    String GESTION_MANAGEMENT_AUCUNE = "GESTION_MANAGEMENT_AUCUNE";
    String GESTION_MANAGEMENT_AUTRE_COM = "GESTION_MANAGEMENT_AUTRE_COM";
    String GESTION_MANAGEMENT_REMPLACEMENT_VERTICAL = "GESTION_MANAGEMENT_REMPLACEMENT_VERTICAL";
    String GESTION_ETAT_CIRCULATION = "GESTION_ETAT_CIRCULATION";
    /**
     * The TYPE_INCIDENT_ keys hold their own names as text, except the ENTRETIEN group below,
     * which uses other forms.
     */
    String TYPE_INCIDENT = "TYPE_INCIDENT";
    String TYPE_INCIDENT_VEHICULE_DIFFICULTE = "TYPE_INCIDENT_VEHICULE_DIFFICULTE";
    String TYPE_INCIDENT_VEHICULE_ARRETE = "TYPE_INCIDENT_VEHICULE_ARRETE";
    String TYPE_INCIDENT_VEHICULE_ABANDONNE = "TYPE_INCIDENT_VEHICULE_ABANDONNE";
    String TYPE_INCIDENT_VEHICULE_CONTRESENS = "TYPE_INCIDENT_VEHICULE_CONTRESENS";
    String TYPE_INCIDENT_VEHICULE_FEU = "TYPE_INCIDENT_VEHICULE_FEU";
    String TYPE_INCIDENT_CONVOI_EXCEPTIONNEL = "TYPE_INCIDENT_CONVOI_EXCEPTIONNEL";
    String TYPE_INCIDENT_OBSTACLE_CHARGEMENTPERDU = "TYPE_INCIDENT_OBSTACLE_CHARGEMENTPERDU";
    String TYPE_INCIDENT_OBSTACLE_PRODUITSURCHAUSSEE = "TYPE_INCIDENT_OBSTACLE_PRODUITSURCHAUSSEE";
    String TYPE_INCIDENT_OBSTACLE_PIETONCYCLE = "TYPE_INCIDENT_OBSTACLE_PIETONCYCLE";
    String TYPE_INCIDENT_OBSTACLE_ANIMALECRASEOUERRANT = "TYPE_INCIDENT_OBSTACLE_ANIMALECRASEOUERRANT";
    String TYPE_INCIDENT_OBSTACLE_ARBREOUBRANCHES = "TYPE_INCIDENT_OBSTACLE_ARBREOUBRANCHES";
    /**
     * This identifier and its value both contain "Ç"; Java accepts Unicode letters in names, and
     * the file's encoding must be read correctly both for the name to compile and for the text to
     * match.
     */
    String TYPE_INCIDENT_OBSTACLE_BRANCHEOUARBREMENAÇANTDETOMBER = "TYPE_INCIDENT_OBSTACLE_BRANCHEOUARBREMENAÇANTDETOMBER";
    String TYPE_INCIDENT_OBSTACLE_CABLEHAUTETENSION = "TYPE_INCIDENT_OBSTACLE_CABLEHAUTETENSION";
    String TYPE_INCIDENT_OBSTACLE_POTEAUCONCESSIONNAIRE = "TYPE_INCIDENT_OBSTACLE_POTEAUCONCESSIONNAIRE";
    String TYPE_INCIDENT_OBSTACLE_AUTRE = "TYPE_INCIDENT_OBSTACLE_AUTRE";
    /**
     * The ENTRETIEN group mixes two kinds of text: camel-case names (typeChaussee,
     * typeEquipements, typeOuvragesArt, typeVH, typeTunnel), each followed by accented phrases.
     * The TYPE_INCIDENT_ENTRETIEN_ prefix alone therefore does not tell a name from a phrase.
     */
    String TYPE_INCIDENT_ENTRETIEN_CHAUSSEE = "typeChaussee";
    String TYPE_INCIDENT_ENTRETIEN_AFFAISSEMENTCHAUSSEE = "Affaissement de la chaussée";
    String TYPE_INCIDENT_ENTRETIEN_FORMATIONDETROUS = "Formation de trous";
    String TYPE_INCIDENT_ENTRETIEN_EQUIPEMENTFAISANTOBSTACLE = "Equipement faisant obstacle";
    String TYPE_INCIDENT_ENTRETIEN_VEGETATION = "Végétation";
    String TYPE_INCIDENT_ENTRETIEN_FAUCHAGE = "Fauchage";
    String TYPE_INCIDENT_ENTRETIEN_EVACUATIONDESEAUXPLUVIALESBOUCHEE = "Evacuation des eaux pluviales bouchée";
    String TYPE_INCIDENT_ENTRETIEN_GRAVILLONSSURCHAUSSEE = "Gravillons sur chaussée";
    String TYPE_INCIDENT_ENTRETIEN_EQUIPEMENT = "typeEquipements";
    String TYPE_INCIDENT_ENTRETIEN_PANNEAUDESIGNALISATION = "Panneau de signalisation";
    String TYPE_INCIDENT_ENTRETIEN_GLISSIERE = "Glissière";
    String TYPE_INCIDENT_ENTRETIEN_BORNE = "Borne";
    String TYPE_INCIDENT_ENTRETIEN_OURVAGEART = "typeOuvragesArt";
    String TYPE_INCIDENT_ENTRETIEN_MURDESOUTENEMENTAVAL = "Mur de soutènement aval";
    String TYPE_INCIDENT_ENTRETIEN_MURENENROCHEMENT = "Mur en enrochement";
    String TYPE_INCIDENT_ENTRETIEN_PONT = "Pont";
    /**
     * MURSOUTENEMENTAVAL and MURENROCHEMENT hold the compact forms "MurSoutenementAval" and
     * "MurEnrochement", which are separate constants from the phrases "Mur de soutènement aval"
     * and "Mur en enrochement" above.
     */
    String MURSOUTENEMENTAVAL = "MurSoutenementAval";
    String MURENROCHEMENT = "MurEnrochement";
    String TYPE_INCIDENT_ENTRETIEN_VH = "typeVH";
    String TYPE_INCIDENT_ENTRETIEN_VERGLAS = "Verglas";
    String TYPE_INCIDENT_ENTRETIEN_NEIGE = "Neige";
    String TYPE_INCIDENT_ENTRETIEN_CONGERES = "Congères";
    String TYPE_INCIDENT_ENTRETIEN_TUNNEL = "typeTunnel";
    String TYPE_INCIDENT_ENTRETIEN_DEFAUTALIMENTATION = "Défaut alimentation";
    String TYPE_INCIDENT_ENTRETIEN_DEFAUTECLAIRAGE = "Défaut éclairage";
    String TYPE_INCIDENT_AUTRE_CANALISATIONEAU = "TYPE_INCIDENT_AUTRE_CANALISATIONEAU";
    String TYPE_INCIDENT_AUTRE_CANALISATIONGAZ = "TYPE_INCIDENT_AUTRE_CANALISATIONGAZ";
    String TYPE_INCIDENT_AUTRE_INCENDIE = "TYPE_INCIDENT_AUTRE_INCENDIE";
    String TYPE_INCIDENT_AUTRE_FUMEE = "TYPE_INCIDENT_AUTRE_FUMEE";
    String TYPE_INCIDENT_AUTRE_INCIDENTINDUSTRIEL = "TYPE_INCIDENT_AUTRE_INCIDENTINDUSTRIEL";
    String TYPE_INCIDENT_AUTRE_AUTRE = "TYPE_INCIDENT_AUTRE_AUTRE";
    /**
     * CHAMPBDD_INCIDENT_DESCRIPTION_AUTRE, CHAMPBDD_OBSTACLE_DESCRIPTION_AUTRE and
     * CHAMPBDD_RISQUENATUREL_DESCRIPTION_AUTRE all hold "autre", so the value alone cannot tell
     * which of the three constants produced it.
     */
    String CHAMPBDD_INCIDENT_DESCRIPTION_AUTRE = "autre";
    String TYPE_RISQUE_NATUREL_GLISSEMENTTERRAIN = "TYPE_RISQUE_NATUREL_GLISSEMENTTERRAIN";
    String TYPE_RISQUE_NATUREL_COULEEBOUE = "TYPE_RISQUE_NATUREL_COULEEBOUE";
    String TYPE_RISQUE_NATUREL_INONDATION = "TYPE_RISQUE_NATUREL_INONDATION";
    String TYPE_RISQUE_NATUREL_AVALANCHE = "TYPE_RISQUE_NATUREL_AVALANCHE";
    String TYPE_RISQUE_NATUREL_PIERRESBLOCSSURCHAUSSEE = "TYPE_RISQUE_NATUREL_PIERRESBLOCSSURCHAUSSEE";
    /**
     * Like the obstacle key above, this name and its text contain "Ç" and depend on the source
     * encoding.
     */
    String TYPE_RISQUE_NATUREL_BLOCMENAÇANTTOMBERCHAUSSEE = "TYPE_RISQUE_NATUREL_BLOCMENAÇANTTOMBERCHAUSSEE";
    String TYPE_RISQUE_NATUREL_AUTRE = "TYPE_RISQUE_NATUREL_AUTRE";
    String TYPE_CHANTIER = "TYPE_CHANTIER";
    /**
     * The MESUREEXPLOITATION keys hold their own names as text; the matching field names appear
     * further down as CHAMPBDD_ constants, such as "deviation" and "limitationVitesse".
     */
    String TYPE_MESUREEXPLOITATION_COUPURE = "TYPE_MESUREEXPLOITATION_COUPURE";
    String TYPE_MESUREEXPLOITATION_MICROCOUPURES = "TYPE_MESUREEXPLOITATION_MICROCOUPURES";
    String TYPE_MESUREEXPLOITATION_DEVIATION = "TYPE_MESUREEXPLOITATION_DEVIATION";
    String TYPE_MESUREEXPLOITATION_ITINERAIRECONSEILLE = "TYPE_MESUREEXPLOITATION_ITINERAIRECONSEILLE";
    String TYPE_MESUREEXPLOITATION_ALTERNAT = "TYPE_MESUREEXPLOITATION_ALTERNAT";
    String TYPE_MESUREEXPLOITATION_STOCKAGE = "TYPE_MESUREEXPLOITATION_STOCKAGE";
    String TYPE_MESUREEXPLOITATION_FERMETURESAISONNIERE = "TYPE_MESUREEXPLOITATION_FERMETURESAISONNIERE";
    String TYPE_MESUREEXPLOITATION_REDUCTIONNOMBREVOIES = "TYPE_MESUREEXPLOITATION_REDUCTIONNOMBREVOIES";
    String TYPE_MESUREEXPLOITATION_LIMITATIONVITESSE = "TYPE_MESUREEXPLOITATION_LIMITATIONVITESSE";
    String TYPE_INCIDENT_CONDITIONROUTE_NONMETEO = "TYPE_INCIDENT_CONDITIONROUTE_NONMETEO";
    String VEHCIULES_CONCERNES = "VEHCIULES_CONCERNES";
    String VEHCIULES_CONCERNES_TOUSVEHICULES = "VEHCIULES_CONCERNES_TOUSVEHICULES";
    String VEHCIULES_CONCERNES_VEHICULES_INFEGA19T = "VEHCIULES_CONCERNES_VEHICULES_INFEGA19T";
    String VEHCIULES_CONCERNES_VEHICULES_SUP19T = "VEHCIULES_CONCERNES_VEHICULES_SUP19T";
    String VEHCIULES_CONCERNES_VEHICULES_INFEGA7P5T = "VEHCIULES_CONCERNES_VEHICULES_INFEGA7P5T";
    String VEHCIULES_CONCERNES_VEHICULES_SUP7P5T = "VEHCIULES_CONCERNES_VEHICULES_SUP7P5T";
    String VEHCIULES_CONCERNES_AUTRE = "VEHCIULES_CONCERNES_AUTRE";
    String CHAMPBDD_MESUREEXPLOITATION_VEHCIULES_CONCERNES = "vehiculesConcernes";
    /**
     * "Autre" is also the value of VALEURBDD_CHAMPBDD_ACTIONSTERRITOIRE_AUTRES and
     * VALEURBDD_OBSTACLE_PRODUIT_AUTRE, so equal text does not show which constant it came from.
     */
    String VALEURBDD_MESUREEXPLOITATION_VEHCIULES_CONCERNES_AUTRE = "Autre";
    String VALEURBDD_MESUREEXPLOITATION_VEHCIULES_CONCERNES_TOUS = "Tous véhicules";
    String VALEURBDD_MESUREEXPLOITATION_VEHCIULES_CONCERNES_INFEGAL19T = "Véhicules <= 19T";
    String VALEURBDD_MESUREEXPLOITATION_VEHCIULES_CONCERNES_SUP19T = "Véhicules > 19T";
    /**
     * The weight values carry comparison signs and a comma decimal, so "Véhicules <= 7,5T" does
     * not equal "Véhicules <= 7.5T"; parsing or matching them needs this exact form.
     */
    String VALEURBDD_MESUREEXPLOITATION_VEHCIULES_CONCERNES_INFEGAL75T = "Véhicules <= 7,5T";
    String VALEURBDD_MESUREEXPLOITATION_VEHCIULES_CONCERNES_SUP75T = "Véhicules > 7,5T";
    String DESCRIPTION_OBSTACLE_SUR_CHAUSSEE = "DESCRIPTION_OBSTACLE_SUR_CHAUSSEE";
    String DESCRIPTION_AUTRE = "DESCRIPTION_AUTRE";

    String VOLUMETRIE = "VOLUMETRIE";
    String ORIGINE = "ORIGINE";
    String DESCRIPTION_VEHICULE = "DESCRIPTION_VEHICULE";
    String DESCRIPTION_ITINERAIRE_DEVIATION = "DESCRIPTION_ITINERAIRE_DEVIATION";
    String LIMITATION_VITESSE_VALEUR = "LIMITATION_VITESSE_VALEUR";

    /**
     * The CAUSE_PL values are short codes ("problemeGabarit", "perteChargement", "other", "nc"),
     * while the VALEURBDD_TYPEINCIDENTPL_ constants further down hold four display phrases; the
     * two sets are separate texts.
     */
    String CAUSE_PL = "CAUSE_PL";
    String CAUSE_PL_PROBLEMEGABARIT = "problemeGabarit";
    String CAUSE_PL_PERTECHARGEMENT = "perteChargement";
    String CAUSE_PL_AUTRE = "other";
    String CAUSE_PL_NC = "nc";

    String VOIE_PARTICULIERE = "VOIE_PARTICULIERE";

    /**
     * These TYPE_ keys hold their own names as text and are distinct from the CamelCase SIT_TYPE_
     * names, so "TYPE_ACCIDENT" is not "Accident".
     */
    String TYPE_CONSTRUCTIONWORK = "TYPE_CONSTRUCTIONWORK";
    String TYPE_GENERALNETWORKMANAGEMENT = "TYPE_GENERALNETWORKMANAGEMENT";
    String TYPE_ACCIDENT = "TYPE_ACCIDENT";
    String TYPE_ABNORMALTRAFFIC = "TYPE_ABNORMALTRAFFIC";

    /**
     * The participant values include apostrophes and spaces, for example "Forces de l'ordre", and
     * must be matched whole.
     */
    String CHAMPBDD_INTERVENANTSURPLACE = "intervenantsSurPlace";
    String VALEURBDD_INTERVENANTSURPLACE_FORCESECOURS = "Forces de secours";
    String VALEURBDD_INTERVENANTSURPLACE_FORCEORDRE = "Forces de l'ordre";
    String VALEURBDD_INTERVENANTSURPLACE_TERRITOIRE = "Territoire";
    /**
     * The action values are full phrases with spaces, hyphens and accents, such as "Enlèvement de
     * l'obstacle" or "Elagage-abatage"; a stored value matches only if it carries the same
     * punctuation.
     */
    String CHAMPBDD_ACTIONSTERRITOIRE = "actionsTerritoire";
    String VALEURBDD_CHAMPBDD_ACTIONSTERRITOIRE_AUTRES = "Autre";
    String VALEURBDD_CHAMPBDD_ACTIONSTERRITOIRE_APPELRADIO = "Appel Radio";
    String VALEURBDD_CHAMPBDD_ACTIONSTERRITOIRE_NETTOYAGE = "Nettoyage buse-grille-avaloir";
    String VALEURBDD_CHAMPBDD_ACTIONSTERRITOIRE_ELAGAGEABATAGE = "Elagage-abatage";
    String VALEURBDD_CHAMPBDD_ACTIONSTERRITOIRE_BALAYAGE = "Balayage";
    String VALEURBDD_CHAMPBDD_ACTIONSTERRITOIRE_ENLEVEMENTOBSTACLE = "Enlèvement de l'obstacle";
    String VALEURBDD_CHAMPBDD_ACTIONSTERRITOIRE_REMPLACEMENT_VERTICAL = "Remplacement signalisation verticale";
    String VALEURBDD_CHAMPBDD_ACTIONSTERRITOIRE_COMBLEMENTTROU = "Comblement trou";
    String VALEURBDD_CHAMPBDD_ACTIONSTERRITOIRE_PURGE = "Purge";
    String VALEURBDD_CHAMPBDD_ACTIONSTERRITOIRE_MISEOEUVREABSORBANT = "Mise en oeuvre absorbant";
    String VALEURBDD_CHAMPBDD_ACTIONSTERRITOIRE_MISEPEUVRESIGNAL = "Mise en oeuvre signalisation temporaire";
    String VALEURBDD_CHAMPBDD_ACTIONSTERRITOIRE_REPARATIONSIGNAL = "Réparation signalisation verticale";
    String VALEURBDD_CHAMPBDD_ACTIONSTERRITOIRE_AUCUNE = "Aucune dans l'immédiat";
    /**
     * The traffic field holds one of three capitalized words; "Aucun" here differs in case and
     * ending from the "aucune" in ManagementEnum.
     */
    String CHAMPBDD_CIRCULATION = "circulation";
    String VALEURBDD_CIRCULATION_RALENTISSEMENT = "Ralentissement";
    String VALEURBDD_CIRCULATION_BOUCHON = "Bouchon";
    String VALEURBDD_CIRCULATION_AUCUN = "Aucun";
    String CHAMPBDD_VOLUMETRIE = "volumetrie";
    String CHAMPBDD_ORIGINE = "origine";
    String CHAMPBDD_DEVIATION = "deviation";
    String CHAMPBDD_DESCRIPTIONALTERNAT = "descriptionAlternat";
    String CHAMPBDD_LIMITATIONVITESSE = "limitationVitesse";
    String CHAMPBDD_REDUCTIONNBREVOIES = "reductionNombreVoies";

    String CHAMPBDD_TYPEINCIDENTPL = "typeIncidentPL";
    String VALEURBDD_TYPEINCIDENTPL_PBINCONNU = "Problème inconnu";
    String VALEURBDD_TYPEINCIDENTPL_PBGABARIT = "Problème gabarit";
    String VALEURBDD_TYPEINCIDENTPL_PERTECHARGEMENT = "Perte de chargement";
    String VALEURBDD_TYPEINCIDENTPL_PBAUTRE = "Problème autre";

    /**
     * Seven position values, all phrases with spaces; "Bande d'arrêt d'urgence" has two
     * apostrophes and an accent.
     */
    String CHAMPBDD_POSITIONNEMENT = "positionnement";
    String VALEURBDD_POSITIONNEMENT_SURCHAUSSEE = "Sur la chaussée";
    String VALEURBDD_POSITIONNEMENT_SURACCOTEMENT = "Sur accotement";
    String VALEURBDD_POSITIONNEMENT_VOIEDROITE = "Voie de droite";
    String VALEURBDD_POSITIONNEMENT_VOIEMEDIANE = "Voie médiane";
    String VALEURBDD_POSITIONNEMENT_VOIEGAUCHE = "Voie de gauche";
    String VALEURBDD_POSITIONNEMENT_VOIEBUS = "Voie de bus";
    String VALEURBDD_POSITIONNEMENT_BAU = "Bande d'arrêt d'urgence";

    String CHAMPBDD_OBSTACLE_DESCRIPTION_AUTRE = "autre";
    String CHAMPBDD_OBSTACLE_DESCRIPTION_CHARGEMENT = "descriptionChargement";
    String CHAMPBDD_OBSTACLE_CABLERESEAU = "cableReseau";
    String CHAMPBDD_OBSTACLE_POTEAUCONCESSIONNAIRE = "poteauConcessionnaire";
    /**
     * "Autre" here is again shared with other VALEURBDD_ constants.
     */
    String CHAMPBDD_OBSTACLE_PRODUIT = "produit";
    String VALEURBDD_OBSTACLE_PRODUIT_CARBURANT = "Carburant";
    String VALEURBDD_OBSTACLE_PRODUIT_HUILE = "Huile";
    String VALEURBDD_OBSTACLE_PRODUIT_AUTRE = "Autre";
    String CHAMPBDD_RISQUENATUREL_DESCRIPTION_AUTRE = "autre";

    /**
     * A class nested in an interface is implicitly public and static. These are plain classes of
     * String constants, not Java enums, so they have no values() or valueOf and cannot be looped
     * over without reflection. Each value equals its field name, so PeopleOnSpotEnum.patrol is
     * "patrol", and as compile-time constants they can serve as switch case labels.
     */
    class PeopleOnSpotEnum{
        public static final String policeman = "policeman";
        public static final String emergencyServices = "emergencyServices";
        public static final String patrol = "patrol";
    }

    /**
     * These follow the same rule, value equal to field name, and are unaccented camel-case texts,
     * unlike the accented VALEURBDD_CHAMPBDD_ACTIONSTERRITOIRE_ phrases, so a value in one form
     * never equals the other form.
     */
    class ManagementEnum {
        public static final String appelRadio = "appelRadio";
        public static final String balayage = "balayage";
        public static final String absorbant = "absorbant";
        public static final String signalisationTemporaire = "signalisationTemporaire";
        public static final String reparationSignalisationVerticale = "reparationSignalisationVerticale";
        public static final String remplacementSignalisationVerticale = "remplacementSignalisationVerticale";
        public static final String nettoyageBuseGrilleAvaloir = "nettoyageBuseGrilleAvaloir";
        public static final String elagageAbattage = "elagageAbattage";
        public static final String enlevementObstacle = "enlevementObstacle";
        public static final String purge = "purge";
        public static final String comblementTrou = "comblementTrou";
        public static final String aucune = "aucune";
    }

}
