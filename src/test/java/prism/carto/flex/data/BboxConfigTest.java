/*
 * Builds MapServer GetMap URLs with BboxConfig for the first delegation extent of zone ZR1 and
 * compares them, layer key by layer key, to expected text. The comparison stops after "random="
 * because the value that follows it differs from one call to the next.
 */
package prism.carto.flex.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import prism.carto.flex.bean.Bbox;
import prism.services.MyConfiguration;
import prism.services.beans.UtilisateurAdmin;

/**
 * Les URL GetMap de MapServer pour chaque clé de couche, sur l'emprise d'une délégation de delegation_bbox.xml.
 */
class BboxConfigTest {

	@Test
	void urlGetMapParCouche() throws Exception {
		UtilisateurAdmin utilisateur = new UtilisateurAdmin();
		utilisateur.setMse("ZR1");
		BboxConfig config = new BboxConfig();
		Bbox nord = config.getBbox(utilisateur).get(0);
		MyConfiguration myConfig = MyConfiguration.getInstance();
		// Parameters common to both URLs; with width and height passed as 0 the URL carries
		// HEIGHT=600 and WIDTH=800.
		String fixe = "&HEIGHT=600&WIDTH=800&EXCEPTIONS=application/vnd.ogc.se_inimage&REQUEST=GetMap&FORMAT=image/png&SERVICE=WMS"
				+ "&SRS=EPSG:4326&TILED=true&TRANSPARENT=true&VERSION=1.1.1&random=";

		// The start date comes back in year-month-day order. The end date gets an end-of-day time
		// and a +01 offset, URL-encoded, with %3A for ":" and %2B for "+".
		String repartition = config.getURLFormee(myConfig, nord, 0, 0, "STYLES=", null, "01/12/2025", "31/12/2025",
				BboxConfig.CLE_LAYER_REPARTITION_EVENEMENENT);
		// Adding 7, the length of "random=", keeps the parameter name and drops its value.
		assertEquals("http://localhost/cgi-bin/mapserv?MAP=/srv/mapserver/prism.map&LAYERS=routes,communes,repartition_evenements&STYLES="
				+ "&DATE_DEB=2025-12-01&DATE_FIN=2025-12-31+23%3A59%3A59%2B01&BBOX=-2.3,48.1,-1.0,48.7" + fixe,
				repartition.substring(0, repartition.indexOf("random=") + 7));

		// The arguments 300 and 400 replace the default height and width. The extra layer
		// "patrouilles" is appended to LAYERS, and no date parameters appear without dates.
		String suivi = config.getURLFormee(myConfig, nord, 300, 400, "STYLES=", "patrouilles", null, null, BboxConfig.CLE_LAYER_SUIVI_ACTIVITE);
		assertEquals("http://localhost/cgi-bin/mapserv?MAP=/srv/mapserver/prism.map&LAYERS=routes,communes,patrouilles&STYLES="
				+ "&BBOX=-2.3,48.1,-1.0,48.7" + fixe.replace("600", "300").replace("800", "400"),
				suivi.substring(0, suivi.indexOf("random=") + 7));

		// The default-layers key yields no URL.
		assertNull(config.getURLFormee(myConfig, nord, 0, 0, "STYLES=", null, null, null, BboxConfig.CLE_LAYERSPARDEFAUT));
	}
}
