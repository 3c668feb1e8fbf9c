package prism.services.vh.serveur;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.net.Socket;
import java.util.Date;

import prism.services.vh.serveur.parser.AvlData;
import prism.services.vh.serveur.parser.AvlDataFM4;
import prism.services.vh.serveur.parser.AvlDataGH;
import prism.services.vh.serveur.parser.CodecStore;

public class ModuleHandler implements Runnable {
	private Socket moduleSocket;

	public ModuleHandler(Socket sock) {
		moduleSocket = sock;
	}

	public void run() {
		try {
			// DataInputStream may be abstracted so that it provides more
			// suitable methods to read ints, longs, doubles etc.
			DataInputStream dis = new DataInputStream(moduleSocket
					.getInputStream());
			DataOutputStream dos = new DataOutputStream(moduleSocket
					.getOutputStream());

			/** Read/Send IMEI */
			String imei = dis.readUTF();
			System.out.println("Module IMEI:" + imei);
			dos.writeBoolean(true);

			/** Read AVL/Teltonika data */
			while (true) {
				byte[] packet = ByteWrapper.unwrapFromStream(dis);
				if (packet == null) {
					System.out.println("Closing connection: " + moduleSocket);
					break;
				}

				/** Register codecs to be used */
				CodecStore.getInstance().register(AvlData.getCodec());
				CodecStore.getInstance().register(AvlDataFM4.getCodec());
				CodecStore.getInstance().register(AvlDataGH.getCodec());

				/** Decode received data */
				AvlData decoder = CodecStore.getInstance().getSuitableCodec(
						packet);
				if (decoder == null) {
					dos.writeInt(0);
					continue;
				}

				System.out.println((new Date()).toLocaleString());
				AvlData[] decoded = decoder.decode(packet);

				AvlDataRecorder r = new AvlDataRecorder(imei, decoded);
				int nbEnregistrees = r.saveAll("", 0);

				/** Nombre de positions enregistrées : le boîtier renvoie les autres */
				dos.writeInt(nbEnregistrees);
			}

		} catch (EOFException ee) {
			System.out.println("Closed connection:" + moduleSocket);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				moduleSocket.close();
			} catch (java.io.IOException e) {
			}
		}
	}
}
