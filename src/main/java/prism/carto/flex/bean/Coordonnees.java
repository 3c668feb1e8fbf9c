package prism.carto.flex.bean;

/**
 * Point (x, y) de la carte : le même que {@link prism.services.beans.Coordonnees}, sous le nom
 * des beans de la carte.
 */
public class Coordonnees extends prism.services.beans.Coordonnees {
}
