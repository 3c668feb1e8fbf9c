package prism.services.vh.serveur.parser;

import java.nio.ByteBuffer;

/**
 * Codec des boîtiers de la série FM4 (codec 8). Un enregistrement : date (8 octets, ms depuis
 * 1970), priorité (1), élément GPS (longitude et latitude en degrés x 10 000 000 sur 4 octets
 * chacune, altitude 2, angle 2, satellites 1, vitesse 2), élément IO (identifiant de l'IO
 * déclencheur 1, nombre total d'IO 1, puis quatre groupes d'IO de valeurs sur 1, 2, 4 et 8
 * octets, chacun : nombre 1, puis paires identifiant 1 + valeur).
 */
public class AvlDataFM4 extends AvlData {

	/** identifiant du codec 8 */
	private static final byte CODEC_ID = 0x08;

	/**
	 * Prototype du codec FM4
	 */
	public static AvlData getCodec() {
		return new AvlDataFM4();
	}

	@Override
	public byte getCodecId() {
		return CODEC_ID;
	}

	@Override
	public AvlData[] decode(byte[] data) throws Exception {
		ByteBuffer bb = ByteBuffer.wrap(data);
		bb.get(); // identifiant du codec
		int nombre = bb.get() & 0xFF;
		AvlData[] enregistrements = new AvlData[nombre];
		for (int i = 0; i < nombre; i++) {
			AvlDataFM4 a = new AvlDataFM4();
			bb.getLong(); // date
			bb.get(); // priorité
			int x = bb.getInt();
			int y = bb.getInt();
			short altitude = bb.getShort();
			bb.getShort(); // angle
			bb.get(); // satellites
			a.gpsElement = new GpsElement(x, y, altitude, bb.getShort());
			a.inputOutputElement = new IOElement();
			bb.get(); // IO déclencheur
			bb.get(); // nombre total d'IO
			for (int taille = 1; taille <= 8; taille *= 2)
				lireGroupeIO(bb, a.inputOutputElement, taille);
			enregistrements[i] = a;
		}
		if ((bb.get() & 0xFF) != nombre || bb.hasRemaining())
			throw new Exception("Paquet codec 8 incohérent : nombre d'enregistrements " + nombre);
		return enregistrements;
	}
}
