/*
 * Converts an event into DATEX II 2.2 parameters and situation records, with an added extension
 * element. evenementToExtensionDatex2 builds the parameter set through the parent class. It then
 * sets location type, validity status and a set of flag and text keys taken from the event's
 * "extension" attributes. Each genererSituationRecordType* override fills the record through the
 * parent and then attaches the element built by genererGestionItinisere. That method reads those
 * same keys back and emits one DATEX-namespace MessageElement per non-empty key, so the records
 * only carry these details when given the Extension that evenementToExtensionDatex2 produced.
 */
package prism.webservices.datex2.itinisere;

import eu.datex2.schema._2._2_0.AbnormalTrafficTypeEnum;
import eu.datex2.schema._2._2_0.Accident;
import eu.datex2.schema._2._2_0.AffectedCarriagewayAndLanes;
import eu.datex2.schema._2._2_0.AnimalPresenceObstruction;
import eu.datex2.schema._2._2_0.CarriagewayEnum;
import eu.datex2.schema._2._2_0.EnvironmentalObstruction;
import eu.datex2.schema._2._2_0.EquipmentOrSystemFault;
import eu.datex2.schema._2._2_0.GeneralObstruction;
import eu.datex2.schema._2._2_0.InfrastructureDamageObstruction;
import eu.datex2.schema._2._2_0.LaneEnum;
import eu.datex2.schema._2._2_0.MaintenanceWorks;
import eu.datex2.schema._2._2_0.PoorEnvironmentConditions;
import eu.datex2.schema._2._2_0.ProbabilityOfOccurrenceEnum;
import eu.datex2.schema._2._2_0.ReroutingManagement;
import eu.datex2.schema._2._2_0.RoadOrCarriagewayOrLaneManagement;
import eu.datex2.schema._2._2_0.SpeedManagement;
import eu.datex2.schema._2._2_0.SupplementaryPositionalDescription;
import eu.datex2.schema._2._2_0.ValidityStatusEnum;
import eu.datex2.schema._2._2_0.VehicleObstruction;
import eu.datex2.schema._2._2_0.WeatherRelatedRoadConditions;
import eu.datex2.schema._2._2_0._ExtensionType;

import gls.outils.Date;
import gls.outils.Extension;
import gls.outils.GLS;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;

import org.apache.axis.message.MessageElement;
import org.apache.log4j.Logger;

import prism.commun.Evenement;
import prism.webservices.datex2.bean.CorrespondanceDatex2;

/**
 * Subclass of the generic converter with the same simple name. Every override here first delegates
 * to super, so the parent's output is kept and only extended or partly overwritten.
 */
public class ConvertisseurDatex2V2Impl extends prism.webservices.datex2.ConvertisseurDatex2V2Impl
{
	
	/**
	 * Used only for debug tracing and for logging SOAPException from addChild, which is never
	 * rethrown.
	 */
	private Logger			log = Logger.getLogger(ConvertisseurDatex2V2Impl.class);
	
	/**
	 * Genere l'element d'extension
	 * @param parametresDatex2 les parametres de D2
	 * @return l'elemnt d'extension
	 */
	public _ExtensionType genererGestionItinisere(Extension parametresDatex2)
	{
		log.debug("<genererGestionItinisere>");
		// Elements are appended in the fixed order of the checks below, not in the order the keys
		// were set. The order of the if blocks is therefore the order of children in the emitted
		// extension.
		ArrayList<MessageElement> msgElem = new ArrayList<MessageElement>();
		// Reused by several blocks. Each new assignment happens after the previous element was
		// already added to msgElem, so the reuse does not drop earlier elements.
		MessageElement messageElement = null;
		// Description de l'obstacle sur la chaussee
		if (!GLS.estVide(parametresDatex2.getString("DESCRIPTION_OBSTACLE_SUR_CHAUSSEE")))
		{
			// The obstacle description is wrapped as a cause whose type attribute is
			// NonManagedCause, with the text in a nested French comment. The cause is added to the
			// list before its child is attached; because the list holds the reference, the child
			// still appears in the output.
			messageElement = new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "cause"));
			messageElement.addAttribute("http://datex2.eu/schema/2/2_0", "type", "NonManagedCause");
			msgElem.add(messageElement);
			MessageElement causeDescription = new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "comment"),
					parametresDatex2.getString("DESCRIPTION_OBSTACLE_SUR_CHAUSSEE"));
			causeDescription.addAttribute("http://datex2.eu/schema/2/2_0", "lang", "fre");
			// If addChild fails, the cause element stays in the output with no comment inside, and
			// the error is only logged at debug level.
			try
			{
				messageElement.addChild(causeDescription);
			}
			catch (SOAPException e)
			{
				log.debug("Erreur pour causeDescription", e);
			}
		}
		// Description Autre
		if (!GLS.estVide(parametresDatex2.getString("DESCRIPTION_AUTRE")))
		{
			// Free-text description written by evenementToExtensionDatex2 for the generic "other"
			// incident types. Unlike the obstacle text, it is emitted as a top-level comment, not
			// inside a cause.
			messageElement = new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "comment"),
					parametresDatex2.getString("DESCRIPTION_AUTRE"));
			messageElement.addAttribute("http://datex2.eu/schema/2/2_0", "lang", "fre");
			msgElem.add(messageElement);
		}
		// Volumetrie
		if (!GLS.estVide(parametresDatex2.getString("VOLUMETRIE")))
		{
			// Volumetry and origin are passed through as raw text. evenementToExtensionDatex2
			// copies them without checks, so an empty or null value simply skips these elements.
			messageElement = new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "volumetry"), parametresDatex2.getString("VOLUMETRIE"));
			msgElem.add(messageElement);
		}

		// ORIGINE DE L EVENEMENT
		if (!GLS.estVide(parametresDatex2.getString("ORIGINE")))
		{
			messageElement = new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "source"), parametresDatex2.getString("ORIGINE"));
			msgElem.add(messageElement);
		}
		// Intervenants sur place *****************************************************

		// Gendarmerie
		if (!GLS.estVide(parametresDatex2.getString("GESTION_PEOPLEONSPOT_POLICE")))
		{
			// Only presence matters for these flags; the stored value is ignored.
			// evenementToExtensionDatex2 stores the key name as its own value just to make it
			// non-empty.
			msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "peopleOnSpot"), "policeman"));
		}
		// Pompier
		if (!GLS.estVide(parametresDatex2.getString("GESTION_PEOPLEONSPOT_EMERGENCY")))
		{
			msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "peopleOnSpot"), "emergencyServices"));
		}
		// Agents CG sur place
		if (!GLS.estVide(parametresDatex2.getString("GESTION_PEOPLEONSPOT_PATROL")))
		{
			msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "peopleOnSpot"), "patrol"));
		}

		// Action de territoire *********************************************************

		// Appel Radio
		if (!GLS.estVide(parametresDatex2.getString("GESTION_MANAGEMENT_RADIO")))
		{
			msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "management"), "appelRadio"));
		}
		// Balayage
		if (!GLS.estVide(parametresDatex2.getString("GESTION_MANAGEMENT_BALAYAGE")))
		{
			msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "management"), "balayage"));
		}
		// Etat circulation
		if (!GLS.estVide(parametresDatex2.getString("GESTION_ETAT_CIRCULATION")))
		{
			// The stored value comes from AbnormalTrafficTypeEnum.getValue() in
			// evenementToExtensionDatex2, so fromString turns it back into the same constant, e.g.
			// slowTraffic.
			msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "abnormalTrafficType"), AbnormalTrafficTypeEnum
					.fromString(parametresDatex2.getString("GESTION_ETAT_CIRCULATION"))));
		}
		// Mur de soutenement aval ou mur en enrochement -> commentaire
		if (!GLS.estVide(parametresDatex2.getString("TYPE_INCIDENT")))
		{
			// Only these two exact labels add a comment. Any other TYPE_INCIDENT value adds
			// nothing here.
			if ("Mur de soutènement aval".equals(parametresDatex2.getString("TYPE_INCIDENT")))
			{
				msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "comment"), "MurSoutenementAval"));
			
			}
			else if ("Mur en enrochement".equals(parametresDatex2.getString("TYPE_INCIDENT")))
			{
				msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "comment"), "MurEnrochement"));
			
			}
		}
		// Mise en oeuvre absorbant
		if (!GLS.estVide(parametresDatex2.getString("GESTION_MANAGEMENT_ABSORBANT")))
		{
			msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "management"), "absorbant"));
		}
		// Mise en oeuvre signalisation temporaire
		if (!GLS.estVide(parametresDatex2.getString("GESTION_MANAGEMENT_SIGNALISATION")))
		{
			msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "management"), "signalisationTemporaire"));
		}
		// Réparation Signalisation Verticale
		if (!GLS.estVide(parametresDatex2.getString("GESTION_MANAGEMENT_REPERATION")))
		{
			msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "management"), "reparationSignalisationVerticale"));
		}
		// Nettoyage buse-grille-avaloir
		if (!GLS.estVide(parametresDatex2.getString("GESTION_MANAGEMENT_NETTOYAGE")))
		{
			msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "management"), "nettoyageBuseGrilleAvaloir"));
		}
		// Elagage-abatage
		if (!GLS.estVide(parametresDatex2.getString("GESTION_MANAGEMENT_ELEGAGE")))
		{
			msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "management"), "elagageAbattage"));
		}
		// Enlevement
		if (!GLS.estVide(parametresDatex2.getString("GESTION_MANAGEMENT_ENLEVEMENT")))
		{
			msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "management"), "enlevementObstacle"));
		}
		// Purge
		if (!GLS.estVide(parametresDatex2.getString("GESTION_MANAGEMENT_PURGE")))
		{
			msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "management"), "purge"));
		}
		// Comblement trou
		if (!GLS.estVide(parametresDatex2.getString("GESTION_MANAGEMENT_COMBLEMENT")))
		{
			msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "management"), "comblementTrou"));
		}
		// Remplacement signalisation verticale
		if (!GLS.estVide(parametresDatex2.getString("GESTION_MANAGEMENT_REMPLACEMENT_VERTICAL")))
		{
			msgElem.add(new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "management"), "remplacementSignalisationVerticale"));
		}
		// Aucune
		if (!GLS.estVide(parametresDatex2.getString("GESTION_MANAGEMENT_AUCUNE")))
		{
			// Not exclusive with the other management flags: several management elements,
			// including "aucune", can appear together if their keys are all set.
			MessageElement messageAucune = new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "management"), "aucune");
			msgElem.add(messageAucune);
			
		}
		// Autre -> commentaire
		if (!GLS.estVide(parametresDatex2.getString("GESTION_MANAGEMENT_AUTRE_COM")))
		{
			// Built with a null value so that it only serves as a container; the free text goes
			// into a child comment element.
			MessageElement messageAutre = new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "management"), null);
			msgElem.add(messageAutre);
			messageElement = new MessageElement(new QName("http://datex2.eu/schema/2/2_0", "comment"), parametresDatex2.getString("GESTION_MANAGEMENT_AUTRE_COM"));
			
			try
			{
				// On failure the empty management element remains in the list with no text, and
				// the exception is only logged.
				messageAutre.addChild(messageElement);
			}
			catch (SOAPException e)
			{
				log.debug("Erreur dans le commentaire pour GESTION_MANAGEMENT_AUCUNE", e);
			}
		}
		
		// The list is copied into an array because set_any takes MessageElement[]. With no key
		// set, the array has zero length and a non-null extension is still returned.
		_ExtensionType extension = new _ExtensionType();
		MessageElement[] messagesElement = new MessageElement[msgElem.size()];
		for (int i = 0; i < msgElem.size(); i++)
		{
			messagesElement[i] = msgElem.get(i);
		}
		extension.set_any(messagesElement);
		log.debug("</genererGestionItinisere>");
		return extension;
	}
	
	@Override
	public void genererSituationRecordTypeAccident(Accident accident, Extension parametresDatex2)
	{
		// The parent fills the standard fields first; the extension is set afterwards so that it
		// replaces whatever the parent left in that slot.
		super.genererSituationRecordTypeAccident(accident, parametresDatex2);
		accident.setAccidentExtension(genererGestionItinisere(parametresDatex2));
		
	}
	
	@Override
	public void genererSituationRecordTypeVehicleObstruction(VehicleObstruction vehicleObstruction, Extension parametresDatex2)
	{
		super.genererSituationRecordTypeVehicleObstruction(vehicleObstruction, parametresDatex2);
		vehicleObstruction.setVehicleObstructionExtension(genererGestionItinisere(parametresDatex2));
	}
	
	@Override
	public void genererSituationRecordTypeGeneralObstruction(GeneralObstruction generalObstruction, Extension parametresDatex2)
	{
		super.genererSituationRecordTypeGeneralObstruction(generalObstruction, parametresDatex2);
		generalObstruction.setGeneralObstructionExtension(genererGestionItinisere(parametresDatex2));
	}
	
	@Override
	public void genererSituationRecordTypeAnimalPresenceObstruction(AnimalPresenceObstruction animalPresenceObstruction, Extension parametresDatex2)
	{
		super.genererSituationRecordTypeAnimalPresenceObstruction(animalPresenceObstruction, parametresDatex2);
		animalPresenceObstruction.setAnimalPresenceObstructionExtension(genererGestionItinisere(parametresDatex2));
		
	}
	
	@Override
	public void genererSituationRecordTypeEnvironmentalObstruction(EnvironmentalObstruction environmentalObstruction, Extension parametresDatex2)
	{
		super.genererSituationRecordTypeEnvironmentalObstruction(environmentalObstruction, parametresDatex2);
		environmentalObstruction.setEnvironmentalObstructionExtension(genererGestionItinisere(parametresDatex2));
                // Runs after the parent and after the extension is built, so for these two
                // incident codes riskOf overrides any probability the parent set on the record.
                if ( "TYPE_INCIDENT_OBSTACLE_BRANCHEOUARBREMENAÇANTDETOMBER".equals(parametresDatex2.getString("TYPE_INCIDENT")) || "TYPE_RISQUE_NATUREL_BLOCMENAÇANTTOMBERCHAUSSEE".equals(parametresDatex2.getString("TYPE_INCIDENT")) )
                {
                        environmentalObstruction.setProbabilityOfOccurrence(ProbabilityOfOccurrenceEnum.riskOf);
                }
	}
	
	@Override
	public void genererSituationRecordTypeEnvironmentalObstruction(InfrastructureDamageObstruction infrastructureDamageObstruction, Extension parametresDatex2)
	{
		// Overload of the EnvironmentalObstruction method name taking
		// InfrastructureDamageObstruction; Java picks it by argument type, and it sets the
		// infrastructure-damage extension slot.
		super.genererSituationRecordTypeEnvironmentalObstruction(infrastructureDamageObstruction, parametresDatex2);
		infrastructureDamageObstruction.setInfrastructureDamageObstructionExtension(genererGestionItinisere(parametresDatex2));
		
	}
	
	@Override
	public void genererSituationRecordTypeMaintenanceWorks(MaintenanceWorks maintenanceWorks, Extension parametresDatex2)
	{
		super.genererSituationRecordTypeMaintenanceWorks(maintenanceWorks, parametresDatex2);
		maintenanceWorks.setMaintenanceWorksExtension(genererGestionItinisere(parametresDatex2));
	}
	
	@Override
	public void genererSituationRecordTypeWeatherRelatedRoadConditions(WeatherRelatedRoadConditions weatherRelatedRoadConditions, Extension parametresDatex2)
	{
		super.genererSituationRecordTypeWeatherRelatedRoadConditions(weatherRelatedRoadConditions, parametresDatex2);
		weatherRelatedRoadConditions.setWeatherRelatedRoadConditionsExtension(genererGestionItinisere(parametresDatex2));
	}
	
	@Override
	public void genererSituationRecordTypeEquipmentOrSystemFault(EquipmentOrSystemFault equipmentOrSystemFault, Extension parametresDatex2)
	{
		super.genererSituationRecordTypeEquipmentOrSystemFault(equipmentOrSystemFault, parametresDatex2);
		equipmentOrSystemFault.setEquipmentOrSystemFaultExtension(genererGestionItinisere(parametresDatex2));
	}
	
	@Override
	public void genererSituationRecordTypePoorEnvironmentConditions(PoorEnvironmentConditions poorEnvironmentConditions, Extension parametresDatex2)
	{
		super.genererSituationRecordTypePoorEnvironmentConditions(poorEnvironmentConditions, parametresDatex2);
		poorEnvironmentConditions.setPoorEnvironmentConditionsExtension(genererGestionItinisere(parametresDatex2));
	}
	
	@Override
	public void genererSituationRecordTypeRoadOrCarriagewayOrLaneManagement(RoadOrCarriagewayOrLaneManagement roadOrCarriagewayOrLaneManagement, Extension parametresDatex2)
	{
		super.genererSituationRecordTypeRoadOrCarriagewayOrLaneManagement(roadOrCarriagewayOrLaneManagement, parametresDatex2);
		roadOrCarriagewayOrLaneManagement.setRoadOrCarriagewayOrLaneManagementExtension(genererGestionItinisere(parametresDatex2));
	}
	
	@Override
	public void genererSituationRecordTypeReroutingManagement(ReroutingManagement reroutingManagement, Extension parametresDatex2)
	{
		super.genererSituationRecordTypeReroutingManagement(reroutingManagement, parametresDatex2);
		reroutingManagement.setReroutingManagementExtension(genererGestionItinisere(parametresDatex2));
	}
	
	@Override
	public void genererSituationRecordTypeSpeedManagement(SpeedManagement speedManagement, Extension parametresDatex2)
	{
		super.genererSituationRecordTypeSpeedManagement(speedManagement, parametresDatex2);
		speedManagement.setSpeedManagementExtension(genererGestionItinisere(parametresDatex2));
	}
	
	@Override
	public SupplementaryPositionalDescription genererSupplementaryPositionalDescription(Extension parametresDatex2)
	{
		// VOIE_PARTICULIERE is only set by evenementToExtensionDatex2 for a recognised lane label.
		// "Sur la chaussée" or an unknown label leaves it unset, and no supplementary description
		// is produced.
		if (parametresDatex2.getValeur("VOIE_PARTICULIERE") == null) return null;
		SupplementaryPositionalDescription supplementaryPositionalDescription = new SupplementaryPositionalDescription();
		AffectedCarriagewayAndLanes[] affectedCarriagewayAndLanes = new AffectedCarriagewayAndLanes[1];
		affectedCarriagewayAndLanes[0] = new AffectedCarriagewayAndLanes();
		// Always a single entry on the main carriageway holding a single lane.
		affectedCarriagewayAndLanes[0].setCarriageway(CarriagewayEnum.mainCarriageway);
		LaneEnum[] lanes = new LaneEnum[1];
		// The cast relies on the value having been stored as a LaneEnum, which is how
		// evenementToExtensionDatex2 writes it.
		lanes[0] = (LaneEnum) parametresDatex2.getValeur("VOIE_PARTICULIERE");
		affectedCarriagewayAndLanes[0].setLane(lanes);
		supplementaryPositionalDescription.setAffectedCarriagewayAndLanes(affectedCarriagewayAndLanes);
		return supplementaryPositionalDescription;
	}
	
	@Override
	public String getTypeIncident(CorrespondanceDatex2 c, prism.commun.Extension attributs)
	{
		// For a manual correspondence, definitionDatex2 holds an attribute name whose value in the
		// event attributes is the incident type. Otherwise the definition itself is the incident
		// type.
		if (c.estManuelle())
		{
			return attributs.getString(c.getDefinitionDatex2());
		}
		else
		{
			return c.getDefinitionDatex2();
		}
	}
	
	@Override
	public Extension evenementToExtensionDatex2(boolean bPush, Evenement evenement) throws Exception
	{
		// The parent's parameters, including TYPE_INCIDENT, VALIDITY_STATUS and
		// PROBABILITY_OF_OCCURRENCE, are computed first; the steps below overwrite or add keys on
		// that result.
		Extension parametresDatex2 = super.evenementToExtensionDatex2(bPush, evenement);
		
		// A positive getQue() selects NonOrderedLocationGroupByList; zero or a negative value
		// selects Point.
		if (evenement.getQue() > 0.0)
			parametresDatex2.setValeur("typeLocalisation", "NonOrderedLocationGroupByList");
		else
			parametresDatex2.setValeur("typeLocalisation", "Point");
		
		// VALIDITY STATUS *******************************************
		if (GLS.estVide(evenement.getSto()))
			parametresDatex2.setValeur(VALIDITY_STATUS, ValidityStatusEnum.active);
		else if ("Y".equals(evenement.getEnd()))
			parametresDatex2.setValeur(VALIDITY_STATUS, ValidityStatusEnum.definedByValidityTimeSpec);
		else if ("Y".equals(evenement.getForEvent()))
		{
			if (Date.maintenant().before(getDateTimeDatex(evenement.getSta())))
				parametresDatex2.setValeur(VALIDITY_STATUS, ValidityStatusEnum.definedByValidityTimeSpec);
			else
				parametresDatex2.setValeur(VALIDITY_STATUS, ValidityStatusEnum.suspended);
		}
		else
		{
			if (Date.maintenant().before(getDateTimeDatex(evenement.getSto())))
				parametresDatex2.setValeur(VALIDITY_STATUS, ValidityStatusEnum.definedByValidityTimeSpec);
			else
				parametresDatex2.setValeur(VALIDITY_STATUS, ValidityStatusEnum.active);
		}
		
		// The event must carry an "extension" attribute; if it is null, the getValeur calls below
		// throw a NullPointerException.
		prism.commun.Extension attributsEvenements = (prism.commun.Extension) evenement.getValeur("extension");
		// Gestion itinisere
		String valeur = (String) attributsEvenements.getValeur("intervenantsSurPlace");
		if (valeur != null)
		{

			// Forces de secours
			if (valeur.indexOf("Forces de secours", 0) >= 0) 
			{
				parametresDatex2.setValeur("GESTION_PEOPLEONSPOT_EMERGENCY", "GESTION_PEOPLEONSPOT_EMERGENCY");
			}
			// Forces de l'ordre
			if (valeur.indexOf("Forces de l'ordre", 0) >= 0)
			{
				parametresDatex2.setValeur("GESTION_PEOPLEONSPOT_POLICE", "GESTION_PEOPLEONSPOT_POLICE");
			}
			// Territoire
			if (valeur.indexOf("Territoire", 0) >= 0)
			{
				parametresDatex2.setValeur("GESTION_PEOPLEONSPOT_PATROL", "GESTION_PEOPLEONSPOT_PATROL");
			}
		}
		// ACTION TERRITOIRE
		valeur = (String) attributsEvenements.getValeur("actionsTerritoire");
		if (!GLS.estVide(valeur))
		{
			// Each element sets at most one flag: the first label it contains wins, so the order
			// of this else-if chain decides the result when an element contains two labels.
			String[] listeValeurs = GLS.getTableauString(valeur);
			for (String val: listeValeurs)
			{
				if (val.indexOf("Appel Radio", 0) >= 0) 
				{
					parametresDatex2.setValeur("GESTION_MANAGEMENT_RADIO", "GESTION_MANAGEMENT_RADIO");
				}
				else if (val.indexOf("Balayage", 0) >= 0) 
				{
					parametresDatex2.setValeur("GESTION_MANAGEMENT_BALAYAGE", "GESTION_MANAGEMENT_BALAYAGE");
				}
				else if (val.indexOf("Mise en oeuvre absorbant", 0) >= 0) 
				{
					parametresDatex2.setValeur("GESTION_MANAGEMENT_ABSORBANT", "GESTION_MANAGEMENT_ABSORBANT");
				}
				else if (val.indexOf("Mise en oeuvre signalisation temporaire", 0) >= 0) 
				{
					parametresDatex2.setValeur("GESTION_MANAGEMENT_SIGNALISATION", "GESTION_MANAGEMENT_SIGNALISATION");
				}
				else if (val.indexOf("Réparation signalisation verticale", 0) >= 0) 
				{
					parametresDatex2.setValeur("GESTION_MANAGEMENT_REPERATION", "GESTION_MANAGEMENT_REPERATION");
				}
				else if (val.indexOf("Nettoyage buse-grille-avaloir", 0) >= 0) 
				{
					parametresDatex2.setValeur("GESTION_MANAGEMENT_NETTOYAGE", "GESTION_MANAGEMENT_NETTOYAGE");
				}
				else if (val.indexOf("Elagage-abatage", 0) >= 0) 
				{
					parametresDatex2.setValeur("GESTION_MANAGEMENT_ELEGAGE", "GESTION_MANAGEMENT_ELEGAGE");
				}
				else if (val.indexOf("Enlèvement de l'obstacle", 0) >= 0) 
				{
					parametresDatex2.setValeur("GESTION_MANAGEMENT_ENLEVEMENT", "GESTION_MANAGEMENT_ENLEVEMENT");
				}
				else if (val.indexOf("Purge", 0) >= 0) 
				{
					parametresDatex2.setValeur("GESTION_MANAGEMENT_PURGE", "GESTION_MANAGEMENT_PURGE");
				}
				else if (val.indexOf("Comblement trou", 0) >= 0) 
				{
					parametresDatex2.setValeur("GESTION_MANAGEMENT_COMBLEMENT", "GESTION_MANAGEMENT_COMBLEMENT");
				}
				else if (val.indexOf("Remplacement signalisation verticale", 0) >= 0) 
				{
					parametresDatex2.setValeur("GESTION_MANAGEMENT_REMPLACEMENT_VERTICAL", "GESTION_MANAGEMENT_REMPLACEMENT_VERTICAL");
				}
				else if (val.indexOf("Aucune dans l'immédiat", 0) >= 0) 
				{
					parametresDatex2.setValeur("GESTION_MANAGEMENT_AUCUNE", "GESTION_MANAGEMENT_AUCUNE");
				}
				else if (val.length()>=0)
				{
					parametresDatex2.setValeur("GESTION_MANAGEMENT_AUTRE_COM",val);
				}
			}
		}
		// circulation
		valeur = (String) attributsEvenements.getValeur("circulation");
		if (valeur != null)
		{
			// Exact matches only: "Aucun" maps to other, and any other value leaves
			// GESTION_ETAT_CIRCULATION unset, so no abnormalTrafficType element is emitted.
			if (valeur.equals("Ralentissement"))
				 parametresDatex2.setValeur("GESTION_ETAT_CIRCULATION", AbnormalTrafficTypeEnum.slowTraffic.getValue());
			else if (valeur.equals("Bouchon"))
				 parametresDatex2.setValeur("GESTION_ETAT_CIRCULATION", AbnormalTrafficTypeEnum.queuingTraffic.getValue());
			else if (valeur.equals("Aucun"))
				 parametresDatex2.setValeur("GESTION_ETAT_CIRCULATION", AbnormalTrafficTypeEnum.other.getValue());
		}	
		// Positionnement
		valeur = (String) attributsEvenements.getValeur("positionnement");
		if (valeur != null)
		{
			// The empty statement is intentional: "Sur la chaussée" sets no lane, so
			// genererSupplementaryPositionalDescription returns null for it.
			if (valeur.equals("Sur la chaussée"));
			else if (valeur.equals("Sur accotement"))
				 parametresDatex2.setValeur("VOIE_PARTICULIERE", LaneEnum.verge);
			else if (valeur.equals("Voie de droite"))
				 parametresDatex2.setValeur("VOIE_PARTICULIERE", LaneEnum.rightLane);
			else if (valeur.equals("Voie médiane"))
				 parametresDatex2.setValeur("VOIE_PARTICULIERE", LaneEnum.middleLane);
			else if (valeur.equals("Voie de gauche"))
				 parametresDatex2.setValeur("VOIE_PARTICULIERE", LaneEnum.leftLane);
			else if (valeur.equals("Voie de bus"))
				 parametresDatex2.setValeur("VOIE_PARTICULIERE", LaneEnum.busLane);
			else if (valeur.equals("Bande d'arrêt d'urgence"))
				 parametresDatex2.setValeur("VOIE_PARTICULIERE", LaneEnum.emergencyLane);
		}
		
		// TYPE_INCIDENT comes from the parent's result. Each block below matches one incident code
		// and reads the attribute that holds that type's detail.
		String phr = parametresDatex2.getString("TYPE_INCIDENT");
		// SI TYPE_INCIDENT_OBSTACLE_AUTRE
		if ("TYPE_INCIDENT_OBSTACLE_AUTRE".equals(phr))
		{
			// The obstacle types write DESCRIPTION_OBSTACLE_SUR_CHAUSSEE, which becomes a
			// NonManagedCause. If more than one block matched, the last to write the key would
			// decide.
			valeur = (String) attributsEvenements.getValeur("autre");
			if (!GLS.estVide(valeur)) 
				parametresDatex2.setValeur("DESCRIPTION_OBSTACLE_SUR_CHAUSSEE", valeur);
		}
		// SI TYPE_INCIDENT_OBSTACLE_CHARGEMENTPERDU
		if ("TYPE_INCIDENT_OBSTACLE_CHARGEMENTPERDU".equals(phr)) 
		{
			valeur = (String) attributsEvenements.getValeur("descriptionChargement");
			if (!GLS.estVide(valeur)) 
				parametresDatex2.setValeur("DESCRIPTION_OBSTACLE_SUR_CHAUSSEE", valeur);
		}
		// SI TYPE_INCIDENT_OBSTACLE_CABLEHAUTETENSION 
		if ("TYPE_INCIDENT_OBSTACLE_CABLEHAUTETENSION".equals(phr)) 
		{
			valeur = (String) attributsEvenements.getValeur("cableReseau");
			if (!GLS.estVide(valeur)) 
				parametresDatex2.setValeur("DESCRIPTION_OBSTACLE_SUR_CHAUSSEE", valeur);
		}
		// SI TYPE_INCIDENT_OBSTACLE_POTEAUCONCESSIONNAIRE
		if ("TYPE_INCIDENT_OBSTACLE_POTEAUCONCESSIONNAIRE".equals(phr)) 
		{
			valeur = (String) attributsEvenements.getValeur("poteauConcessionnaire");
			if (!GLS.estVide(valeur)) 
				parametresDatex2.setValeur("DESCRIPTION_OBSTACLE_SUR_CHAUSSEE", valeur);
		}
		// SI TYPE_INCIDENT_OBSTACLE_PRODUITSURCHAUSSEE
		if ("TYPE_INCIDENT_OBSTACLE_PRODUITSURCHAUSSEE".equals(phr)) 
		{
			// Only the three known product labels are translated, to "fuel", "oil" and "other";
			// any other product leaves the description unset.
			valeur = (String) attributsEvenements.getValeur("produit");
			if (!GLS.estVide(valeur)) 
			{
				// Carburant
				if ("Carburant".equals(valeur)) 
					parametresDatex2.setValeur("DESCRIPTION_OBSTACLE_SUR_CHAUSSEE","fuel");
				// Huile
				if ("Huile".equals(valeur)) 
					parametresDatex2.setValeur("DESCRIPTION_OBSTACLE_SUR_CHAUSSEE", "oil");
				// Autre
				if ("Autre".equals(valeur)) 
					parametresDatex2.setValeur("DESCRIPTION_OBSTACLE_SUR_CHAUSSEE", "other");
			}
		}
		// SI TYPE_RISQUE_NATUREL_AUTRE 
		if ("TYPE_RISQUE_NATUREL_AUTRE".equals(phr)) 
		{
			// The generic "other" types write DESCRIPTION_AUTRE instead, which becomes a plain
			// top-level comment rather than a cause.
			valeur = (String) attributsEvenements.getValeur("autre");
			if (!GLS.estVide(valeur)) 
				parametresDatex2.setValeur("DESCRIPTION_AUTRE", valeur);
		}
		// SI TYPE_INCIDENT_AUTRE_AUTRE
		if ("TYPE_INCIDENT_AUTRE_AUTRE".equals(phr)) 
		{
			valeur = (String) attributsEvenements.getValeur("autre");
			if (!GLS.estVide(valeur)) 
				parametresDatex2.setValeur("DESCRIPTION_AUTRE", valeur);
		}
		// Volumétrie
		parametresDatex2.setValeur("VOLUMETRIE",(String) attributsEvenements.getValeur("volumetrie"));
		// ORIGINE
		parametresDatex2.setValeur("ORIGINE",(String) attributsEvenements.getValeur("origine"));
		// Only a non-empty state changes the probability; an empty state keeps the value computed
		// by the parent.
		valeur = (String) attributsEvenements.getValeur("etat");
		if (!GLS.estVide(valeur)) 
		{
			
			// "En cours" with field confirmation "Evénement qualifié" gives certain; "En cours"
			// without it gives probable, and so does any other non-empty state.
			if ("En cours".equals(valeur)) 
			{
				String confirmationTerrain = (String) attributsEvenements.getValeur("confirmationTerrain");
				if ("Evénement qualifié".equals(confirmationTerrain)) 
				{
					parametresDatex2.setValeur(PROBABILITY_OF_OCCURRENCE, ProbabilityOfOccurrenceEnum.certain);
				}
				else
				{
					parametresDatex2.setValeur(PROBABILITY_OF_OCCURRENCE, ProbabilityOfOccurrenceEnum.probable);
				}
			}
			else
			{
				parametresDatex2.setValeur(PROBABILITY_OF_OCCURRENCE, ProbabilityOfOccurrenceEnum.probable);
			}
		}
		// The same Extension is what the record generators expect, since genererGestionItinisere
		// and genererSupplementaryPositionalDescription read the keys set here.
		return parametresDatex2;
	}
}
