package prism.services.vh.serveur.parser;

/**
 * Enregistrement AVL d'un boîtier (date, priorité, position GPS, entrées/sorties) et codec qui
 * décode le champ de données d'un paquet AVL en enregistrements. Chaque codec est à la fois un
 * prototype (getCodec) et la classe des enregistrements qu'il produit.
 * <p>
 * Le codec de base n'a pas de format : son identifiant (0) n'est celui d'aucun paquet, il ne
 * masque donc pas les codecs enregistrés après lui dans CodecStore.
 */
public class AvlData {

	/** date de l'enregistrement (ms depuis 1970, UTC) */
	protected long timestamp;

	/** priorité (0 basse, 1 haute, 2 panique) */
	protected byte priority;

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

	public GpsElement getGpsElement() {
		return gpsElement;
	}

	public IOElement getInputOutputElement() {
		return inputOutputElement;
	}
}
