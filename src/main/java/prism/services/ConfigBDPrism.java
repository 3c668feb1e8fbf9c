/*
 * Interface of constants for the patrouille, update_donnees_metiers and lineaire_complexe tables,
 * following the same pattern as ConfigBD. For each table it holds the column names, an ordered
 * column array, a parallel format-code array defaulting to 0 and a TableSQL descriptor.
 * Declaration order matters, because each format array and table reads the column array above it
 * during interface initialization.
 */
package prism.services;

import gls.outils.sql.TableSQL;

public interface ConfigBDPrism 
{

    // Informations sur la date de la synchro des mises a jour des parametres

    public static final String NOM_CHAMP_SYNCHRO_UPDATE_CIRCUITS = "circuits";
    public static final String NOM_CHAMP_SYNCHRO_UPDATE_ZONES_SENSIBLES = "zones_sensibles";

    // Table PATROUILLE

    public static final String NOM_TABLE_PATROUILLE = "patrouille";

    public static final String CHAMP_PATROUILLE_ID = "id";
    public static final String CHAMP_PATROUILLE_MCIG_ID = "mcig_id";
    public static final String CHAMP_PATROUILLE_ID_CIRCUIT = "id_circuit";
    public static final String CHAMP_PATROUILLE_TYPE = "type";
    public static final String CHAMP_PATROUILLE_DEBUT = "debut";
    public static final String CHAMP_PATROUILLE_FIN = "fin";
    public static final String CHAMP_PATROUILLE_EQUIPIER = "equipier";
    public static final String CHAMP_PATROUILLE_CODE_VEHICULE = "code_vehicule";

    public static final String CHAMPS_PATROUILLE[] = { CHAMP_PATROUILLE_ID, CHAMP_PATROUILLE_MCIG_ID,
            CHAMP_PATROUILLE_ID_CIRCUIT, CHAMP_PATROUILLE_TYPE, CHAMP_PATROUILLE_DEBUT, CHAMP_PATROUILLE_FIN,
            CHAMP_PATROUILLE_EQUIPIER, CHAMP_PATROUILLE_CODE_VEHICULE, };

    public static final int FORMAT_PATROUILLE[] = createFormatPatrouille();

    private static int[] createFormatPatrouille()
    {
        int[] formats = new int[CHAMPS_PATROUILLE.length];

        // Slots follow CHAMPS_PATROUILLE: 2 id_circuit and 3 type get 1, and 4 debut and 5 fin get
        // 3. id, mcig_id, equipier and code_vehicule stay at 0.
        formats[2] = 1;
        formats[3] = 1;
        formats[4] = 3;
        formats[5] = 3;

        return formats;
    }

    public static final TableSQL TABLE_PATROUILLE = new TableSQL(NOM_TABLE_PATROUILLE, CHAMPS_PATROUILLE,
            FORMAT_PATROUILLE);

    // TABLE UPDATE_DONNEES_METIERS
    public static final String NOM_TABLE_UPDATE_DONNEES_METIERS = "update_donnees_metiers";
    public static final String CHAMP_UPDATE_DONNEES_METIERS_CHAMP = "champ";
    /**
     * The value column of this table is named date.
     */
    public static final String CHAMP_UPDATE_DONNEES_METIERS_VALEUR = "date";

    public static final String CHAMPS_UPDATE_DONNEES_METIERS[] = { CHAMP_UPDATE_DONNEES_METIERS_CHAMP,
            CHAMP_UPDATE_DONNEES_METIERS_VALEUR };

    /**
     * Both columns keep the code 0.
     */
    public static final int FORMAT_UPDATE_DONNEES_METIERS[] = new int[CHAMPS_UPDATE_DONNEES_METIERS.length];

    public static final TableSQL TABLE_UPDATE_DONNEES_METIERS = new TableSQL(NOM_TABLE_UPDATE_DONNEES_METIERS,
            CHAMPS_UPDATE_DONNEES_METIERS, FORMAT_UPDATE_DONNEES_METIERS);

    // Table LineaireComplexe

    public static final String CHAMP_LC_K_EVENT_ID = "k_eventid";
    public static final String CHAMP_LC_LIBELLE = "libelle";
    public static final String CHAMP_LC_COORDONNEES = "coordonnees";
    public static final String CHAMP_LC_AXE = "axe";
    public static final String NOM_TABLE_LINEAIRE_COMPLEXE = "lineaire_complexe";

    /**
     * The array order is not the declaration order: axe comes before coordonnees, which puts
     * coordonnees in slot 3.
     */
    public static final String CHAMPS_LINEAIRE_COMPLEXE[] = { CHAMP_LC_K_EVENT_ID, CHAMP_LC_LIBELLE, CHAMP_LC_AXE,
            CHAMP_LC_COORDONNEES };

    public static final int FORMAT_LINEAIRE_COMPLEXE[] = createFormatLineaireComplexe();

    private static int[] createFormatLineaireComplexe()
    {
        int[] formats = new int[CHAMPS_LINEAIRE_COMPLEXE.length];

        // Slot 0 k_eventid gets 1 and slot 3 coordonnees gets 8; libelle and axe stay at 0.
        formats[0] = 1;
        formats[3] = 8;

        return formats;
    }
    public static final TableSQL TABLE_LINEAIRE_COMPLEXE = new TableSQL(NOM_TABLE_LINEAIRE_COMPLEXE,
            CHAMPS_LINEAIRE_COMPLEXE, FORMAT_LINEAIRE_COMPLEXE);
}
