package prism.services.vh.serveur;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Lecture des paquets AVL d'un boîtier : 4 octets nuls, longueur du champ de données (4 octets),
 * champ de données, CRC-16/IBM du champ de données (4 octets dont les 2 premiers nuls).
 */
public class ByteWrapper {

	/**
	 * Lit un paquet AVL
	 * 
	 * @param in flux du boîtier
	 * @return le champ de données (l'octet 0 est l'identifiant du codec), null en fin de flux
	 * @throws IOException paquet mal formé ou CRC faux, flux coupé au milieu d'un paquet
	 */
	public static byte[] unwrapFromStream(DataInputStream in) throws IOException {
		int premier = in.read();
		if (premier == -1)
			return null;
		int preambule = (premier << 24) | (in.readUnsignedByte() << 16) | in.readUnsignedShort();
		if (preambule != 0)
			throw new IOException("Paquet AVL sans préambule nul : " + Integer.toHexString(preambule));
		int longueur = in.readInt();
		if (longueur <= 0)
			throw new IOException("Paquet AVL de longueur " + longueur);
		byte[] donnees = new byte[longueur];
		in.readFully(donnees);
		int crc = in.readInt();
		if (crc != crc16(donnees))
			throw new IOException("Paquet AVL au CRC faux : reçu " + Integer.toHexString(crc) + ", calculé "
					+ Integer.toHexString(crc16(donnees)));
		return donnees;
	}

	/**
	 * CRC-16/IBM (polynôme 0xA001 réfléchi, valeur initiale 0)
	 */
	static int crc16(byte[] donnees) {
		int crc = 0;
		for (byte b : donnees) {
			crc ^= b & 0xFF;
			for (int i = 0; i < 8; i++)
				crc = ((crc & 1) != 0) ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
		}
		return crc;
	}
}
