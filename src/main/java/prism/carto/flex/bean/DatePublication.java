/*
 * Holds three publication strings for date, hour and day, each set and read on its own with no
 * parsing, formatting or check that they agree.
 */
package prism.carto.flex.bean;

public class DatePublication {

	private String datePublication;
	private String heurePublication;
	private String jourPublication;

	public String getHeurePublication() {
		return heurePublication;
	}

	public void setHeurePublication(String heurePublication) {
		this.heurePublication = heurePublication;
	}

	public String getJourPublication() {
		return jourPublication;
	}

	public void setJourPublication(String jourPublication) {
		this.jourPublication = jourPublication;
	}

	public String getDatePublication() {
		return datePublication;
	}

	public void setDatePublication(String datePublication) {
		this.datePublication = datePublication;
	}
}
