package prism.services.vh.serveur.parser;

import java.nio.ByteBuffer;

/**
 * Enregistrement AVL d'un boîtier (position GPS, entrées/sorties) et codec qui
 * décode le champ de données d'un paquet AVL en enregistrements. Chaque codec est à la fois un
 * prototype (getCodec) et la classe des enregistrements qu'il produit.
 * <p>
 * Le codec de base n'a pas de format : son identifiant (0) n'est celui d'aucun paquet, il ne
 * masque donc pas les codecs enregistrés après lui dans CodecStore.
 */
public class AvlData {

	/** position GPS */
	protected GpsElement gpsElement;

	/** entrées/sorties */
	protected IOElement inputOutputElement;

	/**
	 * Prototype du codec de base
	 */
	public static AvlData getCodec() {
		return new AvlData();
	}

	/**
	 * Identifiant du codec, comparé au premier octet du champ de données
	 */
	public byte getCodecId() {
		return 0;
	}

	/**
	 * Classe des enregistrements produits par ce codec
	 */
	public Class getCodecClass() {
		return getClass();
	}

	/**
	 * Décode le champ de données (identifiant du codec, nombre d'enregistrements,
	 * enregistrements, nombre d'enregistrements).
	 * 
	 * @param data champ de données, l'octet 0 étant l'identifiant du codec
	 * @return les enregistrements, dans l'ordre du paquet
	 * @throws Exception paquet illisible pour ce codec
	 */
	public AvlData[] decode(byte[] data) throws Exception {
		throw new Exception("Codec AVL de base : aucun format de paquet");
	}

	/**
	 * Lit un groupe d'IO : nombre (1 octet), puis paires identifiant (1 octet) + valeur sur taille
	 * octets
	 */
	protected static void lireGroupeIO(ByteBuffer bb, IOElement io, int taille) {
		int n = bb.get() & 0xFF;
		for (int j = 0; j < n; j++) {
			int id = bb.get() & 0xFF;
			long valeur;
			if (taille == 1)
				valeur = bb.get() & 0xFF;
			else if (taille == 2)
				valeur = bb.getShort() & 0xFFFF;
			else if (taille == 4)
				valeur = bb.getInt() & 0xFFFFFFFFL;
			else
				valeur = bb.getLong();
			io.ajouterPropriete(id, valeur);
		}
	}

	public GpsElement getGpsElement() {
		return gpsElement;
	}

	public IOElement getInputOutputElement() {
		return inputOutputElement;
	}
}
