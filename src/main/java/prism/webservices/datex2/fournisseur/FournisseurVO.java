package prism.webservices.datex2.fournisseur;

import prism.webservices.datex2.ConvertisseurDatex2V2Impl;

/**
 * Classe de stockage des données d'un fournisseur
 * 
 */
public class FournisseurVO {

    /***************** Attributs statiques ************/
    /** Etat KO */
    public static final boolean ETAT_ARRET = false;
    /** Etat OK */
    public static final boolean ETAT_MARCHE = true;

    /***************** Attributs privés ***************/
    /** Identifiant du fournisseur */
    private String identifiant = null;
    /** Url */
    private String url = null;
    /** Nom du service WSDD */
    private String WSDDServiceName = null;
    /** Tempo entre 2 testS étatS client d'envoi de données */
    private int tempoKeepAlive = 0;
    /** Tempo entre 2 scrutations SACS */
    private long tempoScrutation = 0;
    /** Time out permettant d'atteindre les sites réceptionnistes */
    private int timeOutUrl = 0;
    /** Etat client d'envoi de données */
    private boolean etatClient = ETAT_ARRET;
    /** Chemin de génération des fichiers XML (si besoin) */
    private String cheminFichiers = null;
    /** Période de temps servant à créer les évènements */
    private long period = 0;
    /** Initialisation des mapping */
    private boolean init = true;

    /**
     * Default converter class. FournisseurServices passes this name to Datex2V2Factory at
     * construction.
     */
    private String classeConvertisseur = ConvertisseurDatex2V2Impl.class.getName();
    
    private String user = null;
    private String password = null;

	private String zoneRoutiere = null;
	
	/**
	 * Starts at -1 until set.
	 */
	private long dateSynchro = -1;

    /** Constructeur */
    public FournisseurVO(String identifiant, String url, String WSDDServiceName, String cheminFichiers, int tempoKeepAlive,
            long tempoScrutation, int timeOutUrl) {
        // User, password, zone, period and converter keep their defaults. etatClient starts false,
        // so getTempo returns the keep-alive product.
        this.identifiant = identifiant;
        this.url = url;
        this.WSDDServiceName = WSDDServiceName;
        this.cheminFichiers = cheminFichiers;
        this.tempoKeepAlive = tempoKeepAlive;
        this.tempoScrutation = tempoScrutation;
        this.timeOutUrl = timeOutUrl;
    }

    public FournisseurVO() {
    }

    /**
     * Recuperation de l'id du fournisseur
     * 
     * @return String
     */
    public String getIdentifiant() {
        return identifiant;
    }

    /**
     * Positionner id du fournisseur
     * 
     * @param identifiant
     */
    public void setIdentifiant(String identifiant) {
        this.identifiant = identifiant;
    }

    /**
     * Recuperation de l'url du fournisseur
     * 
     * @return String
     */
    public String getUrl() {
        return url;
    }

    /**
     * Positionner l'url du fournisseur
     * 
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Recuperation du chemin de depôt des fichiers
     * 
     * @return String
     */
    public String getCheminFichiers() {
        return cheminFichiers;
    }

    /**
     * Positionner le chemin de depot des fichiers
     * 
     * @param cheminFichiers
     */
    public void setCheminFichiers(String cheminFichiers) {
        this.cheminFichiers = cheminFichiers;
    }

    /**
     * Positionner l'état client d'envoi de données
     * 
     * @param etat
     */
    public void setEtatClient(boolean etat) {
        this.etatClient = etat;
    }

    /**
     * Recuperer l'état client d'envoi de données
     * 
     * @return boolean
     */
    public boolean getEtatClient() {
        return etatClient;
    }

    /**
     * Positionner la tempo de keep alive (multiplicateur de la tempo de scrutation)
     * 
     * @param tempo
     */
    public void setTempo(int tempo) {
        // Sets tempoKeepAlive, which is a multiplier of tempoScrutation, not a duration.
        this.tempoKeepAlive = tempo;
    }

    /**
     * Positionner la tempo entre deux scrûtations SACS
     * 
     * @param tempo
     */
    public void setTempoRealTime(long tempo) {
        this.tempoScrutation = tempo;
    }

    /**
     * Recuperer la tempo
     * 
     * @return long
     */
    public long getTempo() {
        // While the client is up, the plain polling delay is used. Otherwise it is keepAlive ×
        // scrutation, e.g. 5 × 2000 = 10000. The int is promoted to long before multiplying, and a
        // keep-alive of 0 gives 0.
        if (etatClient) {
            return tempoScrutation;
        }
        return tempoKeepAlive * tempoScrutation;
    }
    /**
     * Recuperer la fournisseur
     * 
     * @return String
     */
    @Override
    public String toString() {
        // Shows only the identifier, e.g. "FournisseurDatex2 null" when it is unset.
        StringBuffer sb = new StringBuffer();
        sb.append("FournisseurDatex2 ");
        sb.append(identifiant);
        return sb.toString();
    }

    /**
     * Recuper la période de temps pour les évènements
     * 
     * @return long
     */
    public long getPeriod() {
        return period;
    }

    /**
     * Positionner la période de temps
     * 
     * @param period
     */
    public void setPeriod(long period) {
        this.period = period;
    }

    /**
     * Recuperer le time out de l'url
     * 
     * @return int
     */
    public int getTimeOutUrl() {
        return timeOutUrl;
    }

    /**
     * Positionner le time out
     * 
     * @param timeOutUrl
     */
    public void setTimeOutUrl(int timeOutUrl) {
        this.timeOutUrl = timeOutUrl;
    }

    /**
     * Positionner l'indicateur d'initialisation des mapping
     * 
     * @param init
     */
    public void setInit(boolean init) {
        // Defaults to true.
        this.init = init;
    }

    /**
     * Recuperer l'indicateur d'initialisation des mapping
     * 
     * @return boolean
     */
    public boolean getInit() {
        return init;
    }

    public int getTempoKeepAlive() {
        return tempoKeepAlive;
    }

    public String getClasseConvertisseur() {
        return classeConvertisseur;
    }

    public void setClasseConvertisseur(String classeConvertisseur) {
        this.classeConvertisseur = classeConvertisseur;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getWSDDServiceName() {
        return WSDDServiceName;
    }

    public void setWSDDServiceName(String wSDDServiceName) {
        WSDDServiceName = wSDDServiceName;
    }

	public String getZoneRoutiere() {
		return zoneRoutiere;
	}

	public void setZoneRoutiere(String zoneRoutiere) {
		this.zoneRoutiere = zoneRoutiere;
	}

	public long getDateSynchro() {
		return dateSynchro;
	}

	public void setDateSynchro(long dateSynchro) {
		this.dateSynchro = dateSynchro;
	}

}
