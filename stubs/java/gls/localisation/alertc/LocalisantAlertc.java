// Stand-in for gls.localisation.alertc.LocalisantAlertc, part of the outside map engine (gls.localisation) that no
// registry serves: an ALERT-C location code with its offset in metres.
package gls.localisation.alertc;

/**
 * Localisant ALERT-C : code de point de la table de localisation et distance (décalage) en mètres depuis ce point.
 */
public class LocalisantAlertc
{
	private long localisant;
	private long distanceAlertc;

	public long getLocalisant()
	{
		return localisant;
	}

	public void setLocalisant(long localisant)
	{
		this.localisant = localisant;
	}

	public long getDistanceAlertc()
	{
		return distanceAlertc;
	}

	public void setDistanceAlertc(long distanceAlertc)
	{
		this.distanceAlertc = distanceAlertc;
	}
}
