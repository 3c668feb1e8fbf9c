package com.normetec.prismcentral.service;

import com.normetec.prismcentral.data.IBusinessService;
import com.normetec.prismcentral.data.IExportService;

/**
 * Service d'export des données métier (aucun export n'est demandé ici).
 */
public class ExportService implements IExportService {

	public ExportService(IBusinessService businessService) {
	}
}
