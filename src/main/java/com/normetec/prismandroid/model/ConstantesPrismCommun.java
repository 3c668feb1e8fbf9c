package com.normetec.prismandroid.model;

/**
 * Constantes partagées entre le terminal Android et le serveur PRISM.
 */
public interface ConstantesPrismCommun {
}
