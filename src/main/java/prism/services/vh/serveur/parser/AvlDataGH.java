package prism.services.vh.serveur.parser;

import java.nio.ByteBuffer;

/**
 * Codec des boîtiers de la série GH (GH3000, codec 7). Un enregistrement : date et priorité sur 4
 * octets (bits 31-30 priorité, bits 29-0 secondes depuis le 1er janvier 2007 UTC), masque global
 * (1 octet : bit 0 élément GPS, bits 1, 2 et 3 groupes d'IO de valeurs sur 1, 2 et 4 octets),
 * élément GPS (masque 1 octet puis, selon ses bits : 0 latitude et longitude en flottants sur 4
 * octets, 1 altitude 2, 2 angle 1, 3 vitesse 1, 4 satellites 1, 5 zone et cellule GSM 4, 6
 * qualité du signal 1, 7 code opérateur 4), puis chaque groupe d'IO présent : nombre 1, paires
 * identifiant 1 + valeur.
 */
public class AvlDataGH extends AvlData {

	/** identifiant du codec GH3000 */
	private static final byte CODEC_ID = 0x07;

	/** tailles des champs de l'élément GPS après latitude/longitude, par bit du masque */
	private static final int[] TAILLES_GPS = { 8, 2, 1, 1, 1, 4, 1, 4 };

	/**
	 * Prototype du codec GH
	 */
	public static AvlData getCodec() {
		return new AvlDataGH();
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
		int x = 0;
		int y = 0;
		for (int i = 0; i < nombre; i++) {
			AvlDataGH a = new AvlDataGH();
			bb.getInt(); // date et priorité
			int masqueGlobal = bb.get() & 0xFF;
			short altitude = 0;
			short vitesse = 0;
			if ((masqueGlobal & 0x01) != 0) {
				int masqueGps = bb.get() & 0xFF;
				for (int bit = 0; bit < 8; bit++) {
					if ((masqueGps & (1 << bit)) == 0)
						continue;
					if (bit == 0) {
						y = Math.round(bb.getFloat() * 10000000.0f);
						x = Math.round(bb.getFloat() * 10000000.0f);
					} else if (bit == 1) {
						altitude = bb.getShort();
					} else if (bit == 3) {
						vitesse = (short) (bb.get() & 0xFF);
					} else {
						bb.position(bb.position() + TAILLES_GPS[bit]);
					}
				}
			}
			// sans latitude/longitude, l'enregistrement garde la dernière position du paquet
			a.gpsElement = new GpsElement(x, y, altitude, vitesse);
			a.inputOutputElement = new IOElement();
			for (int groupe = 1; groupe <= 3; groupe++) {
				if ((masqueGlobal & (1 << groupe)) != 0)
					lireGroupeIO(bb, a.inputOutputElement, 1 << (groupe - 1));
			}
			enregistrements[i] = a;
		}
		if ((bb.get() & 0xFF) != nombre || bb.hasRemaining())
			throw new Exception("Paquet codec 7 incohérent : nombre d'enregistrements " + nombre);
		return enregistrements;
	}
}
