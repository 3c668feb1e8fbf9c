/*
 * Interface of constants describing the utilisateur, zoneroutiere and lien_zone_externe tables.
 * For each table it holds the column names, an ordered column list, a parallel array of integer
 * format codes and the TableSQL built from these three. Each format array has one slot per column
 * in the same order, left at 0 unless a helper sets it. Interface fields are initialized in
 * textual order, so each column array must stay above the format array and the TableSQL that read
 * it.
 */
package prism.services;

import gls.outils.sql.TableSQL;

public interface ConfigBD 
{
	// Table UTILISATEUR

	public static final String CHAMP_ID_UTILISATEUR = "id_utilisateur";
	public static final String CHAMP_NOM = "nom";
	public static final String CHAMP_SNA = "sna";
	public static final String CHAMP_MSE = "mse";
	public static final String CHAMP_PASSWORD = "password";
	public static final String CHAMP_TYPE = "type";
	public static final String CHAMP_SYNCHRO_DATE = "synchrodate";
	public static final String CHAMP_TYPE_UTILISATEUR = "type_utilisateur";
	public static final String CHAMP_ID_DISTRICT = "id_district";
	public static final String CHAMP_CODE_MODE_VH = "code_mode_vh";
	public static final String CHAMP_SERVICE = "service";
	public static final String CHAMP_CENTRE_DE_RATTACHEMENT = "centre";
	public static final String NOM_TABLE_UTILISATEUR = "utilisateur";
    public static final String CHAMP_DELEGATION = "delegation";
	
	/**
	 * The order here fixes the column order of TABLE_UTILISATEUR and the slot that each format
	 * code lands in.
	 */
	public static final String CHAMPS_UTILISATEUR[] = {
		CHAMP_ID_UTILISATEUR,
		CHAMP_NOM,	
		CHAMP_SNA,	
		CHAMP_MSE,	
		CHAMP_PASSWORD,	
		CHAMP_TYPE,	
		CHAMP_SYNCHRO_DATE,	
		CHAMP_TYPE_UTILISATEUR,
		CHAMP_ID_DISTRICT,
		CHAMP_CODE_MODE_VH,
		CHAMP_SERVICE,
		CHAMP_CENTRE_DE_RATTACHEMENT,
        CHAMP_DELEGATION,
	};
	
	public static final int FORMAT_UTILISATEUR[] = createFormatUtilisateur();
	private static int[] createFormatUtilisateur()
	{
		int[] formats = new int[CHAMPS_UTILISATEUR.length];

		// Slots follow CHAMPS_UTILISATEUR: 0 id_utilisateur, 5 type, 7 type_utilisateur, 8
		// id_district and 9 code_mode_vh get 1, and 6 synchrodate gets 3. Reordering that array
		// means updating these indices.
		formats[0] = 1;
		formats[5] = 1;
		formats[6] = 3;
		formats[7] = 1;
		formats[8] = 1;
        formats[9] = 1;
		return formats;
	}
	
	public static final String CHAMPS_UTILISATEUR_UPDATE[] = {
		CHAMP_ID_UTILISATEUR,
		CHAMP_NOM,	
		CHAMP_SNA,	
		CHAMP_MSE,	
		CHAMP_PASSWORD,	
		CHAMP_TYPE,	
		CHAMP_TYPE_UTILISATEUR,
		CHAMP_ID_DISTRICT,
		CHAMP_CODE_MODE_VH,
		CHAMP_SERVICE,
		CHAMP_CENTRE_DE_RATTACHEMENT,
        CHAMP_DELEGATION,
	};
	
	public static final int FORMAT_UTILISATEUR_UPDATE[] = createFormatUtilisateurUpdate();
	private static int[] createFormatUtilisateurUpdate()
	{
		int[] formats = new int[CHAMPS_UTILISATEUR_UPDATE.length];

		// The update list has no synchrodate, so every index after type shifts by one. Slot 6 is
		// type_utilisateur, 7 is id_district and 8 is code_mode_vh, all with 1, alongside 0
		// id_utilisateur and 5 type.
		formats[0] = 1;
		formats[5] = 1;
		formats[6] = 1;
		formats[7] = 1;
		formats[8] = 1;
		return formats;
	}
	
	public static final TableSQL TABLE_UTILISATEUR_UPDATE = new TableSQL(
			NOM_TABLE_UTILISATEUR, 
			CHAMPS_UTILISATEUR_UPDATE,
			FORMAT_UTILISATEUR_UPDATE);
	
	public static final TableSQL TABLE_UTILISATEUR = new TableSQL(
			NOM_TABLE_UTILISATEUR, 
			CHAMPS_UTILISATEUR,
			FORMAT_UTILISATEUR);
	

	// Table ZONEROUTIERE

	public static final String CHAMP_DESCRIPTION = "description";
	/**
	 * Same column name as CHAMP_TYPE in the user table.
	 */
	public static final String CHAMP_TYPE_ZONE = "type";
	public static final String CHAMP_CODE_TYPE_ZONE_VH = "code_type_zone_vh";
	public static final String CHAMP_ACTIVE_LIENS_ZONES_EXTERNES = "active_liens_zones_externes";
	public static final String CHAMP_DIFFUSE_STRESS = "diffuseStress";
	public static final String CHAMP_DEPOSE_DOSSIER = "deposeDossier";
	public static final String NOM_TABLE_ZONE_ROUTIERE = "zoneroutiere";
	
	public static final String CHAMPS_ZONE_ROUTIERE[] = {
		CHAMP_MSE,	
		CHAMP_DESCRIPTION,
		CHAMP_TYPE_ZONE,
		CHAMP_CODE_TYPE_ZONE_VH,
		CHAMP_ACTIVE_LIENS_ZONES_EXTERNES,};
	
	public static final int FORMAT_ZONE_ROUTIERE[] = createFormatZoneRoutiere();
	private static int[] createFormatZoneRoutiere()
	{
		int[] formats = new int[CHAMPS_ZONE_ROUTIERE.length];

		// Slots 2 to 4 are type, code_type_zone_vh and active_liens_zones_externes; mse and
		// description stay at 0.
		formats[2] = 1;
		formats[3] = 1;
		formats[4] = 1;
		return formats;
	}
	
	public static final TableSQL TABLE_ZONE_ROUTIERE = new TableSQL(
		NOM_TABLE_ZONE_ROUTIERE, 
		CHAMPS_ZONE_ROUTIERE,
		FORMAT_ZONE_ROUTIERE);
	
	// Table LIEN ZONE EXTERNE
	
	public static final String CHAMP_UTILISATEUR_INTERNE = "utilisateur_interne";
	public static final String CHAMP_ZONE_INTERNE = "zone_interne";
	public static final String CHAMP_UTILISATEUR_EXTERNE = "utilisateur_externe";
	public static final String CHAMP_ZONE_EXTERNE = "zone_externe";
	public static final String NOM_TABLE_LIEN_ZONE_EXTERNE = "lien_zone_externe";
	
	public static final String CHAMPS_LIEN_ZONE_EXTERNE[] = {
		CHAMP_UTILISATEUR_INTERNE,
		CHAMP_ZONE_INTERNE,
		CHAMP_UTILISATEUR_EXTERNE,
		CHAMP_ZONE_EXTERNE,};
	
	/**
	 * All four link columns keep the code 0.
	 */
	public static final int FORMAT_LIEN_ZONE_EXTERNE[] = new int[4];
	
	public static final TableSQL TABLE_LIEN_ZONE_EXTERNE = new TableSQL(
		NOM_TABLE_LIEN_ZONE_EXTERNE, 
		CHAMPS_LIEN_ZONE_EXTERNE,
		FORMAT_LIEN_ZONE_EXTERNE);
}
