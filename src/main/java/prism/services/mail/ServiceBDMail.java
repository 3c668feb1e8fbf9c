package prism.services.mail;

import i2.application.banco.db.RequeteurSQL;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import prism.services.MyConfiguration;
import prism.services.ServiceBD;

/**
 * Accès aux données des courriels de Prism : logos des zones routières.
 */
public class ServiceBDMail {

	/**
	 * @return Le logo de la zone routière dans le format donné (table logo_zone), null s'il n'y en a pas.
	 */
	public byte[] rechercherLogoZone(String zoneRoutiere, String format) throws Exception {
		RequeteurSQL req = ServiceBD.getRequeteur(MyConfiguration.getInstance());
		try {
			PreparedStatement pstm = req.prepareStatement("SELECT image FROM logo_zone WHERE zone_routiere = ? AND format = ?");
			pstm.setString(1, zoneRoutiere);
			pstm.setString(2, format);
			ResultSet rs = pstm.executeQuery();
			byte[] logo = rs.next() ? rs.getBytes(1) : null;
			rs.close();
			pstm.close();
			return logo;
		} finally {
			req.close();
		}
	}
}
