package commun;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

/**
 * Point plan (x, y). Sert à passer des coordonnées UTM (mètres, hémisphère nord, ellipsoïde
 * WGS84) aux coordonnées géographiques (x longitude, y latitude, en degrés).
 */
public class UnPoint {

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
	 * WGS84 (par proj4j).
	 * @param zone fuseau UTM (30 pour l'ouest de la France)
	 * @return un nouveau point : x longitude, y latitude, en degrés
	 */
	public UnPoint toLL(int zone) {
		CRSFactory crs = new CRSFactory();
		ProjCoordinate ll = new ProjCoordinate();
		new CoordinateTransformFactory().createTransform(
				crs.createFromParameters("UTM" + zone, "+proj=utm +zone=" + zone + " +datum=WGS84 +units=m +no_defs"),
				crs.createFromParameters("WGS84", "+proj=longlat +datum=WGS84 +no_defs")).transform(new ProjCoordinate(x, y), ll);
		return new UnPoint(ll.x, ll.y);
	}
}
