/*
 * Hands out single, lazily created service instances held in static fields, so every caller in the
 * process shares the same business, mapping and export objects. The business service is picked
 * from the ServiceLoader providers by the class name in the "businessservice" setting. The mapping
 * service is built from the "cartoservice.type" setting. The export service and the cartoj mapping
 * service both call getBusinessService, so that service is loaded first on their behalf.
 * applicationStop shuts down the mail service when one is held.
 */
package com.normetec.prismservlet.data;

import com.normetec.prism.localisation.BouchonCartoService;
import com.normetec.prism.localisation.CartojCartoService;
import com.normetec.prism.localisation.ICartoServiceData;
import com.normetec.prism.localisation.ServletCartoService;
import com.normetec.prismcentral.data.IBusinessService;
import com.normetec.prismcentral.data.IExportService;
import com.normetec.prismcentral.data.IMailService;
import com.normetec.prismcentral.service.ExportService;
import com.normetec.prismcentralvaadin.config.ConfigurationFactory;
import com.normetec.prismcentralvaadin.config.PrismConfigurationError;

import java.util.ServiceLoader;

public class BusinessServiceFactory {

	private static IBusinessService businessInstance;

	private static ICartoServiceData cartoInstance;

	private static IExportService exportInstance;
	
	private static IMailService mailInstance;
	
	private final static String CARTO_TYPE_BOUCHON = "bouchon";

	private final static String CARTO_TYPE_SERVLET = "servlet";
	
	private final static String CARTO_TYPE_CARTOJ = "cartoj";

	/**
	 * Returns the ServiceLoader provider whose class name equals the configured name. If none
	 * matches, the last provider iterated is used instead, and with no providers at all a
	 * PrismConfigurationError is thrown. The configured name must not be null when a provider
	 * exists, as equals is called on it.
	 */
	public static IBusinessService getBusinessService() {
		if (businessInstance == null) {
			ServiceLoader<IBusinessService> ldr = ServiceLoader
					.load(IBusinessService.class);
			String nomClasse = ConfigurationFactory.getInstance().get("businessservice");
			IBusinessService lastBusiness = null;
			for (IBusinessService provider : ldr) {
				lastBusiness = provider;
				if (nomClasse.equals(provider.getClass().getName())) {
					businessInstance = provider;
					break;
				}
			}
			if (businessInstance == null) {
				if (lastBusiness == null) {
					throw new PrismConfigurationError("Type de business service inconnu :" );
				}
				businessInstance = lastBusiness;
			}
		}
		return businessInstance;
	}

	public static ICartoServiceData getCartoService() {
		if (cartoInstance == null) {
			String type = ConfigurationFactory.getInstance().get("cartoservice.type");
			// A null setting makes this switch throw NullPointerException. Any value other than
			// the three constants throws PrismConfigurationError and leaves the field null, so the
			// next call tries again.
			switch (type) {
			case CARTO_TYPE_BOUCHON:
				cartoInstance = new BouchonCartoService();
				break;
			case CARTO_TYPE_SERVLET:
				cartoInstance = new ServletCartoService(ConfigurationFactory.getInstance().get("cartoservice.url"));
				break;
			case CARTO_TYPE_CARTOJ:
				// Building the cartoj service loads the business service first, so a business
				// service configuration error also surfaces from this call.
				cartoInstance = new CartojCartoService(getBusinessService().getConfiguration(), getBusinessService().getCaracteristiquesRoute());
				break;
			default:
				throw new PrismConfigurationError(
					"Type de business service inconnu : " + type);
			}
		}
		return cartoInstance;
	}

	public static IExportService getExportService() {
		if (exportInstance == null) {
			// Le service métier est chargé au besoin.
			exportInstance = new ExportService(getBusinessService());
		}
		return exportInstance;
	}
	
	public static void applicationStarted() {
	}

	public static void applicationStop() {
		if (mailInstance != null) {
			mailInstance.stopMailService();
		}
	}

}
