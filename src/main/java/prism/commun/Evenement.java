package prism.commun;

/**
 * Evènement de trafic (nature, description, dates Datex, localisation par PR et AlertC).
 * Les attributs nommés sont des champs ; les autres valeurs (commune, departement, description,
 * attributs libres rangés dans une {@link Extension} sous la clé "extension"...) sont rangées
 * par clé.
 */
public class Evenement extends Extension {

	/** Code de la nature de l'évènement (ex. "LOS", "INC") */
	private String dob;

	/** Code de la description (type) de l'évènement */
	private String phr;

	/** Type d'évènement (1 : évènement diffusé aux autres postes) */
	private int typeEvenement;

	/** État de l'évènement (1 : validé) */
	private int etat;

	/** Vrai pour un évènement reçu d'un partenaire */
	private boolean evenementSerpe;

	/** Position de l'évènement */
	private String position;

	/** Envoi automatique */
	private String envoiAuto;

	/** Validité opérationnelle */
	private int valOpe;

	/** Date de la validité opérationnelle (date Datex) */
	private String valOpeDate;

	/** Position sur bretelle */
	private int positionBretelle;

	/** Motif */
	private int mot;

	/** Code ARI */
	private int ari;

	/** Code CFI */
	private int cfi;

	/** Évènement prévisionnel ("Y"/"N") */
	private String forEvent;

	/** Code LNP */
	private String lnp;

	/** Code NLQ */
	private int nlq;

	/** Date de saisie (date Datex) */
	private String inp;

	/** Date de début (date Datex yyyyMMddHHmm[ss]) */
	private String sta;

	/** Date de fin (date Datex yyyyMMddHHmm[ss]) */
	private String sto;

	/** Date de version (date Datex) */
	private String mst;

	/** Annulation ("Y"/"N") */
	private String can;

	/** Fin ("Y"/"N") */
	private String end;

	/** Commentaire public */
	private String sur;

	/** Identifiant de la situation */
	private String snm;

	/** Identifiant de l'enregistrement de situation */
	private String erf;

	/** Numéro de version */
	private long vnm;

	/** Identifiant de l'évènement en base */
	private long kEventId;

	/** Identifiant de la main courante */
	private String mcig;

	/** Code de l'utilisateur */
	private String sna;

	/** Zone routière */
	private String mse;

	/** Longueur de l'évènement (positive pour un évènement linéaire) */
	private double que;

	/** Route */
	private String route;

	/** Abscisse du point */
	private double x;

	/** Ordonnée du point */
	private double y;

	/** Sens (1, 2 ou 3) */
	private int sens;

	/** Département du PR de début */
	private String deptDeb;

	/** PR de début ("-1" : aucun) */
	private String prDeb;

	/** Distance au PR de début */
	private long distancePrDeb;

	/** Département du PR de fin */
	private String deptFin;

	/** PR de fin ("-1" : aucun) */
	private String prFin;

	/** Distance au PR de fin */
	private long distancePrFin;

	/** Code pays et table AlertC (L01) */
	private String datexL01;

	/** Version de la table AlertC (L02) */
	private String datexL02;

	/** Type de localisation AlertC (L03) */
	private int datexL03;

	/** Localisant AlertC primaire (L04) */
	private long datexL04;

	/** Sens AlertC (L05) */
	private String datexL05;

	/** Localisant AlertC secondaire (L09) */
	private long datexL09;

	/** Décalage du localisant primaire (L11) */
	private long datexL11;

	/** Décalage du localisant secondaire (L12) */
	private long datexL12;

	/** Version de la table de localisation AlertC */
	private long datexLtv;

	/** Point de début ("x;y") */
	private String datexLol;

	/** Point de fin ("x;y") */
	private String datexLol1;

	/** Type de localisation */
	private String datexLot;

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getPhr() {
		return phr;
	}

	public void setPhr(String phr) {
		this.phr = phr;
	}

	public int getTypeEvenement() {
		return typeEvenement;
	}

	public void setTypeEvenement(int typeEvenement) {
		this.typeEvenement = typeEvenement;
	}

	public int getEtat() {
		return etat;
	}

	public void setEtat(int etat) {
		this.etat = etat;
	}

	public void setEvenementSerpe(boolean evenementSerpe) {
		this.evenementSerpe = evenementSerpe;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setEnvoiAuto(String envoiAuto) {
		this.envoiAuto = envoiAuto;
	}

	public void setValOpe(int valOpe) {
		this.valOpe = valOpe;
	}

	public void setValOpeDate(String valOpeDate) {
		this.valOpeDate = valOpeDate;
	}

	public void setPositionBretelle(int positionBretelle) {
		this.positionBretelle = positionBretelle;
	}

	public void setMot(int mot) {
		this.mot = mot;
	}

	public void setAri(int ari) {
		this.ari = ari;
	}

	public void setCfi(int cfi) {
		this.cfi = cfi;
	}

	public String getForEvent() {
		return forEvent;
	}

	public void setForEvent(String forEvent) {
		this.forEvent = forEvent;
	}

	public void setLnp(String lnp) {
		this.lnp = lnp;
	}

	public void setNlq(int nlq) {
		this.nlq = nlq;
	}

	public String getInp() {
		return inp;
	}

	public void setInp(String inp) {
		this.inp = inp;
	}

	public String getSta() {
		return sta;
	}

	public void setSta(String sta) {
		this.sta = sta;
	}

	public String getSto() {
		return sto;
	}

	public void setSto(String sto) {
		this.sto = sto;
	}

	public String getMst() {
		return mst;
	}

	public void setMst(String mst) {
		this.mst = mst;
	}

	public String getCan() {
		return can;
	}

	public void setCan(String can) {
		this.can = can;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getSur() {
		return sur;
	}

	public void setSur(String sur) {
		this.sur = sur;
	}

	public String getSnm() {
		return snm;
	}

	public void setSnm(String snm) {
		this.snm = snm;
	}

	public String getErf() {
		return erf;
	}

	public void setErf(String erf) {
		this.erf = erf;
	}

	public long getVnm() {
		return vnm;
	}

	public void setVnm(long vnm) {
		this.vnm = vnm;
	}

	public long getKEventId() {
		return kEventId;
	}

	public void setKEventId(long kEventId) {
		this.kEventId = kEventId;
	}

	public String getMcig() {
		return mcig;
	}

	public void setMcig(String mcig) {
		this.mcig = mcig;
	}

	public String getSna() {
		return sna;
	}

	public void setSna(String sna) {
		this.sna = sna;
	}

	public String getMse() {
		return mse;
	}

	public void setMse(String mse) {
		this.mse = mse;
	}

	public double getQue() {
		return que;
	}

	public void setQue(double que) {
		this.que = que;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public int getSens() {
		return sens;
	}

	public void setSens(int sens) {
		this.sens = sens;
	}

	public void setDeptDeb(String deptDeb) {
		this.deptDeb = deptDeb;
	}

	public String getPrDeb() {
		return prDeb;
	}

	public void setPrDeb(String prDeb) {
		this.prDeb = prDeb;
	}

	public long getDistancePrDeb() {
		return distancePrDeb;
	}

	public void setDistancePrDeb(long distancePrDeb) {
		this.distancePrDeb = distancePrDeb;
	}

	public void setDeptFin(String deptFin) {
		this.deptFin = deptFin;
	}

	public String getPrFin() {
		return prFin;
	}

	public void setPrFin(String prFin) {
		this.prFin = prFin;
	}

	public long getDistancePrFin() {
		return distancePrFin;
	}

	public void setDistancePrFin(long distancePrFin) {
		this.distancePrFin = distancePrFin;
	}

	public void setDatexL01(String datexL01) {
		this.datexL01 = datexL01;
	}

	public void setDatexL02(String datexL02) {
		this.datexL02 = datexL02;
	}

	public void setDatexL03(int datexL03) {
		this.datexL03 = datexL03;
	}

	public long getDatexL04() {
		return datexL04;
	}

	public void setDatexL04(long datexL04) {
		this.datexL04 = datexL04;
	}

	public String getDatexL05() {
		return datexL05;
	}

	public void setDatexL05(String datexL05) {
		this.datexL05 = datexL05;
	}

	public long getDatexL09() {
		return datexL09;
	}

	public void setDatexL09(long datexL09) {
		this.datexL09 = datexL09;
	}

	public long getDatexL11() {
		return datexL11;
	}

	public void setDatexL11(long datexL11) {
		this.datexL11 = datexL11;
	}

	public long getDatexL12() {
		return datexL12;
	}

	public void setDatexL12(long datexL12) {
		this.datexL12 = datexL12;
	}

	public long getDatexLtv() {
		return datexLtv;
	}

	public void setDatexLtv(long datexLtv) {
		this.datexLtv = datexLtv;
	}

	public void setDatexLol(String datexLol) {
		this.datexLol = datexLol;
	}

	public void setDatexLol1(String datexLol1) {
		this.datexLol1 = datexLol1;
	}

	public void setDatexLot(String datexLot) {
		this.datexLot = datexLot;
	}

	/**
	 * @return l'identification, la nature, les dates et la localisation de l'évènement
	 */
	@Override
	public String toString() {
		return "Evenement snm=" + snm + " erf=" + erf + " vnm=" + vnm + " dob=" + dob + " phr=" + phr
				+ " sta=" + sta + " sto=" + sto + " end=" + end + " route=" + route + " PR " + prDeb + "+" + distancePrDeb
				+ " - PR " + prFin + "+" + distancePrFin + " sens=" + sens + " x=" + x + " y=" + y
				+ " commune=" + getString("commune") + " departement=" + getString("departement");
	}
}
