/*
 * Turns one batch of decoded AVL records from a device, identified by its IMEI, into vehicle
 * positions. For each record, saveAll reads digital inputs 1 to 4 from the I/O element.
 * getConditionsCirculation maps them to a traffic-condition code. The code and the GPS element
 * then go to the shared VHFactoryManager. A record whose processing throws is printed and skipped,
 * so the caller gets back only the number of positions accepted.
 */
package prism.services.vh.serveur;

import gls.outils.GLS;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

import prism.services.MyConfiguration;
import prism.services.vh.serveur.parser.AvlData;

public class AvlDataRecorder {
	private AvlData[] avlDatas;
	private String imei;

	private Connection db;

	public static Logger log = Logger.getLogger("log_telto");

	public AvlDataRecorder(String imei, AvlData[] avlDatas) {

		this.avlDatas = avlDatas;
		this.imei = imei;
		log.debug("new AvlDataRecorder for" + imei);
	}

	// lancement de la sauvegarde ; rend le nombre de positions enregistrées
	public int saveAll(String serverName, int serverPort) {
		log.debug("debut save all, " + avlDatas.length + " positions reçues");
		int nbEnregistrees = 0;
		// Each record is handled on its own: an exception inside the try drops only that record.
		// For example, 5 records with one failure return 4.
		for (int i = 0; i < avlDatas.length; i++) {
			AvlData a = avlDatas[i];
			try {
				MyConfiguration myConfig = MyConfiguration.getInstance();
				// Element 1 of the array returned for property ids 1, 2, 3 and 4 is passed as the
				// state of inputs 1 to 4.
				String cc = getConditionsCirculation(a
						.getInputOutputElement().getProperty(1)[1], a
						.getInputOutputElement().getProperty(2)[1], a
						.getInputOutputElement().getProperty(3)[1], a
						.getInputOutputElement().getProperty(4)[1]);
				myConfig.getLogs().debug(
						"Conditions de circulation courante " + cc + " imei "
								+ imei);
				VHFactoryManager.instanceOf().nouvellePosition(imei, cc,
						a.getGpsElement());
				// Reached only when nouvellePosition returned without throwing.
				nbEnregistrees++;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return nbEnregistrees;
	}

	private String getConditionsCirculation(int din1, int din2, int din3,
			int din4) throws Exception {
		// PRISM gère 4 CC, TELTONIKA gère 4 entrées numériques, on met l'action
		// 1=> cc1 2=> cc2 3=> cc3 4=> cc4
		if (GLS.egal(Integer.valueOf(din1), "1"))
			return "C1";
		// Inputs are checked in order, so the lowest input equal to "1" wins: din2 and din3 both
		// set give "C2". No input set gives "NR".
		if (GLS.egal(Integer.valueOf(din2), "1"))
			return "C2";
		if (GLS.egal(Integer.valueOf(din3), "1"))
			return "C3";
		if (GLS.egal(Integer.valueOf(din4), "1"))
			return "C4";
		return "NR";
	}

	private String getCodeVehicule(String imei) throws Exception {
		String sql = "SELECT code FROM prism.vehicule WHERE imei=?";
		PreparedStatement st = db.prepareStatement(sql);
		st.setString(1, imei);
		ResultSet rs = st.executeQuery();
		if (!rs.next())
			throw new Exception("Unable to find code vehicule for IMEI " + imei);
		return rs.getString(1);
	}

}
