package prism.services.beans;

/**
 * Utilisateur vu par l'administration et par la carte (reçu du client Flex).
 */
public class UtilisateurAdmin extends prism.commun.Utilisateur {
}
