/*
 * Describes the database tables of the mail processing part as TableSQL objects. For each table it
 * declares column-name constants, an array of those names, a format array with one entry per
 * column in the same order, and the table name, and all of these feed a TableSQL constant. Link
 * tables reuse the key column names of the tables they join. Format arrays are either written out
 * directly or built by the static helpers at the end, which start from zero-filled arrays and set
 * only the non-zero entries. The helpers read no fields, so the order in which the fields are
 * initialized does not affect them.
 */
package prism.services.mail;

import gls.outils.sql.TableSQL;

public interface ConfigBDMail {

	// ####################### Mail Processing - Liste de Destinataires ################################################## //
	public static final String CHAMP_LISTE_DESTINATAIRE_ID = "id_liste_destinataire_mail";
	public static final String CHAMP_LISTE_DESTINATAIRE_NOM= "nom_liste_destinataire_mail";
	public static final String CHAMP_LISTE_DESTINATAIRE_ZONE_ROUTIERE = "zone_routiere";
	
	/**
	 * The order of names here sets the column positions, and FORMAT_LISTE_DESTINATAIRES follows
	 * the same positions.
	 */
	public static final String[] CHAMPS_LISTE_DESTINATAIRES = {
		CHAMP_LISTE_DESTINATAIRE_ID,
		CHAMP_LISTE_DESTINATAIRE_NOM,
		CHAMP_LISTE_DESTINATAIRE_ZONE_ROUTIERE
	};
	/**
	 * Built by formatListeDestinataires, which gives {1, 0, 0}: 1 for the id column and 0 for the
	 * name and zone columns.
	 */
	public static final int[] FORMAT_LISTE_DESTINATAIRES = formatListeDestinataires();
	
	public static final String NOM_TABLE_LISTE_DESTINATAIRE = "liste_destinataire_mail";
	public static final TableSQL TABLE_LISTE_DESTINATAIRE = new TableSQL(
			NOM_TABLE_LISTE_DESTINATAIRE, 
			CHAMPS_LISTE_DESTINATAIRES, 
			FORMAT_LISTE_DESTINATAIRES);
	
	// ####################### FIN ##################################################################################### //
	
	// ####################### Mail Processing - Destinataires ############################################################ //
	public static final String CHAMP_DESTINATAIRE_ID = "id_destinataire";
	public static final String CHAMP_DESTINATAIRE_MAIL = "mail";
	public static final String CHAMP_DESTINATAIRE_NOM= "nom_destinataire_mail";
	public static final String CHAMP_DESTINATAIRE_PRENOM= "prenom_destinataire_mail";
	public static final String CHAMP_DESTINATAIRE_CATEGORIE = "nom_categorie_destinataire_mail";
	/**
	 * The recipient's zone column is named "mse", unlike zone_routiere in the list table.
	 */
	public static final String CHAMP_DESTINATAIRE_ZONEROUTIERE = "mse";
		
			
	public static final String[] CHAMPS_DESTINATAIRES = {
		CHAMP_DESTINATAIRE_ID,
		CHAMP_DESTINATAIRE_MAIL,
		CHAMP_DESTINATAIRE_NOM,
		CHAMP_DESTINATAIRE_PRENOM,
		CHAMP_DESTINATAIRE_CATEGORIE,
		CHAMP_DESTINATAIRE_ZONEROUTIERE
	};
	
	/**
	 * Gives {1, 0, 0, 0, 0, 0}, so only the id column carries a non-zero format.
	 */
	public static final int[] FORMAT_DESTINATAIRES = formatDestinataires();
	
	public static final String NOM_TABLE_DESTINATAIRE = "destinataire_mail";
	public static final TableSQL TABLE_DESTINATAIRE = new TableSQL(
			NOM_TABLE_DESTINATAIRE, 
			CHAMPS_DESTINATAIRES, 
			FORMAT_DESTINATAIRES);
	
	// ####################### FIN ##################################################################################### //
	
	// ####################### Mail Processing - liens entre liste et destinataires ####################################### //
	public static final String[] CHAMPS_LIEN_DESTINATAIRES = {
		CHAMP_LISTE_DESTINATAIRE_ID,
		CHAMP_DESTINATAIRE_ID
	};
	/**
	 * Both entries are 1, which matches the format each of these id columns has in its own table
	 * (index 0 of both the list format and the recipient format).
	 */
	public static final int[] FORMAT_LIEN_DESTINATAIRES = { 1, 1 };
	
	public static final String NOM_TABLE_LIEN_DESTINATAIRE = "lien_destinataire";
	/**
	 * Each row joins a list id to a recipient id, which makes a many-to-many link between lists
	 * and recipients.
	 */
	public static final TableSQL TABLE_LIEN_DESTINATAIRE = new TableSQL(
			NOM_TABLE_LIEN_DESTINATAIRE, 
			CHAMPS_LIEN_DESTINATAIRES, 
			FORMAT_LIEN_DESTINATAIRES);
	// ####################### FIN ##################################################################################### //
	
	// ####################### Mail Processing - types de destinataires ################################################### //
	public static final String[] CHAMPS_CATEGORIE = {
		CHAMP_DESTINATAIRE_CATEGORIE
	};
	/**
	 * A new int array is all zeros, so the single category-name column gets format 0.
	 */
	public static final int[] FORMAT_CATEGORIE = new int[1];
	
	public static final String NOM_TABLE_CATEGORIE = "categorie_destinataire_mail";
	/**
	 * The category table's only column has the same name as the category column of
	 * destinataire_mail, and that shared name is what ties a recipient to its category.
	 */
	public static final TableSQL TABLE_CATEGORIE = new TableSQL(
			NOM_TABLE_CATEGORIE, 
			CHAMPS_CATEGORIE, 
			FORMAT_CATEGORIE);
	// ####################### FIN ##################################################################################### //
	
	// ####################### Mail Processing - FichierPublication ####################################################### //
	public static final String CHAMP_NOM_FICHIER_PUBLICATION = "nom_fichier_publication";
	public static final String CHAMP_DATE_FICHIER_PUBLICATION = "date_fichier_publication";
	public static final String CHAMP_CODE_TYPE_FICHIER_PUBLICATION = "code_type_fichier_publication";
	public static final String CHAMP_OBJET_FICHIER_PUBLICATION = "objet_fichier_publication";
	public static final String CHAMP_CORPS_FICHIER_PUBLICATION = "corps_fichier_publication";
	/**
	 * Named "zoneroutiere", which differs from the zone column names used in the two recipient
	 * tables.
	 */
	public static final String CHAMP_ZONEROUTIERE_FICHIER_PUBLICATION = "zoneroutiere";
		
			
	public static final String[] CHAMPS_FICHIER_PUBLICATION = {
		CHAMP_NOM_FICHIER_PUBLICATION,
		CHAMP_DATE_FICHIER_PUBLICATION,
		CHAMP_CODE_TYPE_FICHIER_PUBLICATION,
		CHAMP_OBJET_FICHIER_PUBLICATION,
		CHAMP_CORPS_FICHIER_PUBLICATION,
		CHAMP_ZONEROUTIERE_FICHIER_PUBLICATION
	};
	
	/**
	 * Gives {0, 6, 1, 0, 0, 0}: 6 on the date column, 1 on the type-code column and 0 on the rest.
	 */
	public static final int[] FORMAT_FICHIER_PUBLICATION = formatFichierPublication();
	
	public static final String NOM_TABLE_FICHIER_PUBLICATION = "fichier_publication";
	public static final TableSQL TABLE_FICHIER_PUBLICATION = new TableSQL(
			NOM_TABLE_FICHIER_PUBLICATION, 
			CHAMPS_FICHIER_PUBLICATION, 
			FORMAT_FICHIER_PUBLICATION);
	
	// ####################### FIN ##################################################################################### //
	
	// ####################### Mail Processing - Types de FichierPublication ############################################## //
	public static final String CHAMP_LIBELLE_TYPE_FICHIER_PUBLICATION = "libelle_type_fichier_publication";
	/**
	 * The code column is the same constant as in fichier_publication, which is how a published
	 * file is tied to its type.
	 */
	public static final String[] CHAMPS_TYPE_FICHIER_PUBLICATION = {
		CHAMP_CODE_TYPE_FICHIER_PUBLICATION,
		CHAMP_LIBELLE_TYPE_FICHIER_PUBLICATION
	};
	/**
	 * Gives {1, 0}, which matches the 1 that the same type-code column has at index 2 of the
	 * file-publication format.
	 */
	public static final int[] FORMAT_TYPE_FICHIER_PUBLICATION = formatTypeFichierPublication();
	
	public static final String NOM_TABLE_TYPE_FICHIER_PUBLICATION = "type_fichier_publication";
	public static final TableSQL TABLE_TYPE_FICHIER_PUBLICATION = new TableSQL(
			NOM_TABLE_TYPE_FICHIER_PUBLICATION, 
			CHAMPS_TYPE_FICHIER_PUBLICATION, 
			FORMAT_TYPE_FICHIER_PUBLICATION);
	
	// ####################### FIN ##################################################################################### //
	
	// ####################### Mail Processing - liens entre FichierPublication et les destinataires ###################### //
	public static final String[] CHAMPS_LIEN_FICHIER_PUBLICATION_DESTINATAIRES = {
		CHAMP_NOM_FICHIER_PUBLICATION,
		CHAMP_LISTE_DESTINATAIRE_ID
	};
	/**
	 * Gives {0, 1}: the file-name column keeps 0, as at index 0 in fichier_publication, and the
	 * list id gets 1, as in the list table.
	 */
	public static final int[] FORMAT_LIEN_FICHIER_PUBLICATION_DESTINARAIRES = formatLienFichierPublicationDestinataires();
	
	public static final String NOM_TABLE_LIEN_FICHIER_PUBLICATION_DESTINATAIRES = "lien_fichier_publication_destinataires";
	public static final TableSQL TABLE_LIEN_FICHIER_PUBLICATION_DESTINATAIRES = new TableSQL(
			NOM_TABLE_LIEN_FICHIER_PUBLICATION_DESTINATAIRES, 
			CHAMPS_LIEN_FICHIER_PUBLICATION_DESTINATAIRES, 
			FORMAT_LIEN_FICHIER_PUBLICATION_DESTINARAIRES);
	// ####################### FIN ##################################################################################### //

	// ####################### Recuperation de formats de table sql ####################################################### //
	static int[] formatListeDestinataires(){
		// Java fills a new int array with zeros, so only the non-zero entries are set; the length
		// has to equal the number of column names (3 here).
		int[] fmt = new int[3];
		fmt[0] = 1;
		return fmt;
	}
	
	static int[] formatDestinataires(){
		// The length is 6, one entry for each of the six recipient columns, and only the id at
		// index 0 is set.
		int[] fmt = new int[6];
		fmt[0] = 1;
		return fmt;
	}
	
	static int[] formatFichierPublication(){
		int[] fmt = new int[6];
		// Index 1 is the date column because CHAMPS_FICHIER_PUBLICATION lists the file name first.
		fmt[1] = 6;									// ... champs date
		// Index 2 is the type-code column, and it gets the same value as that column has in
		// type_fichier_publication.
		fmt[2] = 1;
		return fmt;
	}
	
	static int[] formatTypeFichierPublication(){
		int[] fmt = new int[2];
		fmt[0] = 1;
		return fmt;
	}
	
	static int[] formatLienFichierPublicationDestinataires(){
		int[] fmt = new int[2];
		// Index 1 rather than 0 is set because the list id comes second in
		// CHAMPS_LIEN_FICHIER_PUBLICATION_DESTINATAIRES, after the file name.
		fmt[1] = 1;
		return fmt;
	}
}
