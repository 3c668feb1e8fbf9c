/*
 * Generates values and whole objects by reflection from a map of configuration attributes. The
 * constructor reads the attributes, builds one child field generator per configured entry, checks
 * the required attributes and resolves the target class, then hands the same map to the subclass
 * hook initialisationHandle. genereValeur takes one of two paths. With child fields, it
 * instantiates the resolved class and fills it through setters with each child's generated value.
 * Without them, it produces a single value chosen by class kind and by value mode: fixed, random,
 * or drawn from a list. The result is kept in objet and read back through getObjet.
 */
package prism.webservices.datex2.bean;

import gls.datex2.ConstantesDatex2;
import gls.datex2.Datex2V2Factory;
import gls.outils.GLS;
import gls.outils.GLSHashMap;
import gls.outils.classe.ClassUtils;
import gls.outils.fichier.FichierCONFIG;

import java.util.Iterator;

import org.apache.axis.types.NonNegativeInteger;

public abstract class ObjectGenerateur implements ConstantesDatex2,
		ConstantesConfigDatex2 {

	/**
	 * Owner passed to the constructor; in this class it only feeds the error messages raised by
	 * verifier.
	 */
	protected Object parent;
	/**
	 * Resolved by verificationClasse from getPackage and getNomClasse; null until verifier has
	 * run, so isEnum() and every generator relying on it must not be called earlier.
	 */
	protected Class classObjet;
	protected String nom;
	/**
	 * Class name as configured with its first letter upper-cased, possibly ending with the array
	 * marker; most is... tests compare against this full string.
	 */
	protected String classe;
	protected String caractere;
	/**
	 * Value mode compared with TYPE_VALEUR_FIXE, TYPE_VALEUR_ALEATOIRE or TYPE_VALEUR_ENUM by the
	 * generators; defaults to fixed.
	 */
	protected String type;
	protected Champs champs;
	protected String valeur;
	/**
	 * Bounds for random integers, floats and non-negative integers; they default to 0 and 1 when
	 * the map has none.
	 */
	protected int min;
	protected int max;
	/**
	 * Last value built by genereValeur or given to setObjet.
	 */
	protected Object objet;
	protected String libelle;
	/**
	 * Setter name used by miseAJourChamp when this value is set into an owner's object.
	 */
	protected String methode;

	public ObjectGenerateur(Object parent, GLSHashMap mapAttributs)
			throws Exception {
		super();
		this.parent = parent;
		initialiser(mapAttributs);
	}

	/**
	 * Order matters. getNomMethode needs only nom and classe, so it can run before the class is
	 * resolved. Champs must exist before verifier, because aChamps reads it. Verifier sets
	 * classObjet before the subclass hook runs. Any exception from the map or the checks aborts
	 * construction.
	 */
	protected void initialiser(GLSHashMap mapAttributs) throws Exception {
		nom = mapAttributs.getString(CHAMP_NOM);
		classe = GLS.getPremiereLettreMajuscule(mapAttributs
				.getString(CHAMP_CLASSE));
		type = mapAttributs.getString(CHAMP_TYPE, TYPE_VALEUR_FIXE);
		caractere = mapAttributs.getString(CHAMP_CARACTERE, CARACTERE_FACULTATIF);
		min = mapAttributs.getInt(CHAMP_MIN, 0);
		max = mapAttributs.getInt(CHAMP_MAX, 1);
		valeur = mapAttributs.getString(CHAMP_VALEUR);
		methode = mapAttributs.getString(CHAMP_METHODE, getNomMethode());
		libelle = nom;
		initialiserChamps(mapAttributs);
		verifier();
		initialisationHandle(mapAttributs);
	}

	/**
	 * Every child gets the same prefix, CHAMP_CHAMP plus a dot, whatever the argument; the
	 * identification itself goes separately to getConfigObjet.
	 */
	protected String getCheminChamp(String nomChamp) {
		return CHAMP_CHAMP.concat(".");
	}

	protected void initialiserChamps(GLSHashMap mapAttributs) throws Exception {

		// When the list yields no entries, champs stays empty, so aChamps is false and
		// genereValeur takes the single-value path.
		champs = new Champs();
		for (String identification : mapAttributs.getTableauString(
				CHAMP_CHAMPS, SEPARATEUR_LISTE_DATEX2)) {
			champs.add(new Champ(this, FichierCONFIG.getConfigObjet(
					mapAttributs, getCheminChamp(identification), identification)));
		}
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public String getCaractere() {
		return caractere;
	}

	public void setCaractere(String caractere) {
		this.caractere = caractere;
	}

	public Object getObjet() throws Exception {

		// A class ending in "[]" wraps a single object in an array of classObjet; the array already
		// built by genereValeur is returned as it is.
		if (isArray() && !(objet instanceof Object[])) {
			return ClassUtils.getArray(classObjet, objet);
		}
		return objet;
	}

	/**
	 * Checks run in this order, so the first missing attribute is the one reported. VALEUR is
	 * required only for a fixed leaf: type fixed, no child fields and an empty valeur throws,
	 * while the same with child fields passes.
	 */
	protected void verifier() throws Exception {

		if (GLS.estVide(nom)) {
			throw new Exception("LE CHAMP \"NOM\" DOIT ETRE REMPLI - "
					+ classe
					+ " - "
					+ GLS.getString(parent));
		}
		if (GLS.estVide(classe)) {
			throw new Exception("LE CHAMP \"CLASSE\" DOIT ETRE REMPLI- "
					+ nom
					+ " - "
					+ GLS.getString(parent));
		}
		if (GLS.estVide(caractere)) {
			throw new Exception("LE CHAMP \"CARACTERE\" DOIT ETRE REMPLI- "
					+ nom
					+ " - "
					+ GLS.getString(parent));
		}
		if (GLS.estVide(valeur) && estFixe() && !aChamps()) {
			throw new Exception("LE CHAMP \"VALEUR\" DOIT ETRE REMPLI - "
					+ nom
					+ " - "
					+ GLS.getString(parent));
		}
		verificationClasse();
	}

	/**
	 * Any lookup failure is replaced by a message naming classe; the original exception is not
	 * attached.
	 */
	private void verificationClasse() throws Exception {

		try {
			classObjet = ClassUtils.getClasse(getPackage(), getNomClasse());
		} catch (Exception exception) {
			throw new Exception("LA CLASSE " + classe
					+ " N'EXISTE PAS # VERIFIER L'ORTHOGRAPHE");
		}
	}

	/**
	 * Invokes on object the setter named by the attribute's getMethode with the attribute's
	 * getObjet, and returns the same object it was given.
	 */
	public Object miseAJourAttribut(Object object, Attribut attribut)
			throws Exception {

		ClassUtils.lancerMethodeSetter(object, attribut.getObjet(),
				attribut.getMethode());
		return object;

	}

	public void setObjet(Object objet) {
		this.objet = objet;
	}

	public String getMethode() {
		return methode;
	}

	/**
	 * Integer and String are not simple here, so they are set by class name. The enum test reads
	 * the class name string because classObjet is not yet resolved when getNomMethode calls this
	 * during initialiser.
	 */
	protected boolean isTypeSimple() {

		if (isFloat() || isBoolean() || isNonNegativeInteger() || isEnum(getNomClasse())) {
			return true;
		}
		return false;

	}

	/**
	 * Les types simples sont positionnés via une méthode portant le nom de
	 * l'objet, les autres via le nom de leur classe.
	 */
	protected String getNomMethode() {

		if (isTypeSimple()) {
			return nom;
		}
		return getNomClasse();
	}

	/**
	 * Joins the given fields with "-" through GLS.getString on their iterator.
	 */
	public String getLibellesChamps(Champs champs) {
		return GLS.getString(champs.values().iterator(), "-");
	}

	public String getLibellesChamps() {
		return getLibellesChamps(champs);
	}
	
	/**
	 * Joins each field's getValeur with "-": values a, b and c give "a-b-c", and no fields give
	 * the empty string.
	 */
	public String getValeursChamps() {

		String valeurs = "";
		Iterator<Champ> iterateurChamps = champs.values().iterator();
		
		if (iterateurChamps != null && iterateurChamps.hasNext()) {
			valeurs = iterateurChamps.next().getValeur();
			while (iterateurChamps.hasNext()) {
				valeurs = valeurs + "-".concat(iterateurChamps.next().getValeur());
			}
			return valeurs;
		}
		return valeurs;
	}
	
	public boolean estEnumeration() {
		return type.equals(TYPE_VALEUR_ENUM);
	}

	/**
	 * Each call builds a new Champs holding only the fields reported as mandatory; the two filters
	 * below work the same way for optional and enumeration fields.
	 */
	public Champs getChampsObligatoires() {

		Champs champsObligatoires = new Champs();
		for (Champ champ : champs.values()) {
			if (champ.estObligatoire()) {
				champsObligatoires.add(champ);
			}
		}
		return champsObligatoires;
	}

	public Champs getChampsFacultatifs() {

		Champs champsFacultatifs = new Champs();
		for (Champ champ : champs.values()) {
			if (champ.estFacultatif()) {
				champsFacultatifs.add(champ);
			}
		}
		return champsFacultatifs;
	}

	public Champs getChampsEnumerations() {

		Champs champsEnumerations = new Champs();
		for (Champ champ : champs.values()) {
			if (champ.estEnumeration()) {
				champsEnumerations.add(champ);
			}
		}
		return champsEnumerations;
	}

	/**
	 * Drops the last two characters when classe ends with the array marker, so "Foo[]" gives
	 * "Foo"; the element class is what gets resolved and instantiated.
	 */
	public String getNomClasse() {
		if (isArray(classe)) {
			return classe.substring(0, classe.length() - 2);
		}
		return classe;
	}

	public boolean isArrayEnum() {
		if (isEnum() && isArray()) {
			return true;
		}
		return false;
	}

	/**
	 * Uses the resolved class's simple name, so it throws if called before verificationClasse has
	 * set classObjet.
	 */
	public boolean isEnum() {
		return isEnum(classObjet.getSimpleName());
	}

	public boolean isArray() {
		return isArray(classe);
	}

	/**
	 * Lower-cases the name before testing the suffix, so the match ignores case only if
	 * MARQUEUR_ENUM is written in lower case.
	 */
	public static boolean isEnum(String classe) {
		return classe.toLowerCase().endsWith(MARQUEUR_ENUM);
	}

	public static boolean isArray(String classe) {
		return classe.endsWith(MARQUEUR_ARRAY);
	}

	/**
	 * These tests compare the whole classe, array marker included, so "Float[]" does not count as
	 * a float.
	 */
	public boolean isFloat() {
		return classe.equalsIgnoreCase(CLASS_FLOAT);
	}

	public boolean isInteger() {
		return classe.equalsIgnoreCase(CLASS_INTEGER);
	}

	public boolean isString() {
		return classe.equalsIgnoreCase(CLASS_STRING);
	}

	public boolean isBoolean() {
		return classe.equalsIgnoreCase(CLASS_BOOLEAN);
	}

	public boolean isNonNegativeInteger() {
		return classe.equalsIgnoreCase(CLASS_NON_NEGATIVE_INTEGER);
	}

	public boolean estTypePrimitif() {

		if (isFloat() || isBoolean() || isInteger() || isString()) {
			return true;
		}
		return false;
	}

	/**
	 * Chooses where verificationClasse looks the class up. An array such as "Float[]" is not
	 * primitive and goes to PACKAGE_DATEX2. "float" matches PACKAGE_JAVA_LANG because the
	 * comparison ignores case.
	 */
	public String getPackage() {

		if (estTypePrimitif()) {
			return PACKAGE_JAVA_LANG;
		} else if (isNonNegativeInteger()) {

			return PACKAGE_NON_NEGATIVE_INTEGER;
		} else {
			return PACKAGE_DATEX2;
		}
	}

	public Class getClasseObjet() {
		return classObjet;
	}

	public String getNom() {
		return nom;
	}

	public String getClasse() {
		return classe;
	}

	public String getType() {
		return type;
	}

	public Champs getChamps() {
		return champs;
	}

	public String getValeur() {
		return valeur;
	}

	protected Object genereValeurArrayEnum() throws Exception {
		return genereValeurArrayEnum(valeur);
	}

	/**
	 * Converts valeur to an enum constant through Datex2V2Factory.lancerMethodeEnumFromValue, then
	 * wraps that single constant in an array of classObjet.
	 */
	protected Object genereValeurArrayEnum(Object valeur) throws Exception {

		return ClassUtils.getArray(classObjet,
				Datex2V2Factory.lancerMethodeEnumFromValue(classObjet, valeur));
	}

	protected Object genereValeurEnumFixe() throws Exception {
		return genereValeurEnumFixe(valeur);
	}

	protected Object genereValeurEnumFixe(String valeur) throws Exception {
		return Datex2V2Factory.lancerMethodeEnumFromValue(classObjet, valeur);
	}

	/**
	 * Picks one name at random from the static enum fields Datex2V2Factory lists for classObjet
	 * and converts it as a fixed value.
	 */
	protected Object genereValeurEnumAleatoire() throws Exception {

		return genereValeurEnumFixe(GLS.getValeurListeAleatoireString(Datex2V2Factory.getNomChampsStaticEnum(classObjet)));
	}

	public boolean estObligatoire() {
		return caractere.equals(CARACTERE_OBLIGATOIRE);
	}

	public boolean estFacultatif() {
		return caractere.equals(CARACTERE_FACULTATIF);
	}

	public boolean estFixe() {
		return type.equals(TYPE_VALEUR_FIXE);
	}

	public boolean estAleatoire() {
		return type.equals(TYPE_VALEUR_ALEATOIRE);
	}

	protected Object genereValeurEnum() throws Exception {
		return genereValeurEnum(valeur);
	}

	/**
	 * Same mode dispatch as the float, integer and non-negative generators. Random ignores valeur,
	 * and fixed converts valeur whole. Enumeration converts one entry drawn from valeur split on
	 * SEPARATEUR_LISTE_DATEX2. Any other type throws.
	 */
	protected Object genereValeurEnum(String valeur) throws Exception {

		if (estAleatoire()) {
			return genereValeurEnumAleatoire();
		} else if (estFixe()) {
			return genereValeurEnumFixe(valeur);
		} else if (estEnumeration()) {
			return genereValeurEnumFixe(getValeurAleatoire(valeur));
		} else {
			throw new Exception("ERREUR LE TYPE DE VALEUR N'EST PAS VALIDE "
					+ type);
		}
	}

	protected Object genereValeurArray() throws Exception {
		return genereValeurArray(valeur);
	}

	/**
	 * Wraps the given value, either a generated object or the raw configured string, in an array
	 * of classObjet.
	 */
	protected Object genereValeurArray(Object valeur) throws Exception {

		return ClassUtils.getArray(classObjet, valeur);
	}

	public boolean aChamps() {
		return !champs.isEmpty();
	}

	protected Object genereValeurNonNegativeFixe(String valeur)
			throws Exception {
		return new NonNegativeInteger(valeur);
	}

	protected Object genereValeurNonNegativeFixe() throws Exception {
		return new NonNegativeInteger(valeur);
	}

	protected Object genereValeurNonNegative() throws Exception {
		return genereValeurNonNegative(valeur);
	}

	protected Object genereValeurNonNegative(String valeur) throws Exception {

		if (estAleatoire()) {
			return genereValeurNonNegativeAleatoire();
		} else if (estFixe()) {
			return genereValeurNonNegativeFixe(valeur);
		} else if (estEnumeration()) {
			return genereValeurNonNegativeFixe(getValeurAleatoire(valeur));
		} else {
			throw new Exception("ERREUR LE TYPE DE VALEUR N'EST PAS VALIDE "
					+ type);
		}

	}

	/**
	 * Draws an int between min and max with GLS.genereIntAleatoire, turns it into text and parses
	 * it as a fixed value; with the defaults the bounds are 0 and 1.
	 */
	protected Object genereValeurNonNegativeAleatoire() throws Exception {
		return genereValeurNonNegativeFixe(GLS.getString(Integer.valueOf(GLS.genereIntAleatoire(min, max))));
	}

	protected Object genereValeurFloatFixe() throws Exception {
		return genereValeurFloatFixe(valeur);
	}

	/**
	 * Float.parseFloat throws NumberFormatException on malformed text and NullPointerException on
	 * null, so a fixed float needs a valeur.
	 */
	protected Object genereValeurFloatFixe(String valeur) throws Exception {
		return Float.parseFloat(valeur);
	}

	protected Object genereValeurIntegerFixe() throws Exception {
		return genereValeurIntegerFixe(valeur);
	}

	/**
	 * Integer.parseInt throws NumberFormatException on null, on malformed text and on values
	 * outside the int range.
	 */
	protected Object genereValeurIntegerFixe(String valeur) throws Exception {
		return Integer.parseInt(valeur);
	}
	
	protected Object genereValeurFloat() throws Exception {
		return genereValeurFloat(valeur);
	}

	/**
	 * A random int drawn with bounds 0 and 1 is turned into a Boolean by GLS.getBoolean, with
	 * false as its fallback.
	 */
	protected Object genereValeurBooleanAleatoire() throws Exception {
		return new Boolean(GLS.getBoolean(GLS.genereIntAleatoire(0, 1), false));
	}

	protected Object genereValeurBooleanFixe() throws Exception {
		return genereValeurBooleanFixe(valeur);
	}

	/**
	 * The Boolean(String) constructor gives true only for "true" in any case; any other text, or
	 * null, gives false, so a fixed boolean never fails to parse.
	 */
	protected Object genereValeurBooleanFixe(String valeur) throws Exception {
		return new Boolean(valeur);
	}

	/**
	 * Unlike the other kinds, booleans have no enumeration branch, so TYPE_VALEUR_ENUM throws
	 * here.
	 */
	protected Object genereValeurBoolean(String valeur) throws Exception {

		if (estAleatoire()) {
			return genereValeurBooleanAleatoire();
		} else if (estFixe()) {
			return genereValeurBooleanFixe(valeur);
		} else {
			throw new Exception("ERREUR LE TYPE DE VALEUR N'EST PAS VALIDE " + type);
		}
	}

	protected Object genereValeurFloat(String valeur) throws Exception {

		if (estAleatoire()) {
			return genereValeurFloatAleatoire();
		} else if (estFixe()) {
			return genereValeurFloatFixe(valeur);
		} else if (estEnumeration()) {
			return genereValeurFloatFixe(getValeurAleatoire(valeur));
		} else {
			throw new Exception("ERREUR LE TYPE DE VALEUR N'EST PAS VALIDE " + type);
		}
	}

	protected Object genereValeurInteger(String valeur) throws Exception {

		if (estAleatoire()) {
			return genereValeurIntegerAleatoire();
		} else if (estFixe()) {
			return genereValeurIntegerFixe(valeur);
		} else if (estEnumeration()) {
			return genereValeurIntegerFixe(getValeurAleatoire(valeur));
		} else {
			throw new Exception("ERREUR LE TYPE DE VALEUR N'EST PAS VALIDE "
					+ type);
		}
	}

	protected Object genereValeurIntegerAleatoire() throws Exception {
		return GLS.genereIntAleatoire(min, max);
	}

	/**
	 * The int bounds min and max are passed as they are to GLS.genereFloatAleatoire.
	 */
	protected Object genereValeurFloatAleatoire() throws Exception {
		return GLS.genereFloatAleatoire(min, max);
	}

	/**
	 * Instantiates classObjet through ClassUtils.getObject; with child fields, this is the object
	 * their setters fill.
	 */
	public Object genereObjet() throws Exception {
		return ClassUtils.getObject(classObjet);
	}

	public Object miseAJourChamps(Object object) throws Exception {

		return miseAJourChamps(object, champs);
	}

	public Object miseAJourChamps(Object object, Champs champs)
			throws Exception {

		for (Champ champ : champs.values()) {
			miseAJourChamp(object, champ);
		}
		return object;

	}

	/**
	 * A field with its own children is built as a nested object by its genereValeur; a leaf field
	 * gets its value from genereValeurDefaut.
	 */
	public Object miseAJourChamp(Object object, Champ champ) throws Exception {

		if (champ.aChamps()) {
			return miseAJourChamp(object, champ, champ.genereValeur());
		} else {
			return miseAJourChamp(object, champ, champ.genereValeurDefaut());
		}
	}

	public Object miseAJourChamp(Object object, Champ champ, Object valeurChamp)
			throws Exception {

		// Calls on object the setter named by the field's getMethode, passing the generated value.
		ClassUtils.lancerMethodeSetter(object, valeurChamp, champ.getMethode());
		return object;
	}

	protected String getValeurAleatoire(String valeur) throws Exception {
		return getValeurAleatoire(getValeurs(valeur));
	}

	protected String getValeurAleatoire() throws Exception {
		return getValeurAleatoire(getValeurs());
	}

	protected String getValeurAleatoire(String[] valeurs) throws Exception {
		return GLS.getValeurListeAleatoire(valeurs);
	}

	public String[] getValeurs() {
		return getValeurs(valeur);
	}

	/**
	 * String.split takes the separator as a regular expression and drops trailing empty entries; a
	 * null or empty valeur gives an empty array.
	 */
	public String[] getValeurs(String valeur) {

		if (!GLS.estVide(valeur)) {
			return valeur.split(SEPARATEUR_LISTE_DATEX2);
		} else {
			return new String[0];
		}
	}

	/**
	 * Called last in initialiser, once champs and classObjet are set, for subclass-specific setup
	 * from the same map.
	 */
	protected abstract void initialisationHandle(GLSHashMap mapAttributs) throws Exception;

	/**
	 * With child fields, a new classObjet is filled through their setters and wrapped in an array
	 * when classe carries the marker. Otherwise the value comes from genereValeurDefaut. Either
	 * way it is kept in objet.
	 */
	public Object genereValeur() throws Exception {

		if (aChamps()) {
			objet = genereObjet();
			objet = miseAJourChamps(objet);
			if (isArray()) {
				objet = genereValeurArray(objet);
			}
		} else {
			objet = genereValeurDefaut();
		}
		return objet;
	}

	protected Object genereValeurDefaut() throws Exception {
		return genereValeurDefaut(valeur);
	}

	/**
	 * An enum array is tested before plain enum and plain array, since it needs both conversion
	 * and wrapping. The enum tests use classObjet, while the others read classe. A String class
	 * returns valeur as given, null included, and an unknown class throws with nom and classe.
	 */
	public Object genereValeurDefaut(String valeur) throws Exception {

		if (isArrayEnum()) {
			return genereValeurArrayEnum(valeur);
		} else if (isEnum()) {
			return genereValeurEnum(valeur);
		} else if (isArray()) {
			return genereValeurArray(valeur);
		} else if (isFloat()) {
			return genereValeurFloat(valeur);
		} else if (isNonNegativeInteger()) {
			return genereValeurNonNegative(valeur);
		} else if (isBoolean()) {
			return genereValeurBoolean(valeur);
		} else if (isInteger()) {
			return genereValeurInteger(valeur);
		} else if (isString()) {
			return valeur;
		} else {
			throw new Exception("ERREUR LE TYPE DE LA NATURE N'EST PAS DEFINI " + nom + " -- " + classe);
		}	
	}

	/**
	 * Compares the argument with this generator's nom through GLS.egal.
	 */
	@Override
	public boolean equals(Object objet) {
		return GLS.egal(objet, nom);
	}

	@Override
	public String toString() {
		return nom;
	}
}
