// Stand-in for the number helper of gls.outils (given by GLS.getNombre()), an outside library not served by any
// registry: rounding to a number of decimals.
package gls.outils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Outils de nombres.
 */
public class Nombre
{
	/**
	 * Le nombre arrondi au plus proche avec le nombre de décimales donné (0,5 arrondi vers le haut).
	 */
	public double getNombre(double nombre, int decimales)
	{
		if (Double.isNaN(nombre) || Double.isInfinite(nombre))
		{
			return nombre;
		}
		return BigDecimal.valueOf(nombre).setScale(decimales, RoundingMode.HALF_UP).doubleValue();
	}
}
