/*
 * Declares a converter that builds DATEX II 2.2 schema objects, mostly from an Extension property
 * container. Per the declared signatures and the descriptions on them, genererModelDatex2 takes a
 * push flag and a list of Evenement and returns a full D2LogicalModel, and
 * evenementToExtensionDatex2 turns one Evenement into an Extension. The many generer methods each
 * return one schema fragment, such as a location, a record, a VMS table or a header. initMapPrism
 * and setNationalIdentifier take the mapping and the code used for nationalIdentifier.
 */
package prism.webservices.datex2;

import eu.datex2.schema._2._2_0.Accident;
import eu.datex2.schema._2._2_0.AlertCDirection;
import eu.datex2.schema._2._2_0.AlertCMethod4Linear;
import eu.datex2.schema._2._2_0.AlertCMethod4Point;
import eu.datex2.schema._2._2_0.AlertCMethod4PrimaryPointLocation;
import eu.datex2.schema._2._2_0.AlertCMethod4SecondaryPointLocation;
import eu.datex2.schema._2._2_0.AnimalPresenceObstruction;
import eu.datex2.schema._2._2_0.Comment;
import eu.datex2.schema._2._2_0.D2LogicalModel;
import eu.datex2.schema._2._2_0.Delays;
import eu.datex2.schema._2._2_0.Destination;
import eu.datex2.schema._2._2_0.EnvironmentalObstruction;
import eu.datex2.schema._2._2_0.EquipmentOrSystemFault;
import eu.datex2.schema._2._2_0.Exchange;
import eu.datex2.schema._2._2_0.GeneralObstruction;
import eu.datex2.schema._2._2_0.GroupOfLocations;
import eu.datex2.schema._2._2_0.GroupOfPeopleInvolved;
import eu.datex2.schema._2._2_0.GroupOfVehiclesInvolved;
import eu.datex2.schema._2._2_0.HeaderInformation;
import eu.datex2.schema._2._2_0.Impact;
import eu.datex2.schema._2._2_0.InfrastructureDamageObstruction;
import eu.datex2.schema._2._2_0.InternationalIdentifier;
import eu.datex2.schema._2._2_0.LifeCycleManagement;
import eu.datex2.schema._2._2_0.LinearElement;
import eu.datex2.schema._2._2_0.LinearWithinLinearElement;
import eu.datex2.schema._2._2_0.Location;
import eu.datex2.schema._2._2_0.LocationByReference;
import eu.datex2.schema._2._2_0.MaintenanceWorks;
import eu.datex2.schema._2._2_0.Management;
import eu.datex2.schema._2._2_0.MeasurementSiteRecord;
import eu.datex2.schema._2._2_0.MeasurementSiteTable;
import eu.datex2.schema._2._2_0.MeasurementSiteTablePublication;
import eu.datex2.schema._2._2_0.MultilingualString;
import eu.datex2.schema._2._2_0.NetworkManagement;
import eu.datex2.schema._2._2_0.OverallPeriod;
import eu.datex2.schema._2._2_0.PointAlongLinearElement;
import eu.datex2.schema._2._2_0.PointCoordinates;
import eu.datex2.schema._2._2_0.PoorEnvironmentConditions;
import eu.datex2.schema._2._2_0.PredefinedLocation;
import eu.datex2.schema._2._2_0.PredefinedLocationsPublication;
import eu.datex2.schema._2._2_0.PredefinedNonOrderedLocationGroup;
import eu.datex2.schema._2._2_0.ReroutingManagement;
import eu.datex2.schema._2._2_0.RoadOrCarriagewayOrLaneManagement;
import eu.datex2.schema._2._2_0.Situation;
import eu.datex2.schema._2._2_0.SituationPublication;
import eu.datex2.schema._2._2_0.SituationRecord;
import eu.datex2.schema._2._2_0.Source;
import eu.datex2.schema._2._2_0.SpeedManagement;
import eu.datex2.schema._2._2_0.Subscription;
import eu.datex2.schema._2._2_0.SupplementaryPositionalDescription;
import eu.datex2.schema._2._2_0.TpegLinearLocation;
import eu.datex2.schema._2._2_0.TpegLoc01SimplePointLocationSubtypeEnum;
import eu.datex2.schema._2._2_0.TpegLoc03OtherPointDescriptorSubtypeEnum;
import eu.datex2.schema._2._2_0.TpegNonJunctionPoint;
import eu.datex2.schema._2._2_0.TpegOtherPointDescriptor;
import eu.datex2.schema._2._2_0.TpegPointLocation;
import eu.datex2.schema._2._2_0.Validity;
import eu.datex2.schema._2._2_0.Vehicle;
import eu.datex2.schema._2._2_0.VehicleObstruction;
import eu.datex2.schema._2._2_0.VmsPictogramDisplayCharacteristics;
import eu.datex2.schema._2._2_0.VmsRecord;
import eu.datex2.schema._2._2_0.VmsTablePublication;
import eu.datex2.schema._2._2_0.VmsTextDisplayCharacteristics;
import eu.datex2.schema._2._2_0.VmsUnitRecord;
import eu.datex2.schema._2._2_0.VmsUnitTable;
import eu.datex2.schema._2._2_0.WeatherRelatedRoadConditions;
import eu.datex2.schema._2._2_0._VmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics;

import gls.geometry.GeoPoint;
import gls.outils.Extension;
import gls.outils.GLSHashMap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

import org.apache.axis.types.Id;
import org.apache.axis.types.Language;

import prism.commun.Evenement;
import prism.webservices.datex2.bean.CorrespondanceDatex2;

public interface ConvertisseurDatex2V2
{
	/**
	 * Returns an Axis Id and, unlike most methods here, declares no checked exception.
	 */
	public Id convertStringToId(final String p_id);

	/**
	 * Takes a raw Class and returns field names as a Vector of strings.
	 */
	public Vector<String> getNomChampsStaticEnum(final Class classeObjet);

	/**
	 * Resolves a DATEX II type from its name. This overload returns an instance and the next
	 * returns the Class, and both report a failed lookup through the declared Exception.
	 */
	public Object getObjetDatex2(final String nomType) throws Exception;

	public Class getClasseDatex2(final String nomType) throws Exception;

	/**
	 * Two overloads: one names the enum type as a String and passes a String value, the other
	 * passes the Class itself and any Object as the value.
	 */
	public Object lancerMethodeEnumFromValue(String nomClasseEnum, final String valueForFromValue) throws Exception;

	public Object lancerMethodeEnumFromValue(Class classeEnum, Object valueForMethodeFromValue) throws Exception;

	/**
	 * Subscription, identifier, exchange and language parts of the payload are each built from the
	 * same Extension and may throw.
	 */
	public Subscription genererSubscription(final Extension ext) throws Exception;

	public InternationalIdentifier genererInternationalIdentifier(final Extension ext) throws Exception;

	public Exchange genererExchange(Extension ext) throws Exception;

	public Language genererLanguage(Extension ext) throws Exception;

	public SituationPublication genererSituationPublication(final Extension ext) throws Exception;

	/**
	 * Unlike genererIdSituation, genererId needs only a prefix string, takes no Extension and
	 * declares no exception.
	 */
	public String genererIdSituation(final Extension ext) throws Exception;

	public String genererId(String prefixeId);

	public Validity genererValidity(final Extension ext) throws Exception;

	/**
	 * Both bounds are given as strings, so parsing problems can surface as the declared Exception.
	 */
	public OverallPeriod getOverallPeriod(final String dateDebut, final String dateFin) throws Exception;

	/**
	 * Three Calendar overloads: the no-argument one declares no exception, while the two
	 * string-parsing ones may throw.
	 */
	public Calendar getDateTime();

	public Calendar getDateTime(final String p_dateHeure) throws Exception;

	public Calendar getDateTimeDatex(final String date) throws Exception;

	public Delays genererDelays(final Extension ext) throws Exception;

	public Impact genererImpact(final Extension ext) throws Exception;

	// ///////////////////////////////////////////////////////////////
	// # # # # # # # # # # # GENERATION SITUATION RECORDS # # # # # # # # # # #
	// ///////////////////////////////////////////////////////////////

	public Source genererSourceInformation(final Extension ext) throws Exception;

	/**
	 * Takes a French and an English text, in that order, and returns Comment objects in an array.
	 */
	public Comment[] genererCommentaireMultiLang(String commentaireFr, final String commentaireEn) throws Exception;

	/**
	 * Takes an array of descriptions and returns a Comment array.
	 */
	public Comment[] genererCommentaire(final String[] p_descriptions) throws Exception;

	/**
	 * Takes primitive flags, so callers holding boxed values must unbox them first.
	 */
	public LifeCycleManagement genererLifeCycleManagement(final boolean end, final boolean cancel) throws Exception;

	/**
	 * The end and cancel flags are boxed and admit null, unlike the primitive booleans
	 * of genererLifeCycleManagement. Unboxing a null into that method throws NullPointerException.
	 */
	public Management genererManagement(final Boolean end, final Boolean cancel) throws Exception;

	/**
	 * Takes an existing record to fill, plus its id, reference and version strings. The end and
	 * cancel flags are boxed, matching genererManagement.
	 */
	public SituationRecord genererSituationRecord(final SituationRecord situationRecord, final Extension ext, String situationRecordId, String situationRecordReference, String situationRecordVersion, Boolean end, Boolean cancel) throws Exception;

	/**
	 * Vehicle and group builders return arrays and declare no checked exception.
	 */
	public Vehicle[] defineVehicles(final Extension ext);

	/**
	 * Returns nothing, so its result goes into the NetworkManagement passed in.
	 */
	public void defineVehiclesNetworkManagement(final Extension ext, final NetworkManagement networkManagement);

	public GroupOfVehiclesInvolved[] defineGroupOfVehiclesInvolved(final Extension ext);

	public GroupOfPeopleInvolved[] defineGroupOfPeopleInvolved(final Extension ext);

	/**
	 * Each genererSituationRecordType method fills the record passed to it in place and returns
	 * nothing.
	 */
	public void genererSituationRecordTypeAccident(final Accident accidentSituationRecordType, final Extension ext);

	public void genererSituationRecordTypeVehicleObstruction(final VehicleObstruction vehicleObstructionSituationRecordType, final Extension ext);

	public void genererSituationRecordTypeGeneralObstruction(final GeneralObstruction generalObstructionSituationRecordType, final Extension ext);

	public void genererSituationRecordTypeAnimalPresenceObstruction(final AnimalPresenceObstruction animalPresenceObstructionSituationRecordType, final Extension ext);

	public void genererSituationRecordTypeEnvironmentalObstruction(final EnvironmentalObstruction environmentalObstructionSituationRecordType, final Extension ext);

	/**
	 * Shares its name with the overload above. Java picks between them by the compile-time type of
	 * the first argument.
	 */
	public void genererSituationRecordTypeEnvironmentalObstruction(final InfrastructureDamageObstruction infrastructureDamageObstructionSituationRecordType, final Extension ext);

	public void genererSituationRecordTypeMaintenanceWorks(final MaintenanceWorks maintenanceWorksSituationRecordType, final Extension ext);

	public void genererSituationRecordTypeWeatherRelatedRoadConditions(final WeatherRelatedRoadConditions weatherRelatedRoadConditionsSituationRecordType, final Extension ext);

	public void genererSituationRecordTypeEquipmentOrSystemFault(final EquipmentOrSystemFault equipmentOrSystemFaultSituationRecordType, final Extension ext);

	public void genererSituationRecordTypePoorEnvironmentConditions(final PoorEnvironmentConditions poorEnvironmentConditionsSituationRecordType, final Extension ext);

	public void genererSituationRecordTypeRoadOrCarriagewayOrLaneManagement(final RoadOrCarriagewayOrLaneManagement roadOrCarriagewayOrLaneManagementSituationRecordType, final Extension ext);

	public void genererSituationRecordTypeReroutingManagement(final ReroutingManagement reroutingManagementSituationRecordType, final Extension ext);

	public void genererSituationRecordTypeSpeedManagement(final SpeedManagement speedManagementSituationRecordType, final Extension ext);

	/**
	 * Overloads are resolved at compile time, so an argument typed as SituationRecord comes here
	 * even when its runtime class has its own overload above.
	 */
	public void genererSituationRecordType(final SituationRecord situationRecord, final Extension ext);

	public AlertCMethod4Linear genererAlertcMethod4Linear(final Extension ext) throws Exception;

	/**
	 * Single-value form takes one value and one language code. The overload below takes the values
	 * and languages as two arrays.
	 */
	public MultilingualString genererMultilingualString(String valeur, String langue);

	public MultilingualString genererMultilingualString(String[] valeur, String[] langue);

	/**
	 * AlertC location names come as one string or an array of strings, and both forms may throw.
	 */
	public MultilingualString genererAlertcLocationName(String valeur) throws Exception;

	public MultilingualString genererAlertcLocationName(String valeur[]) throws Exception;

	public AlertCDirection genererAlertcDirection(final Extension ext) throws Exception;

	/**
	 * Returns a plain boolean for the given point identifier string and declares no exception.
	 */
	public boolean estPointAlertcIntersection(final String idAlertPointIntersection);

	/**
	 * Two overloads: one derives the TPEG simple point subtype from a type string, the other takes
	 * no argument.
	 */
	public TpegLoc01SimplePointLocationSubtypeEnum getTPEGLoc01SimplePointLocationSubtype(final String type);

	public TpegLoc01SimplePointLocationSubtypeEnum getTPEGLoc01SimplePointLocationSubtype();

	/**
	 * Two overloads: the coordinates come either from a location string read against the Extension
	 * or from a GeoPoint.
	 */
	public PointCoordinates getPointCoordinates(final Extension extension, final String loc) throws Exception;

	public PointCoordinates getPointCoordinates(final Extension extension, final GeoPoint geopoint) throws Exception;

	/**
	 * Secondary and primary variants take an Extension, while the third builds descriptors from a
	 * GLSHashMap of properties.
	 */
	public TpegOtherPointDescriptor[] genererTPEGOtherPointDescriptorsSecondary(final Extension extension) throws Exception;

	public TpegOtherPointDescriptor[] genererTPEGOtherPointDescriptorsPrimary(final Extension extension) throws Exception;

	public TpegOtherPointDescriptor[] genererTPEGOtherPointDescriptors(final GLSHashMap properties) throws Exception;

	public TpegPointLocation genererTPEGSimplePoint(final Extension extension) throws Exception;

	/**
	 * Primary and secondary variants take only the Extension. The general form also takes a
	 * coordinates tag name and a ready descriptor array.
	 */
	public TpegNonJunctionPoint genererTPEGNonJunctionPrimary(final Extension extension) throws Exception;

	public TpegNonJunctionPoint genererTPEGNonJunctionSecondary(final Extension extension) throws Exception;

	public TpegNonJunctionPoint genererTPEGNonJunction(final Extension extension, String tagCoordinates, final TpegOtherPointDescriptor[] tpegOtherPointDescriptors) throws Exception;

	/**
	 * Linear location builders. genererLinearElement and genererLinearElementByPoints declare no
	 * exception, while the others may throw.
	 */
	public TpegLinearLocation genererTPEGLinearLocation(final Extension extension) throws Exception;

	public PointAlongLinearElement genererPointAlongLinearElement(final Extension extension) throws Exception;

	public LinearElement genererLinearElement(final Extension extension);

	public LinearElement genererLinearElementByPoints(final Extension extension);

	public LinearWithinLinearElement genererLinearWithinLinearElement(final Extension extension) throws Exception;

	public LinearWithinLinearElement genererLinearWithinLinearElementList(final Extension extension) throws Exception;

	/**
	 * Builds one descriptor from a subtype enum and a string value.
	 */
	public TpegOtherPointDescriptor genererTPEGOtherPointDescriptor(TpegLoc03OtherPointDescriptorSubtypeEnum type, String valeur) throws Exception;

	/**
	 * Primary and secondary AlertC point locations plus the combined point method, each built from
	 * the Extension.
	 */
	public AlertCMethod4PrimaryPointLocation genererAlertcMethod4PrimaryPointLocation(final Extension ext) throws Exception;

	public AlertCMethod4SecondaryPointLocation genererAlertcMethod4SecondaryPointLocation(final Extension ext) throws Exception;

	public AlertCMethod4Point genererAlertcMethod4Point(final Extension ext) throws Exception;

	/**
	 * Returns one Location, while genererLocationList returns a GroupOfLocations.
	 */
	public Location genererLocation(final Extension ext) throws Exception;

	public GroupOfLocations genererLocationList(final Extension ext) throws Exception;

	/**
	 * Returns a Destination and declares no exception.
	 */
	public Destination genererAreaLocation(final Extension ext);

	/**
	 * VMS builders, from display characteristics up to a full table publication. Only
	 * genererVmsTablePublication declares a checked exception.
	 */
	public VmsPictogramDisplayCharacteristics genererVmsPictogramDisplayCharacteristics(final Extension ext);

	public _VmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics[] genererVmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics(final Extension ext);

	public VmsTextDisplayCharacteristics genererVmsTextDisplayCharacteristics(final Extension ext);

	public LocationByReference genererLocationByReference(final Extension ext);

	public VmsRecord genererVmsRecord(final Extension ext);

	public VmsUnitRecord[] genererVmsUnitRecord(final Extension ext);

	public VmsUnitTable genererVmsUnitTable(final Extension ext);

	public VmsTablePublication genererVmsTablePublication(final Extension ext) throws Exception;

	/**
	 * Measurement site record and table builders declare no exception, while the publication that
	 * wraps them may throw.
	 */
	public MeasurementSiteRecord genererMeasurementSiteRecord(final Extension ext);

	public MeasurementSiteTable genererMeasurementSiteTable(final Extension ext);

	public MeasurementSiteTablePublication genererMeasurementSiteTablePublication(final Extension ext) throws Exception;

	/**
	 * Predefined location builders. The container method returns a non-ordered location group and,
	 * unlike the other two, declares no exception.
	 */
	public PredefinedLocation genererPredefinedLocation(final Extension ext) throws Exception;

	public PredefinedNonOrderedLocationGroup genererPredefinedLocationContainer(final Extension ext);

	public PredefinedLocationsPublication genererPredefinedLocationsPublication(final Extension ext) throws Exception;

	// ///////////////////////////////////////////////////////////////
	// # # # # # # # # # HEADER INFORMATION # # # # # # # # #
	// ///////////////////////////////////////////////////////////////

	public HeaderInformation genererHeaderInformation(final Extension ext) throws Exception;

	// ///////////////////////////////////////////////////////////////
	// # # # # # # # # # # # PUBLICATION # # # # # # # # # # # # #
	// ///////////////////////////////////////////////////////////////

	public Situation genererSituation(final Extension ext, String idSituation) throws Exception;

	// ///////////////////////////////////////////////////////////////
	// # # # # # # # # # # # # SITE # # # # # # # # # # # # # # # #
	// ///////////////////////////////////////////////////////////////

	public SupplementaryPositionalDescription genererSupplementaryPositionalDescription(final Extension ext);

	// ///////////////////////////////////////////////////////////////
	// # # # # # # # # # # # OUTILS GLS # # # # # # # # # # # # # # #
	// ///////////////////////////////////////////////////////////////

	public Extension enteteToExtensionDatex2(final boolean bPush);

	/**
	 * Convertit un Evenement PRISM en un objet Extension
	 * 
	 * @param bPush
	 * @param evenement
	 * @return
	 * @throws Exception
	 */
	public Extension evenementToExtensionDatex2(boolean bPush, final Evenement evenement) throws Exception;

	/**
	 * Retourne l'arbre D2LogicalModel complet correspondant a la situation PRISM
	 * 
	 * @param bPush
	 * @param listeEvenements
	 * @return
	 * @throws Exception
	 */
	public D2LogicalModel genererModelDatex2(final boolean bPush, final ArrayList<Evenement> listeEvenements) throws Exception;

	/**
	 * Permet d'initialiser la map de correspondance entre l'objet d'evenement du PRISM et le code nationalIdentifier.
	 * 
	 * @param p_mapPrism
	 */
	public void initMapPrism(final Map<String, CorrespondanceDatex2> p_mapPrism);

	/**
	 * Definit le code nationalIdentifier.
	 * 
	 * @param p_codeNationalIdentifier
	 */
	public void setNationalIdentifier(String p_codeNationalIdentifier);
}
