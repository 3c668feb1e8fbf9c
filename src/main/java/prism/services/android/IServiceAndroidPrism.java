package prism.services.android;

/**
 * Service des terminaux Android : la zone routière qu'il sert.
 */
public interface IServiceAndroidPrism {

	/**
	 * @return Nom de la zone routière du service.
	 */
	String getZoneRoutiere();

	/**
	 * @return Libellé de la zone routière du service.
	 */
	String getLibelleZoneRoutiere();
}
