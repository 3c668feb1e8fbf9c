/*
 * Holds three lookup tables in one lazily created, process-wide instance: DATEX II
 * situation-record classes to a label string, free-text labels to a category name, and the words
 * positive, negative, both and unknown to one-letter codes. All three are filled once in the
 * private constructor. The getters hand out the live HashMaps, so a change made by one caller is
 * seen by every other caller. Because the first table is keyed by Class, each class keeps only the
 * last label put for it, as the constructor comments trace.
 */
package prism.webservices.datex2;

import eu.datex2.schema._2._2_0.AbnormalTraffic;
import eu.datex2.schema._2._2_0.Accident;
import eu.datex2.schema._2._2_0.ConstructionWorks;
import eu.datex2.schema._2._2_0.EnvironmentalObstruction;
import eu.datex2.schema._2._2_0.EquipmentOrSystemFault;
import eu.datex2.schema._2._2_0.GeneralNetworkManagement;
import eu.datex2.schema._2._2_0.GeneralObstruction;
import eu.datex2.schema._2._2_0.InfrastructureDamageObstruction;
import eu.datex2.schema._2._2_0.MaintenanceWorks;
import eu.datex2.schema._2._2_0.NonWeatherRelatedRoadConditions;
import eu.datex2.schema._2._2_0.PoorEnvironmentConditions;
import eu.datex2.schema._2._2_0.ReroutingManagement;
import eu.datex2.schema._2._2_0.RoadOrCarriagewayOrLaneManagement;
import eu.datex2.schema._2._2_0.SpeedManagement;
import eu.datex2.schema._2._2_0.VehicleObstruction;
import eu.datex2.schema._2._2_0.WeatherRelatedRoadConditions;

import java.util.HashMap;

public final class CorrespondanceInverseTablesV2  implements ConstantesDatex2v2{
    /**
     * Keyed by Class, so a later put for the same class replaces the earlier value. After
     * construction it holds 16 entries, one per distinct class.
     */
    private HashMap<Class, String> mapSituationRecord = new HashMap<>();
    /**
     * Keyed by label text, so every label is kept: 18 distinct labels, each mapped to one of five
     * category names.
     */
    private HashMap<String, String> mapSituationRecordManuel = new HashMap<>();
    
    /**
     * Lazy singleton. The method is synchronized so that two threads making the first call cannot
     * each build an instance. The maps themselves are plain HashMaps.
     */
    private static CorrespondanceInverseTablesV2 instance;
    public static synchronized CorrespondanceInverseTablesV2 instanceOf() {
        if (instance == null) {
            instance = new CorrespondanceInverseTablesV2();
        }
        return instance;
    }

    /**
     * Private, so instanceOf is the only way to obtain the tables.
     */
    private CorrespondanceInverseTablesV2() {
        // Each put here replaces the previous value for VehicleObstruction, so only
        // TYPE_INCIDENT_CONVOI_EXCEPTIONNEL remains.
        mapSituationRecord.put(VehicleObstruction.class, "TYPE_INCIDENT_VEHICULE_DIFFICULTE");
        mapSituationRecord.put(VehicleObstruction.class, "TYPE_INCIDENT_VEHICULE_ARRETE");
        mapSituationRecord.put(VehicleObstruction.class, "TYPE_INCIDENT_VEHICULE_ABANDONNE");
        mapSituationRecord.put(VehicleObstruction.class, "TYPE_INCIDENT_VEHICULE_CONTRESENS");
        mapSituationRecord.put(VehicleObstruction.class, "TYPE_INCIDENT_VEHICULE_FEU");
        mapSituationRecord.put(VehicleObstruction.class, "TYPE_INCIDENT_CONVOI_EXCEPTIONNEL");
        

        // GeneralObstruction is put again further down with two AUTRE values, so its final value
        // is TYPE_INCIDENT_AUTRE_AUTRE. The CHARGEMENTPERDU value is put twice in this block.
        mapSituationRecord.put(GeneralObstruction.class, "TYPE_INCIDENT_OBSTACLE_CHARGEMENTPERDU");
        mapSituationRecord.put(GeneralObstruction.class, "TYPE_INCIDENT_OBSTACLE_PRODUITSURCHAUSSEE");
        mapSituationRecord.put(GeneralObstruction.class, "TYPE_INCIDENT_OBSTACLE_PIETONCYCLE");
        mapSituationRecord.put(GeneralObstruction.class, "TYPE_INCIDENT_OBSTACLE_ANIMALECRASEOUERRANT");
        mapSituationRecord.put(GeneralObstruction.class, "TYPE_INCIDENT_OBSTACLE_ARBREOUBRANCHES");
        mapSituationRecord.put(GeneralObstruction.class, "TYPE_INCIDENT_OBSTACLE_CHARGEMENTPERDU");
        mapSituationRecord.put(GeneralObstruction.class, "TYPE_INCIDENT_OBSTACLE_CABLEHAUTETENSION");
        mapSituationRecord.put(GeneralObstruction.class, "TYPE_INCIDENT_OBSTACLE_POTEAUCONCESSIONNAIRE");
        mapSituationRecord.put(GeneralObstruction.class, "TYPE_INCIDENT_OBSTACLE_AUTRE");
        
        // MaintenanceWorks keeps being overwritten here and in the equipment and structure blocks,
        // ending with TYPE_CHANTIER. These labels survive only as keys of the manual map.
        mapSituationRecord.put(MaintenanceWorks.class, "Affaissement de la chaussée");
        mapSituationRecord.put(MaintenanceWorks.class, "Formation de trous");
        mapSituationRecord.put(MaintenanceWorks.class, "Equipement faisant obstacle");
        mapSituationRecord.put(MaintenanceWorks.class, "Végétation");
        mapSituationRecord.put(MaintenanceWorks.class, "Fauchage");
        mapSituationRecord.put(MaintenanceWorks.class, "Evacuation des eaux pluviales bouchée");
        mapSituationRecord.put(MaintenanceWorks.class, "Gravillons sur chaussée");
        // Here the labels are keys, so all seven are kept, each mapped to typeChaussee. For
        // example, "Fauchage" gives "typeChaussee".
        mapSituationRecordManuel.put("Affaissement de la chaussée", "typeChaussee");
        mapSituationRecordManuel.put("Formation de trous", "typeChaussee");
        mapSituationRecordManuel.put("Equipement faisant obstacle", "typeChaussee");
        mapSituationRecordManuel.put("Végétation", "typeChaussee");
        mapSituationRecordManuel.put("Fauchage", "typeChaussee");
        mapSituationRecordManuel.put("Evacuation des eaux pluviales bouchée", "typeChaussee");
        mapSituationRecordManuel.put("Gravillons sur chaussée", "typeChaussee");
        
        mapSituationRecord.put(MaintenanceWorks.class, "Panneau de signalisation");
        mapSituationRecord.put(MaintenanceWorks.class, "Glissière");
        mapSituationRecord.put(MaintenanceWorks.class, "Borne");
        mapSituationRecordManuel.put("Panneau de signalisation", "typeEquipements");
        mapSituationRecordManuel.put("Glissière", "typeEquipements");
        mapSituationRecordManuel.put("Borne", "typeEquipements");
        
        mapSituationRecord.put(MaintenanceWorks.class, "Mur de soutènement aval");
        mapSituationRecord.put(MaintenanceWorks.class, "Mur en enrochement");
        mapSituationRecord.put(MaintenanceWorks.class, "Pont");
        mapSituationRecordManuel.put("Mur de soutènement aval", "typeOuvragesArt");
        mapSituationRecordManuel.put("Mur en enrochement", "typeOuvragesArt");
        mapSituationRecordManuel.put("Pont", "typeOuvragesArt");
        
        // WeatherRelatedRoadConditions ends as "Congères". The manual map keeps all three labels
        // under typeVH.
        mapSituationRecord.put(WeatherRelatedRoadConditions.class, "Verglas");
        mapSituationRecord.put(WeatherRelatedRoadConditions.class, "Neige");
        mapSituationRecord.put(WeatherRelatedRoadConditions.class, "Congères");
        mapSituationRecordManuel.put("Verglas", "typeVH");
        mapSituationRecordManuel.put("Neige", "typeVH");
        mapSituationRecordManuel.put("Congères", "typeVH");
        
        // EquipmentOrSystemFault ends as "Défaut éclairage", and InfrastructureDamageObstruction
        // ends as TYPE_INCIDENT_AUTRE_CANALISATIONGAZ.
        mapSituationRecord.put(EquipmentOrSystemFault.class, "Défaut alimentation");
        mapSituationRecord.put(EquipmentOrSystemFault.class, "Défaut éclairage");
        mapSituationRecordManuel.put("Défaut alimentation", "typeTunnel");
        mapSituationRecordManuel.put("Défaut éclairage", "typeTunnel");
        mapSituationRecord.put(InfrastructureDamageObstruction.class, "TYPE_INCIDENT_AUTRE_CANALISATIONEAU");
        mapSituationRecord.put(InfrastructureDamageObstruction.class, "TYPE_INCIDENT_AUTRE_CANALISATIONGAZ");
        // EnvironmentalObstruction is put eight times in all, so its final value is
        // TYPE_RISQUE_NATUREL_AUTRE.
        mapSituationRecord.put(EnvironmentalObstruction.class, "TYPE_INCIDENT_AUTRE_INCENDIE");
        mapSituationRecord.put(PoorEnvironmentConditions.class, "TYPE_INCIDENT_AUTRE_FUMEE");
        mapSituationRecord.put(GeneralObstruction.class, "TYPE_INCIDENT_AUTRE_INCIDENTINDUSTRIEL");
        mapSituationRecord.put(GeneralObstruction.class, "TYPE_INCIDENT_AUTRE_AUTRE");
        mapSituationRecord.put(EnvironmentalObstruction.class, "TYPE_RISQUE_NATUREL_GLISSEMENTTERRAIN");
        mapSituationRecord.put(EnvironmentalObstruction.class, "TYPE_RISQUE_NATUREL_COULEEBOUE");
        mapSituationRecord.put(EnvironmentalObstruction.class, "TYPE_RISQUE_NATUREL_INONDATION");
        mapSituationRecord.put(EnvironmentalObstruction.class, "TYPE_RISQUE_NATUREL_AVALANCHE");
        mapSituationRecord.put(EnvironmentalObstruction.class, "TYPE_RISQUE_NATUREL_PIERRESBLOCSSURCHAUSSEE");
        mapSituationRecord.put(EnvironmentalObstruction.class, "TYPE_RISQUE_NATUREL_BLOCMENAÇANTTOMBERCHAUSSEE");
        mapSituationRecord.put(EnvironmentalObstruction.class, "TYPE_RISQUE_NATUREL_AUTRE");
        // This is the last put for MaintenanceWorks, so TYPE_CHANTIER is what
        // getMapSituationRecord returns for that class.
        mapSituationRecord.put(MaintenanceWorks.class, "TYPE_CHANTIER");
       
        // RoadOrCarriagewayOrLaneManagement ends as TYPE_MESUREEXPLOITATION_REDUCTIONNOMBREVOIES,
        // and ReroutingManagement ends as TYPE_MESUREEXPLOITATION_ITINERAIRECONSEILLE.
        mapSituationRecord.put(RoadOrCarriagewayOrLaneManagement.class, "TYPE_MESUREEXPLOITATION_COUPURE");
        mapSituationRecord.put(RoadOrCarriagewayOrLaneManagement.class, "TYPE_MESUREEXPLOITATION_MICROCOUPURES");
        mapSituationRecord.put(ReroutingManagement.class, "TYPE_MESUREEXPLOITATION_DEVIATION");
        mapSituationRecord.put(ReroutingManagement.class, "TYPE_MESUREEXPLOITATION_ITINERAIRECONSEILLE");
        mapSituationRecord.put(RoadOrCarriagewayOrLaneManagement.class, "TYPE_MESUREEXPLOITATION_ALTERNAT");
        mapSituationRecord.put(RoadOrCarriagewayOrLaneManagement.class, "TYPE_MESUREEXPLOITATION_STOCKAGE");
        mapSituationRecord.put(RoadOrCarriagewayOrLaneManagement.class, "TYPE_MESUREEXPLOITATION_FERMETURESAISONNIERE");
        mapSituationRecord.put(RoadOrCarriagewayOrLaneManagement.class, "TYPE_MESUREEXPLOITATION_REDUCTIONNOMBREVOIES");
        mapSituationRecord.put(SpeedManagement.class, "TYPE_MESUREEXPLOITATION_LIMITATIONVITESSE");
        // Accident, ConstructionWorks, GeneralNetworkManagement, AbnormalTraffic and
        // NonWeatherRelatedRoadConditions are each put once, so they keep these values.
        mapSituationRecord.put(Accident.class, "TYPE_ACCIDENT");
        mapSituationRecord.put(ConstructionWorks.class, "TYPE_CONSTRUCTIONWORK");
        mapSituationRecord.put(GeneralNetworkManagement.class, "TYPE_GENERALNETWORKMANAGEMENT");
        mapSituationRecord.put(AbnormalTraffic.class, "TYPE_ABNORMALTRAFFIC");
        mapSituationRecord.put(NonWeatherRelatedRoadConditions.class, "TYPE_INCIDENT_CONDITIONROUTE_NONMETEO");
        
        // This field has no initializer, so this assignment is what creates the map; without it,
        // getMapL05 would return null. For example, "both" maps to "b".
        mapL05 = new HashMap<>();
        mapL05.put("positive","p");
        mapL05.put("negative","n"); 
        mapL05.put("both","b");
        mapL05.put("unknown","u");
    }

    /**
     * Returns the map itself rather than a copy, so a put by any caller changes the shared table.
     */
    public HashMap<Class, String> getMapSituationRecord() {
        return mapSituationRecord;
    }

    public HashMap<String, String> getMapSituationRecordManuel() {
        return mapSituationRecordManuel;
    }
    
    public HashMap<String, String> getMapL05() {
        return mapL05;
    }	
    /**
     * Declared after the methods but set only in the constructor. Its position in the class has no
     * effect on initialization order.
     */
    private HashMap<String, String> mapL05;
}
