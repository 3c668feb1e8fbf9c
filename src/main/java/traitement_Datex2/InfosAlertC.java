/*
 * Holds one DATEX II situation record that is located by AlertC, and builds a list of them from a
 * remote or local XML file. lireDatex2 reads the whole document, deserializes it into a
 * D2LogicalModel through Datex2V2Util, then walks every record of every situation. A record yields
 * an entry only when its location is an AlertC method 4 point or linear. It copies the primary and
 * secondary points, direction, times and nature into the bean through its setters. The getters and
 * setters keep no rules; an absent secondary point is stored as -1 in both secondary fields.
 */
package traitement_Datex2;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import eu.datex2.schema._2._2_0.Accident;
import eu.datex2.schema._2._2_0.AlertCDirection;
import eu.datex2.schema._2._2_0.AlertCMethod4Linear;
import eu.datex2.schema._2._2_0.AlertCMethod4Point;
import eu.datex2.schema._2._2_0.AlertCMethod4PrimaryPointLocation;
import eu.datex2.schema._2._2_0.AlertCMethod4SecondaryPointLocation;
import eu.datex2.schema._2._2_0.D2LogicalModel;
import eu.datex2.schema._2._2_0.GroupOfLocations;
import eu.datex2.schema._2._2_0.Linear;
import eu.datex2.schema._2._2_0.OverallPeriod;
import eu.datex2.schema._2._2_0.Point;
import eu.datex2.schema._2._2_0.Situation;
import eu.datex2.schema._2._2_0.SituationPublication;
import eu.datex2.schema._2._2_0.SituationRecord;
import eu.datex2.schema._2._2_0.VehicleObstruction;

import prism.webservices.datex2.Datex2V2Util;

/**
 * Evènement AlertC reçu du service SAGT : localisants primaire et secondaire avec leurs
 * décalages, sens, dates et nature.
 */
public class InfosAlertC {

	/** localisant AlertC primaire */
	private long primaryLocation;

	/** décalage depuis le localisant primaire */
	private long primaryOffset;

	/** localisant AlertC secondaire */
	private long secondaryLocation;

	/** décalage depuis le localisant secondaire */
	private long secondaryOffset;

	/** sens AlertC : "positive" ou "negative" */
	private String direction;

	/** date de création */
	private Calendar creationTime;

	/** date de début */
	private Calendar startTime;

	/** date de fin */
	private Calendar endTime;

	/** nature SAGT */
	private String nature;

	/** sous-nature SAGT */
	private String sousnature;

	public long getPrimaryLocation() {
		return primaryLocation;
	}

	public void setPrimaryLocation(long primaryLocation) {
		this.primaryLocation = primaryLocation;
	}

	public long getPrimaryOffset() {
		return primaryOffset;
	}

	public void setPrimaryOffset(long primaryOffset) {
		this.primaryOffset = primaryOffset;
	}

	public long getSecondaryLocation() {
		return secondaryLocation;
	}

	public void setSecondaryLocation(long secondaryLocation) {
		this.secondaryLocation = secondaryLocation;
	}

	public long getSecondaryOffset() {
		return secondaryOffset;
	}

	public void setSecondaryOffset(long secondaryOffset) {
		this.secondaryOffset = secondaryOffset;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public Calendar getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Calendar creationTime) {
		this.creationTime = creationTime;
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}

	public Calendar getEndTime() {
		return endTime;
	}

	public void setEndTime(Calendar endTime) {
		this.endTime = endTime;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public String getSousnature() {
		return sousnature;
	}

	public void setSousnature(String sousnature) {
		this.sousnature = sousnature;
	}

	/**
	 * Lit le fichier DATEX II nomFichier à l'adresse url (http: ou file:) : un InfosAlertC par enregistrement de
	 * situation localisé en AlertC (méthode 4, point ou linéaire ; sans localisant secondaire, -1). La nature est le
	 * type de l'enregistrement (Accident...), la sous-nature son type d'accident ou d'obstacle de véhicule.
	 */
	public static List<InfosAlertC> lireDatex2(String url, String nomFichier) throws Exception {
		String xml;
		// The file name is resolved relative to url, so a directory url needs a trailing slash:
		// with a base ending in "/a/b", the name replaces "b" instead of being appended after it.
		try (InputStream in = new URL(new URL(url), nomFichier).openStream()) {
			// The bytes are decoded as UTF-8 whatever encoding the XML declaration names.
			xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		D2LogicalModel d2 = (D2LogicalModel) Datex2V2Util.deserialiser(xml, D2LogicalModel.class);
		// A null result from the deserializer is turned into an exception naming the full
		// location.
		if (d2 == null) {
			throw new Exception("Fichier DATEX II illisible : " + url + nomFichier);
		}
		List<InfosAlertC> liste = new ArrayList<InfosAlertC>();
		// The payload must be a SituationPublication, or the cast throws; a publication with no
		// situations gives an empty list.
		Situation[] situations = ((SituationPublication) d2.getPayloadPublication()).getSituation();
		for (Situation situation : situations == null ? new Situation[0] : situations) {
			for (SituationRecord enregistrement : situation.getSituationRecord()) {
				GroupOfLocations lieu = enregistrement.getGroupOfLocations();
				AlertCDirection sens;
				AlertCMethod4PrimaryPointLocation primaire;
				AlertCMethod4SecondaryPointLocation secondaire = null;
				// The instanceof tests cover a null location as well. A Linear whose AlertC part
				// uses another method, or any other location type, is skipped by the continue
				// below.
				if (lieu instanceof Linear && ((Linear) lieu).getAlertCLinear() instanceof AlertCMethod4Linear) {
					AlertCMethod4Linear alertc = (AlertCMethod4Linear) ((Linear) lieu).getAlertCLinear();
					sens = alertc.getAlertCDirection();
					primaire = alertc.getAlertCMethod4PrimaryPointLocation();
					// Only the linear branch sets a secondary point. For a point record it stays
					// null, which becomes -1 for both secondary location and offset.
					secondaire = alertc.getAlertCMethod4SecondaryPointLocation();
				} else if (lieu instanceof Point && ((Point) lieu).getAlertCPoint() instanceof AlertCMethod4Point) {
					AlertCMethod4Point alertc = (AlertCMethod4Point) ((Point) lieu).getAlertCPoint();
					sens = alertc.getAlertCDirection();
					primaire = alertc.getAlertCMethod4PrimaryPointLocation();
				} else {
					continue;
				}
				InfosAlertC infos = new InfosAlertC();
				infos.setPrimaryLocation(primaire.getAlertCLocation().getSpecificLocation().longValue());
				infos.setPrimaryOffset(primaire.getOffsetDistance().getOffsetDistance().longValue());
				infos.setSecondaryLocation(secondaire == null ? -1 : secondaire.getAlertCLocation().getSpecificLocation().longValue());
				infos.setSecondaryOffset(secondaire == null ? -1 : secondaire.getOffsetDistance().getOffsetDistance().longValue());
				// Stores the string value of the coded direction enum.
				infos.setDirection(sens.getAlertCDirectionCoded().getValue());
				OverallPeriod periode = enregistrement.getValidity().getValidityTimeSpecification();
				infos.setCreationTime(enregistrement.getSituationRecordCreationTime());
				infos.setStartTime(periode.getOverallStartTime());
				infos.setEndTime(periode.getOverallEndTime());
				// The nature is the record's class simple name, so an Accident record gives
				// "Accident".
				infos.setNature(enregistrement.getClass().getSimpleName());
				if (enregistrement instanceof Accident) {
					// Only the first accident type is kept. Records that are neither accidents nor
					// vehicle obstructions keep a null sous-nature.
					infos.setSousnature(((Accident) enregistrement).getAccidentType(0).getValue());
				} else if (enregistrement instanceof VehicleObstruction) {
					infos.setSousnature(((VehicleObstruction) enregistrement).getVehicleObstructionType().getValue());
				}
				liste.add(infos);
			}
		}
		return liste;
	}
}
