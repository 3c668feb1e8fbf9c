// Stand-in for gls.datex2.ConstantesDatex2, an outside library not served by any registry: constants of the DATEX II
// event generator (the package of the DATEX II classes it builds).
package gls.datex2;

/**
 * Constantes DATEX II.
 */
public interface ConstantesDatex2
{
	/** paquetage des classes DATEX II (v2.2) que le générateur résout par leur nom simple */
	public static final String PACKAGE_DATEX2 = "eu.datex2.schema._2._2_0";
}
