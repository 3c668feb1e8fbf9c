/*
 * Gathers the constants used for the map tables in the database: map names, numeric map type
 * codes, folder names and TableSQL descriptors for the three tables in the carto schema. Each
 * descriptor pairs a column-name array with an int format array of the same length, position by
 * position. Interface fields are initialised in textual order, so each format array and column
 * array has to be declared above the TableSQL that uses it.
 */
package prism.services.carto;

import gls.outils.sql.TableSQL;

public interface ConfigBDCarto
{
	public static final String NOM_CARTO_NATIONALE = "nationale";
	public static final String NOM_CARTO_CRICR = "cricr";
	
	public static final int CARTO_DIR = 0;
	public static final int CARTO_CRICR = 1;
	public static final int CARTO_NATIONALE = 2;
	
	// DOSSIERS
	public static final String DOSSIER_CARTO = "carto/";
	public static final String DOSSIER_FONDS = "fonds/";
	public static final String DOSSIER_DIR = "dir/";
	public static final String DOSSIER_CRICR = "cricr/";
	public static final String DOSSIER_NATIONALE = "nationale/";
	
	// TABLE CARTOGRAPHIE
	public static final String CHAMP_ZONE_ROUTIERE = "zone_routiere";
	public static final String CHAMP_NOM_CARTO = "nom_carto";
	public static final String CHAMP_CODE_TYPE_CARTO = "code_type_carto";
	/**
	 * Column order matters: the format array gives entry i to column i.
	 */
	public static final String[] CHAMPS_CARTOGRAPHIE = new String[] {CHAMP_NOM_CARTO, CHAMP_CODE_TYPE_CARTO};
	/**
	 * Gives {0, 1}, so code_type_carto gets format 1 and nom_carto gets 0.
	 */
	public static final int[] FORMAT_CARTOGRAPHIE = formatCartographie();
	public static final String NOM_TABLE_CARTOGRAPHIE = "carto.cartographie";
	public static final TableSQL TABLE_CARTOGRAPHIE = new TableSQL(NOM_TABLE_CARTOGRAPHIE, CHAMPS_CARTOGRAPHIE, FORMAT_CARTOGRAPHIE);
	
	// TABLE TYPE CARTO
	public static final String CHAMP_LIBELLE_TYPE_CARTO = "libelle_type_carto";
	public static final String[] CHAMPS_TYPE_CARTOGRAPHIE = new String[] {CHAMP_CODE_TYPE_CARTO, CHAMP_LIBELLE_TYPE_CARTO};
	/**
	 * Gives {1, 0}, so code_type_carto, listed first here, again gets format 1.
	 */
	public static final int[] FORMAT_TYPE_CARTOGRAPHIE = formatTypeCartographie();
	public static final String NOM_TABLE_TYPE_CARTOGRAPHIE = "carto.type_cartographie";
	public static final TableSQL TABLE_TYPE_CARTOGRAPHIE = new TableSQL(NOM_TABLE_TYPE_CARTOGRAPHIE, CHAMPS_TYPE_CARTOGRAPHIE, FORMAT_TYPE_CARTOGRAPHIE);
	
	// TABLE RELATION ZONE_ROUTIERE_CARTOGRAPHIE
	public static final String[] CHAMPS_LIEN_ZONE_ROUTIERE_CARTOGRAPHIE = new String[] {CHAMP_ZONE_ROUTIERE, CHAMP_NOM_CARTO};
	/**
	 * A new int array of the column count, so both columns get format 0.
	 */
	public static final int[] FORMAT_LIEN_ZONE_ROUTIERE_CARTOGRAPHIE = new int[CHAMPS_LIEN_ZONE_ROUTIERE_CARTOGRAPHIE.length];
	public static final String NOM_TABLE_LIEN_ZONE_ROUTIERE_CARTOGRAPHIE = "carto.lien_zone_routiere_cartographie";
	public static final TableSQL TABLE_LIEN_ZONE_ROUTIERE_CARTOGRAPHIE = new TableSQL(NOM_TABLE_LIEN_ZONE_ROUTIERE_CARTOGRAPHIE, CHAMPS_LIEN_ZONE_ROUTIERE_CARTOGRAPHIE, FORMAT_LIEN_ZONE_ROUTIERE_CARTOGRAPHIE);

	// FORMATS DES CHAMPS
	static int[] formatCartographie()
	{
		int[] tab = new int[2];
		tab[1] = 1;
		return tab;
	}
	
	static int[] formatTypeCartographie()
	{
		int[] tab = new int[2];
		tab[0] = 1;
		return tab;
	}
}
