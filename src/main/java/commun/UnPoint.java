package commun;

/**
 * Point plan (x, y). Sert à passer des coordonnées UTM (mètres, hémisphère nord, ellipsoïde
 * WGS84) aux coordonnées géographiques (x longitude, y latitude, en degrés).
 */
public class UnPoint {

	/** Demi-grand axe de l'ellipsoïde WGS84 */
	private static final double A = 6378137.0;

	/** Aplatissement de l'ellipsoïde WGS84 */
	private static final double F = 1 / 298.257223563;

	/** Facteur d'échelle au méridien central */
	private static final double K0 = 0.9996;

	/** Fausse abscisse (easting) UTM */
	private static final double X0 = 500000.0;

	/** Abscisse, ou longitude en degrés */
	public float x;

	/** Ordonnée, ou latitude en degrés */
	public float y;

	public UnPoint() {
	}

	public UnPoint(double x, double y) {
		this.x = (float) x;
		this.y = (float) y;
	}

	/**
	 * Convertit ce point, lu en coordonnées UTM de l'hémisphère nord, en longitude et latitude
	 * WGS84 (transverse de Mercator inverse).
	 * @param zone fuseau UTM (30 pour l'ouest de la France)
	 * @return un nouveau point : x longitude, y latitude, en degrés
	 */
	public UnPoint toLL(int zone) {
		double e2 = F * (2 - F);
		double ep2 = e2 / (1 - e2);
		double e1 = (1 - Math.sqrt(1 - e2)) / (1 + Math.sqrt(1 - e2));

		double m = y / K0;
		double mu = m / (A * (1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * e2 * e2 * e2 / 256));
		double phi1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu)
				+ (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
				+ (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu)
				+ (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);

		double sin1 = Math.sin(phi1);
		double cos1 = Math.cos(phi1);
		double t1 = Math.tan(phi1) * Math.tan(phi1);
		double c1 = ep2 * cos1 * cos1;
		double n1 = A / Math.sqrt(1 - e2 * sin1 * sin1);
		double r1 = A * (1 - e2) / Math.pow(1 - e2 * sin1 * sin1, 1.5);
		double d = (x - X0) / (n1 * K0);

		double lat = phi1 - (n1 * Math.tan(phi1) / r1) * (d * d / 2
				- (5 + 3 * t1 + 10 * c1 - 4 * c1 * c1 - 9 * ep2) * Math.pow(d, 4) / 24
				+ (61 + 90 * t1 + 298 * c1 + 45 * t1 * t1 - 252 * ep2 - 3 * c1 * c1) * Math.pow(d, 6) / 720);
		double lon = (d - (1 + 2 * t1 + c1) * Math.pow(d, 3) / 6
				+ (5 - 2 * c1 + 28 * t1 - 3 * c1 * c1 + 8 * ep2 + 24 * t1 * t1) * Math.pow(d, 5) / 120) / cos1;

		double lon0 = (zone - 1) * 6 - 180 + 3;
		return new UnPoint(lon0 + Math.toDegrees(lon), Math.toDegrees(lat));
	}
}
