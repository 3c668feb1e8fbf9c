/*
 * Adds nothing to DonneeVHPublication; it only gives the same nom and cch data a type of its own.
 */
package prism.carto.flex.bean;

public class ZoneVHPublication extends DonneeVHPublication {
}
