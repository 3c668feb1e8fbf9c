/*
 * Holds the lookup tables that turn internal incident labels and short three-letter or numeric
 * codes into DATEX II 2.0 schema classes, enum constants or value names, and some of them back
 * again. One shared instance, built on the first call to instanceOf, fills every table once in its
 * constructor; after that the class only hands the maps out through getters. Codes are resolved in
 * two steps: a group map such as mapPHROBS, mapPHRRMT or mapACTPHR names the target class as text,
 * then a per-class map turns the same code into its enum constant. Internal labels go through
 * mapSituationRecord and mapObstructionType, and two inverse maps lead back from constants to
 * labels. Every getter returns the live HashMap itself, so all callers share the same tables.
 */
package prism.webservices.datex2;

import eu.datex2.schema._2._2_0.AbnormalTraffic;
import eu.datex2.schema._2._2_0.AbnormalTrafficTypeEnum;
import eu.datex2.schema._2._2_0.Accident;
import eu.datex2.schema._2._2_0.AccidentTypeEnum;
import eu.datex2.schema._2._2_0.AlertCDirectionEnum;
import eu.datex2.schema._2._2_0.AnimalPresenceObstruction;
import eu.datex2.schema._2._2_0.AnimalPresenceTypeEnum;
import eu.datex2.schema._2._2_0.AuthorityOperationTypeEnum;
import eu.datex2.schema._2._2_0.ComplianceOptionEnum;
import eu.datex2.schema._2._2_0.ConstructionWorkTypeEnum;
import eu.datex2.schema._2._2_0.ConstructionWorks;
import eu.datex2.schema._2._2_0.DelayBandEnum;
import eu.datex2.schema._2._2_0.DirectionCompassEnum;
import eu.datex2.schema._2._2_0.DisturbanceActivityTypeEnum;
import eu.datex2.schema._2._2_0.DrivingConditionTypeEnum;
import eu.datex2.schema._2._2_0.EnvironmentalObstruction;
import eu.datex2.schema._2._2_0.EnvironmentalObstructionTypeEnum;
import eu.datex2.schema._2._2_0.EquipmentOrSystemFault;
import eu.datex2.schema._2._2_0.EquipmentOrSystemFaultTypeEnum;
import eu.datex2.schema._2._2_0.EquipmentOrSystemTypeEnum;
import eu.datex2.schema._2._2_0.FuelTypeEnum;
import eu.datex2.schema._2._2_0.GeneralNetworkManagement;
import eu.datex2.schema._2._2_0.GeneralNetworkManagementTypeEnum;
import eu.datex2.schema._2._2_0.GeneralObstruction;
import eu.datex2.schema._2._2_0.InfrastructureDamageObstruction;
import eu.datex2.schema._2._2_0.InfrastructureDamageTypeEnum;
import eu.datex2.schema._2._2_0.LoadTypeEnum;
import eu.datex2.schema._2._2_0.MaintenanceVehicleActionsEnum;
import eu.datex2.schema._2._2_0.MaintenanceWorks;
import eu.datex2.schema._2._2_0.MobilityEnum;
import eu.datex2.schema._2._2_0.NonWeatherRelatedRoadConditionTypeEnum;
import eu.datex2.schema._2._2_0.NonWeatherRelatedRoadConditions;
import eu.datex2.schema._2._2_0.ObstructionTypeEnum;
import eu.datex2.schema._2._2_0.PoorEnvironmentConditions;
import eu.datex2.schema._2._2_0.PoorEnvironmentTypeEnum;
import eu.datex2.schema._2._2_0.PublicEventTypeEnum;
import eu.datex2.schema._2._2_0.ReroutingManagement;
import eu.datex2.schema._2._2_0.ReroutingManagementTypeEnum;
import eu.datex2.schema._2._2_0.RoadMaintenanceTypeEnum;
import eu.datex2.schema._2._2_0.RoadOrCarriagewayOrLaneManagement;
import eu.datex2.schema._2._2_0.RoadOrCarriagewayOrLaneManagementTypeEnum;
import eu.datex2.schema._2._2_0.RoadsideServiceDisruptionTypeEnum;
import eu.datex2.schema._2._2_0.SituationRecord;
import eu.datex2.schema._2._2_0.SourceTypeEnum;
import eu.datex2.schema._2._2_0.SpeedManagement;
import eu.datex2.schema._2._2_0.SpeedManagementTypeEnum;
import eu.datex2.schema._2._2_0.SubjectTypeOfWorksEnum;
import eu.datex2.schema._2._2_0.TrafficStatusEnum;
import eu.datex2.schema._2._2_0.VehicleObstruction;
import eu.datex2.schema._2._2_0.VehicleObstructionTypeEnum;
import eu.datex2.schema._2._2_0.VehicleTypeEnum;
import eu.datex2.schema._2._2_0.WeatherRelatedRoadConditionTypeEnum;
import eu.datex2.schema._2._2_0.WeatherRelatedRoadConditions;
import eu.datex2.schema._2._2_0.WinterEquipmentManagementTypeEnum;

import java.util.HashMap;

import prism.webservices.datex2.bean.CorrespondanceDatex2;

/**
 * Final with only a private constructor, so instanceOf is the sole way to get the tables and no
 * subclass or second copy can be made by ordinary code.
 */
public final class CorrespondanceTablesV2 implements ConstantesDatex2v2 {

    /**
     * Stays null until the first call to instanceOf and is then never reassigned.
     */
    private static CorrespondanceTablesV2 instance;
    /**
     * Maps an internal label to its schema type constant. A value is either one enum constant or a
     * two-element Object[] that pairs a type with a qualifier, so readers must test for Object[]
     * before casting.
     */
    private HashMap<String, Object> mapObstructionType;
    /**
     * Keyed by constants of many different enum types. Enum equality is identity, so constants
     * with the same name in different enums stay separate keys, for example
     * EnvironmentalObstructionTypeEnum.other and NonWeatherRelatedRoadConditionTypeEnum.other.
     */
    private HashMap<Object, String> mapObstructionTypeInverse;
    /**
     * Set at its declaration, which runs before the constructor body, so the constructor can put
     * into it at once; the other maps are created inside the constructor. Each value is a single
     * instance made once, so every lookup of a label returns that same object.
     */
    private HashMap<String, SituationRecord> mapSituationRecord = new HashMap<>();
    /**
     * Gives extra subject-of-works detail for six maintenance labels and is read alongside
     * mapObstructionType for the same label.
     */
    private HashMap<String, SubjectTypeOfWorksEnum> mapSubjectTypeOfWorks;
    private HashMap<SubjectTypeOfWorksEnum, String> mapSubjectTypeOfWorksInverse;
    /**
     * Numeric code to an area-of-interest value name, held as text rather than as an enum
     * constant.
     */
    private HashMap<String, String> mapARI;
    /**
     * Numeric code to an access-restriction value name, held as text.
     */
    private HashMap<String, String> mapCFI;
    /**
     * Numeric code to a message-priority value name, held as text.
     */
    private HashMap<String, String> mapMPR;
    /**
     * Urgency code to a value name; both digit and letter codes are accepted.
     */
    private HashMap<String, String> mapURG;
    /**
     * Three-letter category code to the name of the schema class used for it, held as text.
     */
    private HashMap<String, String> mapDOB;
    /**
     * Numeric code to a severity value name; one code is stored with a null value.
     */
    private HashMap<String, String> mapSEV;
    private HashMap<String, String> mapSAD;
    /**
     * Two-letter vehicle code to a vehicle type constant.
     */
    private HashMap<String, VehicleTypeEnum> mapSADVehiculeType;
    /**
     * Two-letter fuel code to a fuel type constant.
     */
    private HashMap<String, FuelTypeEnum> mapSADFuelType;
    private HashMap<String, WinterEquipmentManagementTypeEnum> mapSADWinterEquipmentRequirement;
    /**
     * Three-letter load code to a load type constant.
     */
    private HashMap<String, LoadTypeEnum> mapLOA;
    /**
     * Three-letter source code to a source type constant.
     */
    private HashMap<String, SourceTypeEnum> mapSOT;
    /**
     * Single-letter direction code to an alert direction constant.
     */
    private HashMap<String, AlertCDirectionEnum> mapL05;
    /**
     * Numeric code to a traffic status constant.
     */
    private HashMap<String, TrafficStatusEnum> mapMOT;
    /**
     * Numeric code to a delay band constant.
     */
    private HashMap<String, DelayBandEnum> mapDLC;
    /**
     * Single-letter code to mobile or stationary.
     */
    private HashMap<String, MobilityEnum> mapMBY;
    private HashMap<String, String> mapFOR;
    /**
     * First step for obstruction codes: it gives the class name, and the matching PHR type map
     * gives the constant.
     */
    private HashMap<String, String> mapPHROBS;
    /**
     * Second step for animal codes from mapPHROBS.
     */
    private HashMap<String, AnimalPresenceTypeEnum> mapPHRAnimalPresenceType;
    /**
     * Second step for environmental codes from mapPHROBS.
     */
    private HashMap<String, EnvironmentalObstructionTypeEnum> mapPHREnvironmentalObstructionType;
    /**
     * Second step for general obstruction codes from mapPHROBS.
     */
    private HashMap<String, ObstructionTypeEnum> mapPHRObstructionType;
    /**
     * Second step for vehicle codes from mapPHROBS.
     */
    private HashMap<String, VehicleObstructionTypeEnum> mapPHRVehicleObstructionType;
    /**
     * Type constant for the codes that mapACTPHR sends to AuthorityOperation.
     */
    private HashMap<String, AuthorityOperationTypeEnum> mapPHRAuthorityOperation;
    /**
     * Type constant for the codes that mapACTPHR sends to DisturbanceActivity.
     */
    private HashMap<String, DisturbanceActivityTypeEnum> mapPHRDisturbanceActivity;
    /**
     * Type constant for the codes that mapACTPHR sends to PublicEvent.
     */
    private HashMap<String, PublicEventTypeEnum> mapPHRPublicEvent;
    /**
     * Abnormal traffic codes to their type; mapPHR reaches it under LOS.
     */
    private HashMap<String, AbnormalTrafficTypeEnum> mapPHRABT;
    /**
     * Accident codes to their type; mapPHR reaches it under ACC.
     */
    private HashMap<String, AccidentTypeEnum> mapPHRACC;
    private HashMap<String, PublicEventTypeEnum> mapPHRACT;
    /**
     * Weather, visibility and pollution codes to a poor-environment type.
     */
    private HashMap<String, PoorEnvironmentTypeEnum> mapPHRPoorEnvironmentType;
    /**
     * First step for roadworks codes: the class name, ConstructionWorks or MaintenanceWorks.
     */
    private HashMap<String, String> mapPHRRMT;
    /**
     * Second step for the ConstructionWorks codes of mapPHRRMT.
     */
    private HashMap<String, ConstructionWorkTypeEnum> mapPHRRMTConstructionWorkType;
    /**
     * Second step for the MaintenanceWorks codes that describe a kind of maintenance.
     */
    private HashMap<String, RoadMaintenanceTypeEnum> mapPHRRMTRoadMaintenanceType;
    /**
     * Second step for the MaintenanceWorks codes that describe what maintenance vehicles are
     * doing.
     */
    private HashMap<String, MaintenanceVehicleActionsEnum> mapPHRRMTMaintenanceVehicleActions;
    /**
     * Second step for the MaintenanceWorks codes that name the object being worked on.
     */
    private HashMap<String, SubjectTypeOfWorksEnum> mapPHRRMTSubjectTypeOfWorks;
    private HashMap<String, GeneralNetworkManagementTypeEnum> mapPHRGeneralNetworkManagementType;
    /**
     * First step for activity codes: the class name, DisturbanceActivity, PublicEvent or
     * AuthorityOperation.
     */
    private HashMap<String, String> mapACTPHR;
    private HashMap<String, String> mapPDCPHRDC;
    /**
     * Group map from a category code to one of the maps above; its values are raw because they
     * differ in type.
     */
    private HashMap<String, HashMap> mapPHR;
    /**
     * Roadside service codes to a disruption type.
     */
    private HashMap<String, RoadsideServiceDisruptionTypeEnum> mapPHRRoadsideServiceDisruptionType;
    /**
     * Road condition codes not tied to weather, to their type.
     */
    private HashMap<String, NonWeatherRelatedRoadConditionTypeEnum> mapPHRNonWeatherRelatedRoadConditionType;
    /**
     * Weather-related road condition codes to their type.
     */
    private HashMap<String, WeatherRelatedRoadConditionTypeEnum> mapPHRWeatherRelatedRoadConditionType;
    /**
     * Driving condition codes to a hazard level.
     */
    private HashMap<String, DrivingConditionTypeEnum> mapPHRDrivingConditionType;
    private HashMap<String, CorrespondanceDatex2> mapPrismDatex2;
    /**
     * Compass abbreviation to a compass direction constant.
     */
    private HashMap<String, DirectionCompassEnum> mapDirectionCompassEnum;

    /**
     * Builds the tables on the first call and returns the same instance on every later one. The
     * method is synchronized, so two threads calling at once cannot both see null and build two
     * copies; every call still takes the class lock.
     */
    public static synchronized CorrespondanceTablesV2 instanceOf() {
        if (instance == null) {
            instance = new CorrespondanceTablesV2();
        }
        return instance;
    }

    /**
     * Fills every table in a fixed order from literals only, so the result is the same on each
     * run. The group map mapPHR is filled last because it stores references to maps that must
     * already exist.
     */
    private CorrespondanceTablesV2() {

        // Correspondance VehicleObstruction
        mapSituationRecord.put("TYPE_INCIDENT_VEHICULE_DIFFICULTE", new VehicleObstruction());
        // Each vehicle label gets its own VehicleObstruction instance, so a record filled in under
        // one label is a different object from the record of any other label.
        mapSituationRecord.put("TYPE_INCIDENT_VEHICULE_ARRETE", new VehicleObstruction());
        mapSituationRecord.put("TYPE_INCIDENT_VEHICULE_ABANDONNE", new VehicleObstruction());
        mapSituationRecord.put("TYPE_INCIDENT_VEHICULE_CONTRESENS", new VehicleObstruction());
        mapSituationRecord.put("TYPE_INCIDENT_VEHICULE_FEU", new VehicleObstruction());
        mapSituationRecord.put("TYPE_INCIDENT_CONVOI_EXCEPTIONNEL", new VehicleObstruction());
        //Correspondance GeneralObstruction
        mapSituationRecord.put("TYPE_INCIDENT_OBSTACLE_CHARGEMENTPERDU", new GeneralObstruction());
        // Lost loads, products on the road and pedestrians or cyclists all map to the general
        // obstruction record; mapObstructionType tells them apart by type.
        mapSituationRecord.put("TYPE_INCIDENT_OBSTACLE_PRODUITSURCHAUSSEE", new GeneralObstruction());
        mapSituationRecord.put("TYPE_INCIDENT_OBSTACLE_PIETONCYCLE", new GeneralObstruction());
        //Correspondance AnimalPresenceObstruction
        mapSituationRecord.put("TYPE_INCIDENT_OBSTACLE_ANIMALECRASEOUERRANT", new AnimalPresenceObstruction());
        //Correspondance EnvironmentalObstruction
        mapSituationRecord.put("TYPE_INCIDENT_OBSTACLE_ARBREOUBRANCHES", new EnvironmentalObstruction());
        // The key contains a cedilla, so a lookup must pass exactly this accented string; a
        // plain-ASCII spelling finds nothing.
        mapSituationRecord.put("TYPE_INCIDENT_OBSTACLE_BRANCHEOUARBREMENAÇANTDETOMBER", new EnvironmentalObstruction());
        //Correspondance InfrastructureDamageObstruction
        mapSituationRecord.put("TYPE_INCIDENT_OBSTACLE_CABLEHAUTETENSION", new InfrastructureDamageObstruction());
        mapSituationRecord.put("TYPE_INCIDENT_OBSTACLE_POTEAUCONCESSIONNAIRE", new InfrastructureDamageObstruction());
        //Correspondance GeneralObstruction
        mapSituationRecord.put("TYPE_INCIDENT_OBSTACLE_AUTRE", new GeneralObstruction());

        //Correspondance MaintenanceWorks
        mapSituationRecord.put("Affaissement de la chaussée", new MaintenanceWorks());
        // From here the keys are free-text French labels rather than constant-style codes. HashMap
        // matches them exactly, so spaces, accents and letter case must all be the same in the
        // caller's string.
        mapSituationRecord.put("Formation de trous", new MaintenanceWorks());
        mapSituationRecord.put("Equipement faisant obstacle", new MaintenanceWorks());
        mapSituationRecord.put("Végétation", new MaintenanceWorks());
        mapSituationRecord.put("Fauchage", new MaintenanceWorks());
        mapSituationRecord.put("Evacuation des eaux pluviales bouchée", new MaintenanceWorks());
        mapSituationRecord.put("Gravillons sur chaussée", new MaintenanceWorks());
        mapSituationRecord.put("Panneau de signalisation", new MaintenanceWorks());
        mapSituationRecord.put("Glissière", new MaintenanceWorks());
        mapSituationRecord.put("Borne", new MaintenanceWorks());
        mapSituationRecord.put("Mur de soutènement aval", new MaintenanceWorks());
        mapSituationRecord.put("Mur en enrochement", new MaintenanceWorks());
        mapSituationRecord.put("Pont", new MaintenanceWorks());

        //Correspondance WeatherRelatedRoadConditions
        mapSituationRecord.put("Verglas", new WeatherRelatedRoadConditions());
        // Weather labels; mapObstructionType gives blackIce, snowOnTheRoad and snowDrifts for
        // them.
        mapSituationRecord.put("Neige", new WeatherRelatedRoadConditions());
        mapSituationRecord.put("Congères", new WeatherRelatedRoadConditions());
        //Correspondance EquipmentOrSystemFault
        mapSituationRecord.put("Défaut alimentation", new EquipmentOrSystemFault());
        // These two labels are the ones whose mapObstructionType value is an Object[] pair of
        // fault type and equipment type.
        mapSituationRecord.put("Défaut éclairage", new EquipmentOrSystemFault());
        //Correspondance InfrastructureDamageObstruction
        mapSituationRecord.put("TYPE_INCIDENT_AUTRE_CANALISATIONEAU", new InfrastructureDamageObstruction());
        // Water main and gas leak labels share the infrastructure damage record and differ only by
        // type constant.
        mapSituationRecord.put("TYPE_INCIDENT_AUTRE_CANALISATIONGAZ", new InfrastructureDamageObstruction());
        //Correspondance EnvironmentalObstruction
        mapSituationRecord.put("TYPE_INCIDENT_AUTRE_INCENDIE", new EnvironmentalObstruction());
        //Correspondance PoorEnvironmentConditions
        mapSituationRecord.put("TYPE_INCIDENT_AUTRE_FUMEE", new PoorEnvironmentConditions());
        //Correspondance GeneralObstruction
        mapSituationRecord.put("TYPE_INCIDENT_AUTRE_INCIDENTINDUSTRIEL", new GeneralObstruction());
        // The two remaining catch-all labels of this group fall back to the general obstruction
        // record.
        mapSituationRecord.put("TYPE_INCIDENT_AUTRE_AUTRE", new GeneralObstruction());

        //Correspondance EnvironmentalObstruction
        mapSituationRecord.put("TYPE_RISQUE_NATUREL_GLISSEMENTTERRAIN", new EnvironmentalObstruction());
        // Every natural-risk label, including the catch-all AUTRE, uses the environmental
        // obstruction record.
        mapSituationRecord.put("TYPE_RISQUE_NATUREL_COULEEBOUE", new EnvironmentalObstruction());
        mapSituationRecord.put("TYPE_RISQUE_NATUREL_INONDATION", new EnvironmentalObstruction());
        mapSituationRecord.put("TYPE_RISQUE_NATUREL_AVALANCHE", new EnvironmentalObstruction());
        mapSituationRecord.put("TYPE_RISQUE_NATUREL_PIERRESBLOCSSURCHAUSSEE", new EnvironmentalObstruction());
        // Another cedilla in the key; an exact match is needed, as above.
        mapSituationRecord.put("TYPE_RISQUE_NATUREL_BLOCMENAÇANTTOMBERCHAUSSEE", new EnvironmentalObstruction());
        mapSituationRecord.put("TYPE_RISQUE_NATUREL_AUTRE", new EnvironmentalObstruction());
        //Correspondance MaintenanceWorks
        mapSituationRecord.put("TYPE_CHANTIER", new MaintenanceWorks());
        //Correspondance RoadOrCarriagewayOrLaneManagement
        mapSituationRecord.put("TYPE_MESUREEXPLOITATION_COUPURE", new RoadOrCarriagewayOrLaneManagement());
        // Full closure and short repeated closures share the lane management record; the type in
        // mapObstructionType separates them.
        mapSituationRecord.put("TYPE_MESUREEXPLOITATION_MICROCOUPURES", new RoadOrCarriagewayOrLaneManagement());
        //Correspondance ReroutingManagement
        mapSituationRecord.put("TYPE_MESUREEXPLOITATION_DEVIATION", new ReroutingManagement());
        // Both rerouting labels share the record class; mapObstructionType tells them apart
        // through the compliance option, mandatory or advisory.
        mapSituationRecord.put("TYPE_MESUREEXPLOITATION_ITINERAIRECONSEILLE", new ReroutingManagement());
        //Correspondance RoadOrCarriagewayOrLaneManagement
        mapSituationRecord.put("TYPE_MESUREEXPLOITATION_ALTERNAT", new RoadOrCarriagewayOrLaneManagement());
        //Correspondance RoadOrCarriagewayOrLaneManagement
        mapSituationRecord.put("TYPE_MESUREEXPLOITATION_STOCKAGE", new RoadOrCarriagewayOrLaneManagement());
        //Correspondance RoadOrCarriagewayOrLaneManagement
        mapSituationRecord.put("TYPE_MESUREEXPLOITATION_FERMETURESAISONNIERE", new RoadOrCarriagewayOrLaneManagement());
        //Correspondance RoadOrCarriagewayOrLaneManagement
        mapSituationRecord.put("TYPE_MESUREEXPLOITATION_REDUCTIONNOMBREVOIES", new RoadOrCarriagewayOrLaneManagement());
        //Correspondance SpeedManagement
        mapSituationRecord.put("TYPE_MESUREEXPLOITATION_LIMITATIONVITESSE", new SpeedManagement());
        //Correspondance Accident
        mapSituationRecord.put("TYPE_ACCIDENT", new Accident());
        //Correspondance ConstructionWorks
        mapSituationRecord.put("TYPE_CONSTRUCTIONWORK", new ConstructionWorks());
        //Correspondance GeneralNetworkManagement
        mapSituationRecord.put("TYPE_GENERALNETWORKMANAGEMENT", new GeneralNetworkManagement());
        //Correspondance AbnormalTraffic
        mapSituationRecord.put("TYPE_ABNORMALTRAFFIC", new AbnormalTraffic());
        //Correspondance RoadConditions
        mapSituationRecord.put("TYPE_INCIDENT_CONDITIONROUTE_NONMETEO", new NonWeatherRelatedRoadConditions());
        // Correspondance  ObstructionType
        mapObstructionType = new HashMap<String, Object>();
        // Keys mirror mapSituationRecord, so one label yields both a record class and its type
        // constant. For example, TYPE_INCIDENT_VEHICULE_FEU gives a VehicleObstruction record here
        // typed VehicleObstructionTypeEnum.vehicleOnFire.
        mapObstructionType.put("TYPE_INCIDENT_VEHICULE_DIFFICULTE", VehicleObstructionTypeEnum.damagedVehicle);
        mapObstructionType.put("TYPE_INCIDENT_VEHICULE_ARRETE", VehicleObstructionTypeEnum.vehicleStuck);
        mapObstructionType.put("TYPE_INCIDENT_VEHICULE_ABANDONNE", VehicleObstructionTypeEnum.abandonedVehicle);
        mapObstructionType.put("TYPE_INCIDENT_VEHICULE_CONTRESENS", VehicleObstructionTypeEnum.vehicleOnWrongCarriageway);
        mapObstructionType.put("TYPE_INCIDENT_VEHICULE_FEU", VehicleObstructionTypeEnum.vehicleOnFire);
        mapObstructionType.put("TYPE_INCIDENT_CONVOI_EXCEPTIONNEL", VehicleObstructionTypeEnum.abnormalLoad);
        mapObstructionType.put("TYPE_INCIDENT_OBSTACLE_CHARGEMENTPERDU", ObstructionTypeEnum.objectsFallingFromMovingVehicle);
        mapObstructionType.put("TYPE_INCIDENT_OBSTACLE_PRODUITSURCHAUSSEE", ObstructionTypeEnum.spillageOnTheRoad);
        mapObstructionType.put("TYPE_INCIDENT_OBSTACLE_PIETONCYCLE", ObstructionTypeEnum.peopleOnRoadway);
        mapObstructionType.put("TYPE_INCIDENT_OBSTACLE_ANIMALECRASEOUERRANT", AnimalPresenceTypeEnum.animalsOnTheRoad);
        mapObstructionType.put("TYPE_INCIDENT_OBSTACLE_ARBREOUBRANCHES", EnvironmentalObstructionTypeEnum.fallenTrees);
        // Both tree labels give fallenTrees, so the type constant alone cannot tell them apart;
        // the label itself must be kept for that.
        mapObstructionType.put("TYPE_INCIDENT_OBSTACLE_BRANCHEOUARBREMENAÇANTDETOMBER", EnvironmentalObstructionTypeEnum.fallenTrees);
        mapObstructionType.put("TYPE_INCIDENT_OBSTACLE_CABLEHAUTETENSION", InfrastructureDamageTypeEnum.fallenPowerCables);
        mapObstructionType.put("TYPE_INCIDENT_OBSTACLE_POTEAUCONCESSIONNAIRE", InfrastructureDamageTypeEnum.damagedGantry);
        mapObstructionType.put("TYPE_INCIDENT_OBSTACLE_AUTRE", ObstructionTypeEnum.obstructionOnTheRoad);
        // Road maintenance labels. Several share a constant: repairWork twice and maintenanceWork
        // six times. For the six maintenanceWork labels, mapSubjectTypeOfWorks supplies the part
        // of the road concerned.
        mapObstructionType.put("Affaissement de la chaussée", RoadMaintenanceTypeEnum.resurfacingWork);
        mapObstructionType.put("Formation de trous", RoadMaintenanceTypeEnum.repairWork);
        mapObstructionType.put("Equipement faisant obstacle", RoadMaintenanceTypeEnum.clearanceWork);
        mapObstructionType.put("Végétation", RoadMaintenanceTypeEnum.treeAndVegetationCuttingWork);
        mapObstructionType.put("Fauchage", RoadMaintenanceTypeEnum.grassCuttingWork);
        mapObstructionType.put("Evacuation des eaux pluviales bouchée", RoadMaintenanceTypeEnum.repairWork);
        mapObstructionType.put("Gravillons sur chaussée", RoadMaintenanceTypeEnum.sweepingOfRoad);
        mapObstructionType.put("Panneau de signalisation", RoadMaintenanceTypeEnum.maintenanceWork);
        mapObstructionType.put("Glissière", RoadMaintenanceTypeEnum.maintenanceWork);
        mapObstructionType.put("Borne", RoadMaintenanceTypeEnum.maintenanceWork);
        mapObstructionType.put("Mur de soutènement aval", RoadMaintenanceTypeEnum.maintenanceWork);
        mapObstructionType.put("Mur en enrochement", RoadMaintenanceTypeEnum.maintenanceWork);
        mapObstructionType.put("Pont", RoadMaintenanceTypeEnum.maintenanceWork);
        // Weather labels map to WeatherRelatedRoadConditionTypeEnum constants, matching the
        // WeatherRelatedRoadConditions records above.
        mapObstructionType.put("Verglas", WeatherRelatedRoadConditionTypeEnum.blackIce);
        mapObstructionType.put("Neige", WeatherRelatedRoadConditionTypeEnum.snowOnTheRoad);
        mapObstructionType.put("Congères", WeatherRelatedRoadConditionTypeEnum.snowDrifts);
        // Array value: index 0 is the fault type and index 1 the equipment or system type. Casting
        // this value straight to an enum throws ClassCastException.
        mapObstructionType.put("Défaut alimentation", new Object[]{EquipmentOrSystemFaultTypeEnum.notWorking, EquipmentOrSystemTypeEnum.roadsidePowerSystem});
        mapObstructionType.put("Défaut éclairage", new Object[]{EquipmentOrSystemFaultTypeEnum.notWorking, EquipmentOrSystemTypeEnum.tunnelLights});
        mapObstructionType.put("TYPE_INCIDENT_AUTRE_CANALISATIONEAU", InfrastructureDamageTypeEnum.burstWaterMain);
        mapObstructionType.put("TYPE_INCIDENT_AUTRE_CANALISATIONGAZ", InfrastructureDamageTypeEnum.gasLeak);
        // Fire uses an environmental type while smoke, next, uses a poor-environment type, in line
        // with their different record classes above.
        mapObstructionType.put("TYPE_INCIDENT_AUTRE_INCENDIE", EnvironmentalObstructionTypeEnum.seriousFire);
        mapObstructionType.put("TYPE_INCIDENT_AUTRE_FUMEE", PoorEnvironmentTypeEnum.smokeHazard);
        mapObstructionType.put("TYPE_INCIDENT_AUTRE_INCIDENTINDUSTRIEL", ObstructionTypeEnum.industrialAccident);
        mapObstructionType.put("TYPE_INCIDENT_AUTRE_AUTRE", ObstructionTypeEnum.incident);
        mapObstructionType.put("TYPE_RISQUE_NATUREL_GLISSEMENTTERRAIN", EnvironmentalObstructionTypeEnum.landslips);
        mapObstructionType.put("TYPE_RISQUE_NATUREL_COULEEBOUE", EnvironmentalObstructionTypeEnum.mudSlide);
        mapObstructionType.put("TYPE_RISQUE_NATUREL_INONDATION", EnvironmentalObstructionTypeEnum.flooding);
        mapObstructionType.put("TYPE_RISQUE_NATUREL_AVALANCHE", EnvironmentalObstructionTypeEnum.avalanches);
        mapObstructionType.put("TYPE_RISQUE_NATUREL_PIERRESBLOCSSURCHAUSSEE", EnvironmentalObstructionTypeEnum.rockfalls);
        // Both stone-fall labels give rockfalls, the same pattern as the two tree labels.
        mapObstructionType.put("TYPE_RISQUE_NATUREL_BLOCMENAÇANTTOMBERCHAUSSEE", EnvironmentalObstructionTypeEnum.rockfalls);
        mapObstructionType.put("TYPE_RISQUE_NATUREL_AUTRE", EnvironmentalObstructionTypeEnum.other);
        // The works label maps to the general roadworks constant, not to one of the specific
        // maintenance kinds above.
        mapObstructionType.put("TYPE_CHANTIER", RoadMaintenanceTypeEnum.roadworks);
        mapObstructionType.put("TYPE_MESUREEXPLOITATION_COUPURE", RoadOrCarriagewayOrLaneManagementTypeEnum.roadClosed);
        mapObstructionType.put("TYPE_MESUREEXPLOITATION_MICROCOUPURES", RoadOrCarriagewayOrLaneManagementTypeEnum.intermittentShortTermClosures);
        // Array value: index 0 is the rerouting type and index 1 the compliance option. Both
        // rerouting labels share index 0 and differ only at index 1.
        mapObstructionType.put("TYPE_MESUREEXPLOITATION_DEVIATION", new Object[]{ReroutingManagementTypeEnum.followDiversionSigns, ComplianceOptionEnum.mandatory});
        mapObstructionType.put("TYPE_MESUREEXPLOITATION_ITINERAIRECONSEILLE", new Object[]{ReroutingManagementTypeEnum.followDiversionSigns, ComplianceOptionEnum.advisory});
        mapObstructionType.put("TYPE_MESUREEXPLOITATION_ALTERNAT", RoadOrCarriagewayOrLaneManagementTypeEnum.singleAlternateLineTraffic);
        mapObstructionType.put("TYPE_MESUREEXPLOITATION_STOCKAGE", RoadOrCarriagewayOrLaneManagementTypeEnum.vehicleStorageInOperation);
        mapObstructionType.put("TYPE_MESUREEXPLOITATION_FERMETURESAISONNIERE", RoadOrCarriagewayOrLaneManagementTypeEnum.closedPermanentlyForTheWinter);
        mapObstructionType.put("TYPE_MESUREEXPLOITATION_REDUCTIONNOMBREVOIES", RoadOrCarriagewayOrLaneManagementTypeEnum.laneClosures);
        // Speed management is the last label with a type here; it matches the SpeedManagement
        // record in mapSituationRecord.
        mapObstructionType.put("TYPE_MESUREEXPLOITATION_LIMITATIONVITESSE", SpeedManagementTypeEnum.speedRestrictionInOperation);

        // Reverse lookup from a type constant back to a label. For array-valued entries the key is
        // the second array element; for example, ComplianceOptionEnum.advisory gives
        // TYPE_MESUREEXPLOITATION_ITINERAIRECONSEILLE and EquipmentOrSystemTypeEnum.tunnelLights
        // gives Défaut éclairage.
        mapObstructionTypeInverse = new HashMap<Object, String>();
        mapObstructionTypeInverse.put(VehicleObstructionTypeEnum.damagedVehicle, "TYPE_INCIDENT_VEHICULE_DIFFICULTE");
        mapObstructionTypeInverse.put(VehicleObstructionTypeEnum.vehicleStuck, "TYPE_INCIDENT_VEHICULE_ARRETE");
        mapObstructionTypeInverse.put(VehicleObstructionTypeEnum.abandonedVehicle, "TYPE_INCIDENT_VEHICULE_ABANDONNE");
        mapObstructionTypeInverse.put(VehicleObstructionTypeEnum.vehicleOnWrongCarriageway, "TYPE_INCIDENT_VEHICULE_CONTRESENS");
        mapObstructionTypeInverse.put(VehicleObstructionTypeEnum.vehicleOnFire, "TYPE_INCIDENT_VEHICULE_FEU");
        mapObstructionTypeInverse.put(VehicleObstructionTypeEnum.abnormalLoad, "TYPE_INCIDENT_CONVOI_EXCEPTIONNEL");
        mapObstructionTypeInverse.put(ObstructionTypeEnum.objectsFallingFromMovingVehicle, "TYPE_INCIDENT_OBSTACLE_CHARGEMENTPERDU");
        mapObstructionTypeInverse.put(ObstructionTypeEnum.spillageOnTheRoad, "TYPE_INCIDENT_OBSTACLE_PRODUITSURCHAUSSEE");
        mapObstructionTypeInverse.put(ObstructionTypeEnum.peopleOnRoadway, "TYPE_INCIDENT_OBSTACLE_PIETONCYCLE");
        mapObstructionTypeInverse.put(AnimalPresenceTypeEnum.animalsOnTheRoad, "TYPE_INCIDENT_OBSTACLE_ANIMALECRASEOUERRANT");
        mapObstructionTypeInverse.put(EnvironmentalObstructionTypeEnum.fallenTrees, "TYPE_INCIDENT_OBSTACLE_ARBREOUBRANCHES");
        mapObstructionTypeInverse.put(EnvironmentalObstructionTypeEnum.fallenTrees, "TYPE_INCIDENT_OBSTACLE_BRANCHEOUARBREMENAÇANTDETOMBER");
        mapObstructionTypeInverse.put(InfrastructureDamageTypeEnum.fallenPowerCables, "TYPE_INCIDENT_OBSTACLE_CABLEHAUTETENSION");
        mapObstructionTypeInverse.put(InfrastructureDamageTypeEnum.damagedGantry, "TYPE_INCIDENT_OBSTACLE_POTEAUCONCESSIONNAIRE");
        mapObstructionTypeInverse.put(ObstructionTypeEnum.obstructionOnTheRoad, "TYPE_INCIDENT_OBSTACLE_AUTRE");
        mapObstructionTypeInverse.put(RoadMaintenanceTypeEnum.resurfacingWork, "Affaissement de la chaussée");
        mapObstructionTypeInverse.put(RoadMaintenanceTypeEnum.repairWork, "Formation de trous");
        mapObstructionTypeInverse.put(RoadMaintenanceTypeEnum.clearanceWork, "Equipement faisant obstacle");
        mapObstructionTypeInverse.put(RoadMaintenanceTypeEnum.treeAndVegetationCuttingWork, "Végétation");
        mapObstructionTypeInverse.put(RoadMaintenanceTypeEnum.grassCuttingWork, "Fauchage");
        mapObstructionTypeInverse.put(RoadMaintenanceTypeEnum.repairWork, "Evacuation des eaux pluviales bouchée");
        mapObstructionTypeInverse.put(RoadMaintenanceTypeEnum.sweepingOfRoad, "Gravillons sur chaussée");
        mapObstructionTypeInverse.put(RoadMaintenanceTypeEnum.maintenanceWork, "Panneau de signalisation");
        mapObstructionTypeInverse.put(RoadMaintenanceTypeEnum.maintenanceWork, "Glissière");
        mapObstructionTypeInverse.put(RoadMaintenanceTypeEnum.maintenanceWork, "Borne");
        mapObstructionTypeInverse.put(RoadMaintenanceTypeEnum.maintenanceWork, "Mur de soutènement aval");
        mapObstructionTypeInverse.put(RoadMaintenanceTypeEnum.maintenanceWork, "Mur en enrochement");
        mapObstructionTypeInverse.put(RoadMaintenanceTypeEnum.maintenanceWork, "Pont");
        mapObstructionTypeInverse.put(WeatherRelatedRoadConditionTypeEnum.blackIce, "Verglas");
        mapObstructionTypeInverse.put(WeatherRelatedRoadConditionTypeEnum.snowOnTheRoad, "Neige");
        mapObstructionTypeInverse.put(WeatherRelatedRoadConditionTypeEnum.snowDrifts, "Congères");
        // Keyed by equipment type rather than by the shared fault type notWorking, which could not
        // tell the two labels apart.
        mapObstructionTypeInverse.put(EquipmentOrSystemTypeEnum.roadsidePowerSystem, "Défaut alimentation");
        mapObstructionTypeInverse.put(EquipmentOrSystemTypeEnum.tunnelLights, "Défaut éclairage");
        mapObstructionTypeInverse.put(InfrastructureDamageTypeEnum.burstWaterMain, "TYPE_INCIDENT_AUTRE_CANALISATIONEAU");
        mapObstructionTypeInverse.put(InfrastructureDamageTypeEnum.gasLeak, "TYPE_INCIDENT_AUTRE_CANALISATIONGAZ");
        mapObstructionTypeInverse.put(EnvironmentalObstructionTypeEnum.seriousFire, "TYPE_INCIDENT_AUTRE_INCENDIE");
        mapObstructionTypeInverse.put(PoorEnvironmentTypeEnum.smokeHazard, "TYPE_INCIDENT_AUTRE_FUMEE");
        mapObstructionTypeInverse.put(ObstructionTypeEnum.industrialAccident, "TYPE_INCIDENT_AUTRE_INCIDENTINDUSTRIEL");
        mapObstructionTypeInverse.put(ObstructionTypeEnum.incident, "TYPE_INCIDENT_AUTRE_AUTRE");
        mapObstructionTypeInverse.put(EnvironmentalObstructionTypeEnum.landslips, "TYPE_RISQUE_NATUREL_GLISSEMENTTERRAIN");
        mapObstructionTypeInverse.put(EnvironmentalObstructionTypeEnum.mudSlide, "TYPE_RISQUE_NATUREL_COULEEBOUE");
        mapObstructionTypeInverse.put(EnvironmentalObstructionTypeEnum.flooding, "TYPE_RISQUE_NATUREL_INONDATION");
        mapObstructionTypeInverse.put(EnvironmentalObstructionTypeEnum.avalanches, "TYPE_RISQUE_NATUREL_AVALANCHE");
        mapObstructionTypeInverse.put(EnvironmentalObstructionTypeEnum.rockfalls, "TYPE_RISQUE_NATUREL_PIERRESBLOCSSURCHAUSSEE");
        mapObstructionTypeInverse.put(EnvironmentalObstructionTypeEnum.rockfalls, "TYPE_RISQUE_NATUREL_BLOCMENAÇANTTOMBERCHAUSSEE");
        mapObstructionTypeInverse.put(EnvironmentalObstructionTypeEnum.other, "TYPE_RISQUE_NATUREL_AUTRE");
        mapObstructionTypeInverse.put(RoadMaintenanceTypeEnum.roadworks, "TYPE_CHANTIER");
        mapObstructionTypeInverse.put(RoadOrCarriagewayOrLaneManagementTypeEnum.roadClosed, "TYPE_MESUREEXPLOITATION_COUPURE");
        mapObstructionTypeInverse.put(RoadOrCarriagewayOrLaneManagementTypeEnum.intermittentShortTermClosures, "TYPE_MESUREEXPLOITATION_MICROCOUPURES");
        // Keyed by compliance option because both rerouting entries carry the same
        // followDiversionSigns.
        mapObstructionTypeInverse.put(ComplianceOptionEnum.mandatory, "TYPE_MESUREEXPLOITATION_DEVIATION");
        mapObstructionTypeInverse.put(ComplianceOptionEnum.advisory, "TYPE_MESUREEXPLOITATION_ITINERAIRECONSEILLE");
        mapObstructionTypeInverse.put(RoadOrCarriagewayOrLaneManagementTypeEnum.singleAlternateLineTraffic, "TYPE_MESUREEXPLOITATION_ALTERNAT");
        mapObstructionTypeInverse.put(RoadOrCarriagewayOrLaneManagementTypeEnum.vehicleStorageInOperation, "TYPE_MESUREEXPLOITATION_STOCKAGE");
        mapObstructionTypeInverse.put(RoadOrCarriagewayOrLaneManagementTypeEnum.closedPermanentlyForTheWinter, "TYPE_MESUREEXPLOITATION_FERMETURESAISONNIERE");
        mapObstructionTypeInverse.put(RoadOrCarriagewayOrLaneManagementTypeEnum.laneClosures, "TYPE_MESUREEXPLOITATION_REDUCTIONNOMBREVOIES");
        mapObstructionTypeInverse.put(SpeedManagementTypeEnum.speedRestrictionInOperation, "TYPE_MESUREEXPLOITATION_LIMITATIONVITESSE");
        // Every non-weather road condition constant folds into the single label
        // TYPE_INCIDENT_CONDITIONROUTE_NONMETEO, the label that selects
        // NonWeatherRelatedRoadConditions in mapSituationRecord. On the way back the specific
        // condition, such as oil or mud, is not kept in the label.
        mapObstructionTypeInverse.put(NonWeatherRelatedRoadConditionTypeEnum.dieselOnRoad,  "TYPE_INCIDENT_CONDITIONROUTE_NONMETEO");
        mapObstructionTypeInverse.put(NonWeatherRelatedRoadConditionTypeEnum.leavesOnRoad,  "TYPE_INCIDENT_CONDITIONROUTE_NONMETEO");
        mapObstructionTypeInverse.put(NonWeatherRelatedRoadConditionTypeEnum.looseChippings,  "TYPE_INCIDENT_CONDITIONROUTE_NONMETEO");
        mapObstructionTypeInverse.put(NonWeatherRelatedRoadConditionTypeEnum.looseSandOnRoad,  "TYPE_INCIDENT_CONDITIONROUTE_NONMETEO");
        mapObstructionTypeInverse.put(NonWeatherRelatedRoadConditionTypeEnum.mudOnRoad,  "TYPE_INCIDENT_CONDITIONROUTE_NONMETEO");
        mapObstructionTypeInverse.put(NonWeatherRelatedRoadConditionTypeEnum.oilOnRoad,  "TYPE_INCIDENT_CONDITIONROUTE_NONMETEO");
        mapObstructionTypeInverse.put(NonWeatherRelatedRoadConditionTypeEnum.petrolOnRoad,  "TYPE_INCIDENT_CONDITIONROUTE_NONMETEO");
        mapObstructionTypeInverse.put(NonWeatherRelatedRoadConditionTypeEnum.roadSurfaceInPoorCondition,  "TYPE_INCIDENT_CONDITIONROUTE_NONMETEO");
        mapObstructionTypeInverse.put(NonWeatherRelatedRoadConditionTypeEnum.slipperyRoad,  "TYPE_INCIDENT_CONDITIONROUTE_NONMETEO");
        mapObstructionTypeInverse.put(NonWeatherRelatedRoadConditionTypeEnum.other,  "TYPE_INCIDENT_CONDITIONROUTE_NONMETEO");

        //SubjectTypeOfWorks
        mapSubjectTypeOfWorks = new HashMap<String, SubjectTypeOfWorksEnum>();
        // Only the six labels whose road maintenance type is maintenanceWork get a subject. For
        // example, Glissière gives maintenanceWork from mapObstructionType and crashBarrier here;
        // any other label returns null.
        mapSubjectTypeOfWorks.put("Panneau de signalisation", SubjectTypeOfWorksEnum.roadSigns);
        mapSubjectTypeOfWorks.put("Glissière", SubjectTypeOfWorksEnum.crashBarrier);
        mapSubjectTypeOfWorks.put("Borne", SubjectTypeOfWorksEnum.roadsideEquipment);
        mapSubjectTypeOfWorks.put("Mur de soutènement aval", SubjectTypeOfWorksEnum.roadsideEmbankment);
        mapSubjectTypeOfWorks.put("Mur en enrochement", SubjectTypeOfWorksEnum.roadsideEmbankment);
        mapSubjectTypeOfWorks.put("Pont", SubjectTypeOfWorksEnum.bridge);

        // Reverse of the table above, from subject type back to label, for callers turning a
        // received record into a label.
        mapSubjectTypeOfWorksInverse = new HashMap<SubjectTypeOfWorksEnum, String>();
        mapSubjectTypeOfWorksInverse.put(SubjectTypeOfWorksEnum.roadSigns, "Panneau de signalisation");
        mapSubjectTypeOfWorksInverse.put(SubjectTypeOfWorksEnum.crashBarrier, "Glissière");
        mapSubjectTypeOfWorksInverse.put(SubjectTypeOfWorksEnum.roadsideEquipment, "Borne");
        mapSubjectTypeOfWorksInverse.put(SubjectTypeOfWorksEnum.roadsideEmbankment, "Mur de soutènement aval");
        mapSubjectTypeOfWorksInverse.put(SubjectTypeOfWorksEnum.roadsideEmbankment, "Mur en enrochement");
        mapSubjectTypeOfWorksInverse.put(SubjectTypeOfWorksEnum.bridge, "Pont");

        mapL05 = new HashMap<String, AlertCDirectionEnum>();
        // Direction letters appear in both cases because HashMap lookups are case-sensitive: p and
        // P both give positive, while any other letter returns null.
        mapL05.put("p", AlertCDirectionEnum.positive);
        mapL05.put("n", AlertCDirectionEnum.negative);
        mapL05.put("b", AlertCDirectionEnum.both);
        mapL05.put("u", AlertCDirectionEnum.unknown);
        mapL05.put("P", AlertCDirectionEnum.positive);
        mapL05.put("N", AlertCDirectionEnum.negative);
        mapL05.put("B", AlertCDirectionEnum.both);
        mapL05.put("U", AlertCDirectionEnum.unknown);

        //ARI AreaOfInterest
        mapARI = new HashMap<String, String>();
        // Codes 1 to 5 go from the widest area down to regional, and 5 means not specified.
        mapARI.put("1", "continentWide");
        mapARI.put("2", "neighbouringCountries");
        mapARI.put("3", "national");
        mapARI.put("4", "regional");
        mapARI.put("5", "notSpecified");

        //CFI ComputerFormattedInformationSystem
        mapCFI = new HashMap<String, String>();
        // Codes 1 to 5 go from internal use only to no restriction, each widening the audience of
        // the one before.
        mapCFI.put("1", "internalUse");
        mapCFI.put("2", "restrictedToAuthorities");
        mapCFI.put("3", "restrictedToAuthoritiesAndTrafficOperators");
        mapCFI.put("4", "restrictedToAuthoritiesTrafficOperatorsAndPublishers");
        mapCFI.put("5", "noRestriction");

        //URG Urgency
        mapURG = new HashMap<String, String>();
        // Digit and letter codes sit side by side: 1 and X both give extremelyUrgent, 2 and U
        // urgent, 3 and N normalUrgency.
        mapURG.put("1", "extremelyUrgent");
        mapURG.put("2", "urgent");
        mapURG.put("3", "normalUrgency");
        mapURG.put("X", "extremelyUrgent");
        mapURG.put("U", "urgent");
        mapURG.put("N", "normalUrgency");

        //MPR MessagePriority
        mapMPR = new HashMap<String, String>();
        // 1 is the highest priority and 5 the lowest.
        mapMPR.put("1", "highest");
        mapMPR.put("2", "high");
        mapMPR.put("3", "medium");
        mapMPR.put("4", "low");
        mapMPR.put("5", "lowest");

        //SEV Severity
        mapSEV = new HashMap<String, String>();
        // Same five-step scale as message priority, 1 highest to 5 lowest.
        mapSEV.put("1", "highest");
        mapSEV.put("2", "high");
        mapSEV.put("3", "medium");
        mapSEV.put("4", "low");
        mapSEV.put("5", "lowest");
        // Code 6 is stored with a null value, so get returns null just as for an unknown code;
        // only containsKey tells a known 6 from an unknown code.
        mapSEV.put("6", null);

        //DOB
        //Correspondance entre le code DatexII et la classe correspondante
        mapDOB = new HashMap<String, String>();
        // Values are class names as text. OHZ, MHZ and INC all point to Obstruction, and SNE, RES
        // and ROU to NetworkManagement, so the code, not this name, must be kept when the finer
        // type matters.
        mapDOB.put("ACC", "Accident");
        mapDOB.put("LOS", "AbnormalTraffic");
        mapDOB.put("OHZ", "Obstruction");
        mapDOB.put("MHZ", "Obstruction");
        mapDOB.put("INC", "Obstruction");
        mapDOB.put("ACT", "DisturbanceActivity");
        mapDOB.put("EXH", "PoorEnvironmentConditions");
        mapDOB.put("FOS", "PoorEnvironmentConditions");
        mapDOB.put("PRE", "PoorEnvironmentConditions");
        mapDOB.put("WDA", "PoorEnvironmentConditions");
        mapDOB.put("WIN", "PoorEnvironmentConditions");
        mapDOB.put("SHZ", "RoadConditions");
        mapDOB.put("SNO", "RoadConditions");
        mapDOB.put("OPA", "OperatorAction");
        mapDOB.put("SNE", "NetworkManagement");
        mapDOB.put("RMT", "Roadworks");
        mapDOB.put("RES", "NetworkManagement");
        mapDOB.put("ROU", "NetworkManagement");

        //Sad  VehicleType
        mapSADVehiculeType = new HashMap<String, VehicleTypeEnum>();
        // AB, FY, FC, XO, HZ, OU and FT all collapse to other, so the original code cannot be
        // recovered from the result.
        mapSADVehiculeType.put("AB", VehicleTypeEnum.other);
        mapSADVehiculeType.put("AL", VehicleTypeEnum.anyVehicle);
        mapSADVehiculeType.put("AV", VehicleTypeEnum.articulatedVehicle);
        mapSADVehiculeType.put("CO", VehicleTypeEnum.carOrLightVehicle);
        mapSADVehiculeType.put("CT", VehicleTypeEnum.carWithCaravan);
        mapSADVehiculeType.put("TL", VehicleTypeEnum.carWithTrailer);
        mapSADVehiculeType.put("FY", VehicleTypeEnum.other);
        mapSADVehiculeType.put("FC", VehicleTypeEnum.other);
        mapSADVehiculeType.put("XO", VehicleTypeEnum.other);
        mapSADVehiculeType.put("HZ", VehicleTypeEnum.other);
        mapSADVehiculeType.put("HV", VehicleTypeEnum.highSidedVehicle);
        mapSADVehiculeType.put("OU", VehicleTypeEnum.other);
        mapSADVehiculeType.put("FT", VehicleTypeEnum.other);
        mapSADVehiculeType.put("VC", VehicleTypeEnum.vehicleWithCatalyticConverter);
        mapSADVehiculeType.put("VW", VehicleTypeEnum.vehicleWithoutCatalyticConverter);
        mapSADVehiculeType.put("VT", VehicleTypeEnum.vehicleWithTrailer);
        // PE and PO select vehicles by even or odd registration plates.
        mapSADVehiculeType.put("PE", VehicleTypeEnum.withEvenNumberedRegistrationPlates);
        mapSADVehiculeType.put("PO", VehicleTypeEnum.withOddNumberedRegistrationPlates);

        //SAD FuelType
        mapSADFuelType = new HashMap<String, FuelTypeEnum>();
        // Only these three fuel codes are known; any other code returns null.
        mapSADFuelType.put("DI", FuelTypeEnum.diesel);
        mapSADFuelType.put("LG", FuelTypeEnum.lpg);
        mapSADFuelType.put("EN", FuelTypeEnum.petrol);

        //LOA LoadType
        mapLOA = new HashMap<String, LoadTypeEnum>();
        // Every load code maps to a different constant, so this table can be reversed without
        // losing information.
        mapLOA.put("XND", LoadTypeEnum.abnormalLoad);
        mapLOA.put("AMM", LoadTypeEnum.ammunition);
        mapLOA.put("CHM", LoadTypeEnum.chemicals);
        mapLOA.put("COM", LoadTypeEnum.combustibleMaterials);
        mapLOA.put("COR", LoadTypeEnum.corrosiveMaterials);
        mapLOA.put("DEB", LoadTypeEnum.debris);
        mapLOA.put("EXN", LoadTypeEnum.explosiveMaterials);
        mapLOA.put("FUE", LoadTypeEnum.fuel);
        mapLOA.put("GLA", LoadTypeEnum.glass);
        mapLOA.put("HAZ", LoadTypeEnum.hazardousMaterials);
        mapLOA.put("LIV", LoadTypeEnum.livestock);
        mapLOA.put("MAT", LoadTypeEnum.materials);
        mapLOA.put("DAN", LoadTypeEnum.materialsDangerousForPeople);
        mapLOA.put("DAE", LoadTypeEnum.materialsDangerousForTheEnvironment);
        mapLOA.put("OIL", LoadTypeEnum.oil);
        mapLOA.put("ORD", LoadTypeEnum.ordinary);
        mapLOA.put("NEG", LoadTypeEnum.perishableProducts);
        mapLOA.put("NET", LoadTypeEnum.petrol);
        mapLOA.put("NHA", LoadTypeEnum.pharmaceuticalMaterials);
        mapLOA.put("RAD", LoadTypeEnum.radioactiveMaterials);
        mapLOA.put("REF", LoadTypeEnum.refuse);

        //SOT SourceType
        mapSOT = new HashMap<String, SourceTypeEnum>(23, 1);
        // The map is sized with capacity 23 and load factor 1. HashMap rounds the capacity up to
        // 32, so the 22 entries below fit without a resize.
        mapSOT.put("ACP", SourceTypeEnum.automobileClubPatrol);
        mapSOT.put("AIR", SourceTypeEnum.spotterAircraft);
        mapSOT.put("BRD", SourceTypeEnum.privateBreakdownService);
        mapSOT.put("CAM", SourceTypeEnum.cameraObservation);
        mapSOT.put("ESP", SourceTypeEnum.nonPoliceEmergencyServicePatrol);
        mapSOT.put("FVO", SourceTypeEnum.freightVehicleOperator);
        mapSOT.put("IRD", SourceTypeEnum.infraredMonitoringStation);
        mapSOT.put("LOP", SourceTypeEnum.inductionLoopMonitoringStation);
        mapSOT.put("MIC", SourceTypeEnum.microwaveMonitoringStation);
        mapSOT.put("MTC", SourceTypeEnum.mobileTelephoneCaller);
        mapSOT.put("OIN", SourceTypeEnum.otherInformation);
        mapSOT.put("OVH", SourceTypeEnum.otherOfficialVehicle);
        mapSOT.put("PPT", SourceTypeEnum.policePatrol);
        mapSOT.put("PUT", SourceTypeEnum.publicAndPrivateUtilities);
        mapSOT.put("RAU", SourceTypeEnum.roadAuthorities);
        mapSOT.put("RMO", SourceTypeEnum.registeredMotoristObserver);
        mapSOT.put("RTO", SourceTypeEnum.roadsideTelephoneCaller);
        mapSOT.put("TMS", SourceTypeEnum.trafficMonitoringStation);
        mapSOT.put("TRO", SourceTypeEnum.transitOperator);
        mapSOT.put("VID", SourceTypeEnum.videoProcessingMonitoringStation);
        // VID and VDO are two codes for the same source, videoProcessingMonitoringStation.
        mapSOT.put("VDO", SourceTypeEnum.videoProcessingMonitoringStation);
        mapSOT.put("VPM", SourceTypeEnum.vehicleProbeMeasurement);

        //MOT TrafficStatus
        mapMOT = new HashMap<String, TrafficStatusEnum>();
        // 1 to 3 run from free flow through congested to impossible.
        mapMOT.put("1", TrafficStatusEnum.freeFlow);
        mapMOT.put("2", TrafficStatusEnum.congested);
        mapMOT.put("3", TrafficStatusEnum.impossible);

        //DLC DelayBand
        mapDLC = new HashMap<String, DelayBandEnum>();
        // Codes rise as delay falls: 1 is three to six hours, 4 ten to thirty minutes and 5
        // negligible.
        mapDLC.put("1", DelayBandEnum.betweenThreeHoursAndSixHours);
        mapDLC.put("2", DelayBandEnum.betweenOneHourAndThreeHours);
        mapDLC.put("3", DelayBandEnum.betweenThirtyMinutesAndOneHour);
        mapDLC.put("4", DelayBandEnum.betweenTenMinutesAndThirtyMinutes);
        mapDLC.put("5", DelayBandEnum.negligible);

        //MBY Mobilityenum
        mapMBY = new HashMap<String, MobilityEnum>();
        // M is mobile and S stationary; lower-case letters return null.
        mapMBY.put("M", MobilityEnum.mobile);
        mapMBY.put("S", MobilityEnum.stationary);

        // OBS Obstruction
        mapPHROBS = new HashMap<String, String>();
        // Animal codes: this map names the class, and mapPHRAnimalPresenceType, filled next, gives
        // the type for the same code. For example, ANH gives AnimalPresenceObstruction and
        // herdOfAnimalsOnTheRoad.
        mapPHROBS.put("ANM", "AnimalPresenceObstruction");
        mapPHROBS.put("ANH", "AnimalPresenceObstruction");
        mapPHROBS.put("ANL", "AnimalPresenceObstruction");

        mapPHRAnimalPresenceType = new HashMap<String, AnimalPresenceTypeEnum>();
        mapPHRAnimalPresenceType.put("ANM", AnimalPresenceTypeEnum.animalsOnTheRoad);
        mapPHRAnimalPresenceType.put("ANH", AnimalPresenceTypeEnum.herdOfAnimalsOnTheRoad);
        mapPHRAnimalPresenceType.put("ANL", AnimalPresenceTypeEnum.largeAnimalsOnTheRoad);

        // The thirteen environmental codes here match, one for one, the thirteen codes of
        // mapPHREnvironmentalObstructionType below.
        mapPHROBS.put("AVL", "EnvironmentalObstruction");
        mapPHROBS.put("EQD", "EnvironmentalObstruction");
        mapPHROBS.put("FLT", "EnvironmentalObstruction");
        mapPHROBS.put("FLF", "EnvironmentalObstruction");
        mapPHROBS.put("FLD", "EnvironmentalObstruction");
        mapPHROBS.put("FIG", "EnvironmentalObstruction");
        mapPHROBS.put("LSL", "EnvironmentalObstruction");
        mapPHROBS.put("MUD", "EnvironmentalObstruction");
        mapPHROBS.put("ROC", "EnvironmentalObstruction");
        mapPHROBS.put("FIR", "EnvironmentalObstruction");
        mapPHROBS.put("SEW", "EnvironmentalObstruction");
        mapPHROBS.put("STD", "EnvironmentalObstruction");
        mapPHROBS.put("SUB", "EnvironmentalObstruction");

        //PHREnvironmentalObstructionType
        mapPHREnvironmentalObstructionType = new HashMap<String, EnvironmentalObstructionTypeEnum>();
        // Example: FIR gives EnvironmentalObstruction from mapPHROBS and seriousFire here, while
        // FIG gives grassFire.
        mapPHREnvironmentalObstructionType.put("AVL", EnvironmentalObstructionTypeEnum.avalanches);
        mapPHREnvironmentalObstructionType.put("EQD", EnvironmentalObstructionTypeEnum.earthquakeDamage);
        mapPHREnvironmentalObstructionType.put("FLT", EnvironmentalObstructionTypeEnum.fallenTrees);
        mapPHREnvironmentalObstructionType.put("FLF", EnvironmentalObstructionTypeEnum.flashFloods);
        mapPHREnvironmentalObstructionType.put("FLD", EnvironmentalObstructionTypeEnum.flooding);
        mapPHREnvironmentalObstructionType.put("FIG", EnvironmentalObstructionTypeEnum.grassFire);
        mapPHREnvironmentalObstructionType.put("LSL", EnvironmentalObstructionTypeEnum.landslips);
        mapPHREnvironmentalObstructionType.put("MUD", EnvironmentalObstructionTypeEnum.mudSlide);
        mapPHREnvironmentalObstructionType.put("ROC", EnvironmentalObstructionTypeEnum.rockfalls);
        mapPHREnvironmentalObstructionType.put("FIR", EnvironmentalObstructionTypeEnum.seriousFire);
        mapPHREnvironmentalObstructionType.put("SEW", EnvironmentalObstructionTypeEnum.sewerOverflow);
        mapPHREnvironmentalObstructionType.put("STD", EnvironmentalObstructionTypeEnum.stormDamage);
        mapPHREnvironmentalObstructionType.put("SUB", EnvironmentalObstructionTypeEnum.subsidence);

        mapPHROBS.put("BRP", "EquipmentDamageObstruction");
        mapPHROBS.put("BWM", "EquipmentDamageObstruction");
        mapPHROBS.put("FPC", "EquipmentDamageObstruction");
        mapPHROBS.put("GAS", "EquipmentDamageObstruction");
        mapPHROBS.put("SWC", "EquipmentDamageObstruction");

        // General obstruction codes, paired with mapPHRObstructionType below. INS and TDX both
        // give incident there, and OHX, OWW and RCL all give obstructionOnTheRoad.
        mapPHROBS.put("AIC", "GeneralObstruction");
        mapPHROBS.put("CHI", "GeneralObstruction");
        mapPHROBS.put("CLW", "GeneralObstruction");
        mapPHROBS.put("CYC", "GeneralObstruction");
        mapPHROBS.put("HSC", "GeneralObstruction");
        mapPHROBS.put("INS", "GeneralObstruction");
        mapPHROBS.put("TDX", "GeneralObstruction");
        mapPHROBS.put("MHR", "GeneralObstruction");
        mapPHROBS.put("OBR", "GeneralObstruction");
        mapPHROBS.put("OHX", "GeneralObstruction");
        mapPHROBS.put("OMV", "GeneralObstruction");
        mapPHROBS.put("PEO", "GeneralObstruction");
        mapPHROBS.put("RAC", "GeneralObstruction");
        mapPHROBS.put("RDW", "GeneralObstruction");
        mapPHROBS.put("REW", "GeneralObstruction");
        mapPHROBS.put("SHL", "GeneralObstruction");
        mapPHROBS.put("SMV", "GeneralObstruction");
        mapPHROBS.put("SPL", "GeneralObstruction");

        mapPHROBS.put("OWW", "GeneralObstruction");
        mapPHROBS.put("RCL", "GeneralObstruction");

        mapPHRObstructionType = new HashMap<String, ObstructionTypeEnum>();
        // Second step for the general obstruction codes; several codes share a constant, so the
        // mapping cannot be reversed to a single code.
        mapPHRObstructionType.put("AIC", ObstructionTypeEnum.airCrash);
        mapPHRObstructionType.put("CHI", ObstructionTypeEnum.childrenOnRoadway);
        mapPHRObstructionType.put("CLW", ObstructionTypeEnum.clearanceWork);
        mapPHRObstructionType.put("CYC", ObstructionTypeEnum.cyclistsOnRoadway);
        mapPHRObstructionType.put("HSC", ObstructionTypeEnum.highSpeedChase);
        mapPHRObstructionType.put("INS", ObstructionTypeEnum.incident);
        mapPHRObstructionType.put("TDX", ObstructionTypeEnum.incident);
        mapPHRObstructionType.put("OBR", ObstructionTypeEnum.objectOnTheRoad);
        mapPHRObstructionType.put("OHX", ObstructionTypeEnum.obstructionOnTheRoad);
        mapPHRObstructionType.put("OMV", ObstructionTypeEnum.objectsFallingFromMovingVehicle);
        mapPHRObstructionType.put("PEO", ObstructionTypeEnum.peopleOnRoadway);
        mapPHRObstructionType.put("RAC", ObstructionTypeEnum.railCrash);
        mapPHRObstructionType.put("RDW", ObstructionTypeEnum.recklessDriver);
        mapPHRObstructionType.put("REW", ObstructionTypeEnum.rescueAndRecoveryWork);
        mapPHRObstructionType.put("SHL", ObstructionTypeEnum.shedLoad);
        mapPHRObstructionType.put("SMV", ObstructionTypeEnum.spillageOccurringFromMovingVehicle);
        mapPHRObstructionType.put("SPL", ObstructionTypeEnum.spillageOnTheRoad);

        mapPHRObstructionType.put("OWW", ObstructionTypeEnum.obstructionOnTheRoad);
        mapPHRObstructionType.put("RCL", ObstructionTypeEnum.obstructionOnTheRoad);

        //VehicleObstructionType
        mapPHROBS.put("ABL", "VehicleObstruction");
        mapPHROBS.put("ABX", "VehicleObstruction");
        mapPHROBS.put("BDB", "VehicleObstruction");
        mapPHROBS.put("BDX", "VehicleObstruction");
        mapPHROBS.put("HBD", "VehicleObstruction");
        mapPHROBS.put("BKD", "VehicleObstruction");
        mapPHROBS.put("CVY", "VehicleObstruction");
        mapPHROBS.put("CVX", "VehicleObstruction");
        mapPHROBS.put("VSM", "VehicleObstruction");
        mapPHROBS.put("VWX", "VehicleObstruction");
        mapPHROBS.put("EMV", "VehicleObstruction");
        mapPHROBS.put("EMX", "VehicleObstruction");
        mapPHROBS.put("EMH", "VehicleObstruction");
        mapPHROBS.put("LLD", "VehicleObstruction");
        mapPHROBS.put("MIL", "VehicleObstruction");
        mapPHROBS.put("OHV", "VehicleObstruction");
        mapPHROBS.put("PRV", "VehicleObstruction");
        mapPHROBS.put("RMV", "VehicleObstruction");
        mapPHROBS.put("RMX", "VehicleObstruction");
        mapPHROBS.put("SVH", "VehicleObstruction");
        mapPHROBS.put("TLV", "VehicleObstruction");
        mapPHROBS.put("VFR", "VehicleObstruction");
        mapPHROBS.put("HAZ", "VehicleObstruction");
        mapPHROBS.put("HAX", "VehicleObstruction");
        mapPHROBS.put("VWC", "VehicleObstruction");
        mapPHROBS.put("VSA", "VehicleObstruction");
        mapPHROBS.put("VOD", "VehicleObstruction");
        mapPHROBS.put("WLD", "VehicleObstruction");
        mapPHROBS.put("HAX", "VehicleObstruction");

        mapPHRVehicleObstructionType = new HashMap<String, VehicleObstructionTypeEnum>();
        // ABL and ABX both give abnormalLoad, BDX and BKD brokenDownVehicle, and EMV and EMX
        // emergencyVehicle, while EMH gives the high-speed variant.
        mapPHRVehicleObstructionType.put("ABL", VehicleObstructionTypeEnum.abnormalLoad);
        mapPHRVehicleObstructionType.put("ABX", VehicleObstructionTypeEnum.abnormalLoad);
        mapPHRVehicleObstructionType.put("BDB", VehicleObstructionTypeEnum.brokenDownBus);
        mapPHRVehicleObstructionType.put("BDX", VehicleObstructionTypeEnum.brokenDownVehicle);
        mapPHRVehicleObstructionType.put("HBD", VehicleObstructionTypeEnum.brokenDownHeavyLorry);
        mapPHRVehicleObstructionType.put("BKD", VehicleObstructionTypeEnum.brokenDownVehicle);
        mapPHRVehicleObstructionType.put("CVY", VehicleObstructionTypeEnum.convoy);
        mapPHRVehicleObstructionType.put("CVX", VehicleObstructionTypeEnum.convoy);
        mapPHRVehicleObstructionType.put("VSM", VehicleObstructionTypeEnum.dangerousSlowMovingVehicle);
        mapPHRVehicleObstructionType.put("VWX", VehicleObstructionTypeEnum.other);
        mapPHRVehicleObstructionType.put("EMV", VehicleObstructionTypeEnum.emergencyVehicle);
        mapPHRVehicleObstructionType.put("EMX", VehicleObstructionTypeEnum.emergencyVehicle);
        mapPHRVehicleObstructionType.put("EMH", VehicleObstructionTypeEnum.highSpeedEmergencyVehicle);
        mapPHRVehicleObstructionType.put("LLD", VehicleObstructionTypeEnum.longLoad);
        mapPHRVehicleObstructionType.put("MIL", VehicleObstructionTypeEnum.militaryConvoy);
        mapPHRVehicleObstructionType.put("OHV", VehicleObstructionTypeEnum.overheightVehicle);
        mapPHRVehicleObstructionType.put("OHW", VehicleObstructionTypeEnum.other);
        mapPHRVehicleObstructionType.put("PRV", VehicleObstructionTypeEnum.prohibitedVehicleOnTheRoadway);
        mapPHRVehicleObstructionType.put("RMV", VehicleObstructionTypeEnum.slowMovingMaintenanceVehicle);
        mapPHRVehicleObstructionType.put("RMX", VehicleObstructionTypeEnum.slowMovingMaintenanceVehicle);
        mapPHRVehicleObstructionType.put("SVH", VehicleObstructionTypeEnum.slowVehicle);
        mapPHRVehicleObstructionType.put("TLV", VehicleObstructionTypeEnum.trackLayingVehicle);
        mapPHRVehicleObstructionType.put("VFR", VehicleObstructionTypeEnum.vehicleOnFire);
        mapPHRVehicleObstructionType.put("HAZ", VehicleObstructionTypeEnum.vehicleCarryingHazardousMaterials);
        mapPHRVehicleObstructionType.put("HAX", VehicleObstructionTypeEnum.vehicleCarryingHazardousMaterials);
        mapPHRVehicleObstructionType.put("VWC", VehicleObstructionTypeEnum.vehicleOnWrongCarriageway);
        mapPHRVehicleObstructionType.put("VOD", VehicleObstructionTypeEnum.vehicleWithOverheightLoad);
        mapPHRVehicleObstructionType.put("WLD", VehicleObstructionTypeEnum.vehicleWithOverwideLoad);

        // AuthorityOperationType
        mapPHRAuthorityOperation = new HashMap<String, AuthorityOperationTypeEnum>();
        // A single code, SPC, which mapACTPHR sends to AuthorityOperation.
        mapPHRAuthorityOperation.put("SPC", AuthorityOperationTypeEnum.policeCheckPoint);

        //DisturbanceActivityType
        mapPHRDisturbanceActivity = new HashMap<String, DisturbanceActivityTypeEnum>();
        // AIR and DCL both give airRaid, and ESA and ESY securityAlert. AIR here has nothing to do
        // with AIR in mapSOT, because each map has its own key space.
        mapPHRDisturbanceActivity.put("AIR", DisturbanceActivityTypeEnum.airRaid);
        mapPHRDisturbanceActivity.put("DCL", DisturbanceActivityTypeEnum.airRaid);
        mapPHRDisturbanceActivity.put("EBA", DisturbanceActivityTypeEnum.bombAlert);
        mapPHRDisturbanceActivity.put("ECR", DisturbanceActivityTypeEnum.crowd);
        mapPHRDisturbanceActivity.put("EVD", DisturbanceActivityTypeEnum.demonstration);
        mapPHRDisturbanceActivity.put("EVA", DisturbanceActivityTypeEnum.evacuation);
        mapPHRDisturbanceActivity.put("GUN", DisturbanceActivityTypeEnum.gunfireOnRoadway);
        mapPHRDisturbanceActivity.put("EMR", DisturbanceActivityTypeEnum.march);
        mapPHRDisturbanceActivity.put("EPD", DisturbanceActivityTypeEnum.publicDisturbance);
        mapPHRDisturbanceActivity.put("ESA", DisturbanceActivityTypeEnum.securityAlert);
        mapPHRDisturbanceActivity.put("ESI", DisturbanceActivityTypeEnum.securityIncident);
        mapPHRDisturbanceActivity.put("ESY", DisturbanceActivityTypeEnum.securityAlert);
        mapPHRDisturbanceActivity.put("ESS", DisturbanceActivityTypeEnum.sightseersObstructingAccess);
        mapPHRDisturbanceActivity.put("EST", DisturbanceActivityTypeEnum.strike);
        mapPHRDisturbanceActivity.put("STI", DisturbanceActivityTypeEnum.terroristIncident);

        //PublicEventType
        mapPHRPublicEvent = new HashMap<String, PublicEventTypeEnum>();
        // Event codes; ESP and ESX both give sportsMeeting. ESP is also a mapSOT key with a
        // different meaning there.
        mapPHRPublicEvent.put("EAM", PublicEventTypeEnum.athleticsMeeting);
        mapPHRPublicEvent.put("EBG", PublicEventTypeEnum.ballGame);
        mapPHRPublicEvent.put("ECY", PublicEventTypeEnum.bicycleRace);
        mapPHRPublicEvent.put("EBT", PublicEventTypeEnum.boxingTournament);
        mapPHRPublicEvent.put("EBF", PublicEventTypeEnum.bullFight);
        mapPHRPublicEvent.put("EVC", PublicEventTypeEnum.ceremonialEvent);
        mapPHRPublicEvent.put("ECM", PublicEventTypeEnum.cricketMatch);
        mapPHRPublicEvent.put("EVX", PublicEventTypeEnum.exhibition);
        mapPHRPublicEvent.put("EFA", PublicEventTypeEnum.fair);
        mapPHRPublicEvent.put("EVF", PublicEventTypeEnum.festival);
        mapPHRPublicEvent.put("EFM", PublicEventTypeEnum.footballMatch);
        mapPHRPublicEvent.put("FUN", PublicEventTypeEnum.funfair);
        mapPHRPublicEvent.put("EGT", PublicEventTypeEnum.golfTournament);
        mapPHRPublicEvent.put("ERA", PublicEventTypeEnum.horseRaceMeeting);
        mapPHRPublicEvent.put("EIS", PublicEventTypeEnum.internationalSportsMeeting);
        mapPHRPublicEvent.put("EVM", PublicEventTypeEnum.majorEvent);
        mapPHRPublicEvent.put("MAR", PublicEventTypeEnum.marathon);
        mapPHRPublicEvent.put("MKT", PublicEventTypeEnum.market);
        mapPHRPublicEvent.put("EMT", PublicEventTypeEnum.match);
        mapPHRPublicEvent.put("EVP", PublicEventTypeEnum.parade);
        mapPHRPublicEvent.put("RRU", PublicEventTypeEnum.rugbyMatch);
        mapPHRPublicEvent.put("ESM", PublicEventTypeEnum.severalMajorEvents);
        mapPHRPublicEvent.put("ESH", PublicEventTypeEnum.show);
        mapPHRPublicEvent.put("ESJ", PublicEventTypeEnum.showJumping);
        mapPHRPublicEvent.put("ESP", PublicEventTypeEnum.sportsMeeting);
        mapPHRPublicEvent.put("ESO", PublicEventTypeEnum.stateOccasion);
        mapPHRPublicEvent.put("ETT", PublicEventTypeEnum.tennisTournament);
        mapPHRPublicEvent.put("ETO", PublicEventTypeEnum.tournament);
        mapPHRPublicEvent.put("TRA", PublicEventTypeEnum.tradeFair);
        mapPHRPublicEvent.put("EWS", PublicEventTypeEnum.waterSportsMeeting);
        mapPHRPublicEvent.put("EWT", PublicEventTypeEnum.winterSportsMeeting);
        mapPHRPublicEvent.put("ESX", PublicEventTypeEnum.sportsMeeting);
        // TDX is stored with a null value, so containsKey is true but get returns null, the same
        // result as for an absent code.
        mapPHRPublicEvent.put("TDX", null);

        //AbnormalTrafficType
        mapPHRABT = new HashMap<String, AbnormalTrafficTypeEnum>();
        // LS1 to LS3 run from stationary to queuing to slow traffic. TDX is kept as a key with a
        // null value.
        mapPHRABT.put("LS1", AbnormalTrafficTypeEnum.stationaryTraffic);
        mapPHRABT.put("LS2", AbnormalTrafficTypeEnum.queuingTraffic);
        mapPHRABT.put("LS3", AbnormalTrafficTypeEnum.slowTraffic);
        mapPHRABT.put("TDX", null);

        //AccidentType
        mapPHRACC = new HashMap<String, AccidentTypeEnum>();
        // ACI, ACX, TDX and ALL all give the general accident constant, and the other codes name a
        // specific kind. TDX resolves differently by group: null under LOS but accident here.
        mapPHRACC.put("ACI", AccidentTypeEnum.accident);
        mapPHRACC.put("ACX", AccidentTypeEnum.accident);
        mapPHRACC.put("TDX", AccidentTypeEnum.accident);
        mapPHRACC.put("ALL", AccidentTypeEnum.accident);
        mapPHRACC.put("ACB", AccidentTypeEnum.accidentInvolvingBuses);
        mapPHRACC.put("ACZ", AccidentTypeEnum.accidentInvolvingHazardousMaterials);
        mapPHRACC.put("ACH", AccidentTypeEnum.accidentInvolvingHeavyLorries);
        mapPHRACC.put("ACE", AccidentTypeEnum.chemicalSpillageAccident);
        mapPHRACC.put("ACA", AccidentTypeEnum.earlierAccident);
        mapPHRACC.put("ACF", AccidentTypeEnum.fuelSpillageAccident);
        mapPHRACC.put("AJA", AccidentTypeEnum.jackknifedArticulatedLorry);
        mapPHRACC.put("AJC", AccidentTypeEnum.jackknifedCaravan);
        mapPHRACC.put("AJT", AccidentTypeEnum.jackknifedTrailer);
        mapPHRACC.put("ACM", AccidentTypeEnum.multivehicleAccident);
        mapPHRACC.put("AOI", AccidentTypeEnum.oilSpillageAccident);
        mapPHRACC.put("AOL", AccidentTypeEnum.overturnedHeavyLorry);
        mapPHRACC.put("ACD", AccidentTypeEnum.secondaryAccident);
        mapPHRACC.put("ACS", AccidentTypeEnum.seriousAccident);
        mapPHRACC.put("ASP", AccidentTypeEnum.vehicleSpunAround);

        // ACT Activity: code -> activity class
        mapACTPHR = new HashMap<String, String>();
        // Each activity code names the class to build, and the type constant for the same code is
        // then read from mapPHRDisturbanceActivity, mapPHRPublicEvent or mapPHRAuthorityOperation.
        // For example, EFM gives PublicEvent and footballMatch, and SPC gives AuthorityOperation
        // and policeCheckPoint.
        mapACTPHR.put("AIR", "DisturbanceActivity");
        mapACTPHR.put("DCL", "DisturbanceActivity");
        mapACTPHR.put("EBA", "DisturbanceActivity");
        mapACTPHR.put("SCI", "DisturbanceActivity");
        mapACTPHR.put("SEX", "DisturbanceActivity");
        mapACTPHR.put("ECR", "DisturbanceActivity");
        mapACTPHR.put("EVD", "DisturbanceActivity");
        mapACTPHR.put("EVA", "DisturbanceActivity");
        mapACTPHR.put("GUN", "DisturbanceActivity");
        mapACTPHR.put("EMR", "DisturbanceActivity");
        mapACTPHR.put("EPR", "DisturbanceActivity");
        mapACTPHR.put("EPD", "DisturbanceActivity");
        mapACTPHR.put("ESA", "DisturbanceActivity");
        mapACTPHR.put("ESI", "DisturbanceActivity");
        mapACTPHR.put("ESY", "DisturbanceActivity");
        mapACTPHR.put("ESS", "DisturbanceActivity");
        mapACTPHR.put("EST", "DisturbanceActivity");
        mapACTPHR.put("STI", "DisturbanceActivity");
        // From here the codes lead to PublicEvent; each one also has an entry in
        // mapPHRPublicEvent.
        mapACTPHR.put("EAM", "PublicEvent");
        mapACTPHR.put("EBG", "PublicEvent");
        mapACTPHR.put("EBT", "PublicEvent");
        mapACTPHR.put("EBF", "PublicEvent");
        mapACTPHR.put("EVC", "PublicEvent");
        mapACTPHR.put("ECM", "PublicEvent");
        mapACTPHR.put("ECY", "PublicEvent");
        mapACTPHR.put("EVX", "PublicEvent");
        mapACTPHR.put("EFA", "PublicEvent");
        mapACTPHR.put("EVF", "PublicEvent");
        mapACTPHR.put("EFM", "PublicEvent");
        mapACTPHR.put("FUN", "PublicEvent");
        mapACTPHR.put("EGT", "PublicEvent");
        mapACTPHR.put("EIS", "PublicEvent");
        mapACTPHR.put("EVM", "PublicEvent");
        mapACTPHR.put("MAR", "PublicEvent");
        mapACTPHR.put("MKT", "PublicEvent");
        mapACTPHR.put("EMT", "PublicEvent");
        mapACTPHR.put("EVP", "PublicEvent");
        mapACTPHR.put("ERA", "PublicEvent");
        mapACTPHR.put("RRU", "PublicEvent");
        mapACTPHR.put("ESM", "PublicEvent");
        mapACTPHR.put("ESH", "PublicEvent");
        mapACTPHR.put("ESJ", "PublicEvent");
        mapACTPHR.put("ESP", "PublicEvent");
        mapACTPHR.put("ESO", "PublicEvent");
        mapACTPHR.put("ETT", "PublicEvent");
        mapACTPHR.put("ETO", "PublicEvent");
        mapACTPHR.put("TRA", "PublicEvent");
        mapACTPHR.put("EWS", "PublicEvent");
        mapACTPHR.put("EWT", "PublicEvent");
        mapACTPHR.put("ESX", "PublicEvent");
        // The only code sent to AuthorityOperation, matching the single entry of
        // mapPHRAuthorityOperation.
        mapACTPHR.put("SPC", "AuthorityOperation");

        // PDC DrivingConditionType
        mapPHRDrivingConditionType = new HashMap<String, DrivingConditionTypeEnum>();
        // Three codes from most to least severe: DCE very hazardous, DCZ hazardous, PAC passable
        // with care.
        mapPHRDrivingConditionType.put("DCE", DrivingConditionTypeEnum.veryHazardous);
        mapPHRDrivingConditionType.put("DCZ", DrivingConditionTypeEnum.hazardous);
        mapPHRDrivingConditionType.put("PAC", DrivingConditionTypeEnum.passableWithCare);

        // PoorEnvironmentType
        mapPHRPoorEnvironmentType = new HashMap<String, PoorEnvironmentTypeEnum>();
        // Several codes share a constant: FOG, FOX and FFX all give fog, SMG and SMX smogAlert,
        // WIS and WIX strongWinds, and TOR and TRX tornadoes.
        mapPHRPoorEnvironmentType.put("EXS", PoorEnvironmentTypeEnum.severeExhaustPollution);
        mapPHRPoorEnvironmentType.put("SMG", PoorEnvironmentTypeEnum.smogAlert);
        mapPHRPoorEnvironmentType.put("SMX", PoorEnvironmentTypeEnum.smogAlert);
        mapPHRPoorEnvironmentType.put("BLO", PoorEnvironmentTypeEnum.blowingDust);
        mapPHRPoorEnvironmentType.put("BLS", PoorEnvironmentTypeEnum.blowingSnow);
        mapPHRPoorEnvironmentType.put("FOD", PoorEnvironmentTypeEnum.denseFog);
        mapPHRPoorEnvironmentType.put("FOG", PoorEnvironmentTypeEnum.fog);
        mapPHRPoorEnvironmentType.put("FOX", PoorEnvironmentTypeEnum.fog);
        mapPHRPoorEnvironmentType.put("FFX", PoorEnvironmentTypeEnum.fog);
        mapPHRPoorEnvironmentType.put("FOF", PoorEnvironmentTypeEnum.freezingFog);
        mapPHRPoorEnvironmentType.put("LSG", PoorEnvironmentTypeEnum.lowSunGlare);
        mapPHRPoorEnvironmentType.put("FOP", PoorEnvironmentTypeEnum.patchyFog);
        mapPHRPoorEnvironmentType.put("SAN", PoorEnvironmentTypeEnum.sandStorms);
        mapPHRPoorEnvironmentType.put("SSM", PoorEnvironmentTypeEnum.severeSmog);
        mapPHRPoorEnvironmentType.put("SMO", PoorEnvironmentTypeEnum.smokeHazard);
        mapPHRPoorEnvironmentType.put("SPY", PoorEnvironmentTypeEnum.sprayHazard);
        mapPHRPoorEnvironmentType.put("VIR", PoorEnvironmentTypeEnum.visibilityReduced);
        mapPHRPoorEnvironmentType.put("WHI", PoorEnvironmentTypeEnum.whiteOut);
        mapPHRPoorEnvironmentType.put("BLI", PoorEnvironmentTypeEnum.blizzard);
        mapPHRPoorEnvironmentType.put("HAD", PoorEnvironmentTypeEnum.damagingHail);
        mapPHRPoorEnvironmentType.put("HAI", PoorEnvironmentTypeEnum.hail);
        mapPHRPoorEnvironmentType.put("RAH", PoorEnvironmentTypeEnum.heavyRain);
        mapPHRPoorEnvironmentType.put("SFH", PoorEnvironmentTypeEnum.heavySnowfall);
        mapPHRPoorEnvironmentType.put("PRA", PoorEnvironmentTypeEnum.precipitationInTheArea);
        mapPHRPoorEnvironmentType.put("RAI", PoorEnvironmentTypeEnum.rain);
        mapPHRPoorEnvironmentType.put("SWS", PoorEnvironmentTypeEnum.showers);
        mapPHRPoorEnvironmentType.put("SLT", PoorEnvironmentTypeEnum.sleet);
        mapPHRPoorEnvironmentType.put("SFL", PoorEnvironmentTypeEnum.snowfall);
        mapPHRPoorEnvironmentType.put("THU", PoorEnvironmentTypeEnum.thunderstorms);
        mapPHRPoorEnvironmentType.put("WST", PoorEnvironmentTypeEnum.winterStorm);
        // Temperature codes: extreme cold and heat, frost, heavy frost and falling temperature.
        mapPHRPoorEnvironmentType.put("TXC", PoorEnvironmentTypeEnum.extremeCold);
        mapPHRPoorEnvironmentType.put("TEX", PoorEnvironmentTypeEnum.extremeHeat);
        mapPHRPoorEnvironmentType.put("FRO", PoorEnvironmentTypeEnum.frost);
        mapPHRPoorEnvironmentType.put("FRH", PoorEnvironmentTypeEnum.heavyFrost);
        mapPHRPoorEnvironmentType.put("TFA", PoorEnvironmentTypeEnum.temperatureFalling);
        // Wind codes, from crosswinds and gusts up to hurricane-force winds and tornadoes.
        mapPHRPoorEnvironmentType.put("WIC", PoorEnvironmentTypeEnum.crosswinds);
        mapPHRPoorEnvironmentType.put("GAL", PoorEnvironmentTypeEnum.gales);
        mapPHRPoorEnvironmentType.put("WIG", PoorEnvironmentTypeEnum.gustyWinds);
        mapPHRPoorEnvironmentType.put("HUR", PoorEnvironmentTypeEnum.hurricaneForceWinds);
        mapPHRPoorEnvironmentType.put("STM", PoorEnvironmentTypeEnum.stormForceWinds);
        mapPHRPoorEnvironmentType.put("WIS", PoorEnvironmentTypeEnum.strongWinds);
        mapPHRPoorEnvironmentType.put("WIX", PoorEnvironmentTypeEnum.strongWinds);
        mapPHRPoorEnvironmentType.put("TOR", PoorEnvironmentTypeEnum.tornadoes);
        mapPHRPoorEnvironmentType.put("TRX", PoorEnvironmentTypeEnum.tornadoes);
        mapPHRPoorEnvironmentType.put("SWA", PoorEnvironmentTypeEnum.swarmsOfInsects);

        // RMT RoadMaintenanceType
        mapPHRRMT = new HashMap<String, String>();
        // RCW, RBD, RWC and RBL lead to ConstructionWorks and all other codes to MaintenanceWorks.
        // The detail then comes from whichever of the four RMT type maps below holds the code; for
        // example, RBD gives ConstructionWorks and then demolitionWork.
        mapPHRRMT.put("RCW", "ConstructionWorks");
        mapPHRRMT.put("RBD", "ConstructionWorks");
        mapPHRRMT.put("RWC", "ConstructionWorks");
        mapPHRRMT.put("RBL", "ConstructionWorks");
        mapPHRRMT.put("RBM", "MaintenanceWorks");
        mapPHRRMT.put("WBC", "MaintenanceWorks");
        mapPHRRMT.put("WBS", "MaintenanceWorks");
        mapPHRRMT.put("RRW", "MaintenanceWorks");
        mapPHRRMT.put("GMW", "MaintenanceWorks");
        mapPHRRMT.put("WMW", "MaintenanceWorks");
        mapPHRRMT.put("RNL", "MaintenanceWorks");
        mapPHRRMT.put("OSI", "MaintenanceWorks");
        mapPHRRMT.put("RLU", "MaintenanceWorks");
        mapPHRRMT.put("TLT", "MaintenanceWorks");
        mapPHRRMT.put("CLE", "MaintenanceWorks");
        mapPHRRMT.put("RWR", "MaintenanceWorks");
        mapPHRRMT.put("RMW", "MaintenanceWorks");
        mapPHRRMT.put("RWX", "MaintenanceWorks");
        mapPHRRMT.put("RWK", "MaintenanceWorks");
        mapPHRRMT.put("SAL", "MaintenanceWorks");
        // SN is the only two-letter key in this table; the rest have three letters.
        mapPHRRMT.put("SN", "MaintenanceWorks");
        mapPHRRMT.put("RMM", "MaintenanceWorks");
        mapPHRRMT.put("NRL", "MaintenanceWorks");
        mapPHRRMT.put("RMV", "MaintenanceWorks");
        mapPHRRMT.put("RMX", "MaintenanceWorks");

        //ConstructionWorkType
        mapPHRRMTConstructionWorkType = new HashMap<String, ConstructionWorkTypeEnum>();
        // Covers exactly the four ConstructionWorks codes above, with RCW and RWC both giving
        // constructionWork.
        mapPHRRMTConstructionWorkType.put("RBL", ConstructionWorkTypeEnum.blastingWork);
        mapPHRRMTConstructionWorkType.put("RCW", ConstructionWorkTypeEnum.constructionWork);
        mapPHRRMTConstructionWorkType.put("RWC", ConstructionWorkTypeEnum.constructionWork);
        mapPHRRMTConstructionWorkType.put("RBD", ConstructionWorkTypeEnum.demolitionWork);

        //RoadMaintenanceType
        mapPHRRMTRoadMaintenanceType = new HashMap<String, RoadMaintenanceTypeEnum>();
        // Covers eight of the MaintenanceWorks codes; for example, SAL gives saltingInProgress and
        // SN snowploughsInUse.
        mapPHRRMTRoadMaintenanceType.put("CLE", RoadMaintenanceTypeEnum.clearanceWork);
        mapPHRRMTRoadMaintenanceType.put("RWR", RoadMaintenanceTypeEnum.resurfacingWork);
        mapPHRRMTRoadMaintenanceType.put("RMW", RoadMaintenanceTypeEnum.roadMarkingWork);
        mapPHRRMTRoadMaintenanceType.put("RWX", RoadMaintenanceTypeEnum.roadworksClearance);
        mapPHRRMTRoadMaintenanceType.put("RWK", RoadMaintenanceTypeEnum.roadworks);
        mapPHRRMTRoadMaintenanceType.put("RMX", RoadMaintenanceTypeEnum.maintenanceWork);
        mapPHRRMTRoadMaintenanceType.put("SAL", RoadMaintenanceTypeEnum.saltingInProgress);
        mapPHRRMTRoadMaintenanceType.put("SN", RoadMaintenanceTypeEnum.snowploughsInUse);

        mapPHRRMTMaintenanceVehicleActions = new HashMap<String, MaintenanceVehicleActionsEnum>();
        // Maintenance vehicle behaviour for RMM and RMV; RMV is also a vehicle obstruction code in
        // mapPHROBS.
        mapPHRRMTMaintenanceVehicleActions.put("RMM", MaintenanceVehicleActionsEnum.maintenanceVehiclesMergingIntoTrafficFlow);
        mapPHRRMTMaintenanceVehicleActions.put("RMV", MaintenanceVehicleActionsEnum.slowMoving);

        mapPHRRMTSubjectTypeOfWorks = new HashMap<String, SubjectTypeOfWorksEnum>();
        // Subject of the works for five codes; for example, WMW gives waterMain. It uses the same
        // SubjectTypeOfWorksEnum as mapSubjectTypeOfWorks but is keyed by code rather than by
        // label.
        mapPHRRMTSubjectTypeOfWorks.put("RBM", SubjectTypeOfWorksEnum.bridge);
        mapPHRRMTSubjectTypeOfWorks.put("WBC", SubjectTypeOfWorksEnum.buriedCables);
        mapPHRRMTSubjectTypeOfWorks.put("WBS", SubjectTypeOfWorksEnum.buriedServices);
        mapPHRRMTSubjectTypeOfWorks.put("GMW", SubjectTypeOfWorksEnum.gasMainWork);
        mapPHRRMTSubjectTypeOfWorks.put("WMW", SubjectTypeOfWorksEnum.waterMain);

        //RES RSE RoadsideServiceDisruptionType
        mapPHRRoadsideServiceDisruptionType = new HashMap<String, RoadsideServiceDisruptionTypeEnum>();
        // SFC and SFO both give serviceAreaFuelStationClosed, and SRC and SRX
        // serviceAreaRestaurantClosed.
        mapPHRRoadsideServiceDisruptionType.put("SAB", RoadsideServiceDisruptionTypeEnum.serviceAreaBusy);
        mapPHRRoadsideServiceDisruptionType.put("SFC", RoadsideServiceDisruptionTypeEnum.serviceAreaFuelStationClosed);
        mapPHRRoadsideServiceDisruptionType.put("SFO", RoadsideServiceDisruptionTypeEnum.serviceAreaFuelStationClosed);
        mapPHRRoadsideServiceDisruptionType.put("SAO", RoadsideServiceDisruptionTypeEnum.serviceAreaOvercrowdedDriveToAnotherServiceArea);
        mapPHRRoadsideServiceDisruptionType.put("SRC", RoadsideServiceDisruptionTypeEnum.serviceAreaRestaurantClosed);
        mapPHRRoadsideServiceDisruptionType.put("SRX", RoadsideServiceDisruptionTypeEnum.serviceAreaRestaurantClosed);

        //NRC NonWeatherRelatedRoadConditionType
        mapPHRNonWeatherRelatedRoadConditionType = new HashMap<String, NonWeatherRelatedRoadConditionTypeEnum>();
        // FUE and OIL are also load codes in mapLOA; the same code means different things
        // depending on the map it is looked up in.
        mapPHRNonWeatherRelatedRoadConditionType.put("RLS", NonWeatherRelatedRoadConditionTypeEnum.leavesOnRoad);
        mapPHRNonWeatherRelatedRoadConditionType.put("LCI", NonWeatherRelatedRoadConditionTypeEnum.looseChippings);
        mapPHRNonWeatherRelatedRoadConditionType.put("LSR", NonWeatherRelatedRoadConditionTypeEnum.looseSandOnRoad);
        mapPHRNonWeatherRelatedRoadConditionType.put("RMD", NonWeatherRelatedRoadConditionTypeEnum.mudOnRoad);
        mapPHRNonWeatherRelatedRoadConditionType.put("FUE", NonWeatherRelatedRoadConditionTypeEnum.petrolOnRoad);
        mapPHRNonWeatherRelatedRoadConditionType.put("OIL", NonWeatherRelatedRoadConditionTypeEnum.oilOnRoad);
        mapPHRNonWeatherRelatedRoadConditionType.put("PRC", NonWeatherRelatedRoadConditionTypeEnum.roadSurfaceInPoorCondition);

        // WRC WeatherRelatedRoadConditionType
        mapPHRWeatherRelatedRoadConditionType = new HashMap<String, WeatherRelatedRoadConditionTypeEnum>();
        // SNX, SRO and SRX all give snowOnTheRoad, and AQD gives other.
        mapPHRWeatherRelatedRoadConditionType.put("RBI", WeatherRelatedRoadConditionTypeEnum.blackIce);
        mapPHRWeatherRelatedRoadConditionType.put("SND", WeatherRelatedRoadConditionTypeEnum.deepSnow);
        mapPHRWeatherRelatedRoadConditionType.put("SNX", WeatherRelatedRoadConditionTypeEnum.snowOnTheRoad);
        mapPHRWeatherRelatedRoadConditionType.put("RAF", WeatherRelatedRoadConditionTypeEnum.freezingRain);
        mapPHRWeatherRelatedRoadConditionType.put("SNF", WeatherRelatedRoadConditionTypeEnum.freshSnow);
        mapPHRWeatherRelatedRoadConditionType.put("RIC", WeatherRelatedRoadConditionTypeEnum.ice);
        mapPHRWeatherRelatedRoadConditionType.put("IBU", WeatherRelatedRoadConditionTypeEnum.iceBuildUp);
        mapPHRWeatherRelatedRoadConditionType.put("ICP", WeatherRelatedRoadConditionTypeEnum.icyPatches);
        mapPHRWeatherRelatedRoadConditionType.put("SNP", WeatherRelatedRoadConditionTypeEnum.packedSnow);
        mapPHRWeatherRelatedRoadConditionType.put("SLU", WeatherRelatedRoadConditionTypeEnum.slushOnRoad);
        mapPHRWeatherRelatedRoadConditionType.put("SNR", WeatherRelatedRoadConditionTypeEnum.snowDrifts);
        mapPHRWeatherRelatedRoadConditionType.put("SRO", WeatherRelatedRoadConditionTypeEnum.snowOnTheRoad);
        mapPHRWeatherRelatedRoadConditionType.put("RWI", WeatherRelatedRoadConditionTypeEnum.wetAndIcyRoad);
        mapPHRWeatherRelatedRoadConditionType.put("AQD", WeatherRelatedRoadConditionTypeEnum.other);
        mapPHRWeatherRelatedRoadConditionType.put("SRX", WeatherRelatedRoadConditionTypeEnum.snowOnTheRoad);

        // Direction
        mapDirectionCompassEnum = new HashMap<String, DirectionCompassEnum>();
        // Sixteen-point compass abbreviations in upper case only; a lower-case or unlisted string
        // returns null.
        mapDirectionCompassEnum.put("N", DirectionCompassEnum.north);
        mapDirectionCompassEnum.put("NNE", DirectionCompassEnum.northNorthEast);
        mapDirectionCompassEnum.put("NE", DirectionCompassEnum.northEast);
        mapDirectionCompassEnum.put("ENE", DirectionCompassEnum.eastNorthEast);
        mapDirectionCompassEnum.put("E", DirectionCompassEnum.east);
        mapDirectionCompassEnum.put("ESE", DirectionCompassEnum.eastSouthEast);
        mapDirectionCompassEnum.put("SE", DirectionCompassEnum.southEast);
        mapDirectionCompassEnum.put("SSE", DirectionCompassEnum.southSouthEast);
        mapDirectionCompassEnum.put("S", DirectionCompassEnum.south);
        mapDirectionCompassEnum.put("SSW", DirectionCompassEnum.southSouthWest);
        mapDirectionCompassEnum.put("SW", DirectionCompassEnum.southWest);
        mapDirectionCompassEnum.put("WSW", DirectionCompassEnum.westSouthWest);
        mapDirectionCompassEnum.put("W", DirectionCompassEnum.west);
        mapDirectionCompassEnum.put("WNW", DirectionCompassEnum.westNorthWest);
        mapDirectionCompassEnum.put("NW", DirectionCompassEnum.northWest);
        mapDirectionCompassEnum.put("NNW", DirectionCompassEnum.northNorthWest);

        // Filled last because put stores whatever reference each field holds at that moment, so
        // moving this block above the maps it names would store nulls. ACC and LOS give enum
        // constants directly, while RMT and the three obstruction codes give a class name that
        // needs a second lookup. OHZ, MHZ and INC share one map object.
        mapPHR = new HashMap<String, HashMap>();
        mapPHR.put("ACC", mapPHRACC);
        mapPHR.put("RMT", mapPHRRMT);
        mapPHR.put("LOS", mapPHRABT);
        mapPHR.put("OHZ", mapPHROBS);
        mapPHR.put("MHZ", mapPHROBS);
        mapPHR.put("INC", mapPHROBS);

    }

    /**
     * Returned as a raw type and by reference. The values are String, and a put by any caller
     * changes the table for every user of the single instance.
     */
    public HashMap getMapARI() {
        return mapARI;
    }

    /**
     * Raw type; the values are restriction names as String.
     */
    public HashMap getMapCFI() {
        return mapCFI;
    }

    /**
     * Raw type; the values are priority names as String.
     */
    public HashMap getMapMPR() {
        return mapMPR;
    }

    /**
     * Raw type; digit and letter codes both resolve to the same String names.
     */
    public HashMap getMapURG() {
        return mapURG;
    }

    /**
     * Typed, unlike several neighbouring getters, so callers need no cast.
     */
    public HashMap<String, String> getMapDOB() {
        return mapDOB;
    }

    /**
     * Raw type; code 6 is present and maps to null.
     */
    public HashMap getMapSEV() {
        return mapSEV;
    }

    public HashMap getMapSAD() {
        return mapSAD;
    }

    /**
     * Shared map of source codes sized for its 22 entries.
     */
    public HashMap<String, SourceTypeEnum> getMapSOT() {
        return mapSOT;
    }

    /**
     * Accepts upper- and lower-case direction letters.
     */
    public HashMap<String, AlertCDirectionEnum> getMapL05() {
        return mapL05;
    }

    public HashMap<String, TrafficStatusEnum> getMapMOT() {
        return mapMOT;
    }

    /**
     * Returned raw even though the field holds DelayBandEnum values, so callers cast each value
     * themselves.
     */
    public HashMap getMapDLC() {
        return mapDLC;
    }

    public HashMap<String, MobilityEnum> getMapMBY() {
        return mapMBY;
    }

    /**
     * The inner maps are raw and their value type depends on the key: an enum constant for ACC and
     * LOS, and a class name for RMT, OHZ, MHZ and INC.
     */
    public HashMap<String, HashMap> getMapPHR() {
        return mapPHR;
    }

    /**
     * Raw type; the values are class names as String, not enum constants.
     */
    public HashMap getMapPHROBS() {
        return mapPHROBS;
    }

    /**
     * Raw type; the values are AbnormalTrafficTypeEnum constants, or null for TDX.
     */
    public HashMap getMapPHRABT() {
        return mapPHRABT;
    }

    /**
     * Same map object that mapPHR holds under ACC.
     */
    public HashMap<String, AccidentTypeEnum> getMapPHRACC() {
        return mapPHRACC;
    }

    public HashMap getMapFOR() {
        return mapFOR;
    }

    /**
     * Raw type; the values are the class names DisturbanceActivity, PublicEvent or
     * AuthorityOperation.
     */
    public HashMap getMapACTPHR() {
        return mapACTPHR;
    }

    public HashMap<String, PoorEnvironmentTypeEnum> getMapPHRPoorEnvironmentType() {
        return mapPHRPoorEnvironmentType;
    }

    public HashMap getMapPDCPHRDC() {
        return mapPDCPHRDC;
    }

    /**
     * Raw type; the same map object that mapPHR holds under RMT.
     */
    public HashMap getMapPHRRMT() {
        return mapPHRRMT;
    }

    /**
     * Second step for codes that mapPHRRMT sends to ConstructionWorks.
     */
    public HashMap<String, ConstructionWorkTypeEnum> getMapPHRRMTConstructionWorkType() {
        return mapPHRRMTConstructionWorkType;
    }

    public HashMap<String, RoadMaintenanceTypeEnum> getMapPHRRMTRoadMaintenanceType() {
        return mapPHRRMTRoadMaintenanceType;
    }

    public HashMap<String, MaintenanceVehicleActionsEnum> getMapPHRRMTMaintenanceVehicleActions() {
        return mapPHRRMTMaintenanceVehicleActions;
    }

    public HashMap<String, SubjectTypeOfWorksEnum> getMapPHRRMTSubjectTypeOfWorks() {
        return mapPHRRMTSubjectTypeOfWorks;
    }

    public HashMap<String, FuelTypeEnum> getMapSADFuelType() {
        return mapSADFuelType;
    }

    public HashMap<String, VehicleTypeEnum> getMapSADVehiculeType() {
        return mapSADVehiculeType;
    }

    public HashMap<String, LoadTypeEnum> getMapLOA() {
        return mapLOA;
    }

    /**
     * Second step for animal codes; it holds the same three keys as the animal part of mapPHROBS.
     */
    public HashMap<String, AnimalPresenceTypeEnum> getMapPHRAnimalPresenceType() {
        return mapPHRAnimalPresenceType;
    }

    public HashMap<String, EnvironmentalObstructionTypeEnum> getMapPHREnvironmentalObstructionType() {
        return mapPHREnvironmentalObstructionType;
    }

    public HashMap<String, ObstructionTypeEnum> getMapPHRObstructionType() {
        return mapPHRObstructionType;
    }

    public HashMap<String, VehicleObstructionTypeEnum> getMapPHRVehicleObstructionType() {
        return mapPHRVehicleObstructionType;
    }

    public HashMap<String, AuthorityOperationTypeEnum> getMapPHRAuthorityOperation() {
        return mapPHRAuthorityOperation;
    }

    public HashMap<String, DisturbanceActivityTypeEnum> getMapPHRDisturbanceActivity() {
        return mapPHRDisturbanceActivity;
    }

    /**
     * Contains TDX with a null value; see the field.
     */
    public HashMap<String, PublicEventTypeEnum> getMapPHRPublicEvent() {
        return mapPHRPublicEvent;
    }

    public HashMap<String, GeneralNetworkManagementTypeEnum> getMapPHRGeneralNetworkManagementType() {
        return mapPHRGeneralNetworkManagementType;
    }

    public HashMap<String, RoadsideServiceDisruptionTypeEnum> getMapPHRRoadsideServiceDisruptionType() {
        return mapPHRRoadsideServiceDisruptionType;
    }

    public HashMap<String, NonWeatherRelatedRoadConditionTypeEnum> getMapPHRNonWeatherRelatedRoadConditionType() {
        return mapPHRNonWeatherRelatedRoadConditionType;
    }

    public HashMap<String, WeatherRelatedRoadConditionTypeEnum> getMapPHRWeatherRelatedRoadConditionType() {
        return mapPHRWeatherRelatedRoadConditionType;
    }

    public HashMap<String, DrivingConditionTypeEnum> getMapPHRDrivingConditionType() {
        return mapPHRDrivingConditionType;
    }

    public HashMap<String, DirectionCompassEnum> getMapDirectionCompassEnum() {
        return mapDirectionCompassEnum;
    }

    /**
     * Values may be an Object[] pair rather than a single enum constant; see the field.
     */
    public HashMap<String, Object> getMapObstructionType() {
        return mapObstructionType;
    }

    /**
     * Keys are constants of mixed enum types, so the key type is Object.
     */
    public HashMap<Object, String> getMapObstructionTypeInverse() {
        return mapObstructionTypeInverse;
    }

    /**
     * The records in this map are the single instances made in the constructor, so any change a
     * caller makes to a returned record is seen by every later lookup of that label.
     */
    public HashMap<String, SituationRecord> getMapSituationRecord() {
        return mapSituationRecord;
    }

    public HashMap<String, SubjectTypeOfWorksEnum> getMapSubjectTypeOfWorks() {
        return mapSubjectTypeOfWorks;
    }

    /**
     * Reverse of getMapSubjectTypeOfWorks, from subject type to label.
     */
    public HashMap<SubjectTypeOfWorksEnum, String> getMapSubjectTypeOfWorksInverse() {
        return mapSubjectTypeOfWorksInverse;
    }
}
