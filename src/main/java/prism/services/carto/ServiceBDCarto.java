package prism.services.carto;

import i2.application.banco.db.RequeteurSQL;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import prism.commun.CartoAdmin;
import prism.services.MyConfiguration;
import prism.services.MyException;
import prism.services.ServiceBD;

/**
 * Accès aux cartographies des zones routières (schéma carto, voir ConfigBDCarto).
 */
public class ServiceBDCarto implements ConfigBDCarto {

	/**
	 * @return La carte rattachée à la zone routière.
	 * @throws MyException si la zone n'a pas de carte.
	 */
	public static CartoAdmin getCartoZoneRoutiere(String mse) throws Exception {
		RequeteurSQL req = ServiceBD.getRequeteur(MyConfiguration.getInstance());
		try {
			PreparedStatement pstm = req.prepareStatement("SELECT c." + CHAMP_NOM_CARTO + ", c." + CHAMP_CODE_TYPE_CARTO + " FROM "
				+ NOM_TABLE_CARTOGRAPHIE + " c JOIN " + NOM_TABLE_LIEN_ZONE_ROUTIERE_CARTOGRAPHIE + " l ON l." + CHAMP_NOM_CARTO
				+ " = c." + CHAMP_NOM_CARTO + " WHERE l." + CHAMP_ZONE_ROUTIERE + " = ?");
			pstm.setString(1, mse);
			ResultSet rs = pstm.executeQuery();
			try {
				if (!rs.next()) {
					throw new MyException("Aucune carte pour la zone routière", mse);
				}
				CartoAdmin carto = new CartoAdmin();
				carto.setNom(rs.getString(1));
				carto.setCodeTypeCarto(rs.getInt(2));
				return carto;
			} finally {
				rs.close();
				pstm.close();
			}
		} finally {
			req.close();
		}
	}

	/**
	 * @return Le dossier des fonds de la carte selon son type : carto/fonds/dir/, cricr/ ou nationale/.
	 */
	public static String getChemin(CartoAdmin carto) {
		String dossier;
		switch (carto.getCodeTypeCarto()) {
		case CARTO_CRICR:
			dossier = DOSSIER_CRICR;
			break;
		case CARTO_NATIONALE:
			dossier = DOSSIER_NATIONALE;
			break;
		default:
			dossier = DOSSIER_DIR;
		}
		return DOSSIER_CARTO + DOSSIER_FONDS + dossier;
	}
}
