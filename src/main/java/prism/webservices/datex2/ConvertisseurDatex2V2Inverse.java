/*
 * Declares the operations that read DATEX II schema objects and produce the application's
 * Evenement records, with an Extension passed through most of them. At the top level,
 * genererEvenements takes a whole D2LogicalModel and returns a list of Evenement. genererSituation
 * turns one Situation into an Extension, and extensionDatex2ToEvenement turns such an Extension
 * into an Evenement. The remaining methods each cover one part of a publication: header and
 * exchange data, validity periods, situation records by subtype, ALERT-C and TPEG locations,
 * comments and VMS display characteristics. initMapDatex2 and setNationalIdentifier supply
 * configuration: a String-keyed map of CorrespondanceDatex2 and a national identifier string.
 */
package prism.webservices.datex2;

import eu.datex2.schema._2._2_0.Accident;
import eu.datex2.schema._2._2_0.AlertCDirection;
import eu.datex2.schema._2._2_0.AlertCMethod4Linear;
import eu.datex2.schema._2._2_0.AlertCMethod4Point;
import eu.datex2.schema._2._2_0.AlertCMethod4PrimaryPointLocation;
import eu.datex2.schema._2._2_0.AlertCMethod4SecondaryPointLocation;
import eu.datex2.schema._2._2_0.AnimalPresenceObstruction;
import eu.datex2.schema._2._2_0.AreaDestination;
import eu.datex2.schema._2._2_0.Comment;
import eu.datex2.schema._2._2_0.D2LogicalModel;
import eu.datex2.schema._2._2_0.Delays;
import eu.datex2.schema._2._2_0.EnvironmentalObstruction;
import eu.datex2.schema._2._2_0.EquipmentOrSystemFault;
import eu.datex2.schema._2._2_0.Exchange;
import eu.datex2.schema._2._2_0.GeneralObstruction;
import eu.datex2.schema._2._2_0.GroupOfPeopleInvolved;
import eu.datex2.schema._2._2_0.GroupOfVehiclesInvolved;
import eu.datex2.schema._2._2_0.HeaderInformation;
import eu.datex2.schema._2._2_0.Impact;
import eu.datex2.schema._2._2_0.InfrastructureDamageObstruction;
import eu.datex2.schema._2._2_0.InternationalIdentifier;
import eu.datex2.schema._2._2_0.Linear;
import eu.datex2.schema._2._2_0.LinearElement;
import eu.datex2.schema._2._2_0.LinearElementByPoints;
import eu.datex2.schema._2._2_0.LinearWithinLinearElement;
import eu.datex2.schema._2._2_0.LocationByReference;
import eu.datex2.schema._2._2_0.MaintenanceWorks;
import eu.datex2.schema._2._2_0.Management;
import eu.datex2.schema._2._2_0.MultilingualString;
import eu.datex2.schema._2._2_0.NetworkLocation;
import eu.datex2.schema._2._2_0.NetworkManagement;
import eu.datex2.schema._2._2_0.NonOrderedLocationGroupByList;
import eu.datex2.schema._2._2_0.OverallPeriod;
import eu.datex2.schema._2._2_0.Point;
import eu.datex2.schema._2._2_0.PointAlongLinearElement;
import eu.datex2.schema._2._2_0.PointCoordinates;
import eu.datex2.schema._2._2_0.PoorEnvironmentConditions;
import eu.datex2.schema._2._2_0.ReroutingManagement;
import eu.datex2.schema._2._2_0.RoadOrCarriagewayOrLaneManagement;
import eu.datex2.schema._2._2_0.Situation;
import eu.datex2.schema._2._2_0.SituationPublication;
import eu.datex2.schema._2._2_0.SituationRecord;
import eu.datex2.schema._2._2_0.SpeedManagement;
import eu.datex2.schema._2._2_0.Subscription;
import eu.datex2.schema._2._2_0.SupplementaryPositionalDescription;
import eu.datex2.schema._2._2_0.TpegLinearLocation;
import eu.datex2.schema._2._2_0.TpegLoc01SimplePointLocationSubtypeEnum;
import eu.datex2.schema._2._2_0.TpegLoc03OtherPointDescriptorSubtypeEnum;
import eu.datex2.schema._2._2_0.TpegNonJunctionPoint;
import eu.datex2.schema._2._2_0.TpegOtherPointDescriptor;
import eu.datex2.schema._2._2_0.TpegSimplePoint;
import eu.datex2.schema._2._2_0.Validity;
import eu.datex2.schema._2._2_0.Vehicle;
import eu.datex2.schema._2._2_0.VehicleObstruction;
import eu.datex2.schema._2._2_0.VmsPictogramDisplayCharacteristics;
import eu.datex2.schema._2._2_0.VmsTextDisplayCharacteristics;
import eu.datex2.schema._2._2_0.WeatherRelatedRoadConditions;
import eu.datex2.schema._2._2_0._VmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics;

import gls.outils.Extension;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.apache.axis.types.Id;
import org.apache.axis.types.Language;

import prism.commun.Evenement;
import prism.webservices.datex2.bean.CorrespondanceDatex2;

/**
 * Most void methods take an Extension together with one DATEX II object, so any result they
 * produce passes through side effects on those arguments. The methods with a return type (Delays,
 * Impact, Comment[], the VMS characteristics, LocationByReference) hand their object back instead.
 */
public interface ConvertisseurDatex2V2Inverse {

    /**
     * Returns the string as an Apache Axis Id, the xsd:ID type. Unlike most methods here, it
     * declares no checked exception.
     */
    public Id convertStringToId(String id);

    /**
     * Takes the SituationRecord as a whole, unlike the subtype-specific genererSituationRecordType
     * methods further down.
     */
    public void genererNatureEvenement(Extension ext, SituationRecord situationRecord) throws Exception;

    public void genererSubscription(Extension ext, Subscription subscription) throws Exception;

    public void genererInternationalIdentifier(Extension ext, InternationalIdentifier internationalIdentifier) throws Exception;

    public void genererExchange(Extension ext, Exchange exchange) throws Exception;

    public void genererLanguage(Extension ext, Language language) throws Exception;

    public void genererSituationPublication(Extension ext, SituationPublication situationPublication) throws Exception;

    /**
     * Works from the Extension alone and may throw. genererId below needs only a national id
     * string and declares no checked exception.
     */
    public String genererIdSituation(Extension ext) throws Exception;

    public String genererId(String idNational);

    public void genererValidity(Extension ext, Validity validity) throws Exception;

    /**
     * Despite the get prefix, this returns void and works on the passed OverallPeriod and
     * Extension like the generer methods do.
     */
    public void getOverallPeriod(Extension ext, OverallPeriod overallPeriod) throws Exception;

    /**
     * The no-argument form declares no exception. The String form declares Exception, so a caller
     * passing text must handle a checked Exception.
     */
    public Calendar getDateTime();

    public Calendar getDateTime(String date) throws Exception;

    /**
     * Goes the opposite way from getDateTime(String), from a Calendar to a String, and may also
     * throw.
     */
    public String getDateDatex(Calendar date) throws Exception;

    public Delays genererDelays(Extension ext) throws Exception;

    public Impact genererImpact(Extension ext) throws Exception;

    /**
     * The commentaires[] parameter is the C-style array form and means the same as String[]
     * commentaires.
     */
    public Comment[] genererCommentaire(String commentaires[]) throws Exception;

    public void genererManagement(Extension ext, Management management) throws Exception;

    /**
     * Both take the wanted Language and return one String from multilingual content: the first
     * from an array of Comment, the second from a single MultilingualString. Neither declares a
     * checked exception.
     */
    public String recupererCommentaireMultiLang(Comment[] comments, Language lang);

    public String recupererMultiLang(MultilingualString multilingualString, Language langue);

    public void genererSituationRecord(Extension ext, SituationRecord situationRecord) throws Exception;

    /**
     * The define methods return nothing and declare no checked exception. Vehicles and involved
     * groups arrive as arrays, while NetworkManagement is a single object.
     */
    public void defineVehicles(Extension ext, Vehicle[] vehicles);

    public void defineVehiclesNetworkManagement(Extension ext, NetworkManagement networkManagement);

    public void defineGroupOfVehiclesInvolved(Extension ext, GroupOfVehiclesInvolved[] vehiclesInvolved);

    public void defineGroupOfPeopleInvolved(Extension ext, GroupOfPeopleInvolved[] peopleInvolved);

    public void genererSituationRecordTypeAccident(Extension ext, Accident accident);

    public void genererSituationRecordTypeVehicleObstruction(Extension ext, VehicleObstruction vehicleObstruction);

    public void genererSituationRecordTypeGeneralObstruction(Extension ext, GeneralObstruction generalObstruction);

    public void genererSituationRecordTypeAnimalPresenceObstruction(Extension ext, AnimalPresenceObstruction animalPresenceObstruction);

    /**
     * Two overloads share this name. Java picks one by the compile-time type of the second
     * argument, EnvironmentalObstruction or InfrastructureDamageObstruction, so a caller holding
     * only a SituationRecord reference must cast before calling.
     */
    public void genererSituationRecordTypeEnvironmentalObstruction(Extension ext, EnvironmentalObstruction environmentalObstruction);
    
    public void genererSituationRecordTypeEnvironmentalObstruction(Extension ext, InfrastructureDamageObstruction infrastructureDamageObstruction);

    public void genererSituationRecordTypeMaintenanceWorks(Extension ext, MaintenanceWorks maintenanceWorks);

    public void genererSituationRecordTypeWeatherRelatedRoadConditions(Extension ext, WeatherRelatedRoadConditions weatherRelatedRoadConditions);

    public void genererSituationRecordTypeEquipmentOrSystemFault(Extension ext, EquipmentOrSystemFault equipmentOrSystemFault);

    public void genererSituationRecordTypePoorEnvironmentConditions(Extension ext, PoorEnvironmentConditions poorEnvironmentConditions);

    public void genererSituationRecordTypeRoadOrCarriagewayOrLaneManagement(Extension ext, RoadOrCarriagewayOrLaneManagement roadOrCarriagewayOrLaneManagement);

    public void genererSituationRecordTypeReroutingManagement(Extension ext, ReroutingManagement reroutingManagement);

    public void genererSituationRecordTypeSpeedManagement(Extension ext, SpeedManagement speedManagement);

    /**
     * Accepts the general SituationRecord, for callers that do not have a more specific type.
     */
    public void genererSituationRecordType(Extension ext, SituationRecord situationRecord);

    public void genererAlertcMethod4Linear(Extension ext, AlertCMethod4Linear alertcMethod4Linear) throws Exception;

    public void genererAlertcDirection(Extension ext, AlertCDirection alertcDirection) throws Exception;

    /**
     * Returns a yes-or-no answer for a TPEG Loc01 string value. The next method maps such a string
     * to a TpegLoc01SimplePointLocationSubtypeEnum constant.
     */
    public boolean estPointAlertcIntersection(String valeurTPEGLoc01);

    public TpegLoc01SimplePointLocationSubtypeEnum getTPEGLoc01SimplePointLocationSubtype(String valeur);

    /**
     * Returns a String built from the point coordinates, reads the Extension as well, and may
     * throw.
     */
    public String getPointCoordinates(Extension ext, PointCoordinates pointCoordinates) throws Exception;

    /**
     * The primary and secondary variants take the same array type, so only the method name decides
     * which role the descriptors fill.
     */
    public void genererTPEGOtherPointDescriptorsSecondary(Extension ext, TpegOtherPointDescriptor tpegOtherPointDescriptor[]) throws Exception;

    public void genererTPEGOtherPointDescriptorsPrimary(Extension ext, TpegOtherPointDescriptor tpegOtherPointDescriptor[]) throws Exception;

    public void genererTPEGSimplePoint(Extension ext, TpegSimplePoint tpegLocation) throws Exception;

    public void genererTPEGNonJunctionPrimary(Extension ext, TpegNonJunctionPoint tpegNonJunctionPoint) throws Exception;

    public void genererTPEGNonJunctionSecondary(Extension ext, TpegNonJunctionPoint tpegNonJunctionPoint) throws Exception;

    public void genererTPEGLinearLocation(Extension ext, TpegLinearLocation tpegLinearLocationDatex2) throws Exception;

    public void genererPointAlongLinearElement(Extension ext, PointAlongLinearElement pointAlongLinearElement);

    public void genererLinearElement(Extension ext, LinearElement linearElement);

    public void genererLinearElementByPoints(Extension ext, LinearElementByPoints linearElementByPoints);

    public void genererLinearWithinLinearElement(Extension ext, LinearWithinLinearElement linearWithinLinearElement) throws Exception;

    public void genererLinearWithinLinearElementList(Extension ext, LinearWithinLinearElement linearWithinLinearElement) throws Exception;

    public void genererSupplementaryPositionDescription(Extension ext, SupplementaryPositionalDescription suppPositionDesc);

    /**
     * Builds a single descriptor from a Loc03 subtype and its text, without an Extension, and
     * returns it.
     */
    public TpegOtherPointDescriptor genererTPEGOtherPointDescriptor(TpegLoc03OtherPointDescriptorSubtypeEnum otherPointDescriptorSubtype, String tpegDescriptor) throws Exception;

    public void genererAlertcMethod4PrimaryPointLocation(Extension ext, AlertCMethod4PrimaryPointLocation alertCMethod4PrimaryPointLocation) throws Exception;

    public void genererAlertcMethod4SecondaryPointLocation(Extension ext, AlertCMethod4SecondaryPointLocation alertCMethod4SecondaryPointLocation) throws Exception;

    public void genererAlertcMethod4Point(Extension ext, AlertCMethod4Point alertCMethod4Point) throws Exception;

    public void genererLocationCommune(Extension ext, NetworkLocation location) throws Exception;

    /**
     * genererLocation is overloaded for Point and Linear and resolved by the argument's
     * compile-time type. genererLocationCommune takes the broader NetworkLocation.
     */
    public void genererLocation(Extension ext, Point point) throws Exception;

    public void genererLocation(Extension ext, Linear linear) throws Exception;

    public void genererLocationList(Extension ext, NonOrderedLocationGroupByList nonOrderedLocationGroupByList) throws Exception;
    
    public void genererAreaLocation(Extension ext, AreaDestination areaDestination);
    
    /**
     * These four build and return their object from the Extension alone and declare no checked
     * exception.
     */
    public VmsPictogramDisplayCharacteristics genererVmsPictogramDisplayCharacteristics(Extension ext) ;
    
    public _VmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics[] genererVmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics(Extension ext); 
    
    public VmsTextDisplayCharacteristics genererVmsTextDisplayCharacteristics(Extension ext);
    
    public LocationByReference genererLocationByReference(Extension ext);

    public void genererHeaderInformation(Extension ext, HeaderInformation headerInformation) throws Exception;

    /**
     * The Extension returned here is the kind of input that extensionDatex2ToEvenement accepts.
     */
    public Extension genererSituation(Situation situation) throws Exception;

    public Evenement extensionDatex2ToEvenement(Extension ext) throws Exception;

    /**
     * The declared return type is ArrayList rather than List, so callers can rely on
     * ArrayList-specific methods.
     */
    public ArrayList<Evenement> genererEvenements(D2LogicalModel logicalModel) throws Exception;

    /**
     * Receives the String-keyed CorrespondanceDatex2 table. genererId, by contrast, takes a
     * national id per call rather than through setNationalIdentifier.
     */
    public void initMapDatex2(Map<String, CorrespondanceDatex2> mapDatex2);

	public void setNationalIdentifier(String nationalIdentifier);
}
