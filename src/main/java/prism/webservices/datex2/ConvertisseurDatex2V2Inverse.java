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
 * Contract for converting a Datex2 2.2 model into Extension objects and Evenement instances.
 * genererEvenements takes a whole D2LogicalModel, genererSituation takes one Situation, and
 * extensionDatex2ToEvenement takes one Extension. Most methods declare throws Exception, so every
 * caller has to catch or rethrow that checked exception.
 */
public interface ConvertisseurDatex2V2Inverse {

    /**
     * Returns the Axis Id type, not a String; genererId below works on plain Strings instead.
     */
    public Id convertStringToId(String id);

    /**
     * The void generer methods take both an Extension and a Datex2 object and return nothing, so
     * their result is only visible through those arguments or through the implementation's own
     * state.
     */
    public void genererNatureEvenement(Extension ext, SituationRecord naturesEvenement) throws Exception;

    public void genererSubscription(Extension ext, Subscription subscription) throws Exception;

    public void genererInternationalIdentifier(Extension ext, InternationalIdentifier idExt) throws Exception;

    public void genererExchange(Extension document, Exchange exchange) throws Exception;

    public void genererLanguage(Extension ext, Language language) throws Exception;

    public void genererSituationPublication(Extension ext, SituationPublication situationPublication) throws Exception;

    public String genererIdSituation(Extension ext) throws Exception;

    public String genererId(String idNational);

    public void genererValidity(Extension ext, Validity document) throws Exception;

    public void getOverallPeriod(Extension ext, OverallPeriod overallPeriod) throws Exception;

    /**
     * Only the String overload below declares Exception; this no-argument form cannot throw a
     * checked exception.
     */
    public Calendar getDateTime();

    public Calendar getDateTime(String date) throws Exception;

    public String getDateDatex(Calendar date) throws Exception;

    public Delays genererDelays(Extension ext) throws Exception;

    public Impact genererImpact(Extension ext) throws Exception;

    /**
     * The commentaireVMS[] parameter is the C-style array form and means the same as String[]
     * commentaireVMS.
     */
    public Comment[] genererCommentaire(String commentaireVMS[]) throws Exception;

    public void genererManagement(Extension ext, Management management) throws Exception;

    public String recupererCommentaireMultiLang(Comment[] comments, Language langueList);

    public String recupererMultiLang(MultilingualString multilingualString, Language langue);

    public void genererSituationRecord(Extension Ex2, SituationRecord document) throws Exception;

    public void defineVehicles(Extension ext2, Vehicle[] vehicles);

    public void defineVehiclesNetworkManagement(Extension ext2, NetworkManagement networkManagement);

    public void defineGroupOfVehiclesInvolved(Extension ext2, GroupOfVehiclesInvolved[] groupOfVehiclesInvolvedArray);

    public void defineGroupOfPeopleInvolved(Extension ext2, GroupOfPeopleInvolved[] groupOfPeopleInvolvedArray);

    public void genererSituationRecordTypeAccident(Extension ext2, Accident document);

    public void genererSituationRecordTypeVehicleObstruction(Extension ext2, VehicleObstruction document);

    public void genererSituationRecordTypeGeneralObstruction(Extension ext2, GeneralObstruction document);

    public void genererSituationRecordTypeAnimalPresenceObstruction(Extension ext2, AnimalPresenceObstruction document);

    public void genererSituationRecordTypeEnvironmentalObstruction(Extension ext2, EnvironmentalObstruction document);
    
    public void genererSituationRecordTypeEnvironmentalObstruction(Extension ext2, InfrastructureDamageObstruction document);

    public void genererSituationRecordTypeMaintenanceWorks(Extension ext2, MaintenanceWorks document);

    public void genererSituationRecordTypeWeatherRelatedRoadConditions(Extension ext2, WeatherRelatedRoadConditions document);

    public void genererSituationRecordTypeEquipmentOrSystemFault(Extension ext2, EquipmentOrSystemFault document);

    public void genererSituationRecordTypePoorEnvironmentConditions(Extension ext2, PoorEnvironmentConditions document);

    public void genererSituationRecordTypeRoadOrCarriagewayOrLaneManagement(Extension ext2, RoadOrCarriagewayOrLaneManagement document);

    public void genererSituationRecordTypeReroutingManagement(Extension ext2, ReroutingManagement document);

    public void genererSituationRecordTypeSpeedManagement(Extension ext2, SpeedManagement document);

    public void genererSituationRecordType(Extension pExt, SituationRecord pSituationRecord);

    public void genererAlertcMethod4Linear(Extension pExt, AlertCMethod4Linear pAlertCMethod) throws Exception;

    public void genererAlertcDirection(Extension pExt, AlertCDirection pAlertCDirection) throws Exception;

    /**
     * Takes the raw TPEG loc01 value as a String rather than the enum that
     * getTPEGLoc01SimplePointLocationSubtype returns.
     */
    public boolean estPointAlertcIntersection(String valeurTPEGLoc01);

    public TpegLoc01SimplePointLocationSubtypeEnum getTPEGLoc01SimplePointLocationSubtype(String valeur);

    /**
     * Returns a String even though its input is a structured PointCoordinates.
     */
    public String getPointCoordinates(Extension ext, PointCoordinates document) throws Exception;

    public void genererTPEGOtherPointDescriptorsSecondary(Extension ext2, TpegOtherPointDescriptor document[]) throws Exception;

    public void genererTPEGOtherPointDescriptorsPrimary(Extension ext2, TpegOtherPointDescriptor document[]) throws Exception;

    public void genererTPEGSimplePoint(Extension ext2, TpegSimplePoint document) throws Exception;

    public void genererTPEGNonJunctionPrimary(Extension ext2, TpegNonJunctionPoint document) throws Exception;

    public void genererTPEGNonJunctionSecondary(Extension ext2, TpegNonJunctionPoint document) throws Exception;

    public void genererTPEGLinearLocation(Extension ext, TpegLinearLocation tpegLinearLocationDatex2) throws Exception;

    public void genererPointAlongLinearElement(Extension ext2, PointAlongLinearElement document);

    public void genererLinearElement(Extension ext, LinearElement linearElement);

    public void genererLinearElementByPoints(Extension ext, LinearElementByPoints linearElementByPoints);

    public void genererLinearWithinLinearElement(Extension ext2, LinearWithinLinearElement document) throws Exception;

    public void genererLinearWithinLinearElementList(Extension ext, LinearWithinLinearElement linearWithinLinearElement) throws Exception;

    public void genererSupplementaryPositionDescription(Extension ext2, SupplementaryPositionalDescription ext2SPD);

    /**
     * Builds a single descriptor from a subtype and a String, unlike the array-based Primary and
     * Secondary methods above.
     */
    public TpegOtherPointDescriptor genererTPEGOtherPointDescriptor(TpegLoc03OtherPointDescriptorSubtypeEnum typeSessionID, String sessionID) throws Exception;

    public void genererAlertcMethod4PrimaryPointLocation(Extension ext2, AlertCMethod4PrimaryPointLocation document) throws Exception;

    public void genererAlertcMethod4SecondaryPointLocation(Extension ext2, AlertCMethod4SecondaryPointLocation document) throws Exception;

    public void genererAlertcMethod4Point(Extension ext2, AlertCMethod4Point document) throws Exception;

    public void genererLocationCommune(Extension ext2, NetworkLocation document) throws Exception;

    /**
     * Java picks between this overload and the Linear one from the argument's declared type, not
     * its runtime class. A reference held as a common supertype must be cast before one of these
     * can be called.
     */
    public void genererLocation(Extension ext2, Point tpegPoint) throws Exception;

    public void genererLocation(Extension ext2, Linear tpegLinearROuMixed) throws Exception;

    public void genererLocationList(Extension ext2, NonOrderedLocationGroupByList nonOrderedLocationGroupByList) throws Exception;
    
    public void genererAreaLocation(Extension ext, AreaDestination areaDestination);
    
    /**
     * This method and the three after it return a Datex2 object built from nothing but an
     * Extension.
     */
    public VmsPictogramDisplayCharacteristics genererVmsPictogramDisplayCharacteristics(Extension ext) ;
    
    public _VmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics[] genererVmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics(Extension ext); 
    
    public VmsTextDisplayCharacteristics genererVmsTextDisplayCharacteristics(Extension ext);
    
    public LocationByReference genererLocationByReference(Extension ext);

    public void genererHeaderInformation(Extension ext, HeaderInformation pHeaderInformation) throws Exception;

    public Extension genererSituation(Situation datex2) throws Exception;

    public Evenement extensionDatex2ToEvenement(Extension ext) throws Exception;

    /**
     * Returns the concrete ArrayList type, so implementations cannot return another List type.
     */
    public ArrayList<Evenement> genererEvenements(D2LogicalModel logicalModel) throws Exception;

    /**
     * Takes the String-keyed table of CorrespondanceDatex2 entries. The interface has no matching
     * getter.
     */
    public void initMapDatex2(Map<String, CorrespondanceDatex2> mapDatex2);

	/**
	 * This is the only way to set the national identifier through the interface. genererId takes
	 * its idNational as an explicit argument instead.
	 */
	public void setNationalIdentifier(String nationalIdentifier);
}
