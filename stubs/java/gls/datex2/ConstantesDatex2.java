// Stand-in for gls.datex2.ConstantesDatex2, an outside library not served by any registry: constants of the DATEX II
// event generator (the package of the DATEX II v1.0 classes it builds).
package gls.datex2;

/**
 * Constantes DATEX II.
 */
public interface ConstantesDatex2
{
	/** paquetage des classes DATEX II (v1.0) que le générateur résout par leur nom simple */
	public static final String PACKAGE_DATEX2 = "eu.datex2.schema._1_0._1_0";
}
