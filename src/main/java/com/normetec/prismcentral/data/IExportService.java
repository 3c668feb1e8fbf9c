package com.normetec.prismcentral.data;

/**
 * Service d'export des données métier.
 */
public interface IExportService {
}
