package com.normetec.prismandroid.model.echanges;

import java.io.Serializable;

/**
 * Réponse du serveur au terminal, sérialisée puis compressée dans l'entrée "fichier" d'un zip.
 */
public class PrismReponse implements Serializable {

	private static final long serialVersionUID = 1L;
}
