/*
 * Converts a DATEX II v2 situation publication (a D2LogicalModel) into prism.commun.Evenement
 * objects, and also offers helpers that build DATEX II pieces such as Impact, Delays, Comment, VMS
 * characteristics and LocationByReference from a gls Extension key-value store. genererEvenements
 * walks every situation record. For each record it fills a fresh Extension with situation-level
 * keys (genererSituation), then record, location and type-specific keys (genererSituationRecord),
 * then a nature taken from the record's class; extensionDatex2ToEvenement reads those keys back
 * into an Evenement. The Extension is the only state passed between these steps, so a string key
 * written by one method must match the key read later. initMapDatex2 must be called before any
 * conversion, because extensionDatex2ToEvenement looks up the TYPE_INCIDENT value in
 * mapDatex2Prism. A record whose conversion throws is logged and left out of the returned list.
 */
package prism.webservices.datex2;

import eu.datex2.schema._2._2_0.Accident;
import eu.datex2.schema._2._2_0.AccidentTypeEnum;
import eu.datex2.schema._2._2_0.AffectedCarriagewayAndLanes;
import eu.datex2.schema._2._2_0.AlertCDirection;
import eu.datex2.schema._2._2_0.AlertCLocation;
import eu.datex2.schema._2._2_0.AlertCMethod4Linear;
import eu.datex2.schema._2._2_0.AlertCMethod4Point;
import eu.datex2.schema._2._2_0.AlertCMethod4PrimaryPointLocation;
import eu.datex2.schema._2._2_0.AlertCMethod4SecondaryPointLocation;
import eu.datex2.schema._2._2_0.AnimalPresenceObstruction;
import eu.datex2.schema._2._2_0.Area;
import eu.datex2.schema._2._2_0.AreaDestination;
import eu.datex2.schema._2._2_0.Comment;
import eu.datex2.schema._2._2_0.ComparisonOperatorEnum;
import eu.datex2.schema._2._2_0.D2LogicalModel;
import eu.datex2.schema._2._2_0.DelayBandEnum;
import eu.datex2.schema._2._2_0.Delays;
import eu.datex2.schema._2._2_0.DelaysTypeEnum;
import eu.datex2.schema._2._2_0.DistanceFromLinearElementReferent;
import eu.datex2.schema._2._2_0.DistanceFromLinearElementStart;
import eu.datex2.schema._2._2_0.EnvironmentalObstruction;
import eu.datex2.schema._2._2_0.EquipmentOrSystemFault;
import eu.datex2.schema._2._2_0.Exchange;
import eu.datex2.schema._2._2_0.GeneralObstruction;
import eu.datex2.schema._2._2_0.GrossWeightCharacteristic;
import eu.datex2.schema._2._2_0.GroupOfPeopleInvolved;
import eu.datex2.schema._2._2_0.GroupOfVehiclesInvolved;
import eu.datex2.schema._2._2_0.HeaderInformation;
import eu.datex2.schema._2._2_0.Impact;
import eu.datex2.schema._2._2_0.InfrastructureDamageObstruction;
import eu.datex2.schema._2._2_0.InjuryStatusTypeEnum;
import eu.datex2.schema._2._2_0.InternationalIdentifier;
import eu.datex2.schema._2._2_0.InvolvementRolesEnum;
import eu.datex2.schema._2._2_0.LaneEnum;
import eu.datex2.schema._2._2_0.LifeCycleManagement;
import eu.datex2.schema._2._2_0.Linear;
import eu.datex2.schema._2._2_0.LinearElement;
import eu.datex2.schema._2._2_0.LinearElementByPoints;
import eu.datex2.schema._2._2_0.LinearReferencingDirectionEnum;
import eu.datex2.schema._2._2_0.LinearWithinLinearElement;
import eu.datex2.schema._2._2_0.LoadTypeEnum;
import eu.datex2.schema._2._2_0.Location;
import eu.datex2.schema._2._2_0.LocationByReference;
import eu.datex2.schema._2._2_0.MaintenanceWorks;
import eu.datex2.schema._2._2_0.Management;
import eu.datex2.schema._2._2_0.MultilingualString;
import eu.datex2.schema._2._2_0.MultilingualStringValue;
import eu.datex2.schema._2._2_0.NetworkLocation;
import eu.datex2.schema._2._2_0.NetworkManagement;
import eu.datex2.schema._2._2_0.NonOrderedLocationGroupByList;
import eu.datex2.schema._2._2_0.NonWeatherRelatedRoadConditions;
import eu.datex2.schema._2._2_0.OverallPeriod;
import eu.datex2.schema._2._2_0.PersonCategoryEnum;
import eu.datex2.schema._2._2_0.Point;
import eu.datex2.schema._2._2_0.PointAlongLinearElement;
import eu.datex2.schema._2._2_0.PointCoordinates;
import eu.datex2.schema._2._2_0.PoorEnvironmentConditions;
import eu.datex2.schema._2._2_0.Referent;
import eu.datex2.schema._2._2_0.ReroutingManagement;
import eu.datex2.schema._2._2_0.RoadOrCarriagewayOrLaneManagement;
import eu.datex2.schema._2._2_0.Situation;
import eu.datex2.schema._2._2_0.SituationPublication;
import eu.datex2.schema._2._2_0.SituationRecord;
import eu.datex2.schema._2._2_0.Source;
import eu.datex2.schema._2._2_0.SpeedManagement;
import eu.datex2.schema._2._2_0.Subjects;
import eu.datex2.schema._2._2_0.Subscription;
import eu.datex2.schema._2._2_0.SupplementaryPositionalDescription;
import eu.datex2.schema._2._2_0.Target;
import eu.datex2.schema._2._2_0.TpegAreaDescriptor;
import eu.datex2.schema._2._2_0.TpegLinearLocation;
import eu.datex2.schema._2._2_0.TpegLoc01SimplePointLocationSubtypeEnum;
import eu.datex2.schema._2._2_0.TpegLoc03AreaDescriptorSubtypeEnum;
import eu.datex2.schema._2._2_0.TpegLoc03OtherPointDescriptorSubtypeEnum;
import eu.datex2.schema._2._2_0.TpegNamedOnlyArea;
import eu.datex2.schema._2._2_0.TpegNonJunctionPoint;
import eu.datex2.schema._2._2_0.TpegOtherPointDescriptor;
import eu.datex2.schema._2._2_0.TpegSimplePoint;
import eu.datex2.schema._2._2_0.TrafficConstrictionTypeEnum;
import eu.datex2.schema._2._2_0.Validity;
import eu.datex2.schema._2._2_0.Vehicle;
import eu.datex2.schema._2._2_0.VehicleCharacteristics;
import eu.datex2.schema._2._2_0.VehicleObstruction;
import eu.datex2.schema._2._2_0.VehicleTypeEnum;
import eu.datex2.schema._2._2_0.VmsPictogramDisplayCharacteristics;
import eu.datex2.schema._2._2_0.VmsTextDisplayCharacteristics;
import eu.datex2.schema._2._2_0.WeatherRelatedRoadConditions;
import eu.datex2.schema._2._2_0._ExtensionType;
import eu.datex2.schema._2._2_0._PredefinedLocationVersionedReference;
import eu.datex2.schema._2._2_0._VmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics;

import fr.geo.convert.UTM;
import fr.geo.convert.WGS84;

import gls.geometry.GeoPoint;
import gls.outils.Date;
import gls.outils.Extension;
import gls.outils.GLS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.apache.axis.Constants;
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
 * Implements ConvertisseurDatex2V2Inverse and takes from ConstantesDatex2v2 the constants that
 * serve as Extension keys here, such as RESPONSE, VALIDITY_STATUS, PROBABILITY_OF_OCCURRENCE and
 * LOCATION_ALERTC_DIRECTION. Its two fields are set through initMapDatex2 and
 * setNationalIdentifier, and every other method writes to or reads from the Extension it is given.
 */
public class ConvertisseurDatex2V2InverseImpl implements ConstantesDatex2v2,ConvertisseurDatex2V2Inverse{
	private Logger log = Logger.getLogger(ConvertisseurDatex2V2InverseImpl.class);
	
	/**
	 * Starts as "MCE"; setNationalIdentifier replaces it.
	 */
	protected String nationalIdentifier = "MCE";
	
	/**
	 * Holds null until initMapDatex2 sets it. extensionDatex2ToEvenement calls get on it with the
	 * TYPE_INCIDENT value, so converting before the map is set throws a NullPointerException for
	 * every record. genererEvenements catches that exception per record, so the result would then
	 * be an empty list.
	 */
	protected Map<String,CorrespondanceDatex2> mapDatex2Prism = null;
	
	/**
	 * Returns an Axis Id, which must be a valid XML NCName. A string that Id.isValid accepts is
	 * wrapped unchanged. Otherwise the string is rebuilt one character at a time: a bad first
	 * character gets an "X" in front, and any character that is not legal inside a name becomes
	 * "_". The length of the result equals the input length, plus one when an "X" was added.
	 */
	public Id convertStringToId(String id){
		Id monId = null;
		if (id == null || !Id.isValid(id)){
			StringBuffer strBuff = new StringBuffer();
			for (int i = 0; i< id.length();i++){
				// First character: when XMLChar.isNCNameStart rejects it, "X" is added first, and
				// the character is then kept if it may appear inside a name, else replaced by "_".
				// Traces: "#ab" gives "X_ab"; "1A B" gives "X1", then "A", then "_" for the space,
				// then "B", so "X1A_B".
				if ( (i==0)){
					if (!XMLChar.isNCNameStart(id.charAt(i))){
						strBuff.append("X");
						if (!XMLChar.isNCName(id.charAt(i))){
							strBuff.append("_");
						}else{
							strBuff.append(id.charAt(i));
						}
					}else{
						strBuff.append(id.charAt(i));
					}
				}
				// Every character after the first is kept when XMLChar.isNCName accepts it and
				// replaced by "_" otherwise.
				if (i!=0){
					if (!XMLChar.isNCName(id.charAt(i))){
						strBuff.append("_");
					}else{
						strBuff.append(id.charAt(i));
					}
				}
			}
			monId = new Id(strBuff.toString());
		}else{
			monId = new Id(id); 		
		}	
		return monId;
	}

	
	//---------------------------------------------
	// generer (datex PRISM)
	//---------------------------------------------
	
	
	
	public void genererNatureEvenement(Extension parametresDatex2,SituationRecord situationRecord) throws Exception{	
		// Finds the nature by the exact runtime class of the record in
		// CorrespondanceInverseTablesV2's situation-record map. A subclass that is not itself a
		// key in that map finds nothing.
		CorrespondanceInverseTablesV2 corres = CorrespondanceInverseTablesV2.instanceOf();
		String natureEvt = corres.getMapSituationRecord().get(situationRecord.getClass());
		parametresDatex2.setValeur("natureEvenement", natureEvt);
		// natureEvenement is written even when the lookup gives null, and only the log tells that
		// this happened. extensionDatex2ToEvenement uses natureEvenement only when the
		// TYPE_INCIDENT value has no entry in mapDatex2Prism.
		if (natureEvt == null){
			log.error("Nature Evénement non trouvé"+situationRecord.getClass());
		}
	}
	/**
	 * <subscription>
	 */
	public void genererSubscription(Extension parametresDatex2, Subscription subscription)	throws Exception{
		// The subscription start time is stored as text in the format that getDateDatex produces.
		parametresDatex2.setValeur("SUBSCRIPTION_START", getDateDatex(subscription.getSubscriptionStartTime()));
		Target[] targets = new Target[1];
		targets[0] = new Target();
		targets[0].setAddress(parametresDatex2.getString("TARGET_ADDRESS"));
		targets[0].setProtocol(parametresDatex2.getString("TARGET_PROTOCOL"));
		// Only the first target of the incoming subscription is copied. When the subscription has
		// no target array, TARGET_ADDRESS and TARGET_PROTOCOL keep whatever the Extension already
		// held.
		if (subscription.getTarget() != null){
			parametresDatex2.setValeur("TARGET_ADDRESS", subscription.getTarget()[0].getAddress());
			parametresDatex2.setValeur("TARGET_PROTOCOL", subscription.getTarget()[0].getProtocol());
		}	
	}
	
	
	

	
	/**
	 * <publicationCreator> (inverse)
	*/
	public void genererInternationalIdentifier(Extension parametresDatex2, InternationalIdentifier internationalIdentifier)	throws Exception{
		// The national identifier is stored under "fournisseur", the key that genererIdSituation
		// later uses as the prefix of a generated id.
		parametresDatex2.setValeur(COUNTRY_ENUM, internationalIdentifier.getCountry());
		parametresDatex2.setValeur("fournisseur", internationalIdentifier.getNationalIdentifier());
	
	}

	/**
	 * Copies supplier identity, subscription data and the response of an exchange block into the
	 * Extension. The first two steps share one try block, so a failure in either one, such as a
	 * missing subscription, is logged at debug level only. Keys already written before the failure
	 * stay in the Extension.
	 */
	public void genererExchange(Extension parametresDatex2, Exchange exchange) throws Exception{
		log.debug("<defineExchange>");
		try{
			genererInternationalIdentifier(parametresDatex2, exchange.getSupplierIdentification());
			log.debug("SupplierIdentification --> "+parametresDatex2.getString("fournisseur"));
			genererSubscription(parametresDatex2, exchange.getSubscription());
		}catch (Exception e) {
			log.debug(e);
		} finally{
			log.debug("</defineExchange>");
		}
		// This step has its own try so the response is copied even when the supplier or
		// subscription step failed. An error here is dropped without any log.
		try{
			parametresDatex2.setValeur(RESPONSE,exchange.getResponse());
		}catch (Exception e){
			// erreur ignorée
		}
	}
	
	/**
	 * Récupère l'attribut lang de la publication
	 */
	public void genererLanguage(Extension parametresDatex2,Language language) throws Exception{
		// Stores the text of the publication's lang attribute under the literal key "COUNTRY".
		parametresDatex2.setValeur("COUNTRY", language.toString());
	}
	
	
	/**
	 * Reads only the language and the publication creator. Language comes first, and the creator
	 * then sets the country and "fournisseur" keys.
	 */
	public void genererSituationPublication(Extension parametresDatex2,SituationPublication situationPublication)throws Exception{
		log.debug("<SituationPublication>");
		// Language
		genererLanguage(parametresDatex2, situationPublication.getLang());
		// PublicationCreator
		genererInternationalIdentifier(parametresDatex2, situationPublication.getPublicationCreator());
		log.debug("</SituationPublication>");
	}

	//---------------------------------------------
	// commun (inverse)
	//---------------------------------------------
	public String genererIdSituation(Extension parametresDatex2)throws Exception{
		// Needs "fournisseur" to be stored first, for example by genererInternationalIdentifier,
		// because concat is called on what getString returns. The id is the supplier followed by
		// "_", passed as the prefix to genererId.
		return genererId(parametresDatex2.getString("fournisseur").concat("_")); 
	}
	
	public String genererId(String prefix){
		// Delegates to GLS.genererNumeroUnique with the given prefix.
		return GLS.genererNumeroUnique(prefix);
	}
	
		
	/**
	 * Copies the overall period first, then the validity status. The validity time specification
	 * must be present, because getOverallPeriod reads its start time directly.
	 */
	public void genererValidity(Extension parametresDatex2,Validity	validity)throws Exception{
		log.debug("<validity>");
		getOverallPeriod(parametresDatex2,validity.getValidityTimeSpecification());
		parametresDatex2.setValeur(VALIDITY_STATUS, validity.getValidityStatus());
		log.debug("</validity>");
	}

	
		
	/**
	 * 
	 * <overallPeriod> 
	 */
	public void getOverallPeriod(Extension parametresDatex2,OverallPeriod overallPeriod) throws Exception{
		log.debug("<overallPeriod>");
		
		// The start time is required. The end time is optional; when it is missing,
		// extensionDatex2ToEvenement sets the stop one hour after the start.
		parametresDatex2.setValeur("validityTimeSpecificationStart", getDateDatex(overallPeriod.getOverallStartTime()));
		if (overallPeriod.getOverallEndTime()!= null){
			parametresDatex2.setValeur("validityTimeSpecificationStop", getDateDatex(overallPeriod.getOverallEndTime()));
		}
		log.debug("</overallPeriod>");
	}

	
	public Calendar getDateTime() {
		// Current time as given by gls Date.maintenant.
		return Date.maintenant();
	}
	
	public Calendar getDateTime(String date) throws Exception{
		// The Z pattern letter accepts an offset without a colon, such as +0100. An ISO-style
		// string has the date and time in characters 0 to 18, the offset sign at 19, offset hours
		// at 20 and 21, a colon at 22 and offset minutes at 23 and 24. So the character at index
		// 22 is removed before parsing, which turns +01:00 into +0100.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		try {
			String dateSansDeuxPoints = date.substring(0, 22)+date.substring(23);

			java.util.Date dateAnalysee = sdf.parse(dateSansDeuxPoints);
			//temps UTC = temps local - offset (en prenant en compte le signe)
			Calendar cal = Calendar.getInstance(Locale.FRANCE);
			cal.setTime(dateAnalysee);
			// The parsed instant is moved back by the zone offset plus the DST offset that the JVM
			// default time zone has at that instant. Locale.FRANCE sets only the locale, not the
			// zone. Example: with a default zone at +1h and no daylight saving, offset is
			// 3,600,000 ms, so the calendar is set one hour earlier.
			int offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			cal.setTimeInMillis(cal.getTimeInMillis()-offset);

			return cal;
		}catch (ParseException e) {
			// Fallback for strings the pattern rejects, such as ones with fractional seconds or a
			// trailing Z. Axis's CalendarDeserializer parses the xsd:dateTime form, and the same
			// zone and DST shift is then applied.
			Calendar cal = (Calendar) (new CalendarDeserializer(String.class,Constants.XSD_STRING)).makeValue(date);
			int offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
			cal.setTimeInMillis(cal.getTimeInMillis()-offset);
			return cal;
		}
	}
	
	public String getDateDatex(Calendar date) throws Exception {
		// Formats with gls Date.formatDateDatex. The creation, version, subscription and validity
		// times are stored with this method.
		return Date.toDate(date, Date.formatDateDatex);
	}

	
	
	/**
	 * <delays>
	 * Balise utilisée sous Datex 2 v2
	 */
	public Delays genererDelays( Extension parametresDatex2 ) throws Exception {
		// Builds a Delays from up to three keys, each used only when present. With none of them
		// set, an empty Delays is still returned, and genererImpact always attaches it.
		Delays delays = new Delays();
		if (parametresDatex2.existe(IMPACT_DELAYS_BAND)){
		delays.setDelayBand(DelayBandEnum.fromString( parametresDatex2.getString(IMPACT_DELAYS_BAND)  ));
		}
		if (parametresDatex2.existe(IMPACT_DELAYS_TYPE)){
			delays.setDelaysType(DelaysTypeEnum.fromString( parametresDatex2.getString(IMPACT_DELAYS_TYPE)  ));
		}
		if (parametresDatex2.existe("delaysValue")){ 
			// getFloat receives 60F as its second argument.
			delays.setDelayTimeValue(parametresDatex2.getFloat("delaysValue", 60F));
		}
		return delays;
	}
	
	/**
	 * <impact>
	 * Balise utilisée sous Datex 2 v2
	 */	
	public Impact genererImpact(Extension parametresDatex2)  throws Exception{
		// Builds an Impact from the Extension, the reverse of what the conversion methods do. Each
		// lane count is set only when estIntVide returns false for its key, and the constriction
		// type only when estStringVide returns false.
		Impact impact = new Impact();
		// numberOfLanesRestricted
		if (!parametresDatex2.estIntVide("numberOfLanesRestricted")){
			// The count goes through its string form into NonNegativeInteger, so the stored text
			// must be a whole number that is not negative.
			impact.setNumberOfLanesRestricted(new NonNegativeInteger(parametresDatex2.getString("numberOfLanesRestricted")));
		}
		// numberOfOperationalLanes
		if (!parametresDatex2.estIntVide("numberOfOperationalLanes")){
			impact.setNumberOfOperationalLanes(new NonNegativeInteger(parametresDatex2.getString("numberOfOperationalLanes")));
		}
		// originalNumberOfLanes
		if (!parametresDatex2.estIntVide("originalNumberOfLanes")){
			impact.setOriginalNumberOfLanes(new NonNegativeInteger(parametresDatex2.getString("originalNumberOfLanes")));
		}
		// TrafficConstrictionType		
		if (!parametresDatex2.estStringVide(IMPACT_DETAILS_TRAFFIC_RESTRICTION_TYPE)){
			impact.setTrafficConstrictionType(TrafficConstrictionTypeEnum.fromString( parametresDatex2.getString(IMPACT_DETAILS_TRAFFIC_RESTRICTION_TYPE) ) );
		}	
		//delay
		impact.setDelays(genererDelays( parametresDatex2 ) );
		
		return impact;
	}
	
	
	/**
	 * Copies the source identification, source type and source name into the Extension, each only
	 * when it is set, and returns the same Source object.
	 */
	public Source genererSourceInformation( Extension parametresDatex2,Source sourceInformation )  throws Exception{
		if (sourceInformation.getSourceIdentification() != null)
			parametresDatex2.setValeur("sourceIdentification", sourceInformation.getSourceIdentification());
		if (sourceInformation.getSourceType() != null)
			parametresDatex2.setValeur("sourceIdentificationSourceType", sourceInformation.getSourceType().toString());
		// Only the French name is kept. recupererMultiLang returns null when no value carries lang
		// fr, and null is then stored.
		if (sourceInformation.getSourceName() != null)
			parametresDatex2.setValeur("sourceInformationSourceName", recupererMultiLang(sourceInformation.getSourceName(),new Language("fr")));
	
		return sourceInformation;
	}
	
	
	
	
	// ------------------------------------------------------------------------------------
	//  Gestion des commentaires
	// ------------------------------------------------------------------------------------	
	public Comment[] genererCommentaire( String[] commentaires  )   throws Exception{
		// Builds one Comment per input string, each with a MultilingualString holding a single
		// value.
		Comment[] comment;
		if (!GLS.estVide(commentaires)){
			comment = new Comment[commentaires.length];
		
			for (int i=0;i<commentaires.length;i++){
				comment[i] = new Comment();
				MultilingualString  commentComment = new MultilingualString();
				MultilingualStringValue[] commentValues = new MultilingualStringValue[1];
				// The text comes from GLS.getString with "" as its second argument. No lang
				// attribute is set on the value.
				commentValues[0] = new  MultilingualStringValue(GLS.getString(commentaires[i], ""));
				commentComment.setValues(commentValues);
				comment[i].setComment(commentComment);
		
			}
		}
		else{
			// An input that GLS.estVide reports as empty gives null, not an empty array.
			comment = null;
		}
		
		return comment;
	} 
	

	
	/**
	 * A null management block is skipped. When it is present, its LifeCycleManagement is read
	 * without a null check, so it must be set.
	 */
	public void genererManagement(Extension parametresDatex2,Management management)throws Exception{
		if (management==null)
			return;
		LifeCycleManagement lifeCycleManagement = management.getLifeCycleManagement();
		// End and cancel are each stored only when set. extensionDatex2ToEvenement reads them with
		// getBoolean and turns them into "Y" or "N".
		if (lifeCycleManagement.getEnd() !=null)
			parametresDatex2.setValeur("lifeCycleManagementEnd", lifeCycleManagement.getEnd());
		if (lifeCycleManagement.getCancel() !=null)
			parametresDatex2.setValeur("lifeCycleManagementCancel", lifeCycleManagement.getCancel());
		
	}
	
	/**
	 * Scans every comment and then every value of each comment, in order, and returns toString()
	 * of the first value whose lang equals the one asked for. It returns null for a null or empty
	 * array or when nothing matches. Example: values en then fr, asked for fr, gives the second
	 * value.
	 */
	public String recupererCommentaireMultiLang(Comment[] comments, Language lang){
			String value = null ;
			if (comments != null && comments.length>0){
				for (Comment comment:comments){
					for (MultilingualStringValue multiStr:comment.getComment().getValues()){
						// The requested language is on the left of equals, so a value with no lang
						// attribute does not match.
						if (lang.equals(multiStr.getLang())) return multiStr.toString();
					}
				}	
			}
			return value;
	}

	/**
	 * Same search as recupererCommentaireMultiLang, but on a single MultilingualString. It returns
	 * null when the string is null, has no values, or has no value in the requested language.
	 */
	public String recupererMultiLang(MultilingualString multilingualString, Language lang){
		String value = null ;
		if (multilingualString != null && multilingualString.getValues().length>0){
					for (MultilingualStringValue multiStr:multilingualString.getValues()){
						if (lang.equals(multiStr.getLang())) 
							return multiStr.toString();
					}			
		}
		return value;
}
	/**
	 * <situationRecord> 
	 * @throws Exception 
	 */
	public void genererSituationRecord(Extension parametresDatex2,SituationRecord situationRecord) throws Exception {								
		// Fills the Extension with one record's data in a fixed order: version and times, id and
		// probability, validity, public and private comments, source, location, type-specific
		// keys, and last lifecycle management. Later steps can overwrite keys written by earlier
		// ones. The three record times must be set, because they are formatted without a null
		// check.
		log.debug("<situationRecord>");
		// This overwrites the situationRecordVersion value that genererSituation stored from the
		// situation, so the version passed to setVnm is the record's own version.
		parametresDatex2.setValeur("situationRecordVersion", situationRecord.getVersion());
		// getCreationTime	
		parametresDatex2.setValeur("creationTime", getDateDatex(situationRecord.getSituationRecordCreationTime()));
		// getVersionTime
		parametresDatex2.setValeur("versionTime", getDateDatex(situationRecord.getSituationRecordVersionTime()));
		// getFirstSupplierVersionTime
		parametresDatex2.setValeur("firstSupplierVersionTime", getDateDatex(situationRecord.getSituationRecordFirstSupplierVersionTime()));
		// getId
		parametresDatex2.setValeur("idSituationRecord", situationRecord.getId());
		// probabilityOfOccurrence
		parametresDatex2.setValeur(PROBABILITY_OF_OCCURRENCE, situationRecord.getProbabilityOfOccurrence());
		//--------------
		// <validity>
		genererValidity(parametresDatex2, situationRecord.getValidity());
		//--------------
		// <generalPublicComment> 
		if (situationRecord.getGeneralPublicComment() != null){
			// The "O" flag is what extensionDatex2ToEvenement checks before it copies the French
			// public comment. The French and English texts are each null when no comment value has
			// that lang.
			parametresDatex2.setValeur("commentaireMultiLang","O");
			parametresDatex2.setValeur("commentaireMultiLangFr", recupererCommentaireMultiLang(situationRecord.getGeneralPublicComment(),new Language("fr")));
			parametresDatex2.setValeur("commentaireMultiLangEn", recupererCommentaireMultiLang(situationRecord.getGeneralPublicComment(),new Language("en")));
		}
		// <nonGeneralPublicComment> 
		if (situationRecord.getNonGeneralPublicComment() != null){
			// Private comments are stored under the keys as spelled here, with the same "O" flag
			// and a French and an English text.
			parametresDatex2.setValeur("priveCommentaireMultiLang","O");
			parametresDatex2.setValeur("priveeCommentaireMultiLangFr", recupererCommentaireMultiLang(situationRecord.getNonGeneralPublicComment(),new Language("fr")));
			parametresDatex2.setValeur("priveeCommentaireMultiLangEn", recupererCommentaireMultiLang(situationRecord.getNonGeneralPublicComment(),new Language("en")));
		}
		//--------------
		// <source>
		if (situationRecord.getSource() != null){
			// The source is read only when present; the Source returned by
			// genererSourceInformation is not used.
			genererSourceInformation(parametresDatex2, situationRecord.getSource());
		}
		
		//--------------------
		// groupOfLocations
		
		if (situationRecord.getGroupOfLocations() instanceof NonOrderedLocationGroupByList){
			// For a group, only its first location is read, and only when that location is a
			// Linear.
			genererLocationList(parametresDatex2,(NonOrderedLocationGroupByList)situationRecord.getGroupOfLocations());
		}else if (situationRecord.getGroupOfLocations() instanceof Point){
			genererLocation(parametresDatex2, (Point)situationRecord.getGroupOfLocations());
		}else if (situationRecord.getGroupOfLocations() instanceof Linear){
			genererLocation(parametresDatex2, (Linear)situationRecord.getGroupOfLocations());
		}else{
			log.warn("Localisation non traitée : "+situationRecord.getGroupOfLocations());
		}
	
		//-------------------------------------------------------
		// Propriétés propres à certaines classes
		// ------------------------------------------------------
		genererSituationRecordType(parametresDatex2, situationRecord);
		
		//-------------------------------------------------------
		// Management
		//-------------------------------------------------------
		genererManagement(parametresDatex2, situationRecord.getManagement());
		
		
		log.debug("</situationRecord>");
	}

	/**
	 * fonction appelée par genererSituationRecordTypeVehicleObstruction
	 * @param vehicles
	 */
	public void defineVehicles(Extension parametresDatex2,Vehicle[]  vehicles) {
		// For each obstructing vehicle, only its first vehicle type is examined, and a matching
		// vehicle stores "1" under its key. Counts are not added: two cars still give
		// ACCIDENT_NB_VEHICULES = "1". Types other than car, lorry, bus and two-wheeled are
		// ignored.
		log.debug("<obstructingVehicle>");
		for ( Vehicle vehicle :vehicles ){
			VehicleCharacteristics vehicleCharacteristics = vehicle.getVehicleCharacteristics();
			if (VehicleTypeEnum.car.equals( vehicleCharacteristics.getVehicleType( 0 ) ) ){
				parametresDatex2.setValeur("ACCIDENT_NB_VEHICULES" ,"1");
			}else if (VehicleTypeEnum.lorry.equals( vehicleCharacteristics.getVehicleType( 0 ) ) ){
			
				parametresDatex2.setValeur("ACCIDENT_NB_PL" ,"1");
				
				// Chargement dangereux
				if ( LoadTypeEnum.hazardousMaterials.equals( vehicleCharacteristics.getLoadType() ) ){
					// A lorry with hazardous-material load also stores ACCIDENT_TMD = "1". That
					// key is one of the aggravating factors built in extensionDatex2ToEvenement.
					parametresDatex2.setValeur("ACCIDENT_TMD" ,"1");
				} 
				
				// <vehicleCharacteristicsExtension>
				try{
				// The cause is the string value of the first child of the first element in the
				// vehicle characteristics extension. extensionDatex2ToEvenement turns the codes
				// "nc", "problemeGabarit", "perteChargement" and "other" into labels. A missing
				// extension or child throws inside this try and is logged at debug level only.
				MessageElement[] messagesElement = vehicleCharacteristics.getVehicleCharacteristicsExtension().get_any();
				MessageElement messageElement = messagesElement[0];
				// 	<causeDescription>
				MessageElement causeDescription = (MessageElement) messageElement.getChildElements().next();
				String valeur = (String) causeDescription.getObjectValue(String.class);
				parametresDatex2.setValeur("CAUSE_PL",valeur);
				}catch (Exception e){
				log.debug("Erreur lors de la récupération du complément Vehicle",e);
				}
			
			}else if (VehicleTypeEnum.bus.equals( vehicleCharacteristics.getVehicleType( 0 ) ) ){
				parametresDatex2.setValeur("ACCIDENT_NB_BUS" , "1");

			}
			else if (VehicleTypeEnum.twoWheeledVehicle.equals( vehicleCharacteristics.getVehicleType( 0 ) ) ){
				// A two-wheeled vehicle stores "1" under both the motorbike key and the bicycle
				// key.
				parametresDatex2.setValeur("ACCIDENT_NB_MOTOS" , "1");
				parametresDatex2.setValeur("ACCIDENT_NB_VELOS" , "1");
				
			}
			
		}//fin boucle obstructingVehicle
		log.debug("</defineVehiclesInvolved>");
	}//fin defineVehicles
	
	/**
	 * Derives the VEHCIULES_CONCERNES code, spelled as here, from the first VehicleCharacteristics
	 * of a network-management record, using only its first vehicle type.
	 * extensionDatex2ToEvenement turns this code into a vehiclesConcernes label. Nothing is
	 * written when the array is null or empty.
	 */
	public void defineVehiclesNetworkManagement(Extension parametresDatex2,NetworkManagement networkManagement) {
		// <forVehiclesWithCharacteristicsOf>
		VehicleCharacteristics[] vehiclesCharacteristics = networkManagement.getForVehiclesWithCharacteristicsOf();
		if (vehiclesCharacteristics != null && vehiclesCharacteristics.length > 0){
			log.debug("<forVehiclesWithCharacteristicsOf>");
			
			VehicleCharacteristics vehicleCharacteristics = vehiclesCharacteristics[0];
			// anyVehicle and other are tested first. Every other vehicle type is classified by
			// weight in the final else branch.
			if (VehicleTypeEnum.anyVehicle.equals( vehiclesCharacteristics[0].getVehicleType()[0] ) ){
				// Tous véhicules
				parametresDatex2.setValeur("VEHCIULES_CONCERNES","VEHCIULES_CONCERNES_TOUSVEHICULES");
			} else if (VehicleTypeEnum.other.equals( vehiclesCharacteristics[0].getVehicleType()[0] ) ){
				// Autre
				parametresDatex2.setValeur("VEHCIULES_CONCERNES","VEHCIULES_CONCERNES_AUTRE");
				// getVehicleCharacteristicsExtension() is called before the try, so only errors
				// raised while reading the first element's string value are caught and logged.
				MessageElement[] messagesElement = vehicleCharacteristics.getVehicleCharacteristicsExtension().get_any();
				try{
				String valeur = (String) messagesElement[0].getObjectValue(String.class);
				parametresDatex2.setValeur("DESCRIPTION_VEHICULE",valeur);
				}catch (Exception e){
				log.debug("Erreur lors de la récupération de la description Vehicle",e);
				}
			}else{
				log.debug("<grossWeightCharacteristic>");
				// Poids 
				GrossWeightCharacteristic grossWeightCharacteristic = vehicleCharacteristics.getGrossWeightCharacteristic()[0];
				// Only the first gross weight characteristic is read, and both operator and weight
				// must match exactly. lessThanOrEqualTo 19 gives INFEGA19T, greaterThan 19 gives
				// SUP19T, and lessThanOrEqualTo 7.5 gives INFEGA7P5T. Every other pair falls to
				// SUP7P5T, for example greaterThan 7.5 or lessThanOrEqualTo 12.
				if (ComparisonOperatorEnum.lessThanOrEqualTo.equals( grossWeightCharacteristic.getComparisonOperator() ) && grossWeightCharacteristic.getGrossVehicleWeight( ) == 19){
					// Véhicules <= 19T
					parametresDatex2.setValeur("VEHCIULES_CONCERNES","VEHCIULES_CONCERNES_VEHICULES_INFEGA19T");
				} else if (ComparisonOperatorEnum.greaterThan.equals( grossWeightCharacteristic.getComparisonOperator() ) && grossWeightCharacteristic.getGrossVehicleWeight( ) == 19){
				// Véhicules > 19T
						parametresDatex2.setValeur("VEHCIULES_CONCERNES","VEHCIULES_CONCERNES_VEHICULES_SUP19T");
				} else if (ComparisonOperatorEnum.lessThanOrEqualTo.equals( grossWeightCharacteristic.getComparisonOperator() ) && grossWeightCharacteristic.getGrossVehicleWeight( ) == 7.5f){
					// Véhicules <= 7,5T
					parametresDatex2.setValeur("VEHCIULES_CONCERNES","VEHCIULES_CONCERNES_VEHICULES_INFEGA7P5T");
				} else{
					// Véhicules > 7,5T
					parametresDatex2.setValeur("VEHCIULES_CONCERNES","VEHCIULES_CONCERNES_VEHICULES_SUP7P5T");
				}
				log.debug("</grossWeightCharacteristic>");
			}
			// The record's array is replaced by a one-element array holding only the first
			// characteristics, so after this call the passed record keeps only that entry.
			networkManagement.setForVehiclesWithCharacteristicsOf(new VehicleCharacteristics[]{vehicleCharacteristics});
			log.debug("</forVehiclesWithCharacteristicsOf>");
		}
	}
	
	/**
	 * 
	 * fonction appelée par genererSituationRecordTypeAccident
	 * @param vehiclesInvolved
	 */
	public void defineGroupOfVehiclesInvolved(Extension parametresDatex2,GroupOfVehiclesInvolved[]  vehiclesInvolved) {
		// Stores the count of each group as decimal text under a key chosen by the group's first
		// vehicle type. Each type test is a separate if, and a later group of the same type
		// replaces the earlier count: groups of 2 cars and then 3 cars give "3", not "5". A group
		// without a count stores nothing, except that an "other" group still gets its comment. A
		// null array writes nothing.
		log.debug("<defineGroupOfVehiclesInvolved>");
		if (vehiclesInvolved != null){
		for ( GroupOfVehiclesInvolved onVehiclesInvolved : vehiclesInvolved ){
			if (VehicleTypeEnum.car.equals( onVehiclesInvolved.getVehicleCharacteristics().getVehicleType()[0] ) 
					&& onVehiclesInvolved.getNumberOfVehicles()!=null){
				
				parametresDatex2.setValeur("ACCIDENT_NB_VEHICULES" ,Long.toString(onVehiclesInvolved.getNumberOfVehicles().longValue()));
			}
			if (VehicleTypeEnum.lorry.equals( onVehiclesInvolved.getVehicleCharacteristics().getVehicleType()[0] ) 
					&& onVehiclesInvolved.getNumberOfVehicles()!=null){
				
				parametresDatex2.setValeur("ACCIDENT_NB_PL" ,Long.toString(onVehiclesInvolved.getNumberOfVehicles().longValue()));
			}
			if (VehicleTypeEnum.articulatedVehicle.equals( onVehiclesInvolved.getVehicleCharacteristics().getVehicleType()[0] ) 
					&& onVehiclesInvolved.getNumberOfVehicles()!=null){
				
				parametresDatex2.setValeur("ACCIDENT_NB_PL_SEMI_REMORQUE" ,Long.toString(onVehiclesInvolved.getNumberOfVehicles().longValue()));
			}
			
			if (VehicleTypeEnum.bus.equals( onVehiclesInvolved.getVehicleCharacteristics().getVehicleType()[0] ) 
					&& onVehiclesInvolved.getNumberOfVehicles()!=null){
				
				parametresDatex2.setValeur("ACCIDENT_NB_BUS" ,Long.toString(onVehiclesInvolved.getNumberOfVehicles().longValue()));
			}
			if (VehicleTypeEnum.caravan.equals( onVehiclesInvolved.getVehicleCharacteristics().getVehicleType()[0] ) 
					&& onVehiclesInvolved.getNumberOfVehicles()!=null){
				
				parametresDatex2.setValeur("ACCIDENT_NB_CAMPING_CAR" ,Long.toString(onVehiclesInvolved.getNumberOfVehicles().longValue()));
			}
			
			// Unlike defineVehicles, which marks both keys, a two-wheeled group here sets only the
			// bicycle count, and motorcycle sets the motorbike count.
			if (VehicleTypeEnum.twoWheeledVehicle.equals( onVehiclesInvolved.getVehicleCharacteristics().getVehicleType()[0] ) 
					&& onVehiclesInvolved.getNumberOfVehicles()!=null){
				
				parametresDatex2.setValeur("ACCIDENT_NB_VELOS" ,Long.toString(onVehiclesInvolved.getNumberOfVehicles().longValue()));
			}

			if (VehicleTypeEnum.motorcycle.equals( onVehiclesInvolved.getVehicleCharacteristics().getVehicleType()[0] ) 
					&& onVehiclesInvolved.getNumberOfVehicles()!=null){
				
				parametresDatex2.setValeur("ACCIDENT_NB_MOTOS" ,Long.toString(onVehiclesInvolved.getNumberOfVehicles().longValue()));
			}
			
			// For "other", the text of the first element of the vehicle characteristics extension
			// is stored as a comment. A missing extension is logged at debug level and the count,
			// if any, is still kept.
			if (VehicleTypeEnum.other.equals( onVehiclesInvolved.getVehicleCharacteristics().getVehicleType()[0] ) ){
				if(onVehiclesInvolved.getNumberOfVehicles()!=null){
					parametresDatex2.setValeur("ACCIDENT_NB_AUTRES" ,Long.toString(onVehiclesInvolved.getNumberOfVehicles().longValue()));
				}
				try{
					parametresDatex2.setValeur("ACCIDENT_AUTRES_COM" ,onVehiclesInvolved.getVehicleCharacteristics().getVehicleCharacteristicsExtension().get_any()[0].getObjectValue( String.class ));
				}catch (Exception e){
					log.debug("Erreur lors de la récupération du commentaire",e);
				}
			}

		}

		}
		log.debug("</defineVehiclesInvolved>");
	}
	
	/**
	 * 
	 * fonction appelée par genererSituationRecordTypeAccident
	 * @param peopleInvolved
	 */
	public void defineGroupOfPeopleInvolved(Extension parametresDatex2,GroupOfPeopleInvolved[]  peopleInvolved) {
		// Reads every group of people against three separate criteria: involvement role, injury
		// status and person category. One group can therefore fill several keys with the same
		// count. A later group that matches the same key replaces the earlier count. The count
		// must be set whenever any criterion matches, because longValue() is called on it.
		log.debug("<defineGroupOfPeopleInvolved>");
		if (peopleInvolved != null){
			for ( GroupOfPeopleInvolved onPeopleInvolved : peopleInvolved ){
				if (InvolvementRolesEnum.pedestrian.equals( onPeopleInvolved.getInvolvementRole() ) ){
					parametresDatex2.setValeur("ACCIDENT_PIETONS_IMPLIQUES" ,Long.toString(onPeopleInvolved.getNumberOfPeople().longValue()));
				}
				
				if (InjuryStatusTypeEnum.seriouslyInjured.equals(onPeopleInvolved.getInjuryStatus())){
					parametresDatex2.setValeur("ACCIDENT_PERSONNES_BLESSEES" ,Long.toString(onPeopleInvolved.getNumberOfPeople().longValue()));
				}
				if (InjuryStatusTypeEnum.dead.equals(onPeopleInvolved.getInjuryStatus())){
					parametresDatex2.setValeur("ACCIDENT_PERSONNES_TUEES" ,Long.toString(onPeopleInvolved.getNumberOfPeople().longValue()));
				}
				
				// personsRole
				if (PersonCategoryEnum.child.equals( onPeopleInvolved.getCategoryOfPeopleInvolved() )){
					// enfant
					parametresDatex2.setValeur("ACCIDENT_PERSONNES_IMPLIQUEES_ENFANTS" ,Long.toString(onPeopleInvolved.getNumberOfPeople().longValue()));
				}
				if (PersonCategoryEnum.veryImportantPerson.equals( onPeopleInvolved.getCategoryOfPeopleInvolved() )){
					// VIP
					parametresDatex2.setValeur("ACCIDENT_PERSONNES_IMPLIQUEES_VIP" ,Long.toString(onPeopleInvolved.getNumberOfPeople().longValue()));
				}
				if (PersonCategoryEnum.emergencyServicesPerson.equals( onPeopleInvolved.getCategoryOfPeopleInvolved() )){
					// Personne impliquée force d'ordre ou service d'urgence
					parametresDatex2.setValeur("ACCIDENT_PERSONNES_IMPLIQUEES_FORCE_ORDRE_SERVICE_URGENCE" ,Long.toString(onPeopleInvolved.getNumberOfPeople().longValue()));
				}
				if (PersonCategoryEnum.trafficOfficer.equals( onPeopleInvolved.getCategoryOfPeopleInvolved() )){
					// Personne impliquée gestionnaire routier
					parametresDatex2.setValeur("ACCIDENT_PERSONNES_IMPLIQUEES_GESTIONNAIRE_ROUTIER" ,Long.toString(onPeopleInvolved.getNumberOfPeople().longValue()));
				}
			}
		}
		log.debug("</defineGroupOfPeopleInvolved>");
	}
	

	public void genererSituationRecordTypeAccident(Extension parametresDatex2,Accident accident){
		// Stores the fixed code "TYPE_ACCIDENT" as TYPE_INCIDENT; it becomes the lookup key into
		// mapDatex2Prism.
		parametresDatex2.setValeur("TYPE_INCIDENT","TYPE_ACCIDENT" ); 
		defineGroupOfVehiclesInvolved(parametresDatex2, accident.getGroupOfVehiclesInvolved());
		// accidentType (peut etre multiple)
		for ( AccidentTypeEnum accidentType : accident.getAccidentType() ){
			// Here ACCIDENT_TMD and ACCIDENT_TC are stored as Boolean true, while defineVehicles
			// stores ACCIDENT_TMD as the string "1". extensionDatex2ToEvenement reads ACCIDENT_TMD
			// with getString, and only checks that it is not empty.
			if (AccidentTypeEnum.accidentInvolvingHazardousMaterials.equals( accidentType ) ){
				parametresDatex2.setValeur("ACCIDENT_TMD", true);
			}
			if (AccidentTypeEnum.accidentInvolvingBuses.equals( accidentType ) ){
				parametresDatex2.setValeur("ACCIDENT_TC", true);
			}
			if (AccidentTypeEnum.accidentInvolvingHazardousMaterials.equals( accidentType ) ){
				parametresDatex2.setValeur("ACCIDENT_TMD", true);
			}
		}
		defineGroupOfPeopleInvolved(parametresDatex2, accident.getGroupOfPeopleInvolved());
		
	}
	
	public void genererSituationRecordTypeVehicleObstruction(Extension parametresDatex2,VehicleObstruction vehicleObstruction){
		// The obstruction enum value is looked up in the inverse obstruction map of the
		// CorrespondanceTablesV2 singleton. When there is no match, null is stored, and the nature
		// then comes from natureEvenement. Obstructing vehicles, when present, add their accident
		// counts through defineVehicles.
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		parametresDatex2.setValeur("TYPE_INCIDENT",corres.getMapObstructionTypeInverse().get(vehicleObstruction.getVehicleObstructionType()));
		if(vehicleObstruction.getObstructingVehicle()!=null){
			defineVehicles(parametresDatex2, vehicleObstruction.getObstructingVehicle());
		}
	}
	
	/**
	 * Only the first obstruction type of the array is mapped; any further types are ignored.
	 */
	public void genererSituationRecordTypeGeneralObstruction(Extension parametresDatex2,GeneralObstruction generalObstruction){
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		// generalObstructionType:multi
		parametresDatex2.setValeur("TYPE_INCIDENT",corres.getMapObstructionTypeInverse().get(generalObstruction.getObstructionType()[0]));
		
	}
	
	public void genererSituationRecordTypeAnimalPresenceObstruction(Extension parametresDatex2,AnimalPresenceObstruction animalPresenceObstruction){
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		parametresDatex2.setValeur("TYPE_INCIDENT",corres.getMapObstructionTypeInverse().get(animalPresenceObstruction.getAnimalPresenceType()));
		
	}
	
	public void genererSituationRecordTypeEnvironmentalObstruction(Extension parametresDatex2,EnvironmentalObstruction environmentalObstruction){
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		parametresDatex2.setValeur("TYPE_INCIDENT",corres.getMapObstructionTypeInverse().get(environmentalObstruction.getEnvironmentalObstructionType()));
		
	}
	
	/**
	 * Same name as the EnvironmentalObstruction overload. genererSituationRecordType chooses it
	 * through the cast to InfrastructureDamageObstruction, and it maps the infrastructure damage
	 * type.
	 */
	public void genererSituationRecordTypeEnvironmentalObstruction(Extension parametresDatex2,InfrastructureDamageObstruction infrastructureDamageObstruction){
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		parametresDatex2.setValeur("TYPE_INCIDENT",corres.getMapObstructionTypeInverse().get(infrastructureDamageObstruction.getInfrastructureDamageType()));
		
	}
	
	public void genererSituationRecordTypeMaintenanceWorks(Extension parametresDatex2,MaintenanceWorks maintenanceWorks){
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		// The first road maintenance type is mapped first. When a Subjects block is present, its
		// type of works replaces that result through the subject map, even if that lookup gives
		// null.
		parametresDatex2.setValeur("TYPE_INCIDENT",corres.getMapObstructionTypeInverse().get(maintenanceWorks.getRoadMaintenanceType()[0]));
		Subjects subjects = maintenanceWorks.getSubjects();
		if(subjects!=null){
			parametresDatex2.setValeur("TYPE_INCIDENT",corres.getMapSubjectTypeOfWorksInverse().get(subjects.getSubjectTypeOfWorks()));
		}
	}
	
	public void genererSituationRecordTypeWeatherRelatedRoadConditions(Extension parametresDatex2,WeatherRelatedRoadConditions weatherRelatedRoadConditions){
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		// Only the first weather-related condition type is mapped.
		parametresDatex2.setValeur("TYPE_INCIDENT",corres.getMapObstructionTypeInverse().get(weatherRelatedRoadConditions.getWeatherRelatedRoadConditionType()[0]));
		
	}
	
	public void genererSituationRecordTypeNonWeatherRelatedRoadConditions(Extension parametresDatex2,NonWeatherRelatedRoadConditions nonWeatherRelatedRoadConditions){
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		// Only the first non-weather condition type is mapped.
		parametresDatex2.setValeur("TYPE_INCIDENT",corres.getMapObstructionTypeInverse().get(nonWeatherRelatedRoadConditions.getNonWeatherRelatedRoadConditionType()[0]));
		
	}
	
	public void genererSituationRecordTypeEquipmentOrSystemFault(Extension parametresDatex2,EquipmentOrSystemFault equipmentOrSystemFault){
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();	
		// The fault type is tried first. Only when it has no mapping is the faulty equipment type
		// looked up in the same map.
		String typeIncident = corres.getMapObstructionTypeInverse().get(equipmentOrSystemFault.getEquipmentOrSystemFaultType());
		if(typeIncident==null){
			typeIncident = corres.getMapObstructionTypeInverse().get(equipmentOrSystemFault.getFaultyEquipmentOrSystemType());
		}
		parametresDatex2.setValeur("TYPE_INCIDENT",typeIncident);
	}
	
	public void genererSituationRecordTypePoorEnvironmentConditions(Extension parametresDatex2,PoorEnvironmentConditions poorEnvironmentConditions){
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		// Only the first poor-environment type is mapped.
		parametresDatex2.setValeur("TYPE_INCIDENT",corres.getMapObstructionTypeInverse().get(poorEnvironmentConditions.getPoorEnvironmentType()[0]));
		
	}
	
	public void genererSituationRecordTypeRoadOrCarriagewayOrLaneManagement(Extension parametresDatex2,RoadOrCarriagewayOrLaneManagement roadOrCarriagewayOrLaneManagement){
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		// After the type, the vehicle scope goes through defineVehiclesNetworkManagement, which
		// also trims the record's vehicle characteristics to their first entry.
		parametresDatex2.setValeur("TYPE_INCIDENT",corres.getMapObstructionTypeInverse().get(roadOrCarriagewayOrLaneManagement.getRoadOrCarriagewayOrLaneManagementType()));
		defineVehiclesNetworkManagement(parametresDatex2, roadOrCarriagewayOrLaneManagement);
	}
	
	public void genererSituationRecordTypeReroutingManagement(Extension parametresDatex2,ReroutingManagement reroutingManagement){
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		// The rerouting type is tried first, and the compliance option is used when the type has
		// no mapping.
		String typeIncident = corres.getMapObstructionTypeInverse().get(reroutingManagement.getReroutingManagementType());
		if(typeIncident==null){
			typeIncident = corres.getMapObstructionTypeInverse().get(reroutingManagement.getComplianceOption());
		}
		parametresDatex2.setValeur("TYPE_INCIDENT",typeIncident);
		// <reroutingItineraryDescription >:MultilingualString null
		MultilingualString reroutingItineraryDescription= reroutingManagement.getReroutingItineraryDescription() ;
		if( reroutingItineraryDescription != null ){

				// The first value of the description is taken whatever its language.
				// extensionDatex2ToEvenement copies it to the "deviation" attribute.
				parametresDatex2.setValeur("DESCRIPTION_ITINERAIRE_DEVIATION",reroutingItineraryDescription.getValues()[0].toString());
			
		}
		defineVehiclesNetworkManagement(parametresDatex2, reroutingManagement);
	}
	
	public void genererSituationRecordTypeSpeedManagement(Extension parametresDatex2,SpeedManagement speedManagement){
		CorrespondanceTablesV2 corres = CorrespondanceTablesV2.instanceOf();
		parametresDatex2.setValeur("TYPE_INCIDENT",corres.getMapObstructionTypeInverse().get(speedManagement.getSpeedManagementType()));
		// The temporary speed limit must be set, because toString() is called on it.
		// extensionDatex2ToEvenement copies the text to limitationVitesse.
		parametresDatex2.setValeur("LIMITATION_VITESSE_VALEUR",speedManagement.getTemporarySpeedLimit().toString());
		defineVehiclesNetworkManagement(parametresDatex2, speedManagement);
	}
	
	/**
	 * Sends the record to the first matching type-specific method of the instanceof chain. A
	 * record of any type not listed leaves TYPE_INCIDENT unset, so extensionDatex2ToEvenement
	 * falls back to natureEvenement for the nature.
	 */
	public void genererSituationRecordType(Extension parametresDatex2,SituationRecord situationRecord){
		
		//----------------------------
		// <abnormalTraffic>
		if (situationRecord instanceof Accident ){
			genererSituationRecordTypeAccident(parametresDatex2, (Accident)situationRecord);
		}else if (situationRecord instanceof VehicleObstruction ){
			genererSituationRecordTypeVehicleObstruction(parametresDatex2, (VehicleObstruction)situationRecord);
		}else if (situationRecord instanceof GeneralObstruction ){
			genererSituationRecordTypeGeneralObstruction(parametresDatex2, (GeneralObstruction)situationRecord);
		}else if (situationRecord instanceof AnimalPresenceObstruction ){
			genererSituationRecordTypeAnimalPresenceObstruction(parametresDatex2, (AnimalPresenceObstruction)situationRecord);
		}else if (situationRecord instanceof EnvironmentalObstruction ){
			genererSituationRecordTypeEnvironmentalObstruction(parametresDatex2, (EnvironmentalObstruction)situationRecord);
		}else if (situationRecord instanceof InfrastructureDamageObstruction ){
			genererSituationRecordTypeEnvironmentalObstruction(parametresDatex2, (InfrastructureDamageObstruction)situationRecord);
		}else
		//----------------------------
		// <roadMaintenance>
		if (situationRecord instanceof MaintenanceWorks ){
			genererSituationRecordTypeMaintenanceWorks(parametresDatex2, (MaintenanceWorks)situationRecord);
		}else
		//----------------------------
		// <roadConditions>
		if (situationRecord instanceof WeatherRelatedRoadConditions ){
			genererSituationRecordTypeWeatherRelatedRoadConditions(parametresDatex2, (WeatherRelatedRoadConditions)situationRecord);
		}else if (situationRecord instanceof NonWeatherRelatedRoadConditions ){
			genererSituationRecordTypeNonWeatherRelatedRoadConditions(parametresDatex2, (NonWeatherRelatedRoadConditions)situationRecord);
		}else
		//----------------------------
		// <equipementOrsystem>
		if (situationRecord instanceof EquipmentOrSystemFault ){
			genererSituationRecordTypeEquipmentOrSystemFault(parametresDatex2, (EquipmentOrSystemFault)situationRecord);
		}else if (situationRecord instanceof PoorEnvironmentConditions ){
			genererSituationRecordTypePoorEnvironmentConditions(parametresDatex2, (PoorEnvironmentConditions)situationRecord);
		}else
		//----------------------------
		// <networkManagement>
		if (situationRecord instanceof RoadOrCarriagewayOrLaneManagement ){
			genererSituationRecordTypeRoadOrCarriagewayOrLaneManagement(parametresDatex2, (RoadOrCarriagewayOrLaneManagement)situationRecord);
		}else if (situationRecord instanceof ReroutingManagement ){
			genererSituationRecordTypeReroutingManagement(parametresDatex2, (ReroutingManagement)situationRecord);
		}else if (situationRecord instanceof SpeedManagement ){
			genererSituationRecordTypeSpeedManagement(parametresDatex2, (SpeedManagement)situationRecord);
		}
	}
	
	
	

	
	//===========================================================
	//		Localisations
		//===========================================================

		//---------------------------------------------
		// <AlertCDirection>
		//---------------------------------------------

		public void genererAlertcMethod4Linear(Extension parametresDatex2,AlertCMethod4Linear alertcMethod4Linear) throws Exception{
			// Stores the table country code, table number and version, then the direction, then
			// the primary and secondary points. extensionDatex2ToEvenement reads alertcVersion as
			// a long into setDatexLtv.
			parametresDatex2.setValeur("alertcCodePays", alertcMethod4Linear.getAlertCLocationCountryCode());
			parametresDatex2.setValeur("alertcTableNumber", alertcMethod4Linear.getAlertCLocationTableNumber());
			parametresDatex2.setValeur("alertcVersion", alertcMethod4Linear.getAlertCLocationTableVersion());
			genererAlertcDirection(parametresDatex2, alertcMethod4Linear.getAlertCDirection());
			genererAlertcMethod4PrimaryPointLocation(parametresDatex2, alertcMethod4Linear.getAlertCMethod4PrimaryPointLocation());
			genererAlertcMethod4SecondaryPointLocation(parametresDatex2, alertcMethod4Linear.getAlertCMethod4SecondaryPointLocation());
		}
		
		public void genererAlertcDirection(Extension parametresDatex2,AlertCDirection alertcDirection) throws Exception{
			// The coded direction value is mapped later through
			// CorrespondanceInverseTablesV2.getMapL05 into setDatexL05.
			parametresDatex2.setValeur(LOCATION_ALERTC_DIRECTION, alertcDirection.getAlertCDirectionCoded().getValue());
		}
		

		
		public boolean estPointAlertcIntersection(String alertcSubType){
			// Tests the subtype with GLS.estDansLaListe against the ALERTC_SUBTYPE_INTERSECTION
			// constant.
			return GLS.estDansLaListe(ALERTC_SUBTYPE_INTERSECTION, alertcSubType);
		}
		
		/**
		 * Returns intersection when estPointAlertcIntersection accepts the subtype, and
		 * nonLinkedPoint for every other value.
		 */
		public TpegLoc01SimplePointLocationSubtypeEnum getTPEGLoc01SimplePointLocationSubtype(String alertcSubType){
			if (estPointAlertcIntersection(alertcSubType)){
				return TpegLoc01SimplePointLocationSubtypeEnum.intersection;
			}
			return TpegLoc01SimplePointLocationSubtypeEnum.nonLinkedPoint;
		}
		
		
		/**
		 * Convertit les coordonnées WGS84 en UTM et retourne le point sous forme de chaîne
		 */
		public String getPointCoordinates(Extension parametresDatex2,PointCoordinates pointCoordinates) throws Exception{
			// Gives null for absent coordinates. Otherwise it converts WGS84 longitude and
			// latitude, with altitude 0, to UTM and returns the GeoPoint text.
			// extensionDatex2ToEvenement parses that text back with new GeoPoint(String) to get X
			// and Y.
			if (pointCoordinates==null){
				return null;
			}
			// The WGS84 constructor receives longitude first, then latitude.
			WGS84 wgs84 = new WGS84(pointCoordinates.getLongitude(), pointCoordinates.getLatitude(), 0);
			UTM utm = (UTM) new UTM().create(wgs84);
			GeoPoint geoPoint = new GeoPoint(utm.getX(), utm.getY(), 0);
			return geoPoint.toString();
		}
		
		
		/**
		 * Récupère la commune et la route du point secondaire selon le type <tpegOtherPointDescriptorType>
		 * @param parametresDatex2
		 * @param tpegOtherPointDescriptor
		 * @throws Exception
		 */

		public void  genererTPEGOtherPointDescriptorsSecondary(Extension parametresDatex2,TpegOtherPointDescriptor[] tpegOtherPointDescriptor)throws Exception{
			// Stores the French text of each townName descriptor as communeSecondaire and of each
			// linkName descriptor as RouteSecondaire. A later descriptor of the same type replaces
			// an earlier one, other descriptor types are skipped, and a null array writes nothing.
			if (tpegOtherPointDescriptor == null){
				return;
			}
			for (TpegOtherPointDescriptor tpegDesc:tpegOtherPointDescriptor){

				if ( TpegLoc03OtherPointDescriptorSubtypeEnum.townName.equals(tpegDesc.getTpegOtherPointDescriptorType())){
					parametresDatex2.setValeur("communeSecondaire",recupererMultiLang(tpegDesc.getDescriptor(), new Language("fr")));
				}else
					if ( TpegLoc03OtherPointDescriptorSubtypeEnum.linkName.equals( tpegDesc.getTpegOtherPointDescriptorType() ) ) {
						parametresDatex2.setValeur("RouteSecondaire",recupererMultiLang(tpegDesc.getDescriptor(), new Language("fr")));
				}

			}
		}
		/**
		 * Same as the secondary version, but writes communePrimaire and RoutePrimaire.
		 * extensionDatex2ToEvenement uses these two keys for the commune and the route.
		 */
		public void genererTPEGOtherPointDescriptorsPrimary(Extension parametresDatex2,TpegOtherPointDescriptor[] tpegOtherPointDescriptor)throws Exception{
			if (tpegOtherPointDescriptor == null){
				return;
			}
			for (TpegOtherPointDescriptor tpegDesc:tpegOtherPointDescriptor){
				if ( TpegLoc03OtherPointDescriptorSubtypeEnum.townName.equals(tpegDesc.getTpegOtherPointDescriptorType())){
					parametresDatex2.setValeur("communePrimaire",recupererMultiLang(tpegDesc.getDescriptor(), new Language("fr")));
				}else
					if ( TpegLoc03OtherPointDescriptorSubtypeEnum.linkName.equals( tpegDesc.getTpegOtherPointDescriptorType() ) ) {
						parametresDatex2.setValeur("RoutePrimaire",recupererMultiLang(tpegDesc.getDescriptor(), new Language("fr")));
				}

			}
		}
		
		/**
		 * <tpegSimplePoint>
		 */
		public void genererTPEGSimplePoint(Extension parametresDatex2,TpegSimplePoint tpegLocation)throws Exception{
			// Stores the TPEG direction. The point is handled only when it is a
			// TpegNonJunctionPoint; any other point kind is logged as a warning.
			parametresDatex2.setValeur(LOCATION_TPEG_DIRECTION, tpegLocation.getTpegDirection());
			// point
			if( tpegLocation.getPoint() instanceof TpegNonJunctionPoint) {
				//LONPrimaire,LATPrimaire
				genererTPEGNonJunctionPrimary(parametresDatex2, (TpegNonJunctionPoint)tpegLocation.getPoint());
				
				}else{
					log.warn("localisation non traitée : "+tpegLocation.getPoint());
				}
		}
		
		/**
		 * Stores UTM text and raw longitude and latitude for the primary point. This XYPrimaire
		 * replaces any value written earlier from locationForDisplay. The point's name descriptors
		 * then fill the commune and route keys.
		 */
		public void genererTPEGNonJunctionPrimary(Extension parametresDatex2,TpegNonJunctionPoint tpegNonJunctionPoint)throws Exception{
			if (tpegNonJunctionPoint.getPointCoordinates() != null){
				parametresDatex2.setValeur("XYPrimaire", getPointCoordinates(parametresDatex2, tpegNonJunctionPoint.getPointCoordinates()));
				parametresDatex2.setValeur("LONPrimaire", tpegNonJunctionPoint.getPointCoordinates().getLongitude());
				parametresDatex2.setValeur("LATPrimaire", tpegNonJunctionPoint.getPointCoordinates().getLatitude());
			}
			// pointDescriptors
			//Nom de la commune
			
			genererTPEGOtherPointDescriptorsPrimary(parametresDatex2, tpegNonJunctionPoint.getName());
		}
		
		
		/**
		 * Mirror of the primary version for the end point, writing the Secondaire keys.
		 */
		public void genererTPEGNonJunctionSecondary(Extension parametresDatex2,TpegNonJunctionPoint tpegNonJunctionPoint)throws Exception{
			if (tpegNonJunctionPoint.getPointCoordinates() != null){
				parametresDatex2.setValeur("XYSecondaire", getPointCoordinates(parametresDatex2, tpegNonJunctionPoint.getPointCoordinates()));
				parametresDatex2.setValeur("LONSecondaire", tpegNonJunctionPoint.getPointCoordinates().getLongitude());
				parametresDatex2.setValeur("LATSecondaire", tpegNonJunctionPoint.getPointCoordinates().getLatitude());
			}
			// pointDescriptors
			//Nom de la commune
			
			genererTPEGOtherPointDescriptorsSecondary(parametresDatex2, tpegNonJunctionPoint.getName());
		}
		
		
		/**
		 * <tpegLinearLocation>
		 */
		public void genererTPEGLinearLocation(Extension parametresDatex2,TpegLinearLocation tpegLocation)throws Exception{
			
			// Stores direction and linear location type. The from point fills the Primaire keys
			// and the to point the Secondaire keys, each only when it is a TpegNonJunctionPoint.
			parametresDatex2.setValeur(LOCATION_TPEG_DIRECTION, tpegLocation.getTpegDirection());
			//getTpegLinearLocationType
			parametresDatex2.setValeur(LOCATION_TPEG_LINE_SUBTYPE, tpegLocation.getTpegLinearLocationType());

			if( tpegLocation.getFrom() instanceof TpegNonJunctionPoint) {
				genererTPEGNonJunctionPrimary(parametresDatex2, (TpegNonJunctionPoint)tpegLocation.getFrom());
				
				}else{
					log.warn("localisation non traitée : "+tpegLocation.getFrom());
				}	
			
			if( tpegLocation.getTo() instanceof TpegNonJunctionPoint) {
				genererTPEGNonJunctionSecondary(parametresDatex2, (TpegNonJunctionPoint)tpegLocation.getTo());
				
				}else{
					log.warn("localisation non traitée : "+tpegLocation.getTo());
				}
		}

		//---------------------------------------------
		// <PointAlongLinearElement>
		//---------------------------------------------

		public void genererPointAlongLinearElement(Extension parametresDatex2,PointAlongLinearElement pointAlongLinearElement)
		{
				// Stores the referent and distance of a point on a road, its direction code and
				// its French administrative area as departementPrimaire, which may be null. The
				// distance is stored as Float text and is only read when it is measured from a
				// referent.
				log.debug("<pointAlongLinearElement>");
				// elements <LinearElement>
				if (pointAlongLinearElement.getDistanceAlongLinearElement() instanceof DistanceFromLinearElementReferent){
					DistanceFromLinearElementReferent distanceAlongLinearElement = (DistanceFromLinearElementReferent)pointAlongLinearElement.getDistanceAlongLinearElement();
					parametresDatex2.setValeur("prDistancePrimaire", Float.toString(distanceAlongLinearElement.getDistanceAlong()));
					Referent fromReferent = distanceAlongLinearElement.getFromReferent();
					parametresDatex2.setValeur("prPrimaire", fromReferent.getReferentIdentifier());
				}
				// direction <KeyEnum>
				if (LinearReferencingDirectionEnum.aligned.equals( pointAlongLinearElement.getDirectionRelativeAtPoint() ) ){
					// Direction codes: aligned is 1, opposite is 2, both is 3, and anything else,
					// a missing direction included, is 0. extensionDatex2ToEvenement passes this
					// value to setSens.
					parametresDatex2.setValeur("prDirection", String.valueOf(1));
				}else if (LinearReferencingDirectionEnum.opposite.equals( pointAlongLinearElement.getDirectionRelativeAtPoint() ) ){
					parametresDatex2.setValeur("prDirection", String.valueOf(2));
				}else if (LinearReferencingDirectionEnum.both.equals( pointAlongLinearElement.getDirectionRelativeAtPoint() ) ){
					parametresDatex2.setValeur("prDirection", String.valueOf(3));
				}else{
					parametresDatex2.setValeur("prDirection", String.valueOf(0));
				}
				// administrativeAreaOfPoint <multiligualString>
				parametresDatex2.setValeur("departementPrimaire",recupererMultiLang(pointAlongLinearElement.getAdministrativeAreaOfPoint(), new Language("fr")));
		
				// <LinearElementByPoints>
				if (pointAlongLinearElement.getLinearElement() instanceof LinearElementByPoints)
				{
					// Runs after the referent distance, so the element's start referent replaces
					// prPrimaire and its end referent sets prSecondaire.
					LinearElementByPoints linearElementByPoints = (LinearElementByPoints)pointAlongLinearElement.getLinearElement();
					genererLinearElementByPoints(parametresDatex2,linearElementByPoints);
				}
				
				log.debug("</pointAlongLinearElement>");
		}
		
		public void genererLinearElement(Extension parametresDatex2,LinearElement linearElement)
		{
			log.debug("<linearElement>");
			// The element has a single road number, so the same value goes into both RoutePrimaire
			// and RouteSecondaire.
			parametresDatex2.setValeur("RoutePrimaire", linearElement.getRoadNumber());
			parametresDatex2.setValeur("RouteSecondaire", linearElement.getRoadNumber());
			log.debug("</linearElement>");
		}
		
		public void genererLinearElementByPoints(Extension parametresDatex2,LinearElementByPoints linearElement)
		{
			log.debug("<linearElement>");
			// Besides the road number, the start and end referent identifiers become prPrimaire
			// and prSecondaire. Both referents must be set.
			parametresDatex2.setValeur("RoutePrimaire", linearElement.getRoadNumber());
			parametresDatex2.setValeur("RouteSecondaire", linearElement.getRoadNumber());
			// <startPointOfLinearElement> <Referent>
			parametresDatex2.setValeur("prPrimaire", linearElement.getStartPointOfLinearElement().getReferentIdentifier());
			parametresDatex2.setValeur("prSecondaire", linearElement.getEndPointOfLinearElement().getReferentIdentifier());
			log.debug("</linearElement>");
		}
		//---------------------------------------------
		// <LinearWithinLinearElement>
		//---------------------------------------------

		public void genererLinearWithinLinearElement(Extension parametresDatex2,LinearWithinLinearElement linearWithinLinearElement) throws Exception
		{
			// Stores start and end distances, referents, direction and, for a
			// LinearElementByPoints, road and referents. The from point decides how the to point
			// is read: in the start-distance case the to point is cast to the same type without a
			// check.
			log.debug("<linearWithinLinearElement>");
			// elements <DistanceFromLinearElement> (from)
			// <DistanceFromLinearElementStart>
			if(linearWithinLinearElement.getFromPoint() instanceof DistanceFromLinearElementStart)
			{
				DistanceFromLinearElementStart fromPoint = (DistanceFromLinearElementStart)linearWithinLinearElement.getFromPoint();
				// In this branch the distances are stored as float values, not as the text that
				// Float.toString gives in the referent branch. extensionDatex2ToEvenement reads
				// them with getDouble.
				parametresDatex2.setValeur("prDistancePrimaire", fromPoint.getDistanceAlong());
				DistanceFromLinearElementStart toPoint = (DistanceFromLinearElementStart)linearWithinLinearElement.getToPoint();
				parametresDatex2.setValeur("prDistanceSecondaire", toPoint.getDistanceAlong());
			
			}
			else if(linearWithinLinearElement.getFromPoint() instanceof DistanceFromLinearElementReferent)
			{
				DistanceFromLinearElementReferent distanceAlongLinearElement = (DistanceFromLinearElementReferent)linearWithinLinearElement.getFromPoint();
				parametresDatex2.setValeur("prDistancePrimaire", Float.toString(distanceAlongLinearElement.getDistanceAlong()));
				Referent fromReferent = distanceAlongLinearElement.getFromReferent();
				parametresDatex2.setValeur("prPrimaire", fromReferent.getReferentIdentifier());
				
				// Recuperer le to en plus
				if (linearWithinLinearElement.getToPoint() != null){
					// In the referent case the to point is optional. When present, it gives
					// prDistanceSecondaire and prSecondaire.
					distanceAlongLinearElement = (DistanceFromLinearElementReferent)linearWithinLinearElement.getToPoint();
					parametresDatex2.setValeur("prDistanceSecondaire", Float.toString(distanceAlongLinearElement.getDistanceAlong()));
					fromReferent = distanceAlongLinearElement.getFromReferent();
					parametresDatex2.setValeur("prSecondaire", fromReferent.getReferentIdentifier());
				}
			
			}
					
			// direction <KeyEnum>
			if (LinearReferencingDirectionEnum.aligned.equals( linearWithinLinearElement.getDirectionRelativeOnLinearSection() ) ){
				// Same direction codes as in genererPointAlongLinearElement: 1, 2, 3, else 0.
				parametresDatex2.setValeur("prDirection", String.valueOf(1));
			}else if (LinearReferencingDirectionEnum.opposite.equals( linearWithinLinearElement.getDirectionRelativeOnLinearSection() ) ){
				parametresDatex2.setValeur("prDirection", String.valueOf(2));
			}else if (LinearReferencingDirectionEnum.both.equals( linearWithinLinearElement.getDirectionRelativeOnLinearSection() ) ){
				parametresDatex2.setValeur("prDirection", String.valueOf(3));
			}else{
				parametresDatex2.setValeur("prDirection", String.valueOf(0));
			}
			
			if (linearWithinLinearElement.getLinearElement() instanceof LinearElementByPoints){
				LinearElementByPoints linearElement = (LinearElementByPoints)linearWithinLinearElement.getLinearElement();
				// Runs last, so the element's start and end referents replace the prPrimaire and
				// prSecondaire written from the distances above.
				genererLinearElementByPoints(parametresDatex2, linearElement);
			}
			log.debug("</linearWithinLinearElement>");
		}
		
		public void genererLinearWithinLinearElementList(Extension parametresDatex2,LinearWithinLinearElement linearWithinLinearElement) throws Exception
		{
			// Variant used for the first Linear of an unordered group. The from and to points are
			// each read only when they are measured from a referent. The road number then comes
			// from genererLinearElement, which does not touch prPrimaire or prSecondaire, so the
			// referents read here are kept.
			log.debug("<linearWithinLinearElement>");
			// elements <DistanceFromLinearElement> (from)
			
			if(linearWithinLinearElement.getFromPoint() instanceof DistanceFromLinearElementReferent)
			{
				DistanceFromLinearElementReferent distanceAlongLinearElement = (DistanceFromLinearElementReferent)linearWithinLinearElement.getFromPoint();
				parametresDatex2.setValeur("prDistancePrimaire", Float.toString(distanceAlongLinearElement.getDistanceAlong()));
				Referent fromReferent = distanceAlongLinearElement.getFromReferent();
				parametresDatex2.setValeur("prPrimaire", fromReferent.getReferentIdentifier());
			}
			
			if(linearWithinLinearElement.getToPoint() instanceof DistanceFromLinearElementReferent)
			{
				DistanceFromLinearElementReferent distanceAlongLinearElement = (DistanceFromLinearElementReferent)linearWithinLinearElement.getToPoint();
				parametresDatex2.setValeur("prDistanceSecondaire", Float.toString(distanceAlongLinearElement.getDistanceAlong()));
				Referent fromReferent = distanceAlongLinearElement.getFromReferent();
				parametresDatex2.setValeur("prSecondaire", fromReferent.getReferentIdentifier());
			}
					
			// direction <KeyEnum>
			if (LinearReferencingDirectionEnum.aligned.equals( linearWithinLinearElement.getDirectionRelativeOnLinearSection() ) ){
				// Same direction codes as in genererPointAlongLinearElement: 1, 2, 3, else 0.
				parametresDatex2.setValeur("prDirection", String.valueOf(1));
			}else if (LinearReferencingDirectionEnum.opposite.equals( linearWithinLinearElement.getDirectionRelativeOnLinearSection() ) ){
				parametresDatex2.setValeur("prDirection", String.valueOf(2));
			}else if (LinearReferencingDirectionEnum.both.equals( linearWithinLinearElement.getDirectionRelativeOnLinearSection() ) ){
				parametresDatex2.setValeur("prDirection", String.valueOf(3));
			}else{
				parametresDatex2.setValeur("prDirection", String.valueOf(0));
			}
			
			// <LinearElement>
			genererLinearElement(parametresDatex2, linearWithinLinearElement.getLinearElement());
			
			log.debug("</linearWithinLinearElement>");
		}
		
		//---------------------------------------------
		// <SupplementaryPositionalDescription>
		//---------------------------------------------

		/**
		 * <SupplementaryPositionalDescription> : voies et chaussée du premier <affectedCarriagewayAndLanes>
		 */
		public void genererSupplementaryPositionDescription(Extension parametresDatex2,SupplementaryPositionalDescription suppPositionDesc){
			// Reads only the first affected carriageway entry. The flag and the lane list are
			// stored only when that entry has lanes, while the carriageway is stored whenever an
			// entry exists.
			if (suppPositionDesc != null){
				log.debug("<supplementaryPositionalDescription>");
				AffectedCarriagewayAndLanes[] affectedCarriagewayAndLanes= suppPositionDesc.getAffectedCarriagewayAndLanes();
				StringBuffer sb=new StringBuffer();
				
				boolean first = true;
				if (affectedCarriagewayAndLanes != null){
					AffectedCarriagewayAndLanes affectedCarriagewayAndLane = affectedCarriagewayAndLanes[0];
					//=>lanes pour le premier <affectedCarriagewayAndLanes>
					if (affectedCarriagewayAndLane.getLane()!=null){
						for ( LaneEnum lane : affectedCarriagewayAndLane.getLane() ){
							// The first flag keeps a comma from leading the list: two lanes with
							// enum values A and B give "A,B".
							if (first){
								first = false;
							}else{
								sb.append(",");
							}
							sb.append(lane.getValue());// enum
						}
						parametresDatex2.setValeur("supplementaryPositionalDescription","1");
						parametresDatex2.setValeur("supplementaryPositionalDescriptionLanes",sb.toString());
					}
					
					parametresDatex2.setValeur("supplementaryPositionalDescriptionCarriage",affectedCarriagewayAndLane.getCarriageway());
				}
					
				log.debug("</supplementaryPositionalDescription>");
			}
		}
		
		
		
		public TpegOtherPointDescriptor genererTPEGOtherPointDescriptor(TpegLoc03OtherPointDescriptorSubtypeEnum otherPointDescriptorSubtype,String tpegDescriptor) throws Exception{
			// Builds a TPEG descriptor with the given subtype and one value tagged lang fr. Both
			// extension fields are set to empty _ExtensionType objects.
			MultilingualStringValue multiVal = new  MultilingualStringValue(tpegDescriptor);
			multiVal.setLang(new Language("fr"));
			MultilingualString descriptor = new MultilingualString(new MultilingualStringValue[]{multiVal});
			TpegOtherPointDescriptor otherPointDescriptor = new TpegOtherPointDescriptor();
			otherPointDescriptor.setTpegOtherPointDescriptorType(otherPointDescriptorSubtype);
			otherPointDescriptor.setDescriptor(descriptor);
			otherPointDescriptor.setTpegDescriptorExtension(new _ExtensionType());
			otherPointDescriptor.setTpegPointDescriptorExtension(new _ExtensionType());
			return otherPointDescriptor;
		}
		
		//--------------------------------------
		//Génération AlertCMethod4PrimaryPointLocation
		//--------------------------------------
		public void genererAlertcMethod4PrimaryPointLocation(Extension parametresDatex2,AlertCMethod4PrimaryPointLocation alertCMethod4PrimaryPointLocation) throws Exception{
			// The location name is stored in French, and the specific location and offset distance
			// as text. The offset distance block and its value must be set, because toString() is
			// called on them. extensionDatex2ToEvenement reads alertcLocalisantDebut into
			// setDatexL04 and alertcDistanceLocalisantDebut into setDatexL11 as longs.
			AlertCLocation alertCLocation = alertCMethod4PrimaryPointLocation.getAlertCLocation();
			MultilingualString alertCLocationAlertCLocationName = alertCLocation.getAlertCLocationName();
			parametresDatex2.setValeur("alertcNomLocalisantDebut", recupererMultiLang(alertCLocationAlertCLocationName,new Language("fr")));
			parametresDatex2.setValeur("alertcLocalisantDebut", alertCLocation.getSpecificLocation().toString());
			parametresDatex2.setValeur("alertcDistanceLocalisantDebut", alertCMethod4PrimaryPointLocation.getOffsetDistance().getOffsetDistance().toString());
		}
		
		//--------------------------------------
		//Génération AlertCMethod4SecondaryPointLocation
		//--------------------------------------
		public void genererAlertcMethod4SecondaryPointLocation(Extension parametresDatex2,AlertCMethod4SecondaryPointLocation alertCMethod4SecondaryPointLocation) throws Exception{
			// Mirror for the secondary point. Its location and distance end up in setDatexL09 and
			// setDatexL12.
			AlertCLocation alertCLocation = alertCMethod4SecondaryPointLocation.getAlertCLocation();
			MultilingualString alertCLocationAlertCLocationName = alertCLocation.getAlertCLocationName();
			parametresDatex2.setValeur("alertcNomLocalisantSecondaire", recupererMultiLang(alertCLocationAlertCLocationName,new Language("fr")));
			parametresDatex2.setValeur("alertcLocalisantSecondaire", alertCLocation.getSpecificLocation().toString());
			parametresDatex2.setValeur("alertcDistanceLocalisantSecondaire", alertCMethod4SecondaryPointLocation.getOffsetDistance().getOffsetDistance().toString());
		}
		
		//--------------------------------------
		//Génération AlertCMethod4Point
		//--------------------------------------
		public void genererAlertcMethod4Point(Extension parametresDatex2,AlertCMethod4Point alertCMethod4Point) throws Exception{
			// Point form of the Alert-C method 4 conversion: same table and direction keys as
			// genererAlertcMethod4Linear, with no secondary point.
			parametresDatex2.setValeur("alertcCodePays", alertCMethod4Point.getAlertCLocationCountryCode());
			parametresDatex2.setValeur("alertcTableNumber", alertCMethod4Point.getAlertCLocationTableNumber());
			parametresDatex2.setValeur("alertcVersion", alertCMethod4Point.getAlertCLocationTableVersion());
			genererAlertcDirection(parametresDatex2,alertCMethod4Point.getAlertCDirection());
			genererAlertcMethod4PrimaryPointLocation(parametresDatex2,alertCMethod4Point.getAlertCMethod4PrimaryPointLocation());
		}
		
		

		
		//--------------------------------------
		//Génération de la localisation commune
		//--------------------------------------
		
		//destination,supplementaryPositionalDescription,
		public void genererLocationCommune(Extension parametresDatex2,NetworkLocation location) throws Exception {
			//<groupOfLocations-commun>
			log.debug("<groupOfLocations-commun>");
			// <supplementaryPositionalDescription>
			if (location.getSupplementaryPositionalDescription()!= null)
			{
				// Handles the parts shared by Point and Linear locations: the supplementary
				// positional description and the destination. Only an AreaDestination destination
				// is converted; any other kind is logged as a warning.
				genererSupplementaryPositionDescription(parametresDatex2, location.getSupplementaryPositionalDescription());
			}
	
			//<destination>
			if ( location.getDestination()!=null){
				
				if (location.getDestination()instanceof AreaDestination){
					// genererAreaLocation casts the area's TPEG location to TpegNamedOnlyArea, so
					// it expects that kind of area.
					genererAreaLocation(parametresDatex2, (AreaDestination)location.getDestination());
				}else{
					log.warn("localisation non gérée : "+location.getDestination());
				}
			}
			
			log.debug("</groupOfLocations-commun>");
		}

		//--------------------------------------
		//Génération de la localisation
		//--------------------------------------
		
		//	groupOfPoint
		public void genererLocation(Extension parametresDatex2,Point point) throws Exception {
			// Converts a Point. Sub-blocks are read in order: display coordinates, point on a
			// linear element, Alert-C point, TPEG point, then the shared parts. A later block
			// replaces keys written by an earlier one.
			log.debug("<groupOfLocations>");
			// attribut de doc datex2
			parametresDatex2.setValeur("typeLocalisation", "Point");
			// A missing display point stores null. A TPEG non-junction point read later replaces
			// this value with its own coordinates.
			parametresDatex2.setValeur("XYPrimaire", getPointCoordinates(parametresDatex2, point.getLocationForDisplay()));
			// <pointAlongLinearElement>
			if (point.getPointAlongLinearElement() != null){
				genererPointAlongLinearElement(parametresDatex2,point.getPointAlongLinearElement());
			}
			// <alertCPoint>
			if(point.getAlertCPoint()!=null)
			{
				if (point.getAlertCPoint() instanceof AlertCMethod4Point){
					genererAlertcMethod4Point(parametresDatex2, (AlertCMethod4Point)point.getAlertCPoint() );
				}else{
					log.warn("Localisaiton non gérée : "+point.getAlertCPoint());
				}
			}
			//<tpegPointLocation>
			if ( point.getTpegPointLocation() != null){
				//<tpegSimplePoint>
				if (point.getTpegPointLocation() instanceof TpegSimplePoint){
					// Runs after the point on a linear element, so a linkName descriptor here
					// replaces the RoutePrimaire taken from the road number.
					genererTPEGSimplePoint(parametresDatex2, (TpegSimplePoint) point.getTpegPointLocation());
				}else{
					log.warn("Localisaiton non gérée : "+point.getTpegPointLocation());
				}
			}
			
			//--------------------------------------
			//Génération de la localisation commune
			genererLocationCommune(parametresDatex2,point);
			
			log.debug("</groupOfLocations>");
		}
		// groupOfLinear			
		public void genererLocation(Extension parametresDatex2,Linear linear) throws Exception {
			
			
			// Converts a Linear. Sub-blocks are read in order: display coordinates, Alert-C, TPEG
			// linear location, linear within a linear element, then the shared parts. Later blocks
			// can replace keys set earlier; for example, a TPEG from point replaces XYPrimaire.
			log.debug("<groupOfLocations>");
			// attribut de doc datex2
			parametresDatex2.setValeur("typeLocalisation", "Linéaire");
			parametresDatex2.setValeur("XYPrimaire", getPointCoordinates(parametresDatex2, linear.getLocationForDisplay()));
			// <AlertCLinear>
			if ( linear.getAlertCLinear() != null){
				if (linear.getAlertCLinear() instanceof AlertCMethod4Linear){
					genererAlertcMethod4Linear(parametresDatex2, (AlertCMethod4Linear)linear.getAlertCLinear());
				}else{
					log.warn("Localisation non traitée : "+linear.getAlertCLinear());
				}
			}
			//<tpegLinearLocation>
			if( linear.getTpegLinearLocation()!= null){
				if (linear.getTpegLinearLocation() instanceof TpegLinearLocation){
					genererTPEGLinearLocation(parametresDatex2, linear.getTpegLinearLocation());
				}else{
					log.warn("Localisation non traitée : "+linear.getTpegLinearLocation());
				}
			}
			
			//<linearWithinLinearElement>
			if ( linear.getLinearWithinLinearElement() !=null)
			{
				// Runs after the TPEG block, so its referents and road number replace the PR and
				// route keys set there.
				genererLinearWithinLinearElement(parametresDatex2, linear.getLinearWithinLinearElement());
			}

			
			//--------------------------------------
			//Génération de la localisation commune
			genererLocationCommune(parametresDatex2,linear);
						
			log.debug("</groupOfLocations>");
		}
		// groupOfLinear
		public void genererLocationList(Extension parametresDatex2,NonOrderedLocationGroupByList listLinear) throws Exception {
			// For an unordered group, only the first location contained in the group is converted,
			// and only when it is a Linear. Its XYPrimaire comes from locationForDisplay and is
			// written after the PR keys.
			log.debug("<groupOfLocations>");			
			// attribut de doc datex2
			parametresDatex2.setValeur("typeLocalisation", "NonOrderedLocationGroupByList");
			//locationContainedInGroup
			Location[] locationContainedInGroup = listLinear.getLocationContainedInGroup();
			//Récupération de la premiere locaisation du groupe
			if(locationContainedInGroup[0] instanceof Linear)
			{
				Linear linear = (Linear)locationContainedInGroup[0];
				// <linearWithinLinearElement>
				if (linear.getLinearWithinLinearElement() != null)
					genererLinearWithinLinearElementList(parametresDatex2, linear.getLinearWithinLinearElement());	
				parametresDatex2.setValeur("XYPrimaire", getPointCoordinates(parametresDatex2, linear.getLocationForDisplay()));	
			}else{
				log.warn("<groupOfLocations> de type Areau => Non géré");
			}
			

			log.debug("</groupOfLocations>");
		}

		
		/**
		 * @param destination
		 */
		public void genererAreaLocation(Extension parametresDatex2,AreaDestination destination) {
			// Stores the French text of each townName descriptor of the area as "destination"; a
			// later one replaces an earlier one. The area's TPEG location is cast to
			// TpegNamedOnlyArea.
			Area areaLocation = destination.getArea();
			TpegNamedOnlyArea area =(TpegNamedOnlyArea) areaLocation.getTpegAreaLocation();
			// Nom de la commune
			for (TpegAreaDescriptor tpegDesc:area.getName()){
				if (TpegLoc03AreaDescriptorSubtypeEnum.townName.equals(tpegDesc.getTpegAreaDescriptorType())){
					parametresDatex2.setValeur("destination", recupererMultiLang(tpegDesc.getDescriptor(),new Language("fr")));
				}
			}
		
		}
		
		
		
		/**
		 * 
		 * @param parametresDatex2
		 * @return
		 */
		public VmsPictogramDisplayCharacteristics genererVmsPictogramDisplayCharacteristics(Extension parametresDatex2){			
			// Returns an empty VmsPictogramDisplayCharacteristics and does not read the Extension.
			return new VmsPictogramDisplayCharacteristics();
		}
		
		/**
		 * 
		 * @param parametresDatex2
		 * @return
		 */
		public _VmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics[] genererVmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics(Extension parametresDatex2){
			// Returns null unless PMV_PICTOGRAMME is true. When it is true, it returns a
			// one-element array with display area index 1.
			if (parametresDatex2.getBoolean("PMV_PICTOGRAMME",false)){
				_VmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics vmsPictogramDisplayCharacteristics = new _VmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics();
				vmsPictogramDisplayCharacteristics.setPictogramDisplayAreaIndex(1);
				vmsPictogramDisplayCharacteristics.setVmsPictogramDisplayCharacteristics(
						genererVmsPictogramDisplayCharacteristics(parametresDatex2)
						);
				return new _VmsRecordPictogramDisplayAreaIndexVmsPictogramDisplayCharacteristics[] {vmsPictogramDisplayCharacteristics};
			}
			return null;
		}

		
		/**
		 * 
		 * @param parametresDatex2
		 * @return
		 */
		public VmsTextDisplayCharacteristics genererVmsTextDisplayCharacteristics(Extension parametresDatex2){
			// The two size keys must hold non-negative whole numbers, because they go through
			// NonNegativeInteger. getBoolean receives false as its second argument for the lantern
			// flag.
			VmsTextDisplayCharacteristics vmsTextDisplayCharacteristics = new VmsTextDisplayCharacteristics();
			vmsTextDisplayCharacteristics.setTextLanternsPresent(parametresDatex2.getBoolean("PMV_FEU_FLASH",false));
			vmsTextDisplayCharacteristics.setMaxNumberOfCharacters(new NonNegativeInteger(parametresDatex2.getString("PMV_NOMBRE_CARACTERE_PAR_LIGNE")));
			vmsTextDisplayCharacteristics.setMaxNumberOfRows(new NonNegativeInteger(parametresDatex2.getString("PMV_NOMBRE_LIGNE")));
			return vmsTextDisplayCharacteristics;
		}
		
		/**
		 * 
		 * @param parametresDatex2
		 * @return
		 */
		public LocationByReference genererLocationByReference(Extension parametresDatex2){
			// Points to a predefined location whose id is LOCALISATION_CODE, with target class
			// "PredefinedLocation" and the fixed version "1".
			_PredefinedLocationVersionedReference predefinedLocationVersionedReference = new _PredefinedLocationVersionedReference();
			predefinedLocationVersionedReference.setId(parametresDatex2.getString("LOCALISATION_CODE"));
			predefinedLocationVersionedReference.setTargetClass("PredefinedLocation");
			predefinedLocationVersionedReference.setVersion("1");
			LocationByReference locationByReference  = new LocationByReference();
			locationByReference.setPredefinedLocationReference(predefinedLocationVersionedReference);
			return locationByReference;
		}
		
		
		

		
		
		
		//---------------------------------------------

		
		// headerInformation
		public void genererHeaderInformation(Extension parametresDatex2,HeaderInformation headerInformation) throws Exception {
			 //<headerInformation>
			log.debug("<headerInformation>");
			// Confidentiality and information status must both be set, because getValue() is
			// called on them without a check.
			parametresDatex2.setValeur(CONFIDENTIALITY, headerInformation.getConfidentiality().getValue());
			parametresDatex2.setValeur(INFORMATION_STATUS, headerInformation.getInformationStatus().getValue());
			log.debug("</headerInformation>");
		}
	

	// situation
	public Extension genererSituation(Situation situation) throws Exception {
		// Starts a fresh Extension for one record with the situation header, version, id and, when
		// present, overall severity. genererEvenements calls this once per record, so keys from
		// one record never leak into the next.
		log.debug("<situation>");
		// situation
		Extension parametresDatex2 = new Extension();
		// <headerInformation>
		genererHeaderInformation(parametresDatex2,situation.getHeaderInformation());
		// situation.version
		parametresDatex2.setValeur("situationRecordVersion",situation.getVersion());
		// situation.id
		parametresDatex2.setValeur("idSituation",situation.getId());
	
		// <overalSeverity> optional
		if (situation.getOverallSeverity() != null){
			// Overall severity is optional and is stored under the OVERALL_SECURITY constant.
			parametresDatex2.setValeur(OVERALL_SECURITY, situation.getOverallSeverity().getValue());
		}

		log.debug("</situation>");
	
	return parametresDatex2;
	}

	/**
	 * When a correspondence is found, stores its libelle as descriptionEvenement and returns its
	 * description.
	 */
	protected String getTypeIncident(CorrespondanceDatex2 correspondanceDatex2,Extension parametresDatex2) {
		if (correspondanceDatex2!=null){
			parametresDatex2.setValeur("descriptionEvenement", correspondanceDatex2.getLibelle());
		}
		return correspondanceDatex2.getDescription(); 
	}

	public Evenement extensionDatex2ToEvenement(Extension parametresDatex2)
	throws Exception {		
		Evenement evenement = new Evenement();
		// TYPE_INCIDENT, set by the type-specific methods, is the lookup key. When it is found,
		// the correspondence supplies the value for setDob; otherwise the class-based
		// natureEvenement is used.
		CorrespondanceDatex2 correspondanceDatex2 = mapDatex2Prism.get(parametresDatex2.getString("TYPE_INCIDENT"));
		evenement.setDob(correspondanceDatex2 != null ? correspondanceDatex2.getNature() : parametresDatex2.getString("natureEvenement"));
		evenement.setPhr(getTypeIncident(correspondanceDatex2,parametresDatex2));
			// descriptionEvenement is the libelle that getTypeIncident has just stored, so this
			// line must stay after that call.
			evenement.setValeur("description", parametresDatex2.getString("descriptionEvenement"));
		evenement.setEvenementSerpe(true);
		// The following values do not depend on the input. Of them, only DatexLtv and DatexL04,
		// L05, L09, L11 and L12 are replaced further down from the location keys.
		evenement.setValeur("id_patrouille", "-1");
		evenement.setValeur("district", "*");		
		evenement.setPosition("t");	
		evenement.setEnvoiAuto("0");
		//<validity>
		evenement.setValOpe(1);
		evenement.setValOpeDate(Date.toDateDatexComplete());			
		evenement.setPositionBretelle(0);
		evenement.setMot(1);		
		evenement.setAri(5);
		evenement.setCfi(5);		
		evenement.setDatexL01("-");
		evenement.setDatexL02("-");
		evenement.setDatexL03(4);
		evenement.setDatexL04(-1L);
		evenement.setDatexL05("-");
		evenement.setDatexL09(-1L);
		evenement.setDatexL11(-1L);
		evenement.setDatexL12(-1L);
		
		evenement.setDatexLtv(0L);
		evenement.setDatexLol("");
		evenement.setDatexLol1("");
		evenement.setDatexLot("");
		evenement.setAri(5);
		evenement.setCfi(5);
		evenement.setEtat(1);
		evenement.setForEvent("N");
		evenement.setLnp("A");
		evenement.setNlq(1);
			
		// <overallPeriod>
		evenement.setSta(parametresDatex2.getString("validityTimeSpecificationStart"));
		// The validity start is used, and the record creation time takes its place when
		// GLS.estVide reports the start as empty.
		if (GLS.estVide(evenement.getSta())) evenement.setSta(parametresDatex2.getString("creationTime"));
		// setInp always receives the creation time, even when setSta received the validity start.
		evenement.setInp(parametresDatex2.getString("creationTime"));
		//<validityTimeSpecification>	
		String dateSto = parametresDatex2.getString("validityTimeSpecificationStop");
		// With no end time, the stop is one hour after the start (the validity start, else the
		// creation time).
		if  (GLS.estVide(dateSto)){
			// si pas de données de fin ==> plage de 1H par défaut
			Calendar c = Date.toDateDatex(evenement.getSta());
			c.add(Calendar.HOUR, 1);
			evenement.setSto(Date.toDate(c,Date.formatDateDatex ));
		}else{
			evenement.setSto(dateSto);
		}
		
		// Cancel and end become "Y" or "N" from the lifecycle keys, with false passed to
		// getBoolean as the second argument.
		evenement.setCan(parametresDatex2.getBoolean("lifeCycleManagementCancel", false)?"Y":"N");
		evenement.setEnd(parametresDatex2.getBoolean("lifeCycleManagementEnd", false)?"Y":"N");
	
		// setMst receives the record version time.
		evenement.setMst(parametresDatex2.getString("versionTime"));
			
		// The French public comment is copied only when genererSituationRecord stored the "O"
		// flag.
		if (!GLS.estVide(parametresDatex2.getString("commentaireMultiLang"))){	
			evenement.setSur(parametresDatex2.getString("commentaireMultiLangFr"));
		}
		
		//<situation>
		evenement.setSnm(parametresDatex2.getString("idSituation"));
		// situationRecord.id
		evenement.setErf(parametresDatex2.getString("idSituationRecord"));
		//situationRecord.version
		evenement.setVnm(parametresDatex2.getLong("situationRecordVersion",-1L));
		// alertCLocationAlertCLocationVersion			
		evenement.setDatexLtv(parametresDatex2.getLong("alertcVersion",-1L));
		//LOCATION_ALERTC_DIRECTION
		String datexL05 = CorrespondanceInverseTablesV2.instanceOf().getMapL05().get(parametresDatex2.getString(LOCATION_ALERTC_DIRECTION));
		// The Alert-C direction is mapped through getMapL05. With no mapping the value is "-", the
		// same default set above.
		if (!GLS.estVide(datexL05)){
			evenement.setDatexL05(CorrespondanceInverseTablesV2.instanceOf().getMapL05().get(parametresDatex2.getString(LOCATION_ALERTC_DIRECTION)));
		}else{
			evenement.setDatexL05("-");
		}
		

		
		
		// setRoute receives RoutePrimaire, which is the last value that the road number, TPEG
		// descriptors or linear element wrote.
		evenement.setRoute(parametresDatex2.getString("RoutePrimaire"));
		//commune	
		evenement.setValeur("commune",parametresDatex2.getString("communePrimaire"));
		
		// position
   		GeoPoint point = new GeoPoint(parametresDatex2.getString("XYPrimaire"));
   		// X and Y come from parsing the UTM text that getPointCoordinates produced for XYPrimaire.
   		evenement.setX(point.getX());
		evenement.setY(point.getY());	
		
		// The department defaults to departementPrimaire, and to the configured
		// /prism/zone_routiere/departement when that is empty. The PR parsing below can replace it
		// again.
		String dept = parametresDatex2.getString("departementPrimaire");
		if (GLS.estVide(dept)){
			MyConfiguration myConfig = MyConfiguration.getInstance();
			dept = myConfig.getStringParameter("/prism/zone_routiere/departement");
		}
		evenement.setValeur("departement",dept);
		
		// direction
		evenement.setSens(parametresDatex2.getInt("prDirection",-1));
		
		// setSens receives the direction code 0 to 3, with -1 passed to getInt as the second
		// argument.
		String prDeb = parametresDatex2.getString("prPrimaire"); 
		String prFin = parametresDatex2.getString("prSecondaire");
		String prDebSeul = "-1";
		if (!GLS.estVide(prDeb) ){
			// A referent is split at "PR": the text before it is the department, and the text
			// after it, minus its last character, is the PR. Trace: "13PR045X" gives department
			// "13" and PR substring(4, 7), which is "045". A referent with no "PR" gives indexOf
			// -1, so substring throws; genererEvenements then logs the error and drops the record.
			String deptDeb = prDeb.substring(0,prDeb.indexOf("PR"));
			if (deptDeb.length()>0){
				evenement.setValeur("departement", deptDeb);
				evenement.setDeptDeb(deptDeb);
			}

			prDebSeul = prDeb.substring(prDeb.indexOf("PR")+2,prDeb.length()-1);
			evenement.setPrDeb(prDebSeul);
		}

		if (!GLS.estVide(prFin) ){
			// The end referent is parsed the same way. Its department is written after the start
			// one, so it wins for "departement".
			String deptFin = prFin.substring(0,prFin.indexOf("PR"));
			if (deptFin.length()>0){
				evenement.setValeur("departement", deptFin);
				evenement.setDeptFin(deptFin);
			}
			
			String pr = prFin.substring(prFin.indexOf("PR")+2,prFin.length()-1);
			evenement.setPrFin(pr);
			evenement.setDistancePrFin(Math.round(parametresDatex2.getDouble("prDistanceSecondaire", -1)));
		}else{
			// With no end referent, the end PR repeats the start PR and the end distance repeats
			// the start distance, which makes a point event. prDebSeul is "-1" when the start is
			// also missing.
			evenement.setPrFin(prDebSeul);
			evenement.setDistancePrFin(Math.round(parametresDatex2.getDouble("prDistancePrimaire", -1)));
		}
		// Math.round gives the nearest whole number, for example 12.6 gives 13, and -1 is passed
		// to getDouble as the second argument.
		evenement.setDistancePrDeb(Math.round(parametresDatex2.getDouble("prDistancePrimaire", -1)));
		
		GLS.estVide(parametresDatex2.getString("supplementaryPositionalDescription"));
		
		// The Alert-C locations and distances are read as longs with -1 as the second argument.
		// The stored distance is the text of the offset value, so it must parse as a whole number.
		evenement.setDatexL04(parametresDatex2.getLong("alertcLocalisantDebut",-1L));
		evenement.setDatexL11(parametresDatex2.getLong("alertcDistanceLocalisantDebut",-1L));
		evenement.setDatexL09(parametresDatex2.getLong("alertcLocalisantSecondaire",-1L));
		evenement.setDatexL12(parametresDatex2.getLong("alertcDistanceLocalisantSecondaire",-1L));
			
		// The Evenement's attribute bag is created and attached when absent, so every attribute
		// written below ends up in this one object.
		prism.commun.Extension attributsEvenements = (prism.commun.Extension) evenement.getValeur("extension");
		if (attributsEvenements == null){
			attributsEvenements = new prism.commun.Extension();
			evenement.setValeur("extension", attributsEvenements);
		}
		
		
		// The rerouting description and the speed limit are copied only when GLS.estVide does not
		// report them empty.
		String valeur= (String)parametresDatex2.getValeur("DESCRIPTION_ITINERAIRE_DEVIATION");
		if (!GLS.estVide(valeur)){
			attributsEvenements.setValeur("deviation",valeur);
		}
		
		
		valeur= (String)parametresDatex2.getValeur("LIMITATION_VITESSE_VALEUR");
		if (!GLS.estVide(valeur)){
			attributsEvenements.setValeur("limitationVitesse",valeur);
		}
		
		
		// problemePL			
		valeur= (String)parametresDatex2.getValeur("CAUSE_PL");
		// Only these four cause codes get a label. Any other CAUSE_PL value, or none, leaves
		// typeIncidentPL unset.
		if ("nc".equals(valeur)){
			attributsEvenements.setValeur("typeIncidentPL","Problème inconnu");
		}else
		if ("problemeGabarit".equals(valeur)){
			attributsEvenements.setValeur("typeIncidentPL","Problème gabarit");
		}else
		if ("perteChargement".equals(valeur)){
			attributsEvenements.setValeur("typeIncidentPL","Perte de chargement");
		}else
		
		if ("other".equals(valeur)){
			attributsEvenements.setValeur("typeIncidentPL","Problème autre");
		}	
		
		// Vehicle counts are copied as text under short attribute names. The bicycle and motorbike
		// values are both "1" for a two-wheeled obstructing vehicle.
		valeur= (String)parametresDatex2.getValeur("ACCIDENT_NB_VEHICULES");
		if (!GLS.estVide(valeur)){
			attributsEvenements.setValeur("vl",valeur); //VL			
		}
		
		valeur= (String)parametresDatex2.getValeur("ACCIDENT_NB_BUS");
		if (!GLS.estVide(valeur)){
			attributsEvenements.setValeur("tc",valeur); //T COLLECTIF			
		}
		
		valeur= (String)parametresDatex2.getValeur("ACCIDENT_NB_CAMPING_CAR");
		if (!GLS.estVide(valeur)){
			attributsEvenements.setValeur("campingCar",valeur); //CAMPING CAR			
		}
		
		valeur= (String)parametresDatex2.getValeur("ACCIDENT_NB_VELOS");
		if (!GLS.estVide(valeur)){
			attributsEvenements.setValeur("velo",valeur); //VELO			
		}
		
		valeur= (String)parametresDatex2.getValeur("ACCIDENT_NB_MOTOS");
		if (!GLS.estVide(valeur)){
			attributsEvenements.setValeur("moto",valeur); //MOTO
		}
		
		valeur= (String)parametresDatex2.getValeur("ACCIDENT_NB_AUTRES");
		if (!GLS.estVide(valeur)){
			attributsEvenements.setValeur("autres",valeur); //AUTRES		
		}
		
		// This attribute is written again from DESCRIPTION_VEHICULE below, so the
		// network-management description wins when both are set.
		valeur= (String)parametresDatex2.getValeur("ACCIDENT_AUTRES_COM");
		if (!GLS.estVide(valeur)){
			attributsEvenements.setValeur("description-autres-typeVehicule",valeur); // Description des véhicules impliqués			
		}
		
		// The lorry count is parsed as an int and copied only when positive. A non-numeric value
		// is skipped by the empty catch.
		valeur= (String)parametresDatex2.getValeur("ACCIDENT_NB_PL");
		if (!GLS.estVide(valeur)){
			try{
				int valeurInt = Integer.valueOf(valeur).intValue() ;
				if (valeurInt>0){
					attributsEvenements.setValeur("pl",valeurInt); //PL
					attributsEvenements.setValeur("categoriePL","Non articulé"); // Catégorie de PL
				}		
			}catch (Exception e) {
				// valeur non numérique ignorée
			}
		}
		
		// Runs after the plain lorry count, so when both counts are positive, "pl" and
		// "categoriePL" end with the semi-trailer values.
		valeur= (String)parametresDatex2.getValeur("ACCIDENT_NB_PL_SEMI_REMORQUE");
		if (!GLS.estVide(valeur)){
			try{
				int valeurInt = Integer.valueOf(valeur).intValue() ;	
				if (valeurInt>0){
					attributsEvenements.setValeur("pl",valeurInt); //PL
					attributsEvenements.setValeur("categoriePL","Semi-remorque"); // Catégorie de PL
				}
			}catch (Exception e) {
				// valeur non numérique ignorée
			}
		}
		
		// Aggravating factors are collected in a fixed order: TMD, children, VIP, road operator,
		// emergency services. The attribute is set only when at least one is present, and
		// GLS.getString turns the list into its value.
		Vector<String> listeValeurs_FACTEURSAGGRAVANTS = new Vector<String>(); // Facteurs aggravants
		
		// ACCIDENT_TMD can come from genererSituationRecordTypeAccident as Boolean true or from
		// defineVehicles as "1"; here only whether the value is empty matters.
		valeur= parametresDatex2.getString("ACCIDENT_TMD");
		if (!GLS.estVide(valeur)){
			listeValeurs_FACTEURSAGGRAVANTS.add("TMD");
		}
		
		valeur= parametresDatex2.getString("ACCIDENT_PERSONNES_IMPLIQUEES_ENFANTS");
		if (!GLS.estVide(valeur)){
			listeValeurs_FACTEURSAGGRAVANTS.add("Transport d'enfants");
		}
		
		valeur= parametresDatex2.getString("ACCIDENT_PERSONNES_IMPLIQUEES_VIP");
		if (!GLS.estVide(valeur)){
			listeValeurs_FACTEURSAGGRAVANTS.add("VIP");
		}
		
		valeur= parametresDatex2.getString("ACCIDENT_PERSONNES_IMPLIQUEES_GESTIONNAIRE_ROUTIER");
		if (!GLS.estVide(valeur)){
			listeValeurs_FACTEURSAGGRAVANTS.add("Gestionnaire routier impliqué"); 
		}
		
		valeur= parametresDatex2.getString("ACCIDENT_PERSONNES_IMPLIQUEES_FORCE_ORDRE_SERVICE_URGENCE");
		if (!GLS.estVide(valeur)){
			listeValeurs_FACTEURSAGGRAVANTS.add("Forces de l'ordre ou secours impliqués");
		}
		
		if (listeValeurs_FACTEURSAGGRAVANTS.size()>0){
			attributsEvenements.setValeur("facteursAggravants",GLS.getString(listeValeurs_FACTEURSAGGRAVANTS)); 
		}
		
		valeur= (String)parametresDatex2.getValeur("ACCIDENT_PERSONNES_BLESSEES");
		if (!GLS.estVide(valeur)){
			attributsEvenements.setValeur("blessesGraves",valeur); //Blessés graves			
		}
		
		valeur= (String)parametresDatex2.getValeur("ACCIDENT_PERSONNES_TUEES");
		if (!GLS.estVide(valeur)){
			attributsEvenements.setValeur("tues",valeur); //Tués			
		}
		
		// Written after ACCIDENT_AUTRES_COM, so this text replaces that comment under the same
		// attribute.
		valeur= (String)parametresDatex2.getValeur("DESCRIPTION_VEHICULE");
		if (!GLS.estVide(valeur)){
			attributsEvenements.setValeur("description-autres-typeVehicule",valeur); //Autre type de véhicule.			
		}

		// Each VEHCIULES_CONCERNES code from defineVehiclesNetworkManagement has its own label;
		// any other code writes nothing.
		valeur= (String)parametresDatex2.getValeur("VEHCIULES_CONCERNES");
		if (!GLS.estVide(valeur)){
			if ("VEHCIULES_CONCERNES_TOUSVEHICULES".equals(valeur)){
				attributsEvenements.setValeur("vehiculesConcernes","Tous véhicules");
			}else
			if ("VEHCIULES_CONCERNES_VEHICULES_INFEGA19T".equals(valeur)){
				attributsEvenements.setValeur("vehiculesConcernes","Véhicules <= 19T"); 
			}else
			if ("VEHCIULES_CONCERNES_VEHICULES_SUP19T".equals(valeur)){
				attributsEvenements.setValeur("vehiculesConcernes","Véhicules > 19T");
			}else
			if ("VEHCIULES_CONCERNES_VEHICULES_INFEGA7P5T".equals(valeur)){
				attributsEvenements.setValeur("vehiculesConcernes","Véhicules <= 7,5T"); 
			}else
			if ("VEHCIULES_CONCERNES_VEHICULES_SUP7P5T".equals(valeur)){
				attributsEvenements.setValeur("vehiculesConcernes","Véhicules > 7,5T");
			}else
			if ("VEHCIULES_CONCERNES_AUTRE".equals(valeur)){
				// For "other" vehicles the label is the free text read from the vehicle
				// characteristics extension.
				attributsEvenements.setValeur("vehiculesConcernes",parametresDatex2.getString("DESCRIPTION_VEHICULE"));
			}
		}
		
		return evenement;
	}
	
	/**
	 * Génère un évènement par situationRecord de chaque situation de la publication.
	 * Les situationRecord en erreur sont ignorés.
	 * @param d2LogicalModel
	 * @return
	 * @throws Exception
	 */
	public ArrayList<Evenement> genererEvenements(D2LogicalModel d2LogicalModel) throws Exception{
		// $payloadPublication fait le lien avec situation
		ArrayList<Evenement> listeEvenements = new ArrayList<Evenement>();
		// The payload is cast to SituationPublication, so any other payload type throws
		// ClassCastException before the loop starts, and that exception is not caught here.
		SituationPublication situationPublication = (SituationPublication)d2LogicalModel.getPayloadPublication();
		Situation[] situations = situationPublication.getSituation();
		Evenement evenement = null;
		for(Situation situation:situations)
		{
			// A situation without records adds nothing. The output keeps the order of situations
			// and, within each one, the order of records.
			if (situation.getSituationRecord() != null) {
				for(SituationRecord situationRecord:situation.getSituationRecord()) {
					try {
						// SNM->situation id
						// ERF ->situationRecord id
						// VNM->versionNumber
						Extension parametresDatex2 = genererSituation(situation);	
						
						// Order matters: the record keys must exist before
						// extensionDatex2ToEvenement reads them, and natureEvenement must be
						// stored before it too, because it is the fallback nature.
						genererSituationRecord(parametresDatex2,situationRecord);
						genererNatureEvenement(parametresDatex2,situationRecord);
						evenement = extensionDatex2ToEvenement(parametresDatex2);
						listeEvenements.add(evenement);
					} catch (Exception e) {
						// Any exception during one record's conversion is logged with the record
						// id, and only that record is skipped; the loop goes on with the next one.
						log.error("Erreur lors de la conversion de l'événement Datex II "+situationRecord.getId(),e);
					}
				}
			}
		}
		return listeEvenements;
	}

	public void initMapDatex2(Map<String,CorrespondanceDatex2> map){
		// Stores the given map reference as is. Changes the caller makes to that map afterwards
		// show in later conversions, and passing null makes every later record conversion fail.
		mapDatex2Prism = map;
	}
	
	public void setNationalIdentifier(String nationalIdentifier){
		// Replaces the initial "MCE" value of nationalIdentifier.
		this.nationalIdentifier = nationalIdentifier;
	}

	
}
