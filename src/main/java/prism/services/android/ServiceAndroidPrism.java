package prism.services.android;

/**
 * Servlet des terminaux Android, pour la zone routière de la configuration (/prism/zone_routiere).
 */
public class ServiceAndroidPrism extends ServiceAndroidServletAbstrait {

	private static final long serialVersionUID = 1L;

	@Override
	public String getZoneRoutiere() {
		return myConfig.getStringParameter("/prism/zone_routiere/nom");
	}

	@Override
	public String getLibelleZoneRoutiere() {
		return myConfig.getStringParameter("/prism/zone_routiere/libelle");
	}
}
