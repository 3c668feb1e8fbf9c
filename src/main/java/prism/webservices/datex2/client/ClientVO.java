/*
 * Holds the settings and run state of one Datex2 client: its identity, endpoint, credentials,
 * converter class, timings and sync marker. ClientServices reads the URL, service name,
 * credentials and converter class name from here, and its period accessors go through this object.
 * getTempo derives the wait between polls from etatClient, the keep-alive count and the polling
 * interval.
 */
package prism.webservices.datex2.client;

import prism.webservices.datex2.ConvertisseurDatex2V2InverseImpl;

public class ClientVO {

	/**
	 * Values for etatClient. A new client starts stopped.
	 */
	public static final boolean ETAT_ARRET = false;
	public static final boolean ETAT_MARCHE = true;
	
    private String identifiant = null;
    private String url = null;
    private String WSDDServiceName = null;
    
    /**
     * Multiplier applied to tempoScrutation while the client is stopped; see getTempo.
     */
    private int tempoKeepAlive = 0;
    private long tempoScrutation = 0;
    private int timeOutUrl = 0;
    private boolean etatClient = ETAT_ARRET;
    private String cheminFichiers = null;
    private long period = 0;
    private boolean init = true;
    
    /**
     * Class name passed to Datex2V2Factory when ClientServices builds its converter. It defaults
     * to the standard inverse converter implementation.
     */
    private String classeConvertisseur = ConvertisseurDatex2V2InverseImpl.class.getName();
    
    private String user = null;
    private String password = null;

    //Constructeurs

    public ClientVO(String identifiant, String url, String WSDDServiceName, String cheminFichiers, int tempoKeepAlive, long tempoScrutation, int timeOutUrl) {
        // Credentials, period, converter class, zone and sync date keep their defaults here and
        // must be set separately.
        this.identifiant = identifiant;
        this.url = url;
        this.WSDDServiceName = WSDDServiceName;
        this.cheminFichiers = cheminFichiers;
        this.tempoKeepAlive = tempoKeepAlive;
        this.tempoScrutation = tempoScrutation;
        this.timeOutUrl = timeOutUrl;
    }

    public ClientVO() {
    }

    //Getters and setters

    public String getIdentifiant() {
        return identifiant;
    }

    public void setIdentifiant(String identifiant) {
        this.identifiant = identifiant;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCheminFichiers() {
        return cheminFichiers;
    }

    public void setCheminFichiers(String cheminFichiers) {
        this.cheminFichiers = cheminFichiers;
    }

    public void setEtatClient(boolean etat) {
        this.etatClient = etat;
    }

    public boolean getEtatClient() {
        return etatClient;
    }

    public void setTempo(int tempoKeepAlive) {
        this.tempoKeepAlive = tempoKeepAlive;
    }

    public void setTempoRealTime(long tempoScrutation) {
        this.tempoScrutation = tempoScrutation;
    }

    /**
     * A running client waits tempoScrutation. A stopped one waits tempoKeepAlive times that: for
     * example, 5 and 60000 give 60000 when running and 300000 when stopped. The int is widened to
     * long before multiplying, so the product is not limited to int range.
     */
    public long getTempo() {
        if (etatClient)
            return tempoScrutation;
        
        return (tempoKeepAlive* tempoScrutation);
    }

    /**
     * A null identifiant prints as "ClientDatex2 null".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("ClientDatex2 ");
        sb.append(identifiant);
        return sb.toString();
    }

    public long getPeriod() {
        return period;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

	public int getTimeOutUrl() {
		return timeOutUrl;
	}

	public void setTimeOutUrl(int timeOutUrl) {
		this.timeOutUrl = timeOutUrl;
	}

	public void setInit(boolean init) {
		this.init = init;
	}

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

    private String zoneRoutiere = null;

	public String getZoneRoutiere() {
		return zoneRoutiere;
	}

	public void setZoneRoutiere(String zoneRoutiere) {
		this.zoneRoutiere = zoneRoutiere;
	}
	
    /**
     * Stays -1 until a synchronisation date is set.
     */
    private long dateSynchro = -1;

	public long getDateSynchro() {
		return dateSynchro;
	}

	public void setDateSynchro(long dateSynchro) {
		this.dateSynchro = dateSynchro;
	}	
	

}
