/*
 * Builds DATEX II 2.2 object trees, ready for Axis serialization, from road events and from flat
 * key/value parameter sets. Each event is first flattened by evenementToExtensionDatex2 into an
 * Extension of string-keyed values, on top of the defaults from enteteToExtensionDatex2. The
 * generer and define methods then read those keys to fill situations, records, validity, impacts,
 * vehicles, people and locations. genererModelDatex2 drives the whole path: one exchange and one
 * publication from the header defaults, then one Situation with a single SituationRecord per
 * event. Incident types are resolved through mapPrismDatex2, which initMapPrism must set first,
 * and through the CorrespondanceTablesV2 tables keyed by TYPE_INCIDENT. Separate entry points
 * build VMS, measurement-site and predefined-location publications from their own keys.
 */
package prism.webservices.datex2;

import commun.UnPoint;

import eu.datex2.schema._2._2_0.Accident;
import eu.datex2.schema._2._2_0.AccidentTypeEnum;
import eu.datex2.schema._2._2_0.AffectedCarriagewayAndLanes;
import eu.datex2.schema._2._2_0.AlertCDirection;
import eu.datex2.schema._2._2_0.AlertCDirectionEnum;
import eu.datex2.schema._2._2_0.AlertCLocation;
import eu.datex2.schema._2._2_0.AlertCMethod4Linear;
import eu.datex2.schema._2._2_0.AlertCMethod4Point;
import eu.datex2.schema._2._2_0.AlertCMethod4PrimaryPointLocation;
import eu.datex2.schema._2._2_0.AlertCMethod4SecondaryPointLocation;
import eu.datex2.schema._2._2_0.AnimalPresenceObstruction;
import eu.datex2.schema._2._2_0.AnimalPresenceTypeEnum;
import eu.datex2.schema._2._2_0.Area;
import eu.datex2.schema._2._2_0.AreaDestination;
import eu.datex2.schema._2._2_0.CarriagewayEnum;
import eu.datex2.schema._2._2_0.Comment;
import eu.datex2.schema._2._2_0.ComparisonOperatorEnum;
import eu.datex2.schema._2._2_0.ComplianceOptionEnum;
import eu.datex2.schema._2._2_0.ConfidentialityValueEnum;
import eu.datex2.schema._2._2_0.CountryEnum;
import eu.datex2.schema._2._2_0.D2LogicalModel;
import eu.datex2.schema._2._2_0.DelayBandEnum;
import eu.datex2.schema._2._2_0.Delays;
import eu.datex2.schema._2._2_0.DelaysTypeEnum;
import eu.datex2.schema._2._2_0.Destination;
import eu.datex2.schema._2._2_0.DirectionEnum;
import eu.datex2.schema._2._2_0.DistanceFromLinearElementReferent;
import eu.datex2.schema._2._2_0.DistanceFromLinearElementStart;
import eu.datex2.schema._2._2_0.EnvironmentalObstruction;
import eu.datex2.schema._2._2_0.EnvironmentalObstructionTypeEnum;
import eu.datex2.schema._2._2_0.EquipmentOrSystemFault;
import eu.datex2.schema._2._2_0.EquipmentOrSystemFaultTypeEnum;
import eu.datex2.schema._2._2_0.EquipmentOrSystemTypeEnum;
import eu.datex2.schema._2._2_0.Exchange;
import eu.datex2.schema._2._2_0.GeneralObstruction;
import eu.datex2.schema._2._2_0.GrossWeightCharacteristic;
import eu.datex2.schema._2._2_0.GroupOfLocations;
import eu.datex2.schema._2._2_0.GroupOfPeopleInvolved;
import eu.datex2.schema._2._2_0.GroupOfVehiclesInvolved;
import eu.datex2.schema._2._2_0.HeaderInformation;
import eu.datex2.schema._2._2_0.Impact;
import eu.datex2.schema._2._2_0.InformationStatusEnum;
import eu.datex2.schema._2._2_0.InfrastructureDamageObstruction;
import eu.datex2.schema._2._2_0.InfrastructureDamageTypeEnum;
import eu.datex2.schema._2._2_0.InjuryStatusTypeEnum;
import eu.datex2.schema._2._2_0.InternationalIdentifier;
import eu.datex2.schema._2._2_0.InvolvementRolesEnum;
import eu.datex2.schema._2._2_0.LaneEnum;
import eu.datex2.schema._2._2_0.LifeCycleManagement;
import eu.datex2.schema._2._2_0.Linear;
import eu.datex2.schema._2._2_0.LinearElement;
import eu.datex2.schema._2._2_0.LinearElementByPoints;
import eu.datex2.schema._2._2_0.LinearElementNatureEnum;
import eu.datex2.schema._2._2_0.LinearReferencingDirectionEnum;
import eu.datex2.schema._2._2_0.LinearWithinLinearElement;
import eu.datex2.schema._2._2_0.LoadTypeEnum;
import eu.datex2.schema._2._2_0.Location;
import eu.datex2.schema._2._2_0.LocationByReference;
import eu.datex2.schema._2._2_0.MaintenanceWorks;
import eu.datex2.schema._2._2_0.Management;
import eu.datex2.schema._2._2_0.MeasurementSiteRecord;
import eu.datex2.schema._2._2_0.MeasurementSiteTable;
import eu.datex2.schema._2._2_0.MeasurementSiteTablePublication;
import eu.datex2.schema._2._2_0.MultilingualString;
import eu.datex2.schema._2._2_0.MultilingualStringValue;
import eu.datex2.schema._2._2_0.NetworkLocation;
import eu.datex2.schema._2._2_0.NetworkManagement;
import eu.datex2.schema._2._2_0.NonOrderedLocationGroupByList;
import eu.datex2.schema._2._2_0.ObstructionTypeEnum;
import eu.datex2.schema._2._2_0.OffsetDistance;
import eu.datex2.schema._2._2_0.OperatingModeEnum;
import eu.datex2.schema._2._2_0.OverallPeriod;
import eu.datex2.schema._2._2_0.PersonCategoryEnum;
import eu.datex2.schema._2._2_0.Point;
import eu.datex2.schema._2._2_0.PointAlongLinearElement;
import eu.datex2.schema._2._2_0.PointCoordinates;
import eu.datex2.schema._2._2_0.PoorEnvironmentConditions;
import eu.datex2.schema._2._2_0.PoorEnvironmentTypeEnum;
import eu.datex2.schema._2._2_0.PredefinedLocation;
import eu.datex2.schema._2._2_0.PredefinedLocationsPublication;
import eu.datex2.schema._2._2_0.PredefinedNonOrderedLocationGroup;
import eu.datex2.schema._2._2_0.ProbabilityOfOccurrenceEnum;
import eu.datex2.schema._2._2_0.Referent;
import eu.datex2.schema._2._2_0.ReferentTypeEnum;
import eu.datex2.schema._2._2_0.ReroutingManagement;
import eu.datex2.schema._2._2_0.ReroutingManagementTypeEnum;
import eu.datex2.schema._2._2_0.ResponseEnum;
import eu.datex2.schema._2._2_0.RoadMaintenanceTypeEnum;
import eu.datex2.schema._2._2_0.RoadOrCarriagewayOrLaneManagement;
import eu.datex2.schema._2._2_0.RoadOrCarriagewayOrLaneManagementTypeEnum;
import eu.datex2.schema._2._2_0.SeverityEnum;
import eu.datex2.schema._2._2_0.Situation;
import eu.datex2.schema._2._2_0.SituationPublication;
import eu.datex2.schema._2._2_0.SituationRecord;
import eu.datex2.schema._2._2_0.Source;
import eu.datex2.schema._2._2_0.SourceTypeEnum;
import eu.datex2.schema._2._2_0.SpeedManagement;
import eu.datex2.schema._2._2_0.SpeedManagementTypeEnum;
import eu.datex2.schema._2._2_0.SubjectTypeOfWorksEnum;
import eu.datex2.schema._2._2_0.Subjects;
import eu.datex2.schema._2._2_0.Subscription;
import eu.datex2.schema._2._2_0.SubscriptionStateEnum;
import eu.datex2.schema._2._2_0.SupplementaryPositionalDescription;
import eu.datex2.schema._2._2_0.Target;
import eu.datex2.schema._2._2_0.TpegAreaDescriptor;
import eu.datex2.schema._2._2_0.TpegHeight;
import eu.datex2.schema._2._2_0.TpegLinearLocation;
import eu.datex2.schema._2._2_0.TpegLoc01AreaLocationSubtypeEnum;
import eu.datex2.schema._2._2_0.TpegLoc01LinearLocationSubtypeEnum;
import eu.datex2.schema._2._2_0.TpegLoc01SimplePointLocationSubtypeEnum;
import eu.datex2.schema._2._2_0.TpegLoc03AreaDescriptorSubtypeEnum;
import eu.datex2.schema._2._2_0.TpegLoc03OtherPointDescriptorSubtypeEnum;
import eu.datex2.schema._2._2_0.TpegLoc04HeightTypeEnum;
import eu.datex2.schema._2._2_0.TpegNamedOnlyArea;
import eu.datex2.schema._2._2_0.TpegNonJunctionPoint;
import eu.datex2.schema._2._2_0.TpegOtherPointDescriptor;
import eu.datex2.schema._2._2_0.TpegPointLocation;
import eu.datex2.schema._2._2_0.TpegSimplePoint;
import eu.datex2.schema._2._2_0.TrafficConstrictionTypeEnum;
import eu.datex2.schema._2._2_0.UpdateMethodEnum;
import eu.datex2.schema._2._2_0.UrlLink;
import eu.datex2.schema._2._2_0.UrlLinkTypeEnum;
import eu.datex2.schema._2._2_0.Validity;
import eu.datex2.schema._2._2_0.ValidityStatusEnum;
import eu.datex2.schema._2._2_0.Vehicle;
import eu.datex2.schema._2._2_0.VehicleCharacteristics;
import eu.datex2.schema._2._2_0.VehicleObstruction;
import eu.datex2.schema._2._2_0.VehicleObstructionTypeEnum;
import eu.datex2.schema._2._2_0.VehicleTypeEnum;
import eu.datex2.schema._2._2_0.VmsPictogramDisplayCharacteristics;
import eu.datex2.schema._2._2_0.VmsRecord;
import eu.datex2.schema._2._2_0.VmsTablePublication;
import eu.datex2.schema._2._2_0.VmsTextDisplayCharacteristics;
import eu.datex2.schema._2._2_0.VmsUnitRecord;
import eu.datex2.schema._2._2_0.VmsUnitTable;
import eu.datex2.schema._2._2_0.WeatherRelatedRoadConditionTypeEnum;
import eu.datex2.schema._2._2_0.WeatherRelatedRoadConditions;
import eu.datex2.schema._2._2_0._ExtensionType;
import eu.datex2.schema._2._2_0._PredefinedLocationVersionedReference;
import eu.datex2.schema._2._2_0._VmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics;
import eu.datex2.schema._2._2_0._VmsUnitRecordVmsIndexVmsRecord;

import gls.geometry.GeoPoint;
import gls.outils.Date;
import gls.outils.Extension;
import gls.outils.GLS;
import gls.outils.GLSHashMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;

import org.apache.axis.encoding.ser.CalendarDeserializer;
import org.apache.axis.message.MessageElement;
import org.apache.axis.types.Id;
import org.apache.axis.types.Language;
import org.apache.axis.types.NonNegativeInteger;
import org.apache.axis.utils.XMLChar;
import org.apache.log4j.Logger;

import prism.commun.Evenement;
import prism.services.MyConfiguration;
import prism.webservices.datex2.bean.CorrespondanceDatex2;

/**
 * Stateless apart from the incident mapping and the supplier identifier, both held in fields set
 * through initMapPrism and setNationalIdentifier. Most methods take the same Extension and read
 * different keys from it, so a key written in evenementToExtensionDatex2 or
 * enteteToExtensionDatex2 is the only link between producer and consumer. Renaming a key on one
 * side silently empties the matching DATEX element on the other.
 */
public class ConvertisseurDatex2V2Impl implements ConstantesDatex2v2,ConvertisseurDatex2V2{
	/* Appel du LOGGER */
	private Logger log = Logger.getLogger(ConvertisseurDatex2V2Impl.class) ;
	
	/**
	 * Maps an event's phr code to its DATEX correspondence. It stays null until initMapPrism is
	 * called, and evenementToExtensionDatex2 dereferences it without a check, so that call must
	 * come first.
	 */
	protected Map<String, CorrespondanceDatex2> mapPrismDatex2 = null;
	/**
	 * Copied by enteteToExtensionDatex2 into the "fournisseur" key. That key feeds the supplier
	 * and creator identifiers and the situation id prefix, so setNationalIdentifier must run
	 * before any parameter set is built.
	 */
	protected String nationalIdentifier = "MCE";
	@Override
	public Id convertStringToId(String id) {
		// A value that already passes Id.isValid is wrapped unchanged. Otherwise the string is
		// rebuilt character by character so that it forms an NCName. A leading character that
		// cannot start an NCName gets an "X" in front of it. Any character that is not allowed in
		// an NCName becomes "_". For example, "12 ab" becomes "X1" from the first character, then
		// "X12", then "X12_" for the space, and finally "X12_ab".
		if (id == null || !Id.isValid(id)) {
			//SI LE PREMIER CARACTERE EST UN CHIFFRE 
			/* Concatening each character from string s to a StringBuffer sb.*/
			StringBuffer strBuff = new StringBuffer();
			for (int i = 0; i < id.length(); i++) {
				// The first character is the only one checked against the stricter NCName start
				// rule. If it fails that rule, it is still kept after the "X" when it is a legal
				// inner NCName character, such as a digit.
				if (i == 0) {
					if (!XMLChar.isNCNameStart(id.charAt(i))) {
						strBuff.append("X");
						if (!XMLChar.isNCName(id.charAt(i))) {
							strBuff.append("_");
						} else {
							strBuff.append(id.charAt(i));
						}
					} else {
						strBuff.append(id.charAt(i));
					}
				}
				// Every later character only has to be a legal NCName character. Anything else is
				// replaced one for one, so the length grows only by the optional leading "X".
				if (i != 0) {
					if (!XMLChar.isNCName(id.charAt(i))) {
						strBuff.append("_");
					} else {
						strBuff.append(id.charAt(i));
					}
				}
			}
			return new Id(strBuff.toString());
		}
		return new Id(id);
	}

	@Override
	public Vector<String> getNomChampsStaticEnum(Class classe) {
		try {
			return gls.outils.classe.ClassUtils.getNomChamps(classe, classe);
		} catch (Exception e) {
			return new Vector<String>();
		}
	}

	@Override
	public Object getObjetDatex2(String classe) throws Exception {
		// Resolves the simple class name inside PACKAGE_DATEX2 and instantiates it through
		// ClassUtils. Any reflection failure propagates to the caller.
		return gls.outils.classe.ClassUtils.getObject(getClasseDatex2(classe));
	}

	@Override
	public Class getClasseDatex2(String classe) throws Exception {
		return gls.outils.classe.ClassUtils.getClasse(PACKAGE_DATEX2, classe);
	}

	@Override
	public Object lancerMethodeEnumFromValue(String classe, String parametre) throws Exception {
		return lancerMethodeEnumFromValue(getClasseDatex2(classe), parametre);
	}
	
	@Override
	public Object lancerMethodeEnumFromValue(Class classe, Object parametre) throws Exception {
		try {
			return gls.outils.classe.ClassUtils.lancerMethode(null , classe , new Object[]{parametre}, "fromValue");
		} catch (Exception e) {
			throw new Exception("LA VALEUR "+parametre+" DE LA CLASSE ENUMERATION "+classe.getSimpleName()+" N'EXISTE PAS");
		}
	}

	@Override
	public Subscription genererSubscription(Extension parametresDatex2) throws Exception {
		// time of subscription start
		Subscription subscription = new Subscription();
		// MODE_PUSH defaults to true when absent. Push mode pairs operatingMode1 with
		// allElementUpdate, and pull mode pairs operatingMode3 with snapshot. The two settings
		// always change together.
		if (parametresDatex2.getBoolean("MODE_PUSH", true)) {
			subscription.setOperatingMode(OperatingModeEnum.operatingMode1);
			subscription.setUpdateMethod(UpdateMethodEnum.allElementUpdate);
		} else {
			subscription.setOperatingMode(OperatingModeEnum.operatingMode3);
			subscription.setUpdateMethod(UpdateMethodEnum.snapshot);
		}
		// SUBSCRIPTION_START goes through getDateTimeDatex. An empty value therefore becomes the
		// current date, and an unparseable one is logged and replaced by the current time instead
		// of failing.
		subscription.setSubscriptionStartTime(getDateTimeDatex(parametresDatex2.getString("SUBSCRIPTION_START")));

		// Set subscription state
		subscription.setSubscriptionState(SubscriptionStateEnum.active);
		
		// Set Target
		Target targets[]=new Target[1];
		// Exactly one target is declared, with the address and protocol taken from TARGET_ADDRESS
		// and TARGET_PROTOCOL. enteteToExtensionDatex2 fills both keys with fixed values.
		targets[0]=new Target();
		targets[0].setAddress(parametresDatex2.getString("TARGET_ADDRESS"));
		targets[0].setProtocol(parametresDatex2.getString("TARGET_PROTOCOL"));
		subscription.setTarget(targets);
		return subscription;
	}


	@Override
	public InternationalIdentifier genererInternationalIdentifier(Extension parametresDatex2) throws Exception {
		// The country comes from COUNTRY_ENUM through CountryEnum.fromString, which throws for a
		// name that is not in the enumeration. The national identifier is the "fournisseur" key,
		// and the extension argument is null.
		return new InternationalIdentifier(CountryEnum.fromString(parametresDatex2.getString(COUNTRY_ENUM)), parametresDatex2.getString("fournisseur"), null);
	}

	@Override
	public Exchange genererExchange(Extension parametresDatex2) throws Exception {
		log.debug("<defineExchange>");
		Exchange exchange = new Exchange();
		try {
			// Date.maintenant is called twice so that the start and stop calendars are separate
			// objects. Adding one hour to calPlus1H therefore leaves the start time untouched, and
			// the historical window spans one hour from now.
			Calendar cal = Date.maintenant();
			Calendar calPlus1H = Date.maintenant();
			calPlus1H.add(Calendar.HOUR, 1);
			exchange.setHistoricalStartDate(cal);
			exchange.setHistoricalStopDate(calPlus1H);
			exchange.setSupplierIdentification(genererInternationalIdentifier(parametresDatex2));
			log.debug("SupplierIdentification --> "+parametresDatex2.getString("fournisseur"));
			exchange.setSubscription(genererSubscription(parametresDatex2));
			exchange.setKeepAlive(new Boolean(true));
			exchange.setResponse(ResponseEnum.acknowledge);
			
		} catch (Exception e) {
			log.debug(e);
		} finally {
			log.debug("</defineExchange>");
		}
		try {
			// A RESPONSE value that ResponseEnum.fromString accepts replaces the acknowledge set
			// above. An absent or unknown value throws here and is ignored, leaving whatever
			// response the first block managed to set.
			exchange.setResponse(ResponseEnum.fromString(parametresDatex2.getString(RESPONSE)));
		} catch (Exception e) {
			//NE FAIT RIEN 
		}
		return exchange;
	}

	@Override
	public Language genererLanguage(Extension parametresDatex2) throws Exception {
		// The COUNTRY key holds a language code rather than a country. enteteToExtensionDatex2
		// stores "fre" there, and the same value becomes the lang attribute of every publication
		// built here.
		return new Language(parametresDatex2.getString("COUNTRY"));
	}

	@Override
	public SituationPublication genererSituationPublication(Extension parametresDatex2) throws Exception {
		log.debug("<SituationPublication>");
		SituationPublication situationPublication = new SituationPublication();
		situationPublication.setLang(genererLanguage(parametresDatex2));
		// The publication time is the current instant from getDateTime, not any time carried by
		// the events. Rebuilding the same events therefore gives a different timestamp each time.
		situationPublication.setPublicationTime(getDateTime());
		situationPublication.setPublicationCreator(genererInternationalIdentifier(parametresDatex2));
		log.debug("</SituationPublication>");
		return situationPublication;
	}
	
	@Override
	public String genererIdSituation(Extension parametresDatex2) throws Exception {
		// The prefix is the supplier identifier followed by "_". Uniqueness of the rest of the id
		// is left entirely to GLS.genererNumeroUnique.
		return genererId(parametresDatex2.getString("fournisseur").concat("_"));
	}
	
	@Override
	public String genererId(String prefix) {
		return GLS.genererNumeroUnique(prefix);
	}

	@Override
	public Validity genererValidity(Extension parametresDatex2) throws Exception {
		log.debug("<validity>");
		Validity validity = new Validity();
		// The period bounds come from validityTimeSpecificationStart and
		// validityTimeSpecificationStop, which evenementToExtensionDatex2 fills from the event
		// start and stop. The status is parsed with ValidityStatusEnum.fromString, so an unknown
		// value throws out of this method.
		validity.setValidityTimeSpecification(getOverallPeriod(parametresDatex2.getString("validityTimeSpecificationStart"), parametresDatex2.getString("validityTimeSpecificationStop")));
		validity.setValidityStatus(ValidityStatusEnum.fromString(parametresDatex2.getString(VALIDITY_STATUS)));
		log.debug("</validity>");
		return validity;
	}

	@Override
	public OverallPeriod getOverallPeriod(String dateDebut, String dateFin) throws Exception {
		log.debug("<overallPeriod>");
		OverallPeriod overallPeriod = new OverallPeriod();
		// An empty start still produces a start time, because getDateTimeDatex substitutes the
		// current date. The end time, by contrast, is set only for a non-empty dateFin, which
		// leaves the period open-ended otherwise.
		overallPeriod.setOverallStartTime(getDateTimeDatex(dateDebut));
		if(!GLS.estVide(dateFin)) {
			overallPeriod.setOverallEndTime(getDateTimeDatex(dateFin));
		}
		log.debug("</overallPeriod>");
		return overallPeriod;
	}

	@Override
	public Calendar getDateTime() {
		return Date.maintenant();
	}
	
	@Override
	public Calendar getDateTime(String date) throws Exception {

		// Only the offset colon is removed before parsing, because the Z pattern letter expects a
		// form like +0200. For "2012-05-03T10:15:30+02:00", index 22 is that colon, so the parsed
		// text becomes "2012-05-03T10:15:30+0200".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		Calendar cal;
		try {

			String dateSansDeuxPoints = date.substring(0, 22) + date.substring(23);
			java.util.Date dateAnalysee = sdf.parse(dateSansDeuxPoints);
			cal = Calendar.getInstance(Locale.FRANCE);
			cal.setTime(dateAnalysee);

			// After parsing, the instant is shifted back by the zone and daylight offsets of the
			// calendar's default time zone. With a default zone at +02:00, for example, the result
			// is moved two hours earlier. The Axis fallback branch below applies the same shift.
			int offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			cal.setTimeInMillis(cal.getTimeInMillis() - offset);
			return cal;
		} catch (ParseException e) {
			CalendarDeserializer cd = new CalendarDeserializer(String.class, org.apache.axis.Constants.XSD_STRING);
			cal = (Calendar) cd.makeValue(date);

			int offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			cal.setTimeInMillis(cal.getTimeInMillis() - offset);
			return cal;
		}
	}
	
	@Override
	public Calendar getDateTimeDatex(String date) throws Exception {

		if(!GLS.estVide(date)) {
			// A value containing "P" has its last three characters dropped before parsing. An
			// empty or null value is replaced by the current date in the toDateDatex format, so an
			// empty date never fails.
			if(date.indexOf("P")!=-1) {
				// Suppression des 3 derniers caractères
				date=date.substring(0, date.length()-3); 
			}
		} else {
			date=gls.outils.Date.toDateDatex();
		}
		log.debug("Date à parser "+date);
		try {
			return gls.outils.Date.toDateDatex(date);
		}catch(Exception e) {
			log.error(date+ "\n", e);
			return Calendar.getInstance();
		}
	}

	@Override
	public Delays genererDelays(Extension parametresDatex2) throws Exception {
		Delays delays = new Delays();
		// Tracks whether any of the three delay keys was present. The Delays element is returned
		// only in that case, and null otherwise, so Impact gets no empty delays block.
		boolean delayExist = false;
		if (parametresDatex2.existe(IMPACT_DELAYS_BAND)) {
			delays.setDelayBand(DelayBandEnum.fromString(parametresDatex2.getString(IMPACT_DELAYS_BAND)));
			delayExist = true;
		}
		if (parametresDatex2.existe(IMPACT_DELAYS_TYPE)) {
			delays.setDelaysType(DelaysTypeEnum.fromString(parametresDatex2.getString(IMPACT_DELAYS_TYPE)));
			delayExist = true;
		}
		if (parametresDatex2.existe("delaysValue")) {
			// The delay value is read through getFloat with 60.0 as the fallback passed in. The
			// key only has to exist for this branch to run.
			delays.setDelayTimeValue(parametresDatex2.getFloat("delaysValue",60.0f));
			delayExist = true;
		}
		//Si une des balises est définit alors la balise est fournit
		if (delayExist) {
			return delays;
		}
		return null;
	}

	@Override
	public Impact genererImpact(Extension parametresDatex2) throws Exception{
		Impact impact = new Impact();
		// Each lane count is set only when estIntVide reports a value. The raw string is then
		// handed to NonNegativeInteger, so a negative or non-numeric string would make that
		// constructor throw and abort the whole impact.
		if(! parametresDatex2.estIntVide("numberOfLanesRestricted")) {
			impact.setNumberOfLanesRestricted(new NonNegativeInteger(parametresDatex2.getString("numberOfLanesRestricted"))); 
		}
		if(! parametresDatex2.estIntVide("numberOfOperationalLanes")) {
			impact.setNumberOfOperationalLanes(new NonNegativeInteger(parametresDatex2.getString("numberOfOperationalLanes")));
		}
		if(! parametresDatex2.estIntVide("originalNumberOfLanes")) {
			impact.setOriginalNumberOfLanes(new NonNegativeInteger(parametresDatex2.getString("originalNumberOfLanes")));
		}
		// The constriction type is looked up by name with TrafficConstrictionTypeEnum.fromString,
		// and an unknown name throws. Delays are always attempted last and may set a null delays
		// element.
		if(! parametresDatex2.estStringVide(IMPACT_DETAILS_TRAFFIC_RESTRICTION_TYPE)) {
			impact.setTrafficConstrictionType(TrafficConstrictionTypeEnum.fromString(parametresDatex2.getString(IMPACT_DETAILS_TRAFFIC_RESTRICTION_TYPE)));
		}
		impact.setDelays(genererDelays(parametresDatex2));
		return impact;
	}
	
	@Override
	public Source genererSourceInformation(Extension parametresDatex2) throws Exception {

		Source sourceInformation = new Source();
		// The source identification is optional, but the source type below is always parsed. That
		// parse throws unless sourceIdentificationSourceType names a SourceTypeEnum value;
		// enteteToExtensionDatex2 provides "otherInformation".
		if (!parametresDatex2.estStringVide("sourceIdentification")) {
			sourceInformation.setSourceIdentification(parametresDatex2.getString("sourceIdentification"));
		}
		sourceInformation.setSourceType(SourceTypeEnum.fromString(parametresDatex2.getString("sourceIdentificationSourceType")));
		if (!parametresDatex2.estStringVide("sourceInformationSourceName")) {
			// The source name is a single French value. The language is fixed to "fr" rather than
			// taken from the COUNTRY key used for the publication.
			MultilingualStringValue values = new MultilingualStringValue(parametresDatex2.getString("sourceInformationSourceName"));
			values.setLang(new Language("fr"));
			sourceInformation.setSourceName(new MultilingualString(new MultilingualStringValue[] { values }));
		}
		return sourceInformation;
	}
	
	@Override
	public Comment[] genererCommentaireMultiLang(String commentaireFr, String commentaireEn) throws Exception {
		Comment[] comment = null;
		// The French text decides whether any comment is produced. With it present, the result is
		// one Comment holding two values, French then English, and an absent English text still
		// yields an English entry. Without the French text the method returns null.
		if (!GLS.estVide(commentaireFr)) {
			comment = new Comment[1];
			comment[0] = new Comment();
			MultilingualString commentComment = new MultilingualString();
			MultilingualStringValue[] commentValues = new MultilingualStringValue[2];
			MultilingualStringValue ccv = new MultilingualStringValue(GLS.getString(commentaireFr, ""));
			ccv.setLang(new Language("fr"));
			commentValues[0] = ccv;
			ccv = new MultilingualStringValue(GLS.getString(commentaireEn, ""));
			ccv.setLang(new Language("en"));
			commentValues[1] = ccv;
			commentComment.setValues(commentValues);
			comment[0].setComment(commentComment);
		}

		return comment;
	}

	@Override
	public Comment[] genererCommentaire(String[] commentaires) throws Exception {
		Comment[] comment = null;
		// Builds one Comment per input string, in the same order, each with a single value and no
		// language set. Null elements are passed through GLS.getString with a fallback. An empty
		// or null array gives null rather than an empty array.
		if (!GLS.estVide(commentaires)) {
			comment = new Comment[commentaires.length];
			for (int i = 0; i < commentaires.length; i++) {
				comment[i] = new Comment();
				MultilingualString commentComment = new MultilingualString();
				MultilingualStringValue[] commentValues = new MultilingualStringValue[1];
				commentValues[0] = new MultilingualStringValue(GLS.getString(commentaires[i], ""));
				commentComment.setValues(commentValues);
				comment[i].setComment(commentComment);
			}
		}
		return comment;
	}

	@Override
	public LifeCycleManagement genererLifeCycleManagement(boolean end, boolean cancel) throws Exception {
		LifeCycleManagement lifeCycleManagement= new LifeCycleManagement();
		// Copies the two flags verbatim. This is the only place where the end and cancel states of
		// a record are recorded.
		lifeCycleManagement.setCancel(cancel);
		lifeCycleManagement.setEnd(end);
		return lifeCycleManagement;
	}
	
	
	@Override
	public Management genererManagement(Boolean end, Boolean cancel) throws Exception {
		Management management  =  new Management();
		// The Boolean arguments are unboxed when passed to genererLifeCycleManagement, so a null
		// end or cancel throws a NullPointerException here. genererModelDatex2 always passes
		// values from getBoolean with a false fallback.
		management.setLifeCycleManagement(genererLifeCycleManagement(end, cancel));
		return management;
	}

	@Override
	public SituationRecord genererSituationRecord(SituationRecord situationRecord, Extension parametresDatex2, String situationRecordId, String situationRecordReference, String situationRecordVersion, Boolean end, Boolean cancel) throws Exception {
		log.debug("<situationRecord>");
		situationRecord.setId(situationRecordId);
		situationRecord.setVersion(situationRecordVersion);
		// Creation, version and first-supplier times come from event timestamps through
		// getDateTimeDatex. The observation time, however, is always the moment of generation.
		situationRecord.setSituationRecordCreationTime(getDateTimeDatex(parametresDatex2.getString("creationTime")));
		situationRecord.setSituationRecordVersionTime(getDateTimeDatex(parametresDatex2.getString("versionTime")));
		situationRecord.setSituationRecordObservationTime(getDateTime());
		situationRecord.setSituationRecordFirstSupplierVersionTime(getDateTimeDatex(parametresDatex2.getString("firstSupplierVersionTime")));

		situationRecord.setSituationRecordCreationReference(situationRecordReference);
		// ProbabilityOfOccurrenceEnum.fromString throws for an unknown value, which aborts the
		// record. enteteToExtensionDatex2 provides "riskOf" as the default.
		situationRecord.setProbabilityOfOccurrence(ProbabilityOfOccurrenceEnum.fromString(parametresDatex2.getString(PROBABILITY_OF_OCCURRENCE)));
		situationRecord.setValidity(genererValidity(parametresDatex2));
		
		// PHOTOS must hold a String array when present. Each entry becomes an image UrlLink in the
		// same order, and the Axis URI constructor throws for a malformed address, which aborts
		// the record.
		if(parametresDatex2.getValeur("PHOTOS") != null) {
			String[] lienPhotos = (String[])parametresDatex2.getValeur("PHOTOS");
			UrlLink[] urlLink = new UrlLink[lienPhotos.length];
			for(int i =0; i<lienPhotos.length;i++) {
				urlLink[i]= new UrlLink();
				urlLink[i].setUrlLinkAddress(new org.apache.axis.types.URI(lienPhotos[i]));
				urlLink[i].setUrlLinkType(UrlLinkTypeEnum.image);
			}
			situationRecord.setUrlLink(urlLink);
		}
		
		// The "commentaireMultiLang" key is only a switch, and the texts come from the Fr and En
		// keys. evenementToExtensionDatex2 always sets the switch, so the public comment depends
		// only on whether the French text is empty.
		if (!parametresDatex2.estStringVide("commentaireMultiLang")) {
			situationRecord.setGeneralPublicComment(genererCommentaireMultiLang(parametresDatex2.getString("commentaireMultiLangFr"), parametresDatex2.getString("commentaireMultiLangEn")));
		}
		if (!parametresDatex2.estStringVide("priveCommentaireMultiLang")) {
			situationRecord.setNonGeneralPublicComment(genererCommentaireMultiLang(parametresDatex2.getString("priveeCommentaireMultiLangFr"), parametresDatex2.getString("priveeCommentaireMultiLangEn")));
		}

		situationRecord.setImpact(genererImpact(parametresDatex2));
		situationRecord.setSource(genererSourceInformation(parametresDatex2));
		// typeLocalisation must be present, since equals is called on it. Only the exact value
		// "NonOrderedLocationGroupByList" selects the list form; every other value, including
		// "Point" and the linear value written by evenementToExtensionDatex2, goes to
		// genererLocation.
		String typeLocalisation = parametresDatex2.getString("typeLocalisation");
		if (typeLocalisation.equals("NonOrderedLocationGroupByList")) {
			situationRecord.setGroupOfLocations(genererLocationList(parametresDatex2));
		} else {
			situationRecord.setGroupOfLocations(genererLocation(parametresDatex2));
		}
		
		// The subtype step runs after the location and impact are set, and the management block
		// comes last. Subtype methods read TYPE_INCIDENT and the accident keys from the same
		// parameter set.
		genererSituationRecordType(situationRecord, parametresDatex2);
		situationRecord.setManagement(genererManagement(end, cancel));
		log.debug("</situationRecord>");
		return situationRecord;
	}
	
	@Override
	public Vehicle[] defineVehicles(Extension parametresDatex2) {
		Vehicle[] vehicles = null;
		Vehicle vehicle = null;
		ArrayList<Vehicle> alVehicles = new  ArrayList<Vehicle>();
		log.debug("<obstructingVehicle>");
		try {
			int nbe = parametresDatex2.getInt("ACCIDENT_NB_VEHICULES", 0); 
			if (nbe > 0) {
				vehicle = new Vehicle();
				VehicleCharacteristics vehicleCharacteristics = new VehicleCharacteristics();
				vehicleCharacteristics.setVehicleType(new VehicleTypeEnum[]{VehicleTypeEnum.car});
				vehicle.setVehicleCharacteristics(vehicleCharacteristics);
				alVehicles.add(vehicle);
				log.debug("NumberOfVehicles --> "+nbe);
			}
			
			nbe = parametresDatex2.getInt("ACCIDENT_NB_PL", 0); 
			if (nbe > 0) {
				vehicle = new Vehicle();
				VehicleCharacteristics vehicleCharacteristics = new VehicleCharacteristics();
				vehicleCharacteristics.setVehicleType(new VehicleTypeEnum[]{VehicleTypeEnum.lorry});
				// Only the lorry entry can carry a hazardous-material load type, and only when
				// ACCIDENT_TMD is true.
				if(parametresDatex2.getBoolean("ACCIDENT_TMD", false)) {
					vehicleCharacteristics.setLoadType(LoadTypeEnum.hazardousMaterials);
				}
				//Ajout d'une balise de description pour spécifier la cause PL Problème gabarit|Perte chargement|Non managé|Problème inconnu|
				if(parametresDatex2.getString("CAUSE_PL")!=null) {
					_ExtensionType vehicleCharacteristicsExtension = new _ExtensionType();
					MessageElement[] messageElement = new MessageElement[1];
					messageElement[0] = new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "cause"));
					messageElement[0].addAttribute("http://datex2.eu/schema/2/2_0", "type", "NonManagedCause");
					vehicleCharacteristicsExtension.set_any(messageElement);
					MessageElement causeDescription = new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "causeDescription"),parametresDatex2.getString("CAUSE_PL"));
					causeDescription.addAttribute("http://datex2.eu/schema/2/2_0", "lang", "fre");
					try {
						messageElement[0].addChild(causeDescription);
					} catch (SOAPException e) {
						log.debug("Erreur pour causeDescription", e);
					}
					vehicleCharacteristics.setVehicleCharacteristicsExtension(vehicleCharacteristicsExtension);
				}
				vehicle.setVehicleCharacteristics(vehicleCharacteristics);
				alVehicles.add(vehicle);
				log.debug("NumberOfLorry --> "+nbe);
			}

			nbe = parametresDatex2.getInt("ACCIDENT_NB_BUS", 0); 
			if (nbe > 0) {
				vehicle = new Vehicle();
				VehicleCharacteristics vehicleCharacteristics = new VehicleCharacteristics();
				vehicleCharacteristics.setVehicleType(new VehicleTypeEnum[]{VehicleTypeEnum.bus});
				vehicle.setVehicleCharacteristics(vehicleCharacteristics);
				alVehicles.add(vehicle);
				log.debug("NumberOfBus --> "+nbe);
			}

			nbe = parametresDatex2.getInt("ACCIDENT_NB_VELOS", 0)+parametresDatex2.getInt("ACCIDENT_NB_MOTOS", 0) ; 
			if (nbe > 0) {
				vehicle = new Vehicle();
				VehicleCharacteristics vehicleCharacteristics = new VehicleCharacteristics();
				vehicleCharacteristics.setVehicleType(new VehicleTypeEnum[]{VehicleTypeEnum.twoWheeledVehicle});
				vehicle.setVehicleCharacteristics(vehicleCharacteristics);
				alVehicles.add(vehicle);
				log.debug("NumberOfTwoWheeledVehicle --> "+nbe);
			}
			
			// The array is created only when at least one category was present. An event with no
			// positive counts therefore returns null rather than an empty array, and so does any
			// exception in the block.
			if(alVehicles.size()>0) {
				vehicles = new Vehicle[alVehicles.size()];
				vehicles = alVehicles.toArray(vehicles);
			}
			
		} catch (Exception e) {
			log.debug(e);
			vehicles = null;
		} finally {
			log.debug("</defineVehiclesInvolved>");
		}
		return vehicles;
	}
	
	
	@Override
	public void defineVehiclesNetworkManagement(Extension parametresDatex2,NetworkManagement networkManagement) {
		if(parametresDatex2.getString("VEHCIULES_CONCERNES")!=null) {
			log.debug("<forVehiclesWithCharacteristicsOf>");
			VehicleCharacteristics vehicleCharacteristics =new VehicleCharacteristics();
			if("VEHCIULES_CONCERNES_TOUSVEHICULES".equals(parametresDatex2.getString("VEHCIULES_CONCERNES"))) {
				vehicleCharacteristics.setVehicleType(new VehicleTypeEnum[]{VehicleTypeEnum.anyVehicle});
			} else if("VEHCIULES_CONCERNES_AUTRE".equals(parametresDatex2.getString("VEHCIULES_CONCERNES"))) {
				vehicleCharacteristics.setVehicleType(new VehicleTypeEnum[]{VehicleTypeEnum.other});
				_ExtensionType vehicleCharacteristicsExtension = new _ExtensionType();
				MessageElement messageElement =new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "comment"),parametresDatex2.getString("DESCRIPTION_VEHICULE"));
				messageElement.addAttribute("http://datex2.eu/schema/2/2_0", "lang", "fre");
				vehicleCharacteristicsExtension.set_any(new MessageElement[]{messageElement});
				vehicleCharacteristics.setVehicleCharacteristicsExtension(vehicleCharacteristicsExtension);
			} else {
				vehicleCharacteristics.setVehicleType(new VehicleTypeEnum[]{VehicleTypeEnum.lorry});
				log.debug("<grossWeightCharacteristic>");
				GrossWeightCharacteristic grossWeightCharacteristic = new GrossWeightCharacteristic();
				// The thresholds are 19 t and 7.5 t, with lessThanOrEqualTo for the "INFEGA" codes
				// and greaterThan otherwise. The final else covers the SUP7P5T code, and it also
				// catches any code not listed above, so an unrecognised value ends up as lorries
				// over 7.5 t.
				if("VEHCIULES_CONCERNES_VEHICULES_INFEGA19T".equals(parametresDatex2.getString("VEHCIULES_CONCERNES"))) {
					grossWeightCharacteristic.setComparisonOperator(ComparisonOperatorEnum.lessThanOrEqualTo);
					grossWeightCharacteristic.setGrossVehicleWeight((float) 19.0);
				} else if("VEHCIULES_CONCERNES_VEHICULES_SUP19T".equals(parametresDatex2.getString("VEHCIULES_CONCERNES"))) {
					grossWeightCharacteristic.setComparisonOperator(ComparisonOperatorEnum.greaterThan);
					grossWeightCharacteristic.setGrossVehicleWeight((float) 19.0);
				} else if("VEHCIULES_CONCERNES_VEHICULES_INFEGA7P5T".equals(parametresDatex2.getString("VEHCIULES_CONCERNES"))) {
					grossWeightCharacteristic.setComparisonOperator(ComparisonOperatorEnum.lessThanOrEqualTo);
					grossWeightCharacteristic.setGrossVehicleWeight((float) 7.5);
				} else {
					grossWeightCharacteristic.setComparisonOperator(ComparisonOperatorEnum.greaterThan);
					grossWeightCharacteristic.setGrossVehicleWeight((float) 7.5);
				}
				vehicleCharacteristics.setGrossWeightCharacteristic(new GrossWeightCharacteristic[]{grossWeightCharacteristic});
				log.debug("</grossWeightCharacteristic>");
			}
			// Replaces any existing vehicle filter with a single-element array. It is called by
			// the three network-management subtypes: lane management, rerouting and speed
			// management.
			networkManagement.setForVehiclesWithCharacteristicsOf(new VehicleCharacteristics[] {vehicleCharacteristics});
			log.debug("</forVehiclesWithCharacteristicsOf>");
		}
	}
	

	@Override
	public GroupOfVehiclesInvolved[] defineGroupOfVehiclesInvolved(Extension parametresDatex2) {
		GroupOfVehiclesInvolved[] vehiclesInvolved = null;
		GroupOfVehiclesInvolved onVehiclesInvolved = null;
		ArrayList<GroupOfVehiclesInvolved> alVI = new  ArrayList<GroupOfVehiclesInvolved>();
		log.debug("<defineGroupOfVehiclesInvolved>");
		try {
			int nbe = parametresDatex2.getInt("ACCIDENT_NB_VEHICULES", 0); 
			if (nbe > 0) {
				onVehiclesInvolved = new GroupOfVehiclesInvolved();
				// The count is turned back into a string because NonNegativeInteger is built from
				// text. getInt has already rejected non-numeric values by falling back to 0, which
				// skips the group.
				onVehiclesInvolved.setNumberOfVehicles((new NonNegativeInteger(String.valueOf(nbe))));
				VehicleCharacteristics vehicleCharacteristics = new VehicleCharacteristics();
				vehicleCharacteristics.setVehicleType(new VehicleTypeEnum[]{VehicleTypeEnum.car});
				onVehiclesInvolved.setVehicleCharacteristics(vehicleCharacteristics);
				alVI.add(onVehiclesInvolved);
				log.debug("NumberOfVehicles --> "+nbe);
			}
			
			nbe = parametresDatex2.getInt("ACCIDENT_NB_PL", 0); 
			if (nbe > 0) {
				onVehiclesInvolved = new GroupOfVehiclesInvolved();
				onVehiclesInvolved.setNumberOfVehicles((new NonNegativeInteger(String.valueOf(nbe))));
				VehicleCharacteristics vehicleCharacteristics = new VehicleCharacteristics();
				vehicleCharacteristics.setVehicleType(new VehicleTypeEnum[]{VehicleTypeEnum.lorry});
				onVehiclesInvolved.setVehicleCharacteristics(vehicleCharacteristics);
				alVI.add(onVehiclesInvolved);
				log.debug("NumberOfLorry --> "+nbe);
			}
			
			nbe = parametresDatex2.getInt("ACCIDENT_NB_PL_SEMI_REMORQUE", 0); 
			if (nbe > 0) {
				onVehiclesInvolved = new GroupOfVehiclesInvolved();
				onVehiclesInvolved.setNumberOfVehicles((new NonNegativeInteger(String.valueOf(nbe))));
				VehicleCharacteristics vehicleCharacteristics = new VehicleCharacteristics();
				vehicleCharacteristics.setVehicleType(new VehicleTypeEnum[]{VehicleTypeEnum.articulatedVehicle});
				onVehiclesInvolved.setVehicleCharacteristics(vehicleCharacteristics);
				alVI.add(onVehiclesInvolved);
				log.debug("NumberOfArticulatedVehicle --> "+nbe);
			}
			

			nbe = parametresDatex2.getInt("ACCIDENT_NB_BUS", 0); 
			if (nbe > 0) {
				onVehiclesInvolved = new GroupOfVehiclesInvolved();
				onVehiclesInvolved.setNumberOfVehicles((new NonNegativeInteger(String.valueOf(nbe))));
				VehicleCharacteristics vehicleCharacteristics = new VehicleCharacteristics();
				vehicleCharacteristics.setVehicleType(new VehicleTypeEnum[]{VehicleTypeEnum.bus});
				onVehiclesInvolved.setVehicleCharacteristics(vehicleCharacteristics);
				alVI.add(onVehiclesInvolved);
				log.debug("NumberOfBus --> "+nbe);
			}

			
			nbe = parametresDatex2.getInt("ACCIDENT_NB_CAMPING_CAR", 0); 
			if (nbe > 0) {
				onVehiclesInvolved = new GroupOfVehiclesInvolved();
				onVehiclesInvolved.setNumberOfVehicles((new NonNegativeInteger(String.valueOf(nbe))));
				VehicleCharacteristics vehicleCharacteristics = new VehicleCharacteristics();
				vehicleCharacteristics.setVehicleType(new VehicleTypeEnum[]{VehicleTypeEnum.caravan});
				onVehiclesInvolved.setVehicleCharacteristics(vehicleCharacteristics);
				alVI.add(onVehiclesInvolved);
				log.debug("NumberOfCaravan --> "+nbe);
			}
			nbe = parametresDatex2.getInt("ACCIDENT_NB_VELOS", 0); 
			if (nbe > 0) {
				onVehiclesInvolved = new GroupOfVehiclesInvolved();
				onVehiclesInvolved.setNumberOfVehicles((new NonNegativeInteger(String.valueOf(nbe))));
				VehicleCharacteristics vehicleCharacteristics = new VehicleCharacteristics();
				vehicleCharacteristics.setVehicleType(new VehicleTypeEnum[]{VehicleTypeEnum.twoWheeledVehicle});
				onVehiclesInvolved.setVehicleCharacteristics(vehicleCharacteristics);
				alVI.add(onVehiclesInvolved);
				log.debug("NumberOfTwoWheeledVehicle --> "+nbe);
			}

			
			nbe = parametresDatex2.getInt("ACCIDENT_NB_MOTOS", 0); 
			if (nbe > 0) {
				onVehiclesInvolved = new GroupOfVehiclesInvolved();
				onVehiclesInvolved.setNumberOfVehicles((new NonNegativeInteger(String.valueOf(nbe))));
				VehicleCharacteristics vehicleCharacteristics = new VehicleCharacteristics();
				vehicleCharacteristics.setVehicleType(new VehicleTypeEnum[]{VehicleTypeEnum.motorcycle});
				onVehiclesInvolved.setVehicleCharacteristics(vehicleCharacteristics);
				alVI.add(onVehiclesInvolved);
				log.debug("NumberOfMotorcycle --> "+nbe);
			}
			
			nbe = parametresDatex2.getInt("ACCIDENT_NB_AUTRES", 0); 
			if (nbe > 0) {
				onVehiclesInvolved = new GroupOfVehiclesInvolved();
				onVehiclesInvolved.setNumberOfVehicles((new NonNegativeInteger(String.valueOf(nbe))));
				VehicleCharacteristics vehicleCharacteristics = new VehicleCharacteristics();
				vehicleCharacteristics.setVehicleType(new VehicleTypeEnum[]{VehicleTypeEnum.other});
				_ExtensionType vehicleCharacteristicsExtension = new _ExtensionType();
				MessageElement[] messageElement = new MessageElement[1];
				// The "other" category carries the free text of ACCIDENT_AUTRES_COM as a comment
				// extension element. Unlike the other extension elements here, it has no lang
				// attribute.
				messageElement[0] = new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "comment"),parametresDatex2.getString("ACCIDENT_AUTRES_COM"));
				vehicleCharacteristicsExtension.set_any(messageElement);
				vehicleCharacteristics.setVehicleCharacteristicsExtension(vehicleCharacteristicsExtension);
				onVehiclesInvolved.setVehicleCharacteristics(vehicleCharacteristics);
				alVI.add(onVehiclesInvolved);
				log.debug("NumberOfOther --> "+nbe);
			}
			

			// With no positive count the result is null. Callers such as
			// genererSituationRecordTypeAccident must check for that before iterating.
			if(alVI.size()>0) {
				vehiclesInvolved = new GroupOfVehiclesInvolved[alVI.size()];
				vehiclesInvolved = alVI.toArray(vehiclesInvolved);
			}
			
		} catch (Exception e) {
			log.debug(e);
			vehiclesInvolved = null;
		} finally {
			log.debug("</defineVehiclesInvolved>");
		}
		return vehiclesInvolved;
	}
	
	@Override
	public GroupOfPeopleInvolved[] defineGroupOfPeopleInvolved(Extension parametresDatex2) {
		GroupOfPeopleInvolved[] peopleInvolved = null;
		GroupOfPeopleInvolved onPeopleInvolved = null;
		ArrayList<GroupOfPeopleInvolved> alPI = new  ArrayList<GroupOfPeopleInvolved>();
		log.debug("<defineGroupOfPeopleInvolved>");
		try {
			int nbe = parametresDatex2.getInt("ACCIDENT_PIETONS_IMPLIQUES", 0); 
			if (nbe > 0) {
				//ACCIDENT_PIETONS_IMPLIQUES
				onPeopleInvolved = new GroupOfPeopleInvolved();
				onPeopleInvolved.setNumberOfPeople((new NonNegativeInteger(String.valueOf(nbe))));
				onPeopleInvolved.setInvolvementRole(InvolvementRolesEnum.pedestrian);
				alPI.add(onPeopleInvolved);
				log.debug("NumberOfpedestrian --> "+nbe);
			}
			
			nbe = parametresDatex2.getInt("ACCIDENT_PERSONNES_BLESSEES", 0); 
			if (nbe > 0) {
				onPeopleInvolved = new GroupOfPeopleInvolved();
				onPeopleInvolved.setNumberOfPeople((new NonNegativeInteger(String.valueOf(nbe))));
				onPeopleInvolved.setInjuryStatus(InjuryStatusTypeEnum.seriouslyInjured);
				alPI.add(onPeopleInvolved);
				log.debug("NumberOfseriouslyInjured --> "+nbe);
			}

			nbe = parametresDatex2.getInt("ACCIDENT_PERSONNES_TUEES", 0); 
			if (nbe > 0) {
				onPeopleInvolved = new GroupOfPeopleInvolved();
				onPeopleInvolved.setNumberOfPeople((new NonNegativeInteger(String.valueOf(nbe))));
				onPeopleInvolved.setInjuryStatus(InjuryStatusTypeEnum.dead);
				alPI.add(onPeopleInvolved);
				log.debug("NumberOfdead --> "+nbe);
			}

			nbe = parametresDatex2.getInt("ACCIDENT_PERSONNES_IMPLIQUEES_ENFANTS", 0); 
			if (nbe > 0) {
				onPeopleInvolved = new GroupOfPeopleInvolved();
				onPeopleInvolved.setNumberOfPeople((new NonNegativeInteger(String.valueOf(nbe))));
				onPeopleInvolved.setCategoryOfPeopleInvolved(PersonCategoryEnum.child);
				alPI.add(onPeopleInvolved);
				log.debug("NumberOfchild --> "+nbe);
			}
			
			nbe = parametresDatex2.getInt("ACCIDENT_PERSONNES_IMPLIQUEES_VIP", 0); 
			if (nbe > 0) {
				onPeopleInvolved = new GroupOfPeopleInvolved();
				onPeopleInvolved.setNumberOfPeople((new NonNegativeInteger(String.valueOf(nbe))));
				onPeopleInvolved.setCategoryOfPeopleInvolved(PersonCategoryEnum.veryImportantPerson);
				alPI.add(onPeopleInvolved);
				log.debug("NumberOfveryImportantPerson --> "+nbe);
			}
			
			nbe = parametresDatex2.getInt("ACCIDENT_PERSONNES_IMPLIQUEES_FORCE_ORDRE_SERVICE_URGENCE", 0); 
			if (nbe > 0) {
				onPeopleInvolved = new GroupOfPeopleInvolved();
				onPeopleInvolved.setNumberOfPeople((new NonNegativeInteger(String.valueOf(nbe))));
				onPeopleInvolved.setCategoryOfPeopleInvolved(PersonCategoryEnum.emergencyServicesPerson);
				alPI.add(onPeopleInvolved);
				log.debug("NumberOfemergencyServicesPerson --> "+nbe);
			}
			
			nbe = parametresDatex2.getInt("ACCIDENT_PERSONNES_IMPLIQUEES_GESTIONNAIRE_ROUTIER", 0); 
			if (nbe > 0) {
				onPeopleInvolved = new GroupOfPeopleInvolved();
				onPeopleInvolved.setNumberOfPeople((new NonNegativeInteger(String.valueOf(nbe))));
				onPeopleInvolved.setCategoryOfPeopleInvolved(PersonCategoryEnum.trafficOfficer);
				alPI.add(onPeopleInvolved);
				log.debug("NumberOfemergencyServicesPerson --> "+nbe);
			}

			// As with the vehicle groups, no positive count, or any exception, gives null instead
			// of an empty array.
			if(alPI.size()>0) {
				peopleInvolved = new GroupOfPeopleInvolved[alPI.size()];
				peopleInvolved = alPI.toArray(peopleInvolved);
			}
			
		} catch (Exception e) {
			log.debug(e);
			peopleInvolved = null;
		} finally {
			log.debug("</defineGroupOfPeopleInvolved>");
		}
		return peopleInvolved;
	}

	
	@Override
	public void genererSituationRecordTypeAccident(Accident accident, Extension parametresDatex2) {
		// The total is the sum of the group counts, so cars and lorries are counted separately.
		// For example, 2 cars and 1 lorry give a total of 3, which adds multivehicleAccident.
		// Hazardous-material and public-transport flags each add their own type, and the plain
		// accident type is used only when none applies.
		accident.setGroupOfVehiclesInvolved(defineGroupOfVehiclesInvolved(parametresDatex2));
		int nbTotalVehicules =0;
		if(accident.getGroupOfVehiclesInvolved()!=null) {
			for (GroupOfVehiclesInvolved groupOfVehicles : accident.getGroupOfVehiclesInvolved()) {
				nbTotalVehicules+=groupOfVehicles.getNumberOfVehicles().intValue();
			}
		}
		ArrayList<AccidentTypeEnum> accidentTypes = new ArrayList<AccidentTypeEnum>();
		if(parametresDatex2.getBoolean("ACCIDENT_TMD", false)){
			accidentTypes.add(AccidentTypeEnum.accidentInvolvingHazardousMaterials);
		}
		if(parametresDatex2.getBoolean("ACCIDENT_TC", false)){
			accidentTypes.add(AccidentTypeEnum.accidentInvolvingBuses);
		}
		if(nbTotalVehicules >=3){
			accidentTypes.add(AccidentTypeEnum.multivehicleAccident);
		}
		
		if(accidentTypes.size()==0) {
			accidentTypes.add(AccidentTypeEnum.accident);
		}
		AccidentTypeEnum[] accidentType = new AccidentTypeEnum[accidentTypes.size()];
		for(int i=0; i<accidentTypes.size();i++) {
			accidentType[i]= accidentTypes.get(i);
		}
		accident.setAccidentType(accidentType);
		// The total is always set, and it is 0 when no vehicle group exists. The people groups are
		// filled last and may be null.
		accident.setTotalNumberOfVehiclesInvolved(new NonNegativeInteger(String.valueOf(nbTotalVehicules)));
		accident.setGroupOfPeopleInvolved(defineGroupOfPeopleInvolved(parametresDatex2));
	}

	@Override
	public void genererSituationRecordTypeVehicleObstruction(VehicleObstruction vehicleObstruction, Extension parametresDatex2) {
		// The obstruction-type table is keyed by the incident code, and the value found is cast to
		// the enumeration this subtype expects. An incident code not in the table gives a null
		// type, while a value of another enumeration type fails the cast.
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		vehicleObstruction.setVehicleObstructionType((VehicleObstructionTypeEnum) corres.getMapObstructionType().get(parametresDatex2.getString("TYPE_INCIDENT")));
		// The obstructing vehicles come from defineVehicles, so this subtype reuses the accident
		// vehicle counts from the parameter set.
		vehicleObstruction.setObstructingVehicle(defineVehicles(parametresDatex2));
	}

	@Override
	public void genererSituationRecordTypeGeneralObstruction(GeneralObstruction generalObstruction, Extension parametresDatex2) {
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		// The single looked-up value is wrapped into a one-element array; a missing mapping gives
		// an array holding null.
		generalObstruction.setObstructionType(new ObstructionTypeEnum[] { (ObstructionTypeEnum) corres.getMapObstructionType().get(parametresDatex2.getString("TYPE_INCIDENT")) });

	}
	
	@Override
	public void genererSituationRecordTypeAnimalPresenceObstruction(AnimalPresenceObstruction animalPresenceObstruction, Extension parametresDatex2) {
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		animalPresenceObstruction.setAnimalPresenceType((AnimalPresenceTypeEnum) corres.getMapObstructionType().get(parametresDatex2.getString("TYPE_INCIDENT")));
	}

	@Override
	public void genererSituationRecordTypeEnvironmentalObstruction(EnvironmentalObstruction environmentalObstruction,Extension parametresDatex2 ) {
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		environmentalObstruction.setEnvironmentalObstructionType((EnvironmentalObstructionTypeEnum) corres.getMapObstructionType().get(parametresDatex2.getString("TYPE_INCIDENT")));
	}
	
	@Override
	public void genererSituationRecordTypeEnvironmentalObstruction(InfrastructureDamageObstruction infrastructureDamageObstruction,Extension parametresDatex2 ) {
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		infrastructureDamageObstruction.setInfrastructureDamageType((InfrastructureDamageTypeEnum)corres.getMapObstructionType().get(parametresDatex2.getString("TYPE_INCIDENT")));
	}
	
	
	@Override
	public void genererSituationRecordTypeMaintenanceWorks(MaintenanceWorks maintenanceWorks,Extension parametresDatex2 ) {
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		// The same incident code is looked up in two tables. The road-maintenance type is always
		// set, even to a null element, while the subject of works is added only when its own table
		// has an entry.
		maintenanceWorks.setRoadMaintenanceType(new RoadMaintenanceTypeEnum[] { (RoadMaintenanceTypeEnum) corres.getMapObstructionType().get(parametresDatex2.getString("TYPE_INCIDENT")) });
		SubjectTypeOfWorksEnum subjectTypeOfWorks = corres.getMapSubjectTypeOfWorks().get(parametresDatex2.getString("TYPE_INCIDENT"));
		if (subjectTypeOfWorks != null) {
			//TODO VERIFIER L'UTILITE DE CETTE FONCTION 
			maintenanceWorks.setSubjects(new Subjects(subjectTypeOfWorks,null, null));
		}
	}
	
	@Override
	public void genererSituationRecordTypeWeatherRelatedRoadConditions(WeatherRelatedRoadConditions weatherRelatedRoadConditions,Extension parametresDatex2 ) {
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		weatherRelatedRoadConditions.setWeatherRelatedRoadConditionType(new WeatherRelatedRoadConditionTypeEnum[] { (WeatherRelatedRoadConditionTypeEnum) corres.getMapObstructionType().get(parametresDatex2.getString("TYPE_INCIDENT")) });
	}
	
	@Override
	public void genererSituationRecordTypeEquipmentOrSystemFault(EquipmentOrSystemFault equipmentOrSystemFault,Extension parametresDatex2 ) {
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		// For this subtype the table value is an Object array that may mix fault types and
		// equipment types. Each element is routed by its runtime class, and a later element of the
		// same class overwrites an earlier one.
		Object[] types = (Object[]) corres.getMapObstructionType().get(parametresDatex2.getString("TYPE_INCIDENT"));
		if(types!= null) {
			for (Object type : types) {
				if(type instanceof EquipmentOrSystemFaultTypeEnum) {
					equipmentOrSystemFault.setEquipmentOrSystemFaultType((EquipmentOrSystemFaultTypeEnum)type);
				}
				if(type instanceof EquipmentOrSystemTypeEnum) {
					equipmentOrSystemFault.setFaultyEquipmentOrSystemType((EquipmentOrSystemTypeEnum)type);
				}
			}
		}
	}

	@Override
	public void genererSituationRecordTypePoorEnvironmentConditions(PoorEnvironmentConditions poorEnvironmentConditions,Extension parametresDatex2 ) {
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		poorEnvironmentConditions.setPoorEnvironmentType(new PoorEnvironmentTypeEnum[] { (PoorEnvironmentTypeEnum) corres.getMapObstructionType().get(parametresDatex2.getString("TYPE_INCIDENT")) });
	}
	
	@Override
	public void genererSituationRecordTypeRoadOrCarriagewayOrLaneManagement(RoadOrCarriagewayOrLaneManagement roadOrCarriagewayOrLaneManagement,Extension parametresDatex2 ) {
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		roadOrCarriagewayOrLaneManagement.setRoadOrCarriagewayOrLaneManagementType((RoadOrCarriagewayOrLaneManagementTypeEnum) corres.getMapObstructionType().get(parametresDatex2.getString("TYPE_INCIDENT")));
		// Compliance is fixed to mandatory here, whatever the incident type, before the vehicle
		// filter is added.
		roadOrCarriagewayOrLaneManagement.setComplianceOption(ComplianceOptionEnum.mandatory);
		defineVehiclesNetworkManagement(parametresDatex2,roadOrCarriagewayOrLaneManagement);
	}

	@Override
	public void genererSituationRecordTypeReroutingManagement(ReroutingManagement reroutingManagement,Extension parametresDatex2 ) {
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		// The rerouting table value is also an Object array. Rerouting types and compliance
		// options are picked out by runtime class, and only the last rerouting type found is kept,
		// as a one-element array.
		Object[] types = (Object[]) corres.getMapObstructionType().get(parametresDatex2.getString("TYPE_INCIDENT"));
		if(types!= null) {
			for (Object type : types) {
				if(type instanceof ReroutingManagementTypeEnum) {
					reroutingManagement.setReroutingManagementType(new ReroutingManagementTypeEnum[]{(ReroutingManagementTypeEnum) type});
				}
				if(type instanceof ComplianceOptionEnum) {
					reroutingManagement.setComplianceOption((ComplianceOptionEnum) type);
				}
			}
		}
		
		// The detour description is added only when the text is non-empty. It is tagged "fre",
		// unlike the "fr" tag used by most other strings in this class.
		if(!GLS.estVide(parametresDatex2.getString("DESCRIPTION_ITINERAIRE_DEVIATION"))) {
			MultilingualString reroutingItineraryDescription = genererMultilingualString(parametresDatex2.getString("DESCRIPTION_ITINERAIRE_DEVIATION"), "fre");
			reroutingManagement.setReroutingItineraryDescription(reroutingItineraryDescription);
		}
		defineVehiclesNetworkManagement(parametresDatex2, reroutingManagement);
	}
	
	@Override
	public void genererSituationRecordTypeSpeedManagement(SpeedManagement speedManagement,Extension parametresDatex2 ) {
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		speedManagement.setSpeedManagementType((SpeedManagementTypeEnum) corres.getMapObstructionType().get(parametresDatex2.getString("TYPE_INCIDENT")));
		speedManagement.setComplianceOption(ComplianceOptionEnum.mandatory);
		// The temporary limit is read from LIMITATION_VITESSE_VALEUR with 0.0 as the fallback
		// passed to getFloat, so a missing limit is emitted as 0.
		speedManagement.setTemporarySpeedLimit(parametresDatex2.getFloat("LIMITATION_VITESSE_VALEUR",0.0f));
		defineVehiclesNetworkManagement(parametresDatex2, speedManagement);
	}
	
	@Override
	public void genererSituationRecordType(SituationRecord situationRecord, Extension parametresDatex2) {
		
		if(situationRecord instanceof Accident) {
			genererSituationRecordTypeAccident((Accident)situationRecord, parametresDatex2);
		} else
		if(situationRecord instanceof VehicleObstruction) { 
			genererSituationRecordTypeVehicleObstruction((VehicleObstruction)situationRecord, parametresDatex2);
		} else
		if(situationRecord instanceof GeneralObstruction) { 
			genererSituationRecordTypeGeneralObstruction((GeneralObstruction)situationRecord, parametresDatex2);
		} else
		if(situationRecord instanceof AnimalPresenceObstruction) { 
			genererSituationRecordTypeAnimalPresenceObstruction((AnimalPresenceObstruction)situationRecord, parametresDatex2);
		} else
		if(situationRecord instanceof EnvironmentalObstruction) { 
			genererSituationRecordTypeEnvironmentalObstruction((EnvironmentalObstruction)situationRecord, parametresDatex2);
		} else	
		if(situationRecord instanceof InfrastructureDamageObstruction) { 
			genererSituationRecordTypeEnvironmentalObstruction((InfrastructureDamageObstruction)situationRecord, parametresDatex2);
		} else	
		if(situationRecord instanceof MaintenanceWorks) { 
			genererSituationRecordTypeMaintenanceWorks((MaintenanceWorks)situationRecord, parametresDatex2);
		} else	
		if(situationRecord instanceof WeatherRelatedRoadConditions) { 
			genererSituationRecordTypeWeatherRelatedRoadConditions((WeatherRelatedRoadConditions)situationRecord, parametresDatex2);
		} else
		if(situationRecord instanceof EquipmentOrSystemFault) { 
			genererSituationRecordTypeEquipmentOrSystemFault((EquipmentOrSystemFault)situationRecord, parametresDatex2);
		} else
		if(situationRecord instanceof PoorEnvironmentConditions) { 
			genererSituationRecordTypePoorEnvironmentConditions((PoorEnvironmentConditions)situationRecord, parametresDatex2);
		} else
		if(situationRecord instanceof RoadOrCarriagewayOrLaneManagement) { 
			genererSituationRecordTypeRoadOrCarriagewayOrLaneManagement((RoadOrCarriagewayOrLaneManagement)situationRecord, parametresDatex2);
		} else
		if(situationRecord instanceof ReroutingManagement) { 
			genererSituationRecordTypeReroutingManagement((ReroutingManagement)situationRecord, parametresDatex2);
		} else
		if(situationRecord instanceof SpeedManagement) { 
			genererSituationRecordTypeSpeedManagement((SpeedManagement)situationRecord, parametresDatex2);
		} else {
			log.warn("SituationRecord non géré");
			return;
		}
	

		CorrespondanceTablesV2.instanceOf();
	}

	/**
	 * Translates an event state constant into a label. Any other state gives an empty string
	 * rather than an error.
	 */
	public String getLibelleEtatEvenement(int etat) {
		switch (etat) {
		case ETAT_EVENEMENT_CREATION:
			return "creation";
		case ETAT_EVENEMENT_MODIFICATION:
			return "modification";
		case ETAT_EVENEMENT_FIN:
			return "fin";
		default:
			return "";
		}
	}

	/**
	 * Only the end state counts as finished; creation, modification and unknown states all give
	 * false.
	 */
	public Boolean getLifeCycleManagementEnd(int etat) throws Exception {
		if (etat == ETAT_EVENEMENT_FIN) {
			return true;
		}
		return false;
	}

	/**
	 * Versions are fixed per state: creation gives "1", modification "2" and end "3". Repeated
	 * modifications therefore share version "2". An unknown state throws instead of defaulting.
	 */
	public String getSituationRecordVersion(int etat) throws Exception {
		switch (etat) {
		case ETAT_EVENEMENT_CREATION:
			return "1";
		case ETAT_EVENEMENT_MODIFICATION:
			return "2";
		case ETAT_EVENEMENT_FIN:
			return "3";
		default:
			throw new Exception("ERREUR LE MODE EVENEMENT " + etat + " N'EST PAS VALIDE");
		}
	}

	@Override
	public AlertCMethod4Linear genererAlertcMethod4Linear(Extension parametresDatex2) throws Exception {
		AlertCMethod4Linear alertcMethod4Linear = new AlertCMethod4Linear();
		// Country code, table number and table version come straight from the parameter set.
		// evenementToExtensionDatex2 fixes the first two and takes the version from the event.
		alertcMethod4Linear.setAlertCLocationCountryCode(parametresDatex2.getString("alertcCodePays"));
		alertcMethod4Linear.setAlertCLocationTableNumber(parametresDatex2.getString("alertcTableNumber"));
		alertcMethod4Linear.setAlertCLocationTableVersion(parametresDatex2.getString("alertcVersion"));

		alertcMethod4Linear.setAlertCDirection(genererAlertcDirection(parametresDatex2));
		alertcMethod4Linear.setAlertCMethod4PrimaryPointLocation(genererAlertcMethod4PrimaryPointLocation(parametresDatex2));
		// Either point location may be null when its location code is empty or "-1". The linear
		// method still sets both, leaving the element absent.
		alertcMethod4Linear.setAlertCMethod4SecondaryPointLocation(genererAlertcMethod4SecondaryPointLocation(parametresDatex2));
		
		return alertcMethod4Linear;
	}
	
	@Override
	public MultilingualString genererMultilingualString(String value, String	 lang) {
		// Returns null for an empty value, so callers can assign the result directly and omit the
		// element.
		if (!GLS.estVide(value)) {
			return genererMultilingualString(new String[]{value}, new String[]{lang});
		}
		return null;
	}
	
	@Override
	public MultilingualString genererMultilingualString(String[] values, String[] langs) {
		// Builds one value per entry, paired with the language at the same index, so langs must be
		// at least as long as values. The array is attached before it is filled, which works
		// because the MultilingualString keeps the same array reference.
		if (!GLS.estVide(values)) {
			//Création de la balise LocationName
			MultilingualString multilingualString = new MultilingualString();
			MultilingualStringValue[] multilingualStringValue = new MultilingualStringValue[values.length];
			multilingualString.setValues(multilingualStringValue);
			for(int i=0;i<values.length;i++) {
				multilingualStringValue[i]=new MultilingualStringValue(values[i]);
				multilingualStringValue[i].setLang(new Language(langs[i]));
			}
			return multilingualString;
		}
		return null;
	}
	
	@Override
	public MultilingualString genererAlertcLocationName(String locationNames) throws Exception {
		// A non-empty single name is wrapped into a one-element array; empty input gives null.
		if (!GLS.estVide(locationNames)) {
			return genererAlertcLocationName(new String[]{locationNames});
		}
		return null;
	}
	
	@Override
	public MultilingualString genererAlertcLocationName(String[] locationNames) throws Exception {
		// Unlike genererMultilingualString, these values carry no language attribute.
		// evenementToExtensionDatex2 passes empty names, so no location name is produced for its
		// events.
		if (!GLS.estVide(locationNames)) {
			//Création de la balise LocationName
			MultilingualString multilingualString = new MultilingualString();
			MultilingualStringValue[] alertCLocationAlertCLocationNameValues = new MultilingualStringValue[locationNames.length];
			multilingualString.setValues(alertCLocationAlertCLocationNameValues);
			for(int i=0;i<locationNames.length;i++) {
				alertCLocationAlertCLocationNameValues[i]=new MultilingualStringValue(locationNames[i]);
			}
			return multilingualString;
		}
		return null;
	}

	@Override
	public AlertCDirection genererAlertcDirection(Extension parametresDatex2) throws Exception {
		AlertCDirection alertcDirection = new AlertCDirection();
		// Any failure, including an absent direction, falls back to the unknown direction instead
		// of aborting the AlertC location. The direction key is filled from the L05 correspondence
		// table, which may give null.
		try {
			alertcDirection.setAlertCDirectionCoded(AlertCDirectionEnum.fromString(parametresDatex2.getString(LOCATION_ALERTC_DIRECTION)));
		} catch (Exception e) {
			alertcDirection.setAlertCDirectionCoded(AlertCDirectionEnum.unknown);
		}
		return alertcDirection;
	}

	@Override
	public boolean estPointAlertcIntersection(String alertcSubType) {
		// Tests membership of the subtype in the ALERTC_SUBTYPE_INTERSECTION list; this decides
		// between the intersection and non-linked point subtypes below.
		return GLS.estDansLaListe(ALERTC_SUBTYPE_INTERSECTION, alertcSubType);
	}
	
	@Override
	public TpegLoc01SimplePointLocationSubtypeEnum getTPEGLoc01SimplePointLocationSubtype(String alertcSubType) {
		if (estPointAlertcIntersection(alertcSubType)) {
			return TpegLoc01SimplePointLocationSubtypeEnum.intersection;
		}
		return TpegLoc01SimplePointLocationSubtypeEnum.nonLinkedPoint;
	}
	
	@Override
	public TpegLoc01SimplePointLocationSubtypeEnum getTPEGLoc01SimplePointLocationSubtype() {
		// The no-argument form always answers nonLinkedPoint. This is the form
		// genererTPEGSimplePoint uses.
		return TpegLoc01SimplePointLocationSubtypeEnum.nonLinkedPoint;
	}

	@Override
	public PointCoordinates getPointCoordinates(Extension parametresDatex2, String lignePoint) throws Exception {

		// The coordinate string is parsed by GeoPoint; evenementToExtensionDatex2 builds it as x,
		// ";" and y.
		return getPointCoordinates(parametresDatex2, new GeoPoint(lignePoint));
	}
	
	@Override
	public PointCoordinates getPointCoordinates(Extension parametresDatex2, GeoPoint point) throws Exception {

		// The point is converted with UnPoint.toLL before being stored, and x becomes the
		// longitude and y the latitude. A null point throws rather than producing empty
		// coordinates, and genererLocation catches that for the display location.
		if (!point.isNull()) {
			PointCoordinates pointCoordonates = new PointCoordinates();
			UnPoint p = new UnPoint(point.getX(), point.getY());
			p = p.toLL(30);

			pointCoordonates.setLongitude(p.x);
			pointCoordonates.setLatitude(p.y);
			return pointCoordonates;
		}
		throw new Exception("ERREUR LE POINT EST NUL");
	}
	
	
	@Override
	public TpegOtherPointDescriptor[] genererTPEGOtherPointDescriptorsSecondary(Extension parametresDatex2) throws Exception {
		GLSHashMap tpegDescriptorsMap = new GLSHashMap();
		// The town name is added only when the commune is non-empty, but the link name is always
		// added, even when the route is null. The resulting array therefore has one or two
		// descriptors.
		if (!GLS.estVide(parametresDatex2.getString("communeSecondaire"))) {
			tpegDescriptorsMap.put("townName",parametresDatex2.getString("communeSecondaire") );
		}
		tpegDescriptorsMap.put("linkName",parametresDatex2.getString("RouteSecondaire"));
		return genererTPEGOtherPointDescriptors(tpegDescriptorsMap);
	}
	
	@Override
	public TpegOtherPointDescriptor[] genererTPEGOtherPointDescriptorsPrimary(Extension parametresDatex2) throws Exception {
		GLSHashMap tpegDescriptorsMap = new GLSHashMap();
		if (!GLS.estVide(parametresDatex2.getString("communePrimaire"))) {
			tpegDescriptorsMap.put("townName",parametresDatex2.getString("communePrimaire") );
		}
		tpegDescriptorsMap.put("linkName",parametresDatex2.getString("RoutePrimaire"));
		return genererTPEGOtherPointDescriptors(tpegDescriptorsMap);
	}
	
	@Override
	public TpegOtherPointDescriptor[] genererTPEGOtherPointDescriptors(GLSHashMap tpegDescriptorsMap) throws Exception {
		// The array is sized to the map, and each map key is parsed as the descriptor subtype
		// name. Keys must therefore be names that TpegLoc03OtherPointDescriptorSubtypeEnum
		// accepts, such as townName and linkName, and the output order follows the map's key
		// iteration.
		TpegOtherPointDescriptor[] otherPointDescriptors = new TpegOtherPointDescriptor[(tpegDescriptorsMap.size())];
		int i=0;
		for (String cle : tpegDescriptorsMap.keySet()) {
			otherPointDescriptors[i++]= genererTPEGOtherPointDescriptor(TpegLoc03OtherPointDescriptorSubtypeEnum.fromString(cle), tpegDescriptorsMap.getString(cle));
		}
		return otherPointDescriptors;
	}
	
	//Partie commune entre Point et Linear 
	@Override
	public TpegPointLocation genererTPEGSimplePoint(Extension parametresDatex2) throws Exception {
		TpegSimplePoint tpegLocation = new TpegSimplePoint();
		// The TPEG direction is parsed with fromValue; evenementToExtensionDatex2 always sets it
		// to "unknown". The point itself comes from XYPrimaire and the primary descriptors, and it
		// throws when XYPrimaire is empty.
		tpegLocation.setTpegDirection(DirectionEnum.fromValue(parametresDatex2.getString(LOCATION_TPEG_DIRECTION)));
		tpegLocation.setTpegSimplePointLocationType(getTPEGLoc01SimplePointLocationSubtype());
		tpegLocation.setPoint(genererTPEGNonJunctionPrimary(parametresDatex2));
		return tpegLocation;
	}

	@Override
	public TpegNonJunctionPoint genererTPEGNonJunctionPrimary(Extension parametresDatex2) throws Exception {
		return genererTPEGNonJunction(parametresDatex2, parametresDatex2.getString("XYPrimaire"), genererTPEGOtherPointDescriptorsPrimary(parametresDatex2));
	}
	
	@Override
	public TpegNonJunctionPoint genererTPEGNonJunctionSecondary(Extension parametresDatex2) throws Exception {
		return genererTPEGNonJunction(parametresDatex2, parametresDatex2.getString("XYSecondaire"), genererTPEGOtherPointDescriptorsSecondary(parametresDatex2));
	}

	@Override
	public TpegNonJunctionPoint genererTPEGNonJunction(Extension parametresDatex2,String point, TpegOtherPointDescriptor[] description) throws Exception {
		TpegNonJunctionPoint tpegNonJunctionPoint = new TpegNonJunctionPoint();
		// An empty coordinate string throws here. genererLocation catches that and continues
		// without the TPEG location.
		if (!GLS.estVide(point)) {
			tpegNonJunctionPoint.setPointCoordinates(getPointCoordinates(parametresDatex2,point));
			tpegNonJunctionPoint.setName(description);
		}else {
			throw new Exception("ERREUR LE POINT EST NUL");
		}
		return tpegNonJunctionPoint;
	}

	@Override
	public TpegLinearLocation genererTPEGLinearLocation(Extension parametresDatex2) throws Exception {
		TpegLinearLocation tpegLocation = new TpegLinearLocation();
		tpegLocation.setTpegDirection(DirectionEnum.fromValue(parametresDatex2.getString(LOCATION_TPEG_DIRECTION)));
		// The linear subtype defaults to "segment" when the key is absent. The from end uses the
		// primary coordinates and descriptors and the to end the secondary ones, so both
		// XYPrimaire and XYSecondaire must be present for this to succeed.
		tpegLocation.setTpegLinearLocationType(TpegLoc01LinearLocationSubtypeEnum.fromString(GLS.getString(parametresDatex2.getString(LOCATION_TPEG_LINE_SUBTYPE), "segment")));
		tpegLocation.setFrom(genererTPEGNonJunctionPrimary(parametresDatex2));
		tpegLocation.setTo(genererTPEGNonJunctionSecondary(parametresDatex2));
		return tpegLocation;
	}

	@Override
	public PointAlongLinearElement genererPointAlongLinearElement(Extension parametresDatex2) throws Exception {
		log.debug("<pointAlongLinearElement>");
		PointAlongLinearElement pointAlongLinearElement = new PointAlongLinearElement();
		//Set Point Locations.
		DistanceFromLinearElementReferent distanceAlongLinearElement = new DistanceFromLinearElementReferent();
		// The distance is measured from a boundary referent named by prPrimaire, with 0.0 passed
		// as the getFloat fallback.
		distanceAlongLinearElement.setDistanceAlong(parametresDatex2.getFloat("prDistancePrimaire", 0.0f));
		Referent fromReferent = new Referent();
		fromReferent.setReferentIdentifier(parametresDatex2.getString("prPrimaire"));
		fromReferent.setReferentType(ReferentTypeEnum.boundary);
		distanceAlongLinearElement.setFromReferent(fromReferent);
		pointAlongLinearElement.setDistanceAlongLinearElement(distanceAlongLinearElement);
		
		//Set the direction relevant at point along linear element.
		String prDirection = GLS.getString(parametresDatex2.getString("prDirection"), String.valueOf(1));
		if(String.valueOf(1).equals(prDirection)) {
			pointAlongLinearElement.setDirectionRelativeAtPoint(LinearReferencingDirectionEnum.aligned);
		}else if(String.valueOf(2).equals(prDirection)) {
			pointAlongLinearElement.setDirectionRelativeAtPoint(LinearReferencingDirectionEnum.opposite);
		}else if(String.valueOf(3).equals(prDirection)) {
			pointAlongLinearElement.setDirectionRelativeAtPoint(LinearReferencingDirectionEnum.both);
		}else {
			pointAlongLinearElement.setDirectionRelativeAtPoint(LinearReferencingDirectionEnum.unknown);
		}
		// The administrative area is the primary department as a single French value;
		// evenementToExtensionDatex2 falls back to the configured department when the event has
		// none.
		MultilingualStringValue values = new MultilingualStringValue(parametresDatex2.getString("departementPrimaire"));
		values.setLang(new Language("fr"));
		MultilingualString administrativeAreaOfPoint = new MultilingualString(new MultilingualStringValue[] { values });
		pointAlongLinearElement.setAdministrativeAreaOfPoint(administrativeAreaOfPoint);
		pointAlongLinearElement.setLinearElement(genererLinearElementByPoints(parametresDatex2));
		log.debug("</pointAlongLinearElement>");
		return pointAlongLinearElement;
	}
	
	@Override
	public LinearElement genererLinearElement(Extension parametresDatex2) {
		log.debug("<linearElement>");
		LinearElement linearElement = new LinearElement();
		// A plain road element carrying only the nature and the primary road number, with no start
		// or end referents. It is used by the list-based linear location.
		linearElement.setLinearElementNature(LinearElementNatureEnum.road);
		linearElement.setRoadNumber(parametresDatex2.getString("RoutePrimaire"));
		log.debug("</linearElement>");
		return linearElement;
	}
	
	@Override
	public LinearElement genererLinearElementByPoints(Extension parametresDatex2) {
		log.debug("<linearElement>");
		LinearElementByPoints linearElement = new LinearElementByPoints();
		linearElement.setLinearElementNature(LinearElementNatureEnum.road);
		linearElement.setRoadNumber(parametresDatex2.getString("RoutePrimaire"));
		//Set Start Point 
		Referent startPointOfLinearElement = new Referent();
		linearElement.setStartPointOfLinearElement(startPointOfLinearElement);
		startPointOfLinearElement.setReferentIdentifier(parametresDatex2.getString("prPrimaire"));
		startPointOfLinearElement.setReferentType(ReferentTypeEnum.referenceMarker);
		//Set End Point 
		Referent endPointOfLinearElement = new Referent();
		linearElement.setEndPointOfLinearElement(endPointOfLinearElement);
		endPointOfLinearElement.setReferentIdentifier(parametresDatex2.getString("prSecondaire"));
		endPointOfLinearElement.setReferentType(ReferentTypeEnum.referenceMarker);
		log.debug("</linearElement>");
		return linearElement;
	}

	@Override
	public LinearWithinLinearElement genererLinearWithinLinearElement(Extension parametresDatex2) throws Exception {
		log.debug("<linearWithinLinearElement>");
		LinearWithinLinearElement linearWithinLinearElement = new LinearWithinLinearElement();
		// fromPoint
		DistanceFromLinearElementStart fromPoint = new DistanceFromLinearElementStart();
		// Both ends are measured from the start of the linear element, unlike the list variant,
		// which measures from named referents.
		fromPoint.setDistanceAlong(parametresDatex2.getFloat("prDistancePrimaire",0.0f));

		// toPoint
		DistanceFromLinearElementStart toPoint = new DistanceFromLinearElementStart();
		toPoint.setDistanceAlong(parametresDatex2.getFloat("prDistanceSecondaire",0.0f));
		linearWithinLinearElement.setFromPoint(fromPoint);
		linearWithinLinearElement.setToPoint(toPoint);
		String prDirection = GLS.getString(parametresDatex2.getString("prDirection"), String.valueOf(1));
		if(String.valueOf(1).equals(prDirection)) {
			linearWithinLinearElement.setDirectionRelativeOnLinearSection(LinearReferencingDirectionEnum.aligned);
		}else if(String.valueOf(2).equals(prDirection)) {
			linearWithinLinearElement.setDirectionRelativeOnLinearSection(LinearReferencingDirectionEnum.opposite);
		}else if(String.valueOf(3).equals(prDirection)) {
			linearWithinLinearElement.setDirectionRelativeOnLinearSection(LinearReferencingDirectionEnum.both);
		}else {
			linearWithinLinearElement.setDirectionRelativeOnLinearSection(LinearReferencingDirectionEnum.unknown);
		}
		linearWithinLinearElement.setLinearElement(genererLinearElementByPoints(parametresDatex2));
		log.debug("</linearWithinLinearElement>");
		return linearWithinLinearElement;
	}
	
	@Override
	public LinearWithinLinearElement genererLinearWithinLinearElementList(Extension parametresDatex2) throws Exception {
		log.debug("<linearWithinLinearElement>");
		LinearWithinLinearElement linearWithinLinearElement = new LinearWithinLinearElement();
		//Set the from point. 
		DistanceFromLinearElementReferent fromPoint = new DistanceFromLinearElementReferent();
		fromPoint.setDistanceAlong(parametresDatex2.getFloat("prDistancePrimaire",0.0f));
		Referent fromReferent = new Referent();
		fromReferent.setReferentIdentifier(parametresDatex2.getString("prPrimaire"));
		fromReferent.setReferentType(ReferentTypeEnum.boundary);
		fromPoint.setFromReferent(fromReferent);
		linearWithinLinearElement.setFromPoint(fromPoint);
		//Set the to point. 
		DistanceFromLinearElementReferent toPoint = new DistanceFromLinearElementReferent();
		toPoint.setDistanceAlong(parametresDatex2.getFloat("prDistanceSecondaire",0.0f));
		Referent toReferent = new Referent();
		toReferent.setReferentIdentifier(parametresDatex2.getString("prSecondaire"));
		toReferent.setReferentType(ReferentTypeEnum.boundary);
		toPoint.setFromReferent(toReferent);
		linearWithinLinearElement.setToPoint(toPoint);
				
		String prDirection = GLS.getString(parametresDatex2.getString("prDirection"), String.valueOf(1));
		if(String.valueOf(1).equals(prDirection)) {
			linearWithinLinearElement.setDirectionRelativeOnLinearSection(LinearReferencingDirectionEnum.aligned);
		}else if(String.valueOf(2).equals(prDirection)) {
			linearWithinLinearElement.setDirectionRelativeOnLinearSection(LinearReferencingDirectionEnum.opposite);
		}else if(String.valueOf(3).equals(prDirection)) {
			linearWithinLinearElement.setDirectionRelativeOnLinearSection(LinearReferencingDirectionEnum.both);
		}else {
			linearWithinLinearElement.setDirectionRelativeOnLinearSection(LinearReferencingDirectionEnum.unknown);
		}	
		linearWithinLinearElement.setLinearElement(genererLinearElement(parametresDatex2));
		log.debug("</linearWithinLinearElement>");
		return linearWithinLinearElement;
	}
	
	@Override
	public SupplementaryPositionalDescription genererSupplementaryPositionalDescription(Extension parametresDatex2) {
		// Both the flag key and a non-empty lane list are needed, so the element is otherwise
		// null. The flag key is set by evenementToExtensionDatex2 only for a non-empty lane list.
		if (!parametresDatex2.estStringVide("supplementaryPositionalDescription") && !GLS.estVide(parametresDatex2.getString("supplementaryPositionalDescriptionLanes"))) {
			log.debug("<supplementaryPositionalDescription>");
			SupplementaryPositionalDescription suppPositionDesc = new SupplementaryPositionalDescription();

			Vector<LaneEnum> vecLanes = new Vector<LaneEnum>();
			String lanes = parametresDatex2.getString("supplementaryPositionalDescriptionLanes");
			// The lane list is comma-separated. Any name that LaneEnum.fromString rejects is
			// dropped silently, so "x,y" with y unknown keeps only x's lane, and an all-unknown
			// list gives an empty lane array.
			for (String valLane : lanes.split(",")) {
				try {
					vecLanes.add(LaneEnum.fromString(valLane));
				} catch (Exception e) {
					// Ne fait rien
				}
			}
			// Set affectedCarriagewayAndLanes.
			AffectedCarriagewayAndLanes[] affectedCarriagewayAndLanes = new AffectedCarriagewayAndLanes[1];
			affectedCarriagewayAndLanes[0] = new AffectedCarriagewayAndLanes();
			suppPositionDesc.setAffectedCarriagewayAndLanes(affectedCarriagewayAndLanes);
			LaneEnum tabLanes[] = new LaneEnum[vecLanes.size()];
			for (int i = 0; i < vecLanes.size(); i++) {
				tabLanes[i] = vecLanes.get(i);
			}
			affectedCarriagewayAndLanes[0].setLane(tabLanes);
			String carriage = parametresDatex2.getString("supplementaryPositionalDescriptionCarriage");
			// The carriageway must name a CarriagewayEnum value, and an unknown name throws out of
			// the method. evenementToExtensionDatex2 writes "mainCarriageway" together with the
			// lanes.
			affectedCarriagewayAndLanes[0].setCarriageway(CarriagewayEnum.fromString(carriage));
			log.debug("</supplementaryPositionalDescription>");
			return suppPositionDesc;
		}
		return null;
	}


	@Override
	public TpegOtherPointDescriptor genererTPEGOtherPointDescriptor(TpegLoc03OtherPointDescriptorSubtypeEnum otherPointDescriptorSubtype, String tpegDescriptor) throws Exception {
		// The descriptor text is a single French value. Both extension slots receive empty
		// extension objects rather than being left null.
		MultilingualStringValue multiVal = new MultilingualStringValue(tpegDescriptor);
		multiVal.setLang(new Language("fr"));
		MultilingualString descriptor = new MultilingualString(new MultilingualStringValue[] { multiVal });
		TpegOtherPointDescriptor otherPointDescriptor = new TpegOtherPointDescriptor();
		otherPointDescriptor.setTpegOtherPointDescriptorType(otherPointDescriptorSubtype);
		otherPointDescriptor.setDescriptor(descriptor);
		otherPointDescriptor.setTpegDescriptorExtension(new _ExtensionType());
		otherPointDescriptor.setTpegPointDescriptorExtension(new _ExtensionType());
		return otherPointDescriptor;
	}
	
	@Override
	public AlertCMethod4PrimaryPointLocation genererAlertcMethod4PrimaryPointLocation(Extension parametresDatex2) throws Exception {
		// An empty code or "-1" means no primary AlertC point, and null is returned. Otherwise
		// both the location code and its offset distance are parsed as NonNegativeInteger, so a
		// non-numeric offset makes that constructor throw.
		if((GLS.estVide(parametresDatex2.getString("alertcLocalisantDebut")) || "-1".equals(parametresDatex2.getString("alertcLocalisantDebut")))) {
			return null;
		}

		MultilingualString alertCLocationAlertCLocationName = genererAlertcLocationName(parametresDatex2.getString("alertcNomLocalisantDebut"));

		AlertCLocation alertCLocation = new AlertCLocation(alertCLocationAlertCLocationName, new NonNegativeInteger(parametresDatex2.getString("alertcLocalisantDebut")), new _ExtensionType());
		
		//*** OffsetDistance
		OffsetDistance offsetDistance = new OffsetDistance(new NonNegativeInteger(parametresDatex2.getString("alertcDistanceLocalisantDebut")),new _ExtensionType());

		return new AlertCMethod4PrimaryPointLocation(alertCLocation, offsetDistance,new _ExtensionType());
	}
	@Override
	public AlertCMethod4SecondaryPointLocation genererAlertcMethod4SecondaryPointLocation(Extension parametresDatex2) throws Exception {
		// Mirrors the primary location with the secondary keys. The same empty or "-1" rule
		// applies.
		if((GLS.estVide(parametresDatex2.getString("alertcLocalisantSecondaire")) || "-1".equals(parametresDatex2.getString("alertcLocalisantSecondaire")))) {
			return null;
		}
		MultilingualString alertCLocationAlertCLocationName = genererAlertcLocationName(parametresDatex2.getString("alertcNomLocalisantSecondaire"));

		AlertCLocation alertCLocation = new AlertCLocation(alertCLocationAlertCLocationName, new NonNegativeInteger(parametresDatex2.getString("alertcLocalisantSecondaire")),new _ExtensionType());

		// *** OffsetDistance
		OffsetDistance offsetDistance = new OffsetDistance(new NonNegativeInteger(parametresDatex2.getString("alertcDistanceLocalisantSecondaire")),new _ExtensionType());

		return new AlertCMethod4SecondaryPointLocation(alertCLocation, offsetDistance,new _ExtensionType());
	}
	
	@Override
	public AlertCMethod4Point genererAlertcMethod4Point(Extension parametresDatex2) throws Exception {
		AlertCMethod4Point alertCMethod4Point = new AlertCMethod4Point(); 
		alertCMethod4Point.setAlertCLocationCountryCode(parametresDatex2.getString("alertcCodePays"));
		alertCMethod4Point.setAlertCLocationTableNumber(parametresDatex2.getString("alertcTableNumber"));
		alertCMethod4Point.setAlertCLocationTableVersion(parametresDatex2.getString("alertcVersion"));
		
		alertCMethod4Point.setAlertCDirection(genererAlertcDirection(parametresDatex2));		
		// A point carries only the primary location, whereas the linear form also takes the
		// secondary one.
		alertCMethod4Point.setAlertCMethod4PrimaryPointLocation(genererAlertcMethod4PrimaryPointLocation(parametresDatex2));
		
		return alertCMethod4Point;
	}
	
	@Override
	public eu.datex2.schema._2._2_0.Location genererLocation(Extension parametresDatex2) throws Exception {
		log.debug("<groupOfLocations>");
		NetworkLocation location=null;
		// typeLocalisation must be present. "Point" builds a Point, and every other value builds a
		// Linear, including the linear value written by evenementToExtensionDatex2.
		String typeLocalisation = parametresDatex2.getString("typeLocalisation");
		if (typeLocalisation.equals("Point")) {
			Point point = new Point();
			// Linear referencing is added only when a primary PR string exists;
			// evenementToExtensionDatex2 leaves it empty when sens is not 1, 2 or 3 or the PR is
			// missing.
			if(!GLS.estVide(parametresDatex2.getString("prPrimaire"))) {
				point.setPointAlongLinearElement(genererPointAlongLinearElement(parametresDatex2));
			}
			if (parametresDatex2.getBoolean("isAlertc", false)) {
				point.setAlertCPoint(genererAlertcMethod4Point(parametresDatex2));
			}
			//Si une erreur on continue le traitement 
			try {
				point.setTpegPointLocation(genererTPEGSimplePoint(parametresDatex2));
			} catch (Exception e) {
				log.debug("Pes de localisation Point");
			}
			location=point;
		} else {
			//Traitement d'un Linear 
			Linear linear = new Linear();
			if (parametresDatex2.getBoolean("isAlertc", false)) {
				linear.setAlertCLinear(genererAlertcMethod4Linear(parametresDatex2));
			}
			//Si une erreur on continue le traitement 
			try {
				linear.setTpegLinearLocation(genererTPEGLinearLocation(parametresDatex2));
			} catch (Exception e) {
				log.debug("Pes de localisation Point");
			}
			// The linear form uses distances from the element start, not the boundary referents
			// used by the point form.
			if(!GLS.estVide(parametresDatex2.getString("prPrimaire"))) {
				linear.setLinearWithinLinearElement(genererLinearWithinLinearElement(parametresDatex2));
			}
			
			location=linear;
		} 
		SupplementaryPositionalDescription supplementaryPositionalDescription = genererSupplementaryPositionalDescription(parametresDatex2);
		if(supplementaryPositionalDescription!=null && location!= null) {
			location.setSupplementaryPositionalDescription(supplementaryPositionalDescription);
		}
		if (!parametresDatex2.estStringVide("destination") && location != null) {
			location.setDestination(genererAreaLocation(parametresDatex2));
		}
		
		// The display coordinates come from the same primary point. A failure here is logged and
		// leaves the display location unset rather than aborting.
		if (!parametresDatex2.estStringVide("XYPrimaire")) {
			try {
				location.setLocationForDisplay(getPointCoordinates(parametresDatex2, parametresDatex2.getString("XYPrimaire")));
			} catch (Exception e) {
				log.debug("LocationForDisplay Point nul");
			}
		}
		
		log.debug("</groupOfLocations>");
		return location;
	}
	
	@Override
	public GroupOfLocations genererLocationList(Extension parametresDatex2) throws Exception {
		log.debug("<groupOfLocations>");
		GroupOfLocations location=null;
		// Always produces a group with exactly one Linear. The array is attached before its slot
		// is filled, which works because the group keeps the same array reference.
		NonOrderedLocationGroupByList listLinear = new NonOrderedLocationGroupByList();
		Location[] locationContainedInGroup = new Location[1];
		listLinear.setLocationContainedInGroup(locationContainedInGroup);
		
		Linear linear = new Linear();
		locationContainedInGroup[0] =linear;
		
		if(!GLS.estVide(parametresDatex2.getString("prPrimaire"))) {
			linear.setLinearWithinLinearElement(genererLinearWithinLinearElementList(parametresDatex2));
		}
		if (!parametresDatex2.estStringVide("XYPrimaire")) {
			// Unlike genererLocation, a coordinate failure here is not caught and propagates to
			// the caller.
			linear.setLocationForDisplay(getPointCoordinates(parametresDatex2, parametresDatex2.getString("XYPrimaire")));
		}
		
		location=listLinear;
		
		log.debug("</groupOfLocations>");
		return location;
	}
	

	@Override
	public Destination genererAreaLocation(Extension parametresDatex2) {
		// Builds a large named area whose single descriptor is the destination text as a French
		// town name, with an unknown height. It is used as the location's destination when the
		// destination key is non-empty.
		Area areaLocation = new Area();
		AreaDestination destination = new AreaDestination();
		// Set height for area parameter.
		TpegHeight tpegHeight = new TpegHeight();
		tpegHeight.setHeightType(TpegLoc04HeightTypeEnum.unknown);
		// Set the area parameter by introducing name tag.
		TpegNamedOnlyArea area = new TpegNamedOnlyArea();
		area.setTpegHeight(tpegHeight);

		TpegAreaDescriptor tpegDesc = new TpegAreaDescriptor();
		MultilingualString tpegDescDescVal = new MultilingualString();
		MultilingualStringValue tpegDescVal = new MultilingualStringValue(parametresDatex2.getString("destination"));
		tpegDescVal.setLang(new Language("fr"));
		tpegDescDescVal.setValues(new MultilingualStringValue[] { tpegDescVal });
		tpegDesc.setTpegAreaDescriptorType(TpegLoc03AreaDescriptorSubtypeEnum.townName);
		tpegDesc.setDescriptor(tpegDescDescVal);
		area.setName(new TpegAreaDescriptor[] { (tpegDesc) });
		area.setTpegAreaLocationType(TpegLoc01AreaLocationSubtypeEnum.largeArea);
		areaLocation.setTpegAreaLocation(area);
		// Set the destination
		destination.setArea(areaLocation);
		return destination;
	}

	@Override
	public VmsPictogramDisplayCharacteristics genererVmsPictogramDisplayCharacteristics(Extension parametresDatex2) {
		return new VmsPictogramDisplayCharacteristics();
	}
	
	@Override
	public _VmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics[] genererVmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics(Extension parametresDatex2) {
		// Only when PMV_PICTOGRAMME is true is a single pictogram area with index 1 produced,
		// holding empty characteristics. genererVmsRecord sets the area count to 1 or 0 from the
		// same flag so the two stay consistent.
		if (parametresDatex2.getBoolean("PMV_PICTOGRAMME", false)) {
			_VmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics vmsPictogramDisplayCharacteristics = new _VmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics();
			vmsPictogramDisplayCharacteristics.setPictogramDisplayAreaIndex(1);
			vmsPictogramDisplayCharacteristics.setVmsPictogramDisplayCharacteristics(genererVmsPictogramDisplayCharacteristics(parametresDatex2));
			return new _VmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics[] { vmsPictogramDisplayCharacteristics };
		}
		return null;
	}

	@Override
	public VmsTextDisplayCharacteristics genererVmsTextDisplayCharacteristics(Extension parametresDatex2) {
		VmsTextDisplayCharacteristics vmsTextDisplayCharacteristics = new VmsTextDisplayCharacteristics();
		vmsTextDisplayCharacteristics.setTextLanternsPresent(parametresDatex2.getBoolean("PMV_FEU_FLASH", false));
		// Line length and row count are parsed from text as NonNegativeInteger, so both keys must
		// hold non-negative integers.
		vmsTextDisplayCharacteristics.setMaxNumberOfCharacters(new NonNegativeInteger(parametresDatex2.getString("PMV_NOMBRE_CARACTERE_PAR_LIGNE")));
		vmsTextDisplayCharacteristics.setMaxNumberOfRows(new NonNegativeInteger(parametresDatex2.getString("PMV_NOMBRE_LIGNE")));
		return vmsTextDisplayCharacteristics;
	}
	
	@Override
	public LocationByReference genererLocationByReference(Extension parametresDatex2) {
		// References a predefined location whose id is LOCALISATION_CODE, at fixed version "1".
		// genererPredefinedLocation builds the matching target with the same id and version.
		_PredefinedLocationVersionedReference predefinedLocationVersionedReference = new _PredefinedLocationVersionedReference();
		predefinedLocationVersionedReference.setId(parametresDatex2.getString("LOCALISATION_CODE"));
		predefinedLocationVersionedReference.setTargetClass("PredefinedLocation");
		predefinedLocationVersionedReference.setVersion("1");
		LocationByReference locationByReference = new LocationByReference();
		locationByReference.setPredefinedLocationReference(predefinedLocationVersionedReference);
		return locationByReference;
	}
	
	@Override
	public VmsRecord genererVmsRecord(Extension parametresDatex2) {
		VmsRecord vmsRecord = new VmsRecord();
		if (parametresDatex2.getBoolean("PMV_PICTOGRAMME", false)) {
			vmsRecord.setNumberOfPictogramDisplayAreas(new NonNegativeInteger("1"));
		}else {
			vmsRecord.setNumberOfPictogramDisplayAreas(new NonNegativeInteger("0"));
		}
		vmsRecord.setVmsLocation(genererLocationByReference(parametresDatex2));
		vmsRecord.setVmsTextDisplayCharacteristics(genererVmsTextDisplayCharacteristics(parametresDatex2));
		vmsRecord.setVmsPictogramDisplayCharacteristics(genererVmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics(parametresDatex2));

		return vmsRecord;
	}

	@Override
	public VmsUnitRecord[] genererVmsUnitRecord(Extension parametresDatex2) {
		VmsUnitRecord vmsUnitRecord = new VmsUnitRecord();
		// The sign code serves as both unit identifier and record id. It is published as a single
		// unit with one record at index 1.
		vmsUnitRecord.setVmsUnitIdentifier(parametresDatex2.getString("PMV_CODE"));
		vmsUnitRecord.setVersion("1");
		vmsUnitRecord.setId(parametresDatex2.getString("PMV_CODE"));
		
		_VmsUnitRecordVmsIndexVmsRecord vmsUnitRecordVmsIndexVmsRecord = new _VmsUnitRecordVmsIndexVmsRecord();
		vmsUnitRecordVmsIndexVmsRecord.setVmsIndex(1);
		vmsUnitRecordVmsIndexVmsRecord.setVmsRecord(genererVmsRecord(parametresDatex2));
		vmsUnitRecord.setVmsRecord(new _VmsUnitRecordVmsIndexVmsRecord[] { vmsUnitRecordVmsIndexVmsRecord });

		return new VmsUnitRecord[] { vmsUnitRecord };
	}

	@Override
	public VmsUnitTable genererVmsUnitTable(Extension parametresDatex2) {
		VmsUnitTable vmsUnitTable = new VmsUnitTable();
		// The table identification and id are the front-end code and the sign code joined by "_";
		// for example, front-end "F1" and code "P7" give "F1_P7".
		vmsUnitTable.setVmsUnitTableIdentification(parametresDatex2.getString("PMV_FRONTAL_PMV") + "_" + parametresDatex2.getString("PMV_CODE"));
		vmsUnitTable.setVersion("1");
		vmsUnitTable.setId(parametresDatex2.getString("PMV_FRONTAL_PMV") + "_" + parametresDatex2.getString("PMV_CODE"));
		vmsUnitTable.setVmsUnitRecord(genererVmsUnitRecord(parametresDatex2));
		return vmsUnitTable;
	}

	@Override
	public VmsTablePublication genererVmsTablePublication(Extension parametresDatex2) throws Exception {
		VmsTablePublication vmsTablePublication = new VmsTablePublication();
		vmsTablePublication.setLang(genererLanguage(parametresDatex2));
		vmsTablePublication.setPublicationTime(getDateTime());
		vmsTablePublication.setPublicationCreator(genererInternationalIdentifier(parametresDatex2));
		// One publication holds exactly one table with one unit and one record, so a publication
		// describes a single sign.
		VmsUnitTable[] vmsUnitTables = new VmsUnitTable[1];
		vmsUnitTables[0] = genererVmsUnitTable(parametresDatex2);
		vmsTablePublication.setVmsUnitTable(vmsUnitTables);
		vmsTablePublication.setHeaderInformation(genererHeaderInformation(parametresDatex2));
		return vmsTablePublication;
	}

	@Override
	public MeasurementSiteRecord genererMeasurementSiteRecord(Extension parametresDatex2) {
		MeasurementSiteRecord measurementSiteRecord = new MeasurementSiteRecord();
		// BOUCLE_REF is used both as record id and as equipment reference. The site location is
		// the predefined location named by LOCALISATION_CODE.
		measurementSiteRecord.setId(parametresDatex2.getString("BOUCLE_REF"));
		measurementSiteRecord.setMeasurementEquipmentReference(parametresDatex2.getString("BOUCLE_REF"));
		measurementSiteRecord.setMeasurementSiteLocation(genererLocationByReference(parametresDatex2));
		measurementSiteRecord.setVersion("1");
		return measurementSiteRecord;
	}

	@Override
	public MeasurementSiteTable genererMeasurementSiteTable(Extension parametresDatex2) {
		MeasurementSiteTable measurementSiteTable = new MeasurementSiteTable();
		// The table identification is the station code, while the id comes from a separate key.
		// The version is fixed at "1".
		measurementSiteTable.setMeasurementSiteTableIdentification(parametresDatex2.getString("BOUCLE_CODE_STATION"));
		measurementSiteTable.setId(parametresDatex2.getString("BOUCLE_ID"));
		measurementSiteTable.setVersion("1");
		return measurementSiteTable;
	}

	@Override
	public MeasurementSiteTablePublication genererMeasurementSiteTablePublication(Extension parametresDatex2) throws Exception {
		MeasurementSiteTablePublication measurementSiteTablePublication = new MeasurementSiteTablePublication();
		measurementSiteTablePublication.setLang(genererLanguage(parametresDatex2));
		measurementSiteTablePublication.setPublicationTime(getDateTime());
		measurementSiteTablePublication.setPublicationCreator(genererInternationalIdentifier(parametresDatex2));
		MeasurementSiteTable[] measurementSiteTables = new MeasurementSiteTable[1];
		// Holds exactly one table. genererMeasurementSiteTable adds no site records to it.
		measurementSiteTables[0] = genererMeasurementSiteTable(parametresDatex2);
		measurementSiteTablePublication.setMeasurementSiteTable(measurementSiteTables);
		measurementSiteTablePublication.setHeaderInformation(genererHeaderInformation(parametresDatex2));
		return measurementSiteTablePublication;
	}
	
	@Override
	public PredefinedLocation genererPredefinedLocation(Extension parametresDatex2) throws Exception {
		PredefinedLocation predefinedLocation = new PredefinedLocation();
		// The location code is both the id and the French display name. The location body is built
		// by genererLocation, so the parameter set must also hold typeLocalisation and the keys
		// that method reads.
		predefinedLocation.setId(parametresDatex2.getString("LOCALISATION_CODE"));
		MultilingualString predefinedLocationName = new MultilingualString();
		MultilingualStringValue[] values = new MultilingualStringValue[1];
		values[0] = new MultilingualStringValue(parametresDatex2.getString("LOCALISATION_CODE"));
		values[0].setLang(new Language("fr"));
		predefinedLocationName.setValues(values);
		predefinedLocation.setPredefinedLocationName(predefinedLocationName);
		predefinedLocation.setVersion("1");
		predefinedLocation.setLocation(genererLocation(parametresDatex2));
		return predefinedLocation;
	}

	@Override
	public PredefinedNonOrderedLocationGroup genererPredefinedLocationContainer(Extension parametresDatex2) {
		PredefinedNonOrderedLocationGroup predefinedLocationContainer = new PredefinedNonOrderedLocationGroup();
		// The group id is the location type key, with version "1".
		predefinedLocationContainer.setId(parametresDatex2.getString("LOCALISATION_TYPE"));
		predefinedLocationContainer.setVersion("1");
		return predefinedLocationContainer;
	}

	@Override
	public PredefinedLocationsPublication genererPredefinedLocationsPublication(Extension parametresDatex2) throws Exception {
		PredefinedLocationsPublication predefinedLocationsPublication = new PredefinedLocationsPublication();
		predefinedLocationsPublication.setLang(genererLanguage(parametresDatex2));
		predefinedLocationsPublication.setPublicationTime(getDateTime());
		predefinedLocationsPublication.setPublicationCreator(genererInternationalIdentifier(parametresDatex2));
		predefinedLocationsPublication.setHeaderInformation(genererHeaderInformation(parametresDatex2));
		return predefinedLocationsPublication;
	}
	
	@Override
	public HeaderInformation genererHeaderInformation(Extension parametresDatex2) throws Exception {
		log.debug("<headerInformation>");
		HeaderInformation headerInformation = new HeaderInformation();
		// Both values are parsed by name, and an unknown name throws. enteteToExtensionDatex2
		// stores these two keys as enumeration constants rather than strings.
		headerInformation.setConfidentiality(ConfidentialityValueEnum.fromString(parametresDatex2.getString(CONFIDENTIALITY)));
		headerInformation.setInformationStatus(InformationStatusEnum.fromString(parametresDatex2.getString(INFORMATION_STATUS)));
		log.debug("</headerInformation>");
		return headerInformation;
	}

	@Override
	public Situation genererSituation(Extension parametresDatex2,String idSituation) throws Exception {
		log.debug("<situation>");
		Situation situation = new Situation();
		situation.setHeaderInformation(genererHeaderInformation(parametresDatex2));
    	// The situation version is the event version, the same value later used for the record
    	// version.
    	situation.setVersion(parametresDatex2.getString("situationRecordVersion"));
    	situation.setId(idSituation);
    	// Severity is read from the OVERALL_SECURITY key; enteteToExtensionDatex2 sets "none".
    	situation.setOverallSeverity(SeverityEnum.fromString(parametresDatex2.getString(OVERALL_SECURITY)));
		log.debug("</situation>");
		return situation;
	}
	
	@Override
	public Extension enteteToExtensionDatex2(boolean bPush) {
		Extension parametresDatex2 = new Extension();
		parametresDatex2.setValeur(COUNTRY_ENUM, DEFAULT_COUNTRY_ENUM);
		parametresDatex2.setValeur("COUNTRY", "fre");
		parametresDatex2.setValeur("fournisseur", this.nationalIdentifier);
		parametresDatex2.setValeur(RESPONSE, "acknowledge");
		parametresDatex2.setValeur(CONFIDENTIALITY, ConfidentialityValueEnum.noRestriction);
		parametresDatex2.setValeur(INFORMATION_STATUS, InformationStatusEnum.real);
		parametresDatex2.setValeur(VALIDITY_STATUS, "active");
		parametresDatex2.setValeur("sourceInformationSourceName", "PRISM");
		parametresDatex2.setValeur("sourceIdentification", "PRISM");
		parametresDatex2.setValeur("sourceIdentificationSourceType", "otherInformation");
		parametresDatex2.setValeur(PROBABILITY_OF_OCCURRENCE, "riskOf");
		parametresDatex2.setValeur(OVERALL_SECURITY, "none");
		// TODO mettre le TARGET_ADDRESS dans le fichier CONF A DYNAMISER...
		parametresDatex2.setValeur("TARGET_ADDRESS", "http://localhost/abonne");
		parametresDatex2.setValeur("TARGET_PROTOCOL", "http");
		parametresDatex2.setValeur("MODE_PUSH", bPush);
		parametresDatex2.setValeur("SUBSCRIPTION_START", "20120101000000");	
		return parametresDatex2;
	}
	
	/**
	 * Returns the DATEX definition stored in the correspondence; the event attributes are not used
	 * here. The method is protected and non-final, so subclasses can override it.
	 */
	protected String getTypeIncident(CorrespondanceDatex2 correspondanceDatex2,prism.commun.Extension attributs ) {
		return correspondanceDatex2.getDefinitionDatex2();
	}
	
	
	@Override
	public Extension evenementToExtensionDatex2(boolean bPush, Evenement evenement) throws Exception {
		Extension parametresDatex2 = enteteToExtensionDatex2(bPush);
		// A positive getQue value makes the location linear, and zero or less makes it a point.
		// Only "Point" is tested later, so any other text selects Linear.
		if (evenement.getQue() > 0) {
			parametresDatex2.setValeur("typeLocalisation", "Linéaire");
		} else {
			parametresDatex2.setValeur("typeLocalisation", "Point");
		}
		prism.commun.Extension attributs = (prism.commun.Extension) evenement.getValeur("extension");
		String phr = evenement.getPhr();
		String dobStr = evenement.getDob();
		
		// mapPrismDatex2 must have been set through initMapPrism. A phr it maps is replaced by
		// getTypeIncident of its correspondence; an unmapped phr is kept as it is.
		CorrespondanceDatex2 correspondanceDatex2 = this.mapPrismDatex2.get(phr);
		if (correspondanceDatex2 != null) phr = getTypeIncident(correspondanceDatex2,attributs);

		// Un nouvel enregistrement de la classe de la table, propre à cet évènement
		SituationRecord modele = CorrespondanceTablesV2.instanceOf().getMapSituationRecord().get(phr);
		// A fresh instance of the model's class is created through its no-argument constructor, so
		// each event fills its own record and the table's model stays untouched.
		Object natureEvenement = (modele == null) ? null : modele.getClass().getDeclaredConstructor().newInstance();
		
		parametresDatex2.setValeur("TYPE_INCIDENT", phr);
		// An event whose type has no situation-record entry falls back to a VehicleObstruction
		// only when its "dob" is "INC". Otherwise natureEvenement stays null and
		// genererModelDatex2 leaves the event out.
		if ((natureEvenement == null) && "INC".equals(dobStr)) {
			natureEvenement = new VehicleObstruction();
			
		}
		
		String lanes = "";
		parametresDatex2.setValeur("validityTimeSpecificationStart", evenement.getSta());
		parametresDatex2.setValeur("validityTimeSpecificationStop", evenement.getSto());
		// Cancel and end become numeric flags, set only when the event field is exactly "Y".
		// genererModelDatex2 reads them back with getBoolean.
		parametresDatex2.setValeur("lifeCycleManagementCancel", GLS.getInt(evenement.getCan() != null && evenement.getCan().equals("Y")));
		parametresDatex2.setValeur("lifeCycleManagementEnd", GLS.getInt(evenement.getEnd() != null && evenement.getEnd().equals("Y")));
		parametresDatex2.setValeur("creationTime", evenement.getSta());
		parametresDatex2.setValeur("firstSupplierVersionTime", evenement.getSta());
		parametresDatex2.setValeur("versionTime", evenement.getMst());
		parametresDatex2.setValeur("stopTime", evenement.getSto());
		parametresDatex2.setValeur("commentaireMultiLang", String.valueOf(1));
		parametresDatex2.setValeur("commentaireMultiLangFr", evenement.getSur());
		parametresDatex2.setValeur("commentaireMultiLangEn", "");
		parametresDatex2.setValeur("typeEvenement", phr);
		parametresDatex2.setValeur("idSituation", evenement.getSnm());
		parametresDatex2.setValeur("natureEvenement", natureEvenement);
		parametresDatex2.setValeur(PHOTOS, evenement.getValeur(PHOTOS));
		parametresDatex2.setValeur("idSituationRecord", evenement.getErf());
		parametresDatex2.setValeur("situationRecordVersion", evenement.getVnm());
		parametresDatex2.setValeur("alertcCodePays", "F");
		parametresDatex2.setValeur("alertcTableNumber", "32");
		parametresDatex2.setValeur("alertcVersion", evenement.getDatexLtv());
		//TODO MAPPING dirección ALERT <--> PRISM
		parametresDatex2.setValeur(LOCATION_ALERTC_DIRECTION, CorrespondanceTablesV2.instanceOf().getMapL05().get(evenement.getDatexL05()));
		parametresDatex2.setValeur("communeSecondaire", evenement.getString("commune"));
		parametresDatex2.setValeur("RoutePrimaire", evenement.getRoute());
		parametresDatex2.setValeur("RouteSecondaire", evenement.getRoute());
		parametresDatex2.setValeur("communePrimaire", evenement.getString("commune"));
		//Valeur par défaut pour la prise en compte dans une application non prism.
		//Normalement la direction est donnée au choix dans l'application PRISM
		parametresDatex2.setValeur(LOCATION_TPEG_DIRECTION, "unknown");
	
		// Beaucoup de valeur sont null ici.
		parametresDatex2.setValeur("XYPrimaire", evenement.getX()+";"+ evenement.getY());
		
		// TODO doit-on donner une valeur par défaut?
		parametresDatex2.setValeur(LOCATION_TPEG_LINE_SUBTYPE, "segment");

		String deptDeb, deptFin;
		// The event's department is preferred. Otherwise the configured road-zone department is
		// used, and both ends always share the same department.
		if (!GLS.estVide(evenement.getString("departement"))) {
			deptDeb = evenement.getString("departement");
			deptFin = evenement.getString("departement");
			parametresDatex2.setValeur("departementPrimaire", deptDeb);
			parametresDatex2.setValeur("departementSecondaire", deptFin);
		} else {
			MyConfiguration myConfig = MyConfiguration.getInstance();
			deptDeb = myConfig.getStringParameter("/prism/zone_routiere/departement");
			deptFin = myConfig.getStringParameter("/prism/zone_routiere/departement");
			parametresDatex2.setValeur("departementPrimaire", deptDeb);
			parametresDatex2.setValeur("departementSecondaire", deptFin);
		}
		//SENS
		int sens = evenement.getSens(); 
		parametresDatex2.setValeur("prDirection", sens);
		// PR primaire
		String prDeb = evenement.getPrDeb();
		String prFin = evenement.getPrFin();
		StringBuffer sbPRDeb = new StringBuffer();
		StringBuffer sbPRFin = new StringBuffer();

		// TODO DEMANDER LE FORMAT DES PR
		if (1 == sens || 2 == sens || 3 == sens) {
			if (!GLS.estVide(prDeb) && !"-1".equals(prDeb)) {
				sbPRDeb.append(deptDeb);
				sbPRDeb.append("PR");
				sbPRDeb.append(prDeb);
				if (2 == sens) {
					sbPRDeb.append("G");
				} else {
					sbPRDeb.append("D");
				}
			}
			if (!GLS.estVide(prFin) && !"-1".equals(prFin)) {
				sbPRFin.append(deptFin);
				sbPRFin.append("PR");
				sbPRFin.append(prFin);
				if (2 == sens) {
					sbPRFin.append("G");
				} else {
					sbPRFin.append("D");
				}
			}
		}
		// Empty strings are stored when no PR applies, and that makes genererLocation skip linear
		// referencing.
		parametresDatex2.setValeur("prPrimaire", sbPRDeb.toString());
		parametresDatex2.setValeur("prSecondaire", sbPRFin.toString());
		// distance
		parametresDatex2.setValeur("prDistancePrimaire", evenement.getDistancePrDeb());
		parametresDatex2.setValeur("prDistanceSecondaire", evenement.getDistancePrFin());
		if (!GLS.estVide(lanes)) {
			parametresDatex2.setValeur("supplementaryPositionalDescription", String.valueOf(1));
			parametresDatex2.setValeur("supplementaryPositionalDescriptionLanes", lanes);
			parametresDatex2.setValeur("supplementaryPositionalDescriptionCarriage", "mainCarriageway");
		}
		// Point ALERTC
		if (evenement.getDatexL04() > 0 && evenement.getDatexL09() > 0) {
			parametresDatex2.setValeur("isAlertc", "1");
			parametresDatex2.setValeur("alertcNomLocalisantDebut", "");
			parametresDatex2.setValeur("alertcLocalisantDebut", evenement.getDatexL04());
			parametresDatex2.setValeur("alertcDistanceLocalisantDebut", evenement.getDatexL11());
			parametresDatex2.setValeur("alertcNomLocalisantSecondaire", "");
			parametresDatex2.setValeur("alertcLocalisantSecondaire", evenement.getDatexL09());
			parametresDatex2.setValeur("alertcDistanceLocalisantSecondaire", evenement.getDatexL12());
		} else {
			parametresDatex2.setValeur("isAlertc", "0");
		}
		
		// The same extension object read at the start of the method is fetched again; every
		// attribute below must be a String or null for the casts to hold.
		prism.commun.Extension attributsEvenements = (prism.commun.Extension) evenement.getValeur("extension");
		// Itinéraire de déviation
		parametresDatex2.setValeur("DESCRIPTION_ITINERAIRE_DEVIATION", (String)attributsEvenements.getValeur("deviation"));
		//Limitation de vitesse
		parametresDatex2.setValeur("LIMITATION_VITESSE_VALEUR", (String)attributsEvenements.getValeur("limitationVitesse"));
		//Cause des PL 
		String valeur= (String)attributsEvenements.getValeur("typeIncidentPL");
		// Only four labels map to cause codes. Any other non-empty label leaves CAUSE_PL unset, so
		// no cause extension is added.
		if(!GLS.estVide(valeur)) {
			if(valeur.equals("Problème inconnu")) {
				parametresDatex2.setValeur("CAUSE_PL", "nc");
			} else if(valeur.equals("Problème gabarit")){
				parametresDatex2.setValeur("CAUSE_PL", "problemeGabarit");
			} else if(valeur.equals("Perte de chargement")){
				parametresDatex2.setValeur("CAUSE_PL", "perteChargement");
			} else if(valeur.equals("Problème autre")){
				parametresDatex2.setValeur("CAUSE_PL", "other");
			}
		}
		//Type de véhicules 
		valeur= (String)attributsEvenements.getValeur("vl");
		if(!GLS.estVide(valeur)) {
			parametresDatex2.setValeur("ACCIDENT_NB_VEHICULES", valeur);
		}
		// A public-transport count also raises the ACCIDENT_TC flag, which adds the bus accident
		// type.
		valeur= (String)attributsEvenements.getValeur("tc");
		if(!GLS.estVide(valeur)) {
			parametresDatex2.setValeur("ACCIDENT_NB_BUS", valeur);
			parametresDatex2.setValeur("ACCIDENT_TC", true);
		}
		valeur= (String)attributsEvenements.getValeur("campingCar");
		if(!GLS.estVide(valeur)) {
			parametresDatex2.setValeur("ACCIDENT_NB_CAMPING_CAR", valeur);
		}
		valeur= (String)attributsEvenements.getValeur("velo");
		if(!GLS.estVide(valeur)) {
			parametresDatex2.setValeur("ACCIDENT_NB_VELOS", valeur);
		}
		valeur= (String)attributsEvenements.getValeur("moto");
		if(!GLS.estVide(valeur)) {
			parametresDatex2.setValeur("ACCIDENT_NB_MOTOS", valeur);
		}
		valeur= (String)attributsEvenements.getValeur("autres");
		if(!GLS.estVide(valeur)) {
			parametresDatex2.setValeur("ACCIDENT_NB_AUTRES", valeur);
		}
		valeur= (String)attributsEvenements.getValeur("description-autres-typeVehicule");
		if(!GLS.estVide(valeur)) {
			parametresDatex2.setValeur("ACCIDENT_AUTRES_COM", valeur);
		}
		valeur= (String)attributsEvenements.getValeur("pl");
		if(!GLS.estVide(valeur)) {
			// The lorry count must parse as an integer above zero. "Semi-remorque" sends it to the
			// articulated category, and any other or missing category to ordinary lorries. A
			// non-numeric count is ignored silently.
			try {
				int valeurInt = Integer.valueOf(valeur);
				if(valeurInt>0) {
					valeur= (String)attributsEvenements.getValeur("categoriePL");
					if(!GLS.estVide(valeur)) {
						if("Semi-remorque".equals(valeur)) {
							parametresDatex2.setValeur("ACCIDENT_NB_PL_SEMI_REMORQUE", valeurInt);
						} else {
							parametresDatex2.setValeur("ACCIDENT_NB_PL", valeurInt);
						} 
					} else {
						parametresDatex2.setValeur("ACCIDENT_NB_PL", valeurInt);
					}
				}
			}catch (Exception e) {
			}
		}
		//Facteurs aggravants 
		valeur= (String)attributsEvenements.getValeur("facteursAggravants");
		// Aggravating factors are found by substring search in one text, so several can apply at
		// once. Each person-category factor records a count of "1".
		if(!GLS.estVide(valeur)) {
			if(valeur.indexOf("TMD")>=0) {
				parametresDatex2.setValeur("ACCIDENT_TMD", true);
			}
			if(valeur.indexOf("Transport d'enfants")>=0) {
				parametresDatex2.setValeur("ACCIDENT_PERSONNES_IMPLIQUEES_ENFANTS", "1");
			}
			if(valeur.indexOf("VIP")>=0) {
				parametresDatex2.setValeur("ACCIDENT_PERSONNES_IMPLIQUEES_VIP", "1");
			}
			if(valeur.indexOf("Gestionnaire routier impliqué")>=0) {
				parametresDatex2.setValeur("ACCIDENT_PERSONNES_IMPLIQUEES_GESTIONNAIRE_ROUTIER", "1");
			}
			if(valeur.indexOf("Forces de l'ordre ou secours impliqués")>=0) {
				parametresDatex2.setValeur("ACCIDENT_PERSONNES_IMPLIQUEES_FORCE_ORDRE_SERVICE_URGENCE", "1");
			}
		}
		valeur= (String)attributsEvenements.getValeur("blessesGraves");
		if(!GLS.estVide(valeur)) {
			parametresDatex2.setValeur("ACCIDENT_PERSONNES_BLESSEES", valeur);
		}
		valeur= (String)attributsEvenements.getValeur("tues");
		if(!GLS.estVide(valeur)) {
			parametresDatex2.setValeur("ACCIDENT_PERSONNES_TUEES", valeur);
		}
		valeur= (String)attributsEvenements.getValeur("description-autres-typeVehicule");
		if(!GLS.estVide(valeur)) {
			parametresDatex2.setValeur("DESCRIPTION_VEHICULE", valeur);
		}
		// A recognised label selects a weight-threshold code. Any other text becomes the "other"
		// code, and the text itself replaces the DESCRIPTION_VEHICULE value set just above.
		valeur= (String)attributsEvenements.getValeur("vehiculesConcernes");
		if(!GLS.estVide(valeur)) {
			if("Tous véhicules".equals(valeur)) {
				parametresDatex2.setValeur("VEHCIULES_CONCERNES", "VEHCIULES_CONCERNES_TOUSVEHICULES");
			} else if("Véhicules <= 19T".equals(valeur)) {
				parametresDatex2.setValeur("VEHCIULES_CONCERNES", "VEHCIULES_CONCERNES_VEHICULES_INFEGA19T");
			} else if("Véhicules > 19T".equals(valeur)) {
				parametresDatex2.setValeur("VEHCIULES_CONCERNES", "VEHCIULES_CONCERNES_VEHICULES_SUP19T");
			} else if("Véhicules <= 7,5T".equals(valeur)) {
				parametresDatex2.setValeur("VEHCIULES_CONCERNES", "VEHCIULES_CONCERNES_VEHICULES_INFEGA7P5T");
			} else if("Véhicules > 7,5T".equals(valeur)) {
				parametresDatex2.setValeur("VEHCIULES_CONCERNES", "VEHCIULES_CONCERNES_VEHICULES_SUP7P5T");
			} else {
				parametresDatex2.setValeur("VEHCIULES_CONCERNES", "VEHCIULES_CONCERNES_AUTRE");
				parametresDatex2.setValeur("DESCRIPTION_VEHICULE", valeur);
			}
			
		}
	
		return parametresDatex2;
	}

	@Override
	public D2LogicalModel genererModelDatex2(boolean bPush, ArrayList<Evenement> listeEvenements) throws Exception {
		Extension parametresDatex2 = new Extension();
		// The model base version is fixed to "2". The exchange and publication are built from
		// header defaults only, before any event is read.
		D2LogicalModel d2LogicalModel = new D2LogicalModel();
		//BaseVersion
		d2LogicalModel.setModelBaseVersion("2");
		// PREMIERE PARTIE ENTETE Exchange SITUATION PIMPLICATION //
		parametresDatex2 = enteteToExtensionDatex2(bPush);
		// Gestion des souscriptions
		d2LogicalModel.setExchange(genererExchange(parametresDatex2));
		// La balise SituationPublication est un choice de GenericPublication
		SituationPublication situationPublication = genererSituationPublication(parametresDatex2);

		// Je créé une Situation par Evenement ...
		// ... même si cela parrait redondant !

		Vector<Situation> situations = new Vector<Situation>();
		// Each event gets its own parameter set and its own Situation holding exactly one record;
		// an event with no situation record class is left out.
		// The header parameters above are used only for the exchange and the publication.
		for (Evenement evt : listeEvenements) {
			parametresDatex2 = evenementToExtensionDatex2(bPush, evt);
			if (parametresDatex2.getValeur("natureEvenement") == null) {
				log.warn("Evènement " + evt.getSnm() + " ignoré : aucun SituationRecord pour " + parametresDatex2.getString("TYPE_INCIDENT"));
				continue;
			}
			Situation situation = genererSituation(parametresDatex2,parametresDatex2.getString("idSituation"));
			// The record id also serves as the creation reference. End and cancel are read back
			// from the numeric flags with false as the fallback.
			SituationRecord situationRecord = genererSituationRecord((SituationRecord)parametresDatex2.getValeur("natureEvenement"), parametresDatex2, parametresDatex2.getString("idSituationRecord"), "" + parametresDatex2.getString("idSituationRecord"), 
					parametresDatex2.getString("situationRecordVersion"),parametresDatex2.getBoolean("lifeCycleManagementEnd", false),parametresDatex2.getBoolean("lifeCycleManagementCancel", false));
			situation.setSituationRecord(new SituationRecord[] { situationRecord });
		
			situations.add(situation);
			}
		// Copies the situations into an array in event order; with no usable event the publication
		// gets an empty array rather than null.
		Situation [] sit = new Situation[situations.size()];
		int i=0;
		for (Situation s : situations) {
			sit[i++]=s;
		}
		situationPublication.setSituation(sit);
		d2LogicalModel.setPayloadPublication(situationPublication);
		return d2LogicalModel;
	}

	@Override
	public void initMapPrism(Map<String, CorrespondanceDatex2> map) {
		// Keeps the caller's map by reference, so later changes to that map affect the conversion
		// of later events.
		this.mapPrismDatex2=map;
	}

	@Override
	public void setNationalIdentifier(String nationalIdentifier) {
		// Takes effect only for parameter sets built afterwards, since enteteToExtensionDatex2
		// reads the field each time it runs.
		this.nationalIdentifier = nationalIdentifier;
	}


}
