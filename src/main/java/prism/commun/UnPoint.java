package prism.commun;

/**
 * Point plan (x, y) : le même que {@link commun.UnPoint}, sous le nom du paquetage commun de PRISM.
 */
public class UnPoint extends commun.UnPoint {
}
