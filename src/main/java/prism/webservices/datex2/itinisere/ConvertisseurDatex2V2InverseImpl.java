/*
 * Converts DATEX II v2 situation records back into prism Evenement objects and adds the
 * Itinisere-specific data carried in each record's extension elements. Each overridden record-type
 * method runs the base conversion, then passes that record's extension to genererGestionItinisere,
 * which writes flags and texts into the shared parametresDatex2 map under keys such as
 * GESTION_MANAGEMENT_PURGE, VOLUMETRIE or ORIGINE. The location overrides add the record's linear
 * element and the first affected lane to the same map. extensionDatex2ToEvenement then reads those
 * keys back and turns them into French labels on the event's "extension" attributes. The generer
 * methods must therefore run on the same map before extensionDatex2ToEvenement, or the Itinisere
 * attributes stay unset.
 */
package prism.webservices.datex2.itinisere;

import eu.datex2.schema._2._2_0.AbnormalTrafficTypeEnum;
import eu.datex2.schema._2._2_0.Accident;
import eu.datex2.schema._2._2_0.AffectedCarriagewayAndLanes;
import eu.datex2.schema._2._2_0.AnimalPresenceObstruction;
import eu.datex2.schema._2._2_0.EnvironmentalObstruction;
import eu.datex2.schema._2._2_0.EquipmentOrSystemFault;
import eu.datex2.schema._2._2_0.GeneralObstruction;
import eu.datex2.schema._2._2_0.InfrastructureDamageObstruction;
import eu.datex2.schema._2._2_0.LaneEnum;
import eu.datex2.schema._2._2_0.LinearWithinLinearElement;
import eu.datex2.schema._2._2_0.MaintenanceWorks;
import eu.datex2.schema._2._2_0.PointAlongLinearElement;
import eu.datex2.schema._2._2_0.PoorEnvironmentConditions;
import eu.datex2.schema._2._2_0.ProbabilityOfOccurrenceEnum;
import eu.datex2.schema._2._2_0.ReroutingManagement;
import eu.datex2.schema._2._2_0.RoadOrCarriagewayOrLaneManagement;
import eu.datex2.schema._2._2_0.SituationRecord;
import eu.datex2.schema._2._2_0.SpeedManagement;
import eu.datex2.schema._2._2_0.SupplementaryPositionalDescription;
import eu.datex2.schema._2._2_0.VehicleObstruction;
import eu.datex2.schema._2._2_0.WeatherRelatedRoadConditions;
import eu.datex2.schema._2._2_0._ExtensionType;

import gls.outils.Extension;
import gls.outils.GLS;

import java.util.Vector;

import org.apache.axis.message.MessageElement;
import org.apache.log4j.Logger;

import prism.commun.Evenement;
import prism.webservices.datex2.CorrespondanceInverseTablesV2;
import prism.webservices.datex2.bean.CorrespondanceDatex2;

/**
 * Conversion inverse DATEX II V2 vers des objets prism.commun, avec les complements Itinisere
 */
public class ConvertisseurDatex2V2InverseImpl extends prism.webservices.datex2.ConvertisseurDatex2V2InverseImpl {
	
	/**
	 * Logger for this subclass: parse errors in extension elements go to debug, an empty extension
	 * to info, and location handling is traced with open and close tags.
	 */
	private Logger log = Logger.getLogger(ConvertisseurDatex2V2InverseImpl.class);
	
	
	/**
	 * Walks every element of the extension's any array on its own, so one element that fails to
	 * parse is logged and skipped while later ones are still read. Leaf elements (text content)
	 * are matched either by their text against fixed tokens, which set boolean flags, or by their
	 * element name, which stores the text. Nested "management" and "cause" elements give the text
	 * of their first child. A null extension or null any array writes nothing and only logs.
	 */
	public void genererGestionItinisere(Extension parametresDatex2, _ExtensionType extension) {
		if (extension != null && extension.get_any() != null) {
			MessageElement[] messagesElement = extension.get_any();
			for (MessageElement messageElement : messagesElement) {
				try {
					// An element whose first child node is itself a MessageElement has nested
					// structure and goes to the else branch; anything else is read as plain text.
					if (!(messageElement.getChildNodes().item(0) instanceof MessageElement)) {
						String valeur = (String) messageElement.getObjectValue(String.class);
						// parcours des gestions disponibles

						// PeopleonSpot
						if ("policeman".equals(valeur)) {
							parametresDatex2.setValeur("GESTION_PEOPLEONSPOT_POLICE", true);
						}

						if ("emergencyServices".equals(valeur)) {
							parametresDatex2.setValeur("GESTION_PEOPLEONSPOT_EMERGENCY", true);
						}

						if ("patrol".equals(valeur)) {
							parametresDatex2.setValeur("GESTION_PEOPLEONSPOT_PATROL", true);
						}

						// etat de la circulation
						if ("abnormalTrafficType".equals(messageElement.getName())) {
							parametresDatex2.setValeur("GESTION_ETAT_CIRCULATION", valeur);
						}

						// TypeInc

						if (!GLS.estVide(parametresDatex2.getString("TYPE_INCIDENT"))) {
							if ("comment".equals(messageElement.getName())) {
								// mur de soutenement aval
								if ("MurSoutenementAval".equals(valeur)) {
									parametresDatex2.setValeur("TYPE_INCIDENT", "Mur de soutènement aval");
								} else if ("MurEnrochement".equals(valeur)) {
									parametresDatex2.setValeur("TYPE_INCIDENT", "Mur en enrochement");
								}
							}
						}

						// Every leaf "comment" is also kept as DESCRIPTION_AUTRE, so with several
						// comment elements the last one wins. extensionDatex2ToEvenement copies it
						// to "autre" only for the two "other" incident codes.
						if ("comment".equals(messageElement.getName())) {
							parametresDatex2.setValeur("DESCRIPTION_AUTRE", valeur);
						}

						if ("volumetry".equals(messageElement.getName())) {
							parametresDatex2.setValeur("VOLUMETRIE", valeur);
						}

						if ("source".equals(messageElement.getName())) {
							parametresDatex2.setValeur("ORIGINE", valeur);
						}

						// management
						if ("appelRadio".equals(valeur)) {
							parametresDatex2.setValeur("GESTION_MANAGEMENT_RADIO", true);
						}

						if ("balayage".equals(valeur)) {
							parametresDatex2.setValeur("GESTION_MANAGEMENT_BALAYAGE", true);
						}

						if ("absorbant".equals(valeur)) {
							parametresDatex2.setValeur("GESTION_MANAGEMENT_ABSORBANT", true);
						}

						if ("signalisationTemporaire".equals(valeur)) {
							parametresDatex2.setValeur("GESTION_MANAGEMENT_SIGNALISATION", true);
						}

						if ("reparationSignalisationVerticale".equals(valeur)) {
							parametresDatex2.setValeur("GESTION_MANAGEMENT_REPERATION", true);
						}

						if ("nettoyageBuseGrilleAvaloir".equals(valeur)) {
							parametresDatex2.setValeur("GESTION_MANAGEMENT_NETTOYAGE", true);
						}

						if ("elagageAbattage".equals(valeur)) {
							parametresDatex2.setValeur("GESTION_MANAGEMENT_ELEGAGE", true);
						}

						if ("enlevementObstacle".equals(valeur)) {
							parametresDatex2.setValeur("GESTION_MANAGEMENT_ENLEVEMENT", true);
						}

						if ("purge".equals(valeur)) {
							parametresDatex2.setValeur("GESTION_MANAGEMENT_PURGE", true);
						}

						if ("comblementTrou".equals(valeur)) {
							parametresDatex2.setValeur("GESTION_MANAGEMENT_COMBLEMENT", true);
						}

						if ("remplacementSignalisationVerticale".equals(valeur)) {
							parametresDatex2.setValeur("GESTION_MANAGEMENT_REMPLACEMENT_VERTICAL", true);
						}

						if ("aucune".equals(valeur)) {
							parametresDatex2.setValeur("GESTION_MANAGEMENT_AUCUNE", true);
						}
					} else {
						// Only the first child element of "management" or "cause" is read. Its
						// text becomes the free-text management action, which is appended last to
						// actionsTerritoire, or the obstacle description, which is sent to an
						// attribute chosen by TYPE_INCIDENT.
						if ("management".equals(messageElement.getName())) {
							// When the element has no child elements, next() throws
							// NoSuchElementException; the catch below logs it and the loop moves
							// on.
							MessageElement comment = (MessageElement) messageElement.getChildElements().next();
							String valeur = (String) comment.getObjectValue(String.class);
							parametresDatex2.setValeur("GESTION_MANAGEMENT_AUTRE_COM", valeur);
						} else if ("cause".equals(messageElement.getName())) {
							MessageElement comment = (MessageElement) messageElement.getChildElements().next();
							String valeur = (String) comment.getObjectValue(String.class);
							parametresDatex2.setValeur("DESCRIPTION_OBSTACLE_SUR_CHAUSSEE", valeur);
						}
					}
				} catch (Exception e) {
					log.debug("Erreur lors de la récupération du complément Gestion", e);
				}
			}
		} else {
			log.info("Extension vide");
		}
	}
	
	
	/**
	 * Every record-type override follows the same order: base conversion first, then the
	 * extension, so whatever the base stores for TYPE_INCIDENT can be tested and replaced by the
	 * comment handling in genererGestionItinisere.
	 */
	@Override
	public void genererSituationRecordTypeAccident(Extension parametresDatex2, Accident accident) {
		super.genererSituationRecordTypeAccident(parametresDatex2, accident);
		
		genererGestionItinisere(parametresDatex2, accident.getAccidentExtension());
	}
	
	
	@Override
	public void genererSituationRecordTypeVehicleObstruction(Extension parametresDatex2,
			VehicleObstruction vehicleObstruction) {
		super.genererSituationRecordTypeVehicleObstruction(parametresDatex2, vehicleObstruction);
		
		genererGestionItinisere(parametresDatex2, vehicleObstruction.getVehicleObstructionExtension());
	}
	
	
	@Override
	public void genererSituationRecordTypeGeneralObstruction(Extension parametresDatex2,
			GeneralObstruction generalObstruction) {
		super.genererSituationRecordTypeGeneralObstruction(parametresDatex2, generalObstruction);
		
		genererGestionItinisere(parametresDatex2, generalObstruction.getGeneralObstructionExtension());
	}
	
	
	@Override
	public void genererSituationRecordTypeAnimalPresenceObstruction(Extension parametresDatex2,
			AnimalPresenceObstruction animalPresenceObstruction) {
		super.genererSituationRecordTypeAnimalPresenceObstruction(parametresDatex2, animalPresenceObstruction);
		
		genererGestionItinisere(parametresDatex2, animalPresenceObstruction.getAnimalPresenceObstructionExtension());
	}
	
	
	@Override
	public void genererSituationRecordTypeEnvironmentalObstruction(Extension parametresDatex2,
			EnvironmentalObstruction environmentalObstruction) {
		super.genererSituationRecordTypeEnvironmentalObstruction(parametresDatex2, environmentalObstruction);
		
		genererGestionItinisere(parametresDatex2, environmentalObstruction.getEnvironmentalObstructionExtension());
	}
	
	
	/**
	 * Overload with the same name as the environmental one; Java picks it from the
	 * InfrastructureDamageObstruction argument type and it reads that record's own extension
	 * getter.
	 */
	@Override
	public void genererSituationRecordTypeEnvironmentalObstruction(Extension parametresDatex2,
			InfrastructureDamageObstruction infrastructureDamageObstruction) {
		super.genererSituationRecordTypeEnvironmentalObstruction(parametresDatex2, infrastructureDamageObstruction);
		
		genererGestionItinisere(parametresDatex2,
			infrastructureDamageObstruction.getInfrastructureDamageObstructionExtension());
	}
	
	
	@Override
	public void genererSituationRecordTypeMaintenanceWorks(Extension parametresDatex2,
			MaintenanceWorks maintenanceWorks) {
		super.genererSituationRecordTypeMaintenanceWorks(parametresDatex2, maintenanceWorks);
		
		genererGestionItinisere(parametresDatex2, maintenanceWorks.getMaintenanceWorksExtension());
	}
	
	
	@Override
	public void genererSituationRecordTypeWeatherRelatedRoadConditions(Extension parametresDatex2,
			WeatherRelatedRoadConditions weatherRelatedRoadConditions) {
		super.genererSituationRecordTypeWeatherRelatedRoadConditions(parametresDatex2, weatherRelatedRoadConditions);
		
		genererGestionItinisere(parametresDatex2, weatherRelatedRoadConditions
				.getWeatherRelatedRoadConditionsExtension());
	}
	
	
	@Override
	public void genererSituationRecordTypeEquipmentOrSystemFault(Extension parametresDatex2,
			EquipmentOrSystemFault equipmentOrSystemFault) {
		super.genererSituationRecordTypeEquipmentOrSystemFault(parametresDatex2, equipmentOrSystemFault);
		
		genererGestionItinisere(parametresDatex2, equipmentOrSystemFault.getEquipmentOrSystemFaultExtension());
	}
	
	
	@Override
	public void genererSituationRecordTypePoorEnvironmentConditions(Extension parametresDatex2,
			PoorEnvironmentConditions poorEnvironmentConditions) {
		super.genererSituationRecordTypePoorEnvironmentConditions(parametresDatex2, poorEnvironmentConditions);
		
		genererGestionItinisere(parametresDatex2, poorEnvironmentConditions.getPoorEnvironmentConditionsExtension());
	}
	
	
	@Override
	public void genererSituationRecordTypeRoadOrCarriagewayOrLaneManagement(Extension parametresDatex2,
			RoadOrCarriagewayOrLaneManagement roadOrCarriagewayOrLaneManagement) {
		super.genererSituationRecordTypeRoadOrCarriagewayOrLaneManagement(parametresDatex2,
			roadOrCarriagewayOrLaneManagement);
		
		genererGestionItinisere(parametresDatex2, roadOrCarriagewayOrLaneManagement
				.getRoadOrCarriagewayOrLaneManagementExtension());
	}
	
	
	@Override
	public void genererSituationRecordTypeReroutingManagement(Extension parametresDatex2,
			ReroutingManagement reroutingManagement) {
		super.genererSituationRecordTypeReroutingManagement(parametresDatex2, reroutingManagement);
		
		genererGestionItinisere(parametresDatex2, reroutingManagement.getReroutingManagementExtension());
	}
	
	
	@Override
	public void genererSituationRecordTypeSpeedManagement(Extension parametresDatex2, SpeedManagement speedManagement) {
		super.genererSituationRecordTypeSpeedManagement(parametresDatex2, speedManagement);
		
		genererGestionItinisere(parametresDatex2, speedManagement.getSpeedManagementExtension());
	}
	
	
	/**
	 * After the base handling, the point's linear element is also processed by the inherited
	 * genererLinearElement, adding its data to the same parameter map.
	 */
	@Override
	public void genererPointAlongLinearElement(Extension parametresDatex2,
			PointAlongLinearElement pointAlongLinearElement) {
		log.debug("<pointAlongLinearElement>-Itinisere");
		super.genererPointAlongLinearElement(parametresDatex2, pointAlongLinearElement);
		
		genererLinearElement(parametresDatex2, pointAlongLinearElement.getLinearElement());
		
		log.debug("</pointAlongLinearElement>-Itinisere");
	}
	
	
	/**
	 * Same addition for a linear location; exceptions from the base method or genererLinearElement
	 * go to the caller unchanged.
	 */
	@Override
	public void genererLinearWithinLinearElement(Extension parametresDatex2,
			LinearWithinLinearElement linearWithinLinearElement) throws Exception {
		log.debug("<linearWithinLinearElement>-Itinisere");
		
		super.genererLinearWithinLinearElement(parametresDatex2, linearWithinLinearElement);
		
		genererLinearElement(parametresDatex2, linearWithinLinearElement.getLinearElement());
		
		log.debug("</linearWithinLinearElement>-Itinisere");
	}
	
	
	/**
	 * Voies particulieres
	 * 
	 * @param parametresDatex2
	 * @param suppPositionDesc
	 */
	@Override
	public void genererSupplementaryPositionDescription(Extension parametresDatex2,
			SupplementaryPositionalDescription suppPositionDesc) {
		// A null description writes nothing, so VOIE_PARTICULIERE stays unset and
		// extensionDatex2ToEvenement falls back to "Sur la chaussée".
		if (suppPositionDesc != null) {// => C'est seulement optionnel le supp.pos.desc...
			log.debug("<supplementaryPositionalDescription>");
			// type lane
			AffectedCarriagewayAndLanes[] affectedCarriagewayAndLanes = suppPositionDesc
					.getAffectedCarriagewayAndLanes();
			if (affectedCarriagewayAndLanes != null) {
				// Only the first carriageway entry and its first lane are kept; their enum value
				// string is what extensionDatex2ToEvenement compares against the LaneEnum values.
				AffectedCarriagewayAndLanes affectedCarriagewayAndLane = affectedCarriagewayAndLanes[0];
				if (affectedCarriagewayAndLane.getLane() != null) {
					parametresDatex2.setValeur("VOIE_PARTICULIERE", affectedCarriagewayAndLane.getLane()[0].getValue());
				}
			}
			
			log.debug("</supplementaryPositionalDescription>");
		}
	}
	
	
	/**
	 * When no correspondence c is passed, the TYPE_INCIDENT text (for example a label like "Mur en
	 * enrochement" set from a comment) is turned into a key through the manual situation-record
	 * table, and that key is looked up in mapDatex2Prism to get the description.
	 */
	@Override
	protected String getTypeIncident(CorrespondanceDatex2 c, Extension parametresDatex2) {
		if (c == null) {
			String typeIncident = CorrespondanceInverseTablesV2
					.instanceOf()
					.getMapSituationRecordManuel()
					.get(parametresDatex2.getString("TYPE_INCIDENT"));
			
			CorrespondanceDatex2 correspondanceDatex2 = mapDatex2Prism.get(typeIncident);
			
			// Stores the original TYPE_INCIDENT text under the resolved key as its own map entry,
			// keeping the label next to the code it resolved to.
			parametresDatex2.setValeur(typeIncident, parametresDatex2.getString("TYPE_INCIDENT"));
			
			return correspondanceDatex2.getDescription();
		}
		return c.getDescription();
	}
	
	
	/**
	 * Uses the same two-step lookup as getTypeIncident: first TYPE_INCIDENT directly in
	 * mapDatex2Prism, then through the manual table when there is no direct entry. The chosen
	 * correspondence's nature and libelle become natureEvenement and descriptionEvenement.
	 */
	@Override
	public void genererNatureEvenement(Extension parametresDatex2, SituationRecord situationRecord) throws Exception {
		CorrespondanceDatex2 c = mapDatex2Prism.get(parametresDatex2.getString("TYPE_INCIDENT"));
		
		if (c == null) {
			
			String typeIncident = CorrespondanceInverseTablesV2
					.instanceOf()
					.getMapSituationRecordManuel()
					.get(parametresDatex2.getString("TYPE_INCIDENT"));
			
			CorrespondanceDatex2 correspondanceDatex2 = mapDatex2Prism.get(typeIncident);
			
			parametresDatex2.setValeur("natureEvenement", correspondanceDatex2.getNature());
			parametresDatex2.setValeur("descriptionEvenement", correspondanceDatex2.getLibelle());
		} else {
			parametresDatex2.setValeur("natureEvenement", c.getNature());
			parametresDatex2.setValeur("descriptionEvenement", c.getLibelle());
		}
	}
	
	
	/**
	 * Complete l'evenement avec les attributs specifiques Itinisere
	 * 
	 * @param parametresDatex2
	 * @return
	 */
	@Override
	public Evenement extensionDatex2ToEvenement(Extension parametresDatex2) throws Exception {
		// Builds the base event first; everything below only adds Itinisere attributes to it,
		// using the keys written during the generer phase.
		Evenement evenement = super.extensionDatex2ToEvenement(parametresDatex2);
		
		// The inherited nationalIdentifier becomes the event's mcig.
		evenement.setMcig(nationalIdentifier);
		
		// Reuses the event's existing extension object if the base conversion made one, otherwise
		// creates one and attaches it, so attributes set below always end up on the returned
		// event.
		prism.commun.Extension attributsEvenements = (prism.commun.Extension) evenement.getValeur("extension");
		if (attributsEvenements == null) {
			attributsEvenements = new prism.commun.Extension();
			evenement.setValeur("extension", attributsEvenements);
		}
		
		// INTERVENANTSURPLACE
		Vector<String> listeValeurs_INTERVENANTSURPLACE = new Vector<String>();
		
		// Flags are stored as true, so the test is only whether the key is present. The list order
		// is fixed (secours, ordre, territoire) whatever the order of the source elements.
		if (parametresDatex2.getValeur("GESTION_PEOPLEONSPOT_EMERGENCY") != null) {
			listeValeurs_INTERVENANTSURPLACE.add("Forces de secours");
		}
		
		if (parametresDatex2.getValeur("GESTION_PEOPLEONSPOT_POLICE") != null) {
			listeValeurs_INTERVENANTSURPLACE.add("Forces de l'ordre");
		}
		
		if (parametresDatex2.getValeur("GESTION_PEOPLEONSPOT_PATROL") != null) {
			listeValeurs_INTERVENANTSURPLACE.add("Territoire");
		}
		
		// The joined string is written only when at least one responder flag was found; otherwise
		// intervenantsSurPlace is left untouched.
		if (listeValeurs_INTERVENANTSURPLACE.size() > 0) {
			attributsEvenements.setValeur("intervenantsSurPlace", GLS.getString(listeValeurs_INTERVENANTSURPLACE));
		}
		// end INTERVENANTSURPLACE
		
		// actionTerritoire
		Vector<String> listeValeurs_ACTIONSTERRITOIRE = new Vector<String>();
		
		// Actions are collected in this fixed order, with the free-text management comment added
		// last, then joined into one actionsTerritoire string by GLS.getString.
		if (parametresDatex2.getValeur("GESTION_MANAGEMENT_RADIO") != null) {
			listeValeurs_ACTIONSTERRITOIRE.add("Appel Radio");
		}
		
		if (parametresDatex2.getValeur("GESTION_MANAGEMENT_BALAYAGE") != null) {
			listeValeurs_ACTIONSTERRITOIRE.add("Balayage");
		}
		
		if (parametresDatex2.getValeur("GESTION_MANAGEMENT_ABSORBANT") != null) {
			listeValeurs_ACTIONSTERRITOIRE.add("Mise en oeuvre absorbant");
		}
		if (parametresDatex2.getValeur("GESTION_MANAGEMENT_SIGNALISATION") != null) {
			listeValeurs_ACTIONSTERRITOIRE.add("Mise en oeuvre signalisation temporaire");
		}
		
		if (parametresDatex2.getValeur("GESTION_MANAGEMENT_REPERATION") != null) {
			listeValeurs_ACTIONSTERRITOIRE.add("Réparation signalisation verticale");
		}
		
		if (parametresDatex2.getValeur("GESTION_MANAGEMENT_NETTOYAGE") != null) {
			listeValeurs_ACTIONSTERRITOIRE.add("Nettoyage buse-grille-avaloir");
		}
		
		if (parametresDatex2.getValeur("GESTION_MANAGEMENT_ELEGAGE") != null) {
			listeValeurs_ACTIONSTERRITOIRE.add("Elagage-abatage");
		}
		if (parametresDatex2.getValeur("GESTION_MANAGEMENT_ENLEVEMENT") != null) {
			listeValeurs_ACTIONSTERRITOIRE.add("Enlèvement de l'obstacle");
		}
		if (parametresDatex2.getValeur("GESTION_MANAGEMENT_PURGE") != null) {
			listeValeurs_ACTIONSTERRITOIRE.add("Purge");
		}
		
		if (parametresDatex2.getValeur("GESTION_MANAGEMENT_COMBLEMENT") != null) {
			listeValeurs_ACTIONSTERRITOIRE.add("Comblement trou");
		}
		if (parametresDatex2.getValeur("GESTION_MANAGEMENT_REMPLACEMENT_VERTICAL") != null) {
			listeValeurs_ACTIONSTERRITOIRE.add("Remplacement signalisation verticale");
		}
		
		if (parametresDatex2.getValeur("GESTION_MANAGEMENT_AUCUNE") != null) {
			listeValeurs_ACTIONSTERRITOIRE.add("Aucune dans l'immédiat");
		}
		
		if (parametresDatex2.getValeur("GESTION_MANAGEMENT_AUTRE_COM") != null) {
			listeValeurs_ACTIONSTERRITOIRE.add((String) parametresDatex2.getValeur("GESTION_MANAGEMENT_AUTRE_COM"));
		}
		
		if (listeValeurs_ACTIONSTERRITOIRE.size() > 0) {
			attributsEvenements.setValeur("actionsTerritoire", GLS.getString(listeValeurs_ACTIONSTERRITOIRE));
		}
		// end actionTerritoire
		
		// circulation
		String valeur = (String) parametresDatex2.getValeur("GESTION_ETAT_CIRCULATION");
		
		// Only three traffic types map to a label: slow gives "Ralentissement", queuing gives
		// "Bouchon", other gives "Aucun". Any other or missing value leaves circulation unset.
		if (AbnormalTrafficTypeEnum.slowTraffic.getValue().equals(valeur)) {
			attributsEvenements.setValeur("circulation", "Ralentissement");
		} else if (AbnormalTrafficTypeEnum.queuingTraffic.getValue().equals(valeur)) {
			attributsEvenements.setValeur("circulation", "Bouchon");
		} else if (AbnormalTrafficTypeEnum.other.getValue().equals(valeur)) {
			attributsEvenements.setValeur("circulation", "Aucun");
		}
		
		// Volumetry and origin are copied unchanged from extension elements named "volumetry" and
		// "source", and only when non-empty.
		valeur = (String) parametresDatex2.getValeur("VOLUMETRIE");
		if (!GLS.estVide(valeur)) {
			attributsEvenements.setValeur("volumetrie", valeur);
		}
		
		valeur = (String) parametresDatex2.getValeur("ORIGINE");
		if (!GLS.estVide(valeur)) {
			attributsEvenements.setValeur("origine", valeur);
		}
		
		// positionnement sur voie
		valeur = (String) parametresDatex2.getValeur("VOIE_PARTICULIERE");
		// Positionnement is always set: a lane matching none of the six listed LaneEnum values, or
		// no lane at all (null), gives "Sur la chaussée".
		if (LaneEnum.verge.getValue().equals(valeur)) {
			attributsEvenements.setValeur("positionnement", "Sur accotement");
		} else if (LaneEnum.rightLane.getValue().equals(valeur)) {
			attributsEvenements.setValeur("positionnement", "Voie de droite");
		} else if (LaneEnum.middleLane.getValue().equals(valeur)) {
			attributsEvenements.setValeur("positionnement", "Voie médiane");
		} else if (LaneEnum.leftLane.getValue().equals(valeur)) {
			attributsEvenements.setValeur("positionnement", "Voie de gauche");
		} else if (LaneEnum.busLane.getValue().equals(valeur)) {
			attributsEvenements.setValeur("positionnement", "Voie de bus");
		} else if (LaneEnum.emergencyLane.getValue().equals(valeur)) {
			attributsEvenements.setValeur("positionnement", "Bande d'arrêt d'urgence");
		} else {
			attributsEvenements.setValeur("positionnement", "Sur la chaussée");
		}
		
		// obstacle autre
		
		valeur = (String) parametresDatex2.getValeur("DESCRIPTION_OBSTACLE_SUR_CHAUSSEE");
		// The cause text is routed by the TYPE_INCIDENT code: each code fills a different
		// attribute, and for the product-on-road code only "fuel", "oil" and "other" map to a
		// label, so other text is dropped.
		String phr = parametresDatex2.getString("TYPE_INCIDENT");
		if (!GLS.estVide(valeur)) {
			if ("TYPE_INCIDENT_OBSTACLE_AUTRE".equals(phr)) {
				attributsEvenements.setValeur("autre", valeur);
			}
			
			if ("TYPE_INCIDENT_OBSTACLE_CHARGEMENTPERDU".equals(phr)) {
				attributsEvenements.setValeur("descriptionChargement", valeur);
			}
			if ("TYPE_INCIDENT_OBSTACLE_CABLEHAUTETENSION".equals(phr)) {
				attributsEvenements.setValeur("cableReseau", valeur);
			}
			if ("TYPE_INCIDENT_OBSTACLE_POTEAUCONCESSIONNAIRE".equals(phr)) {
				attributsEvenements.setValeur("poteauConcessionnaire", valeur);
			}
			
			if ("TYPE_INCIDENT_OBSTACLE_PRODUITSURCHAUSSEE".equals(phr)) {
				if ("fuel".equals(valeur)) {
					attributsEvenements.setValeur("produit", "Carburant");
				} else if ("oil".equals(valeur)) {
					attributsEvenements.setValeur("produit", "Huile");
				} else if ("other".equals(valeur)) {
					attributsEvenements.setValeur("produit", "Autre");
				}
			}
		}
		
		// phr can equal only one of these codes, so "autre" is written at most once. These two
		// codes take the last comment text rather than the cause text used for the obstacle code
		// above.
		if ("TYPE_RISQUE_NATUREL_AUTRE".equals(phr)) {
			valeur = parametresDatex2.getString("DESCRIPTION_AUTRE");
			if (!GLS.estVide(valeur)) {
				attributsEvenements.setValeur("autre", valeur);
			}
		}
		
		if ("TYPE_INCIDENT_AUTRE_AUTRE".equals(phr)) {
			valeur = parametresDatex2.getString("DESCRIPTION_AUTRE");
			if (!GLS.estVide(valeur)) {
				attributsEvenements.setValeur("autre", valeur);
			}
		}
		
		// Etat
		ProbabilityOfOccurrenceEnum valeurProbality = (ProbabilityOfOccurrenceEnum) parametresDatex2
				.getValeur(PROBABILITY_OF_OCCURRENCE);
		// Any probability gives etat "En cours"; only certain also marks the event as qualified by
		// field confirmation, and no probability leaves both attributes unset.
		if (valeurProbality != null) {
			if (ProbabilityOfOccurrenceEnum.certain.equals(valeurProbality)) {
				attributsEvenements.setValeur("etat", "En cours");
				attributsEvenements.setValeur("confirmationTerrain", "Evénement qualifié");
			} else {
				attributsEvenements.setValeur("etat", "En cours");
			}
		}
		
		// These five keys are not written anywhere in this class; when present in the map and
		// non-empty, they are copied under the same names.
		valeur = (String) parametresDatex2.getValeur("typeChaussee");
		if (!GLS.estVide(valeur)) {
			attributsEvenements.setValeur("typeChaussee", valeur);
		}
		
		valeur = (String) parametresDatex2.getValeur("typeEquipements");
		if (!GLS.estVide(valeur)) {
			attributsEvenements.setValeur("typeEquipements", valeur);
		}
		
		valeur = (String) parametresDatex2.getValeur("typeOuvragesArt");
		if (!GLS.estVide(valeur)) {
			attributsEvenements.setValeur("typeOuvragesArt", valeur);
		}
		
		valeur = (String) parametresDatex2.getValeur("typeVH");
		if (!GLS.estVide(valeur)) {
			attributsEvenements.setValeur("typeVH", valeur);
		}
		
		valeur = (String) parametresDatex2.getValeur("typeTunnel");
		if (!GLS.estVide(valeur)) {
			attributsEvenements.setValeur("typeTunnel", valeur);
		}
		
		// The returned event is the base one, with its extension object holding the attributes
		// added above.
		return evenement;
	}
}
