package traitement_Datex2;

import java.util.Calendar;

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
}
