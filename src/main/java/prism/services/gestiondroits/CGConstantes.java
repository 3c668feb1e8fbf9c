package prism.services.gestiondroits;

/**
 * 
 * ensemble des constantes qui peuvent varier en fonction des CG
 *
*/
public class CGConstantes {

	public static  String NOMCG_BD = "cg38";			// nom ou label du CG
	public static  String SIEGE = "Siège"; 				//liste des territoires possibles
	public static  String SIEGE_DEPART = "Département"; 				//liste des territoires possibles
	public static  String DELEGATION = "Délégation";
	public static  String CENTRE_INTERVENTION = "Centre d'Intervention";
	public static  String[] TERRITOIRES = {SIEGE, DELEGATION, CENTRE_INTERVENTION};	
	public static  String[] TERRITOIRES_DEPART = {SIEGE_DEPART, DELEGATION, CENTRE_INTERVENTION};

	public static  String[] NIVEAUX_EXPLOITATION = {"A", "B", "C", "D"}; //liste des niveaux d'exploitation

	public static  String CLASSEMENT_GC = "RGC"; 							//valeur du classement GC pour les routes
	public static  String[] NIVEAU_VH = {"S1", "S2", "S3", "S3+"}; 			//liste des niveaux de viabilité hivernale possibles 
	public static  String[] SCHEMA_ROUTIER = {"RDC 1", "RDC 2", "RDC 3"}; 	//liste des niveaux schéma routier départemental commercial (RDC)

	public static String CHEMIN_CONTEXT_APPLI = null;  						//contexte de l'appli
}
