/*
 * Turns PRISM events into a Datex2 D2LogicalModel and sends it to the supplier's real-time web
 * service. The supplier value object gives the converter class name and identifier when the object
 * is constructed. It also gives the endpoint URL, service name, timeout and credentials at each
 * send. The convert methods only log failures and may return null. The push methods wrap the model
 * in a holder and hand it to a D2LogicalModelServices call. The period required by
 * FournisseurListener is read and written on the value object.
 */
package prism.webservices.datex2.fournisseur;

import eu.datex2.schema._2._2_0.D2LogicalModel;
import eu.datex2.schema._2._2_0.holders.D2LogicalModelHolder;

import java.util.ArrayList;
import java.util.Map;

import org.apache.log4j.Logger;

import prism.commun.Evenement;
import prism.webservices.datex2.ConvertisseurDatex2V2;
import prism.webservices.datex2.D2LogicalModelServices;
import prism.webservices.datex2.Datex2V2Factory;
import prism.webservices.datex2.Datex2V2Util;
import prism.webservices.datex2.bean.CorrespondanceDatex2;
import prism.webservices.datex2.exception.ClientPushException;
import prism.webservices.datex2.itinisere.D2LogicalModelServicesImpl;

/**
 * Classe permettant de générer de modèle Datex2 à partir d'évenement PRISM
 * 
 */
public class FournisseurServices implements FournisseurListener {

	/******************** Attributs ********************/
	private final static Logger LOGGER = Logger.getLogger(FournisseurServices.class);

	/**
	 * Holds the per-supplier settings read by the methods below, and setFournisseur replaces it as
	 * a whole.
	 */
	private FournisseurVO fournisseur = null;
	/**
	 * Built only by the one-argument constructor. It stays null after the default constructor or a
	 * failed factory call; the convert and push methods that use it then log or throw instead of
	 * sending.
	 */
	private ConvertisseurDatex2V2 convertisseurDatex2V2 = null;

	/**
	 * Leaves the converter null, so pushEvenement(D2LogicalModel) is the only method here that can
	 * send a model.
	 */
	public FournisseurServices() {
		fournisseur = new FournisseurVO();
	}

	/**
	 * Constructeur
	 * 
	 * @param fournisseurVO
	 */
	public FournisseurServices(FournisseurVO fournisseurVO) {
		this.fournisseur = fournisseurVO;
		// Any failure, including an unknown converter class, is only logged at warn level. The
		// instance is still created, with a null converter.
		try {
			this.convertisseurDatex2V2 = Datex2V2Factory.getConvertisseurDatex2V2(fournisseur.getClasseConvertisseur());
			convertisseurDatex2V2.setNationalIdentifier(fournisseurVO.getIdentifiant());
		} catch (Exception e) {
			LOGGER.warn("Erreur génération Datex2", e);
			this.convertisseurDatex2V2 = null;
		}
	}

	/**
	 * Loads the PRISM-to-Datex2 correspondence map into the converter. With a null converter this
	 * call throws NullPointerException, since nothing here catches it.
	 */
	public void initialisationConvertisseur(Map<String, CorrespondanceDatex2> mapPrismDatex2) {
		convertisseurDatex2V2.initMapPrism(mapPrismDatex2);
	}

	/***************** Methodes Public ******************/

	/**
	 * Conversion d'un évènement en modèle Datex2
	 * 
	 * @param evenement
	 * @return D2LogicalModel
	 */
	public final D2LogicalModel convertEvenement(Evenement evenement) throws ClientPushException {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(fournisseur.getIdentifiant() + ":Début convertEvenement");
		}
		D2LogicalModel logicalModel = null;

		// Conversion événement en logical ModelD2

		ArrayList<Evenement> listeEvenements = new ArrayList<Evenement>();
		listeEvenements.add(evenement);

		try {

			logicalModel = convertisseurDatex2V2.genererModelDatex2(true, listeEvenements);

		} catch (Exception e) {
			// Errors are logged and swallowed, so the caller gets null rather than an exception
			// despite the throws clause.
			LOGGER.error("ERREUR CONVERSION LOGICAL MODEL", e);
		}

		LOGGER.info(fournisseur.getIdentifiant() + ": Concvertion évènement");

		// The model is serialized only for debug output. A serialization error is logged and does
		// not change the returned value.
		if (LOGGER.isDebugEnabled()) {
			try {
				LOGGER.debug(Datex2V2Util.serialiserHelper(logicalModel, false));
			} catch (Exception e) {
				LOGGER.debug("Erreur sérialisation Datex2", e);
			}
			LOGGER.debug(fournisseur.getIdentifiant() + ":Fin convertEvenement");
		}

		return logicalModel;

	}

	/**
	 * Conversion d'une liste d'évènements en modèle Datex2
	 * 
	 * @param listeEvenements
	 * @return D2LogicalModel
	 */
	public final D2LogicalModel convertEvenements(ArrayList<Evenement> listeEvenements) throws ClientPushException {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(fournisseur.getIdentifiant() + ":Début convertEvenement");
		}
		D2LogicalModel logicalModel = null;

		// Conversion événement en logical ModelD2

		try {

			logicalModel = convertisseurDatex2V2.genererModelDatex2(true, listeEvenements);

		} catch (Exception e) {
			LOGGER.error("ERREUR CONVERSION LOGICAL MODEL", e);
		}

		LOGGER.info(fournisseur.getIdentifiant() + ": Concvertion évènement");

		// Unlike convertEvenement, the serialized model is logged at info level whenever info is
		// enabled, while the closing trace stays at debug.
		if (LOGGER.isInfoEnabled()) {
			try {
				LOGGER.info(Datex2V2Util.serialiserHelper(logicalModel, false));
			} catch (Exception e) {
				LOGGER.debug("Erreur sérialisation Datex2", e);
			}
			LOGGER.debug(fournisseur.getIdentifiant() + ":Fin convertEvenement");
		}

		return logicalModel;

	}

	/**
	 * Conversion puis envoi d'un évènement
	 * 
	 * @param evenement
	 * @throws ClientPushException
	 */
	@Override
	public final void pushEvenement(Evenement evenement) throws ClientPushException {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(fournisseur.getIdentifiant() + ":Début pushEvenement");
		}
		D2LogicalModel logicalModel = null;

		// Conversion événement en logical ModelD2
		ArrayList<Evenement> listeEvenements = new ArrayList<Evenement>();
		listeEvenements.add(evenement);
		// A conversion failure is logged and nothing is sent: it comes out as ClientPushException.
		try {

			logicalModel = convertisseurDatex2V2.genererModelDatex2(true, listeEvenements);

		} catch (Exception e) {
			LOGGER.error("ERREUR CONVERSION LOGICAL MODEL", e);
		}
		if (logicalModel == null) {
			throw new ClientPushException("ERREUR CONVERSION LOGICAL MODEL");
		}

		// Envoi évènement
		LOGGER.info(fournisseur.getIdentifiant() + ": Envoi d'évènements");

		// Injection modèle logique
		D2LogicalModelHolder holder = new D2LogicalModelHolder(logicalModel);
		// A new service object is created for each push. Connection settings are read from the
		// supplier object at call time, so an earlier setFournisseur applies to this send.
		D2LogicalModelServices d2Service = new D2LogicalModelServicesImpl();
		// Injection du WSDDServiceName
		d2Service.appelRealTimeDatex2Data(holder, fournisseur.getUrl(), fournisseur.getWSDDServiceName(),
				fournisseur.getTimeOutUrl(), fournisseur.getUser(), fournisseur.getPassword());
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(fournisseur.getIdentifiant() + ":Fin pushEvenement");
		}
	}

	public final void pushEvenements(ArrayList<Evenement> listeEvenements) throws ClientPushException {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(fournisseur.getIdentifiant() + ":Début pushEvenement");
		}
		D2LogicalModel logicalModel = null;

		try {
			logicalModel = convertisseurDatex2V2.genererModelDatex2(true, listeEvenements);
		} catch (Exception e) {
			// Unlike pushEvenement(Evenement), a conversion exception is rethrown as
			// ClientPushException, keeping the original cause.
			throw new ClientPushException(e);
		}

		// A null model is not treated as an error: nothing is sent and the method returns
		// normally.
		if (logicalModel != null) {
			// Envoi évènement
			LOGGER.info(fournisseur.getIdentifiant() + ": Envoi d'évènements");

			// Injection modèle logique
			D2LogicalModelHolder holder = new D2LogicalModelHolder(logicalModel);
			D2LogicalModelServices d2Service = new D2LogicalModelServicesImpl();
			// Injection du WSDDServiceName
			d2Service.appelRealTimeDatex2Data(holder, fournisseur.getUrl(), fournisseur.getWSDDServiceName(),
					fournisseur.getTimeOutUrl(), fournisseur.getUser(), fournisseur.getPassword());
		}

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(fournisseur.getIdentifiant() + ":Fin pushEvenement");
		}
	}

	/**
	 * Sends an already built model without conversion, so it works even when the converter is
	 * null. No null check is made on the model.
	 */
	public final void pushEvenement(D2LogicalModel logicalModel) throws ClientPushException {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(fournisseur.getIdentifiant() + ":Début pushEvenement");
		}
		// Envoi évènement
		LOGGER.info(fournisseur.getIdentifiant() + ": Envoi d'évènements");

		// Injection modèle logique
		D2LogicalModelHolder holder = new D2LogicalModelHolder(logicalModel);
		// The service here comes from Datex2V2Factory rather than from a direct
		// D2LogicalModelServicesImpl, as in the other push methods.
		D2LogicalModelServices d2Service = Datex2V2Factory.getD2LogicalModelServices();
		// Injection du WSDDServiceName
		d2Service.appelRealTimeDatex2Data(holder, fournisseur.getUrl(), fournisseur.getWSDDServiceName(),
				fournisseur.getTimeOutUrl(), fournisseur.getUser(), fournisseur.getPassword());
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(fournisseur.getIdentifiant() + ":Fin pushEvenement");
		}
	}

	/**
	 * Replaces the settings used by later sends. The converter keeps the class and national
	 * identifier taken from the supplier given to the constructor.
	 */
	public final void setFournisseur(FournisseurVO fournisseurVO) {
		fournisseur = fournisseurVO;
	}

	public final FournisseurVO getFournisseur() {
		return fournisseur;
	}

	@Override
	public final long getPeriod() {
		// Delegates to the supplier object, so the period follows whichever object setFournisseur
		// last installed.
		return fournisseur.getPeriod();
	}

	@Override
	public final void setPeriod(long period) {
		fournisseur.setPeriod(period);
	}
}
