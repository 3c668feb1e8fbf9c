package com.normetec.prismcentral.service;

import com.normetec.prismcentral.data.IBusinessService;
import com.normetec.prismcentral.data.IExportService;

/**
 * Service d'export, appuyé sur le service métier.
 */
public class ExportService implements IExportService {

	private final IBusinessService businessService;

	public ExportService(IBusinessService businessService) {
		this.businessService = businessService;
	}
}
