package prism.webservices.datex2;

import eu.datex2.schema._2._2_0.D2LogicalModel;
import eu.datex2.schema._2._2_0.holders.D2LogicalModelHolder;

import prism.webservices.datex2.exception.ClientPullException;
import prism.webservices.datex2.exception.ClientPushException;

/**
 * Client side of DATEX II v2 exchanges with remote platforms. Push calls send the D2LogicalModel
 * wrapped in a holder and report any failure as ClientPushException. Pull calls return the model
 * received and report any failure as ClientPullException. Overloads taking wSDDServiceName let the
 * caller choose the web service interface name; the shorter overloads leave that choice to the
 * implementation. The WSA variants target the WSA operations of the same endpoints.
 */
public interface D2LogicalModelServices {

	/**
	 * Analyse la réponse à un keepAlive de telle sorte à déterminer si celle-ci est valide.
	 *
	 * @param d2LogicalModel la réponse au keepAlive
	 * @return true si la réponse est valide sinon false
	 */
	boolean analyseReponseKeepAlive(D2LogicalModel d2LogicalModel);

	/**
	 * Envoie un keepAlive à la plate-forme distante.
	 *
	 * @param holder       l'objet DATEX II v2 contenant le keepAlive
	 * @param url          l'url d'accès à la plate-forme
	 * @param timeOut      le time out de la connexion
	 * @param utilisateur  l'utilisateur
	 * @param motDePasse   le mot de passe
	 * @throws ClientPushException en cas d'erreur d'envoi
	 */
	void envoiKeepAlive(D2LogicalModelHolder holder, String url, int timeOut, String utilisateur, String  motDePasse) throws ClientPushException;

	/**
	 * Appelle une plate-forme distante pour lui transmettre des données en DATEX II v2.
	 *
	 * @param holder       l'objet DATEX II v2 à envoyer
	 * @param url          l'url d'accès à la plate-forme
	 * @param timeOut      le time out de la connexion
	 * @param utilisateur  l'utilisateur
	 * @param motDePasse   le mot de passe
	 * @throws ClientPushException en cas d'erreur d'envoi
	 */
	void appelRealTimeDatex2Data(D2LogicalModelHolder holder, String url, int timeOut, String utilisateur, String  motDePasse) throws ClientPushException;

	/**
	 * Appelle une plate-forme distante pour lui transmettre des données en DATEX II v2.
	 *
	 * @param holder             l'objet DATEX II v2 à envoyer
	 * @param url                l'url d'accès à la plate-forme
	 * @param wSDDServiceName    le nom de l'interface du service web
	 * @param timeOut            le time out de la connexion
	 * @param utilisateur        l'utilisateur
	 * @param motDePasse         le mot de passe
	 * @throws ClientPushException en cas d'erreur d'envoi
	 */
	void appelRealTimeDatex2Data(D2LogicalModelHolder holder, String url, String wSDDServiceName, int timeOut, String utilisateur, String  motDePasse) throws ClientPushException;

	/**
	 * Appelle une plate-forme WSA distante pour lui transmettre des données en DATEX II v2.
	 *
	 * @param holder       l'objet DATEX II v2 à envoyer
	 * @param url          l'url d'accès à la plate-forme
	 * @param timeOut      le time out de la connexion
	 * @param utilisateur  l'utilisateur
	 * @param motDePasse   le mot de passe
	 * @throws ClientPushException en cas d'erreur d'envoi
	 */
	void appelRealTimeDatex2DataWSA(D2LogicalModelHolder holder, String url, int timeOut, String utilisateur, String  motDePasse) throws ClientPushException;

	/**
	 * Appelle une plate-forme WSA distante pour lui transmettre des données en DATEX II v2.
	 *
	 * @param holder             l'objet DATEX II v2 à envoyer
	 * @param url                l'url d'accès à la plate-forme
	 * @param wSDDServiceName    le nom de l'interface du service web
	 * @param timeOut            le time out de la connexion
	 * @param utilisateur        l'utilisateur
	 * @param motDePasse         le mot de passe
	 * @throws ClientPushException en cas d'erreur d'envoi
	 */
	void appelRealTimeDatex2DataWSA(D2LogicalModelHolder holder, String url, String wSDDServiceName, int timeOut, String utilisateur, String  motDePasse) throws ClientPushException;

	/**
	 * Appelle une plate-forme pour récupérer des données en DATEX II v2.
	 *
	 * @param identifiant  l'identifiant du protocole appelé
	 * @param url          l'url d'accès à la plate-forme
	 * @param utilisateur  l'utilisateur
	 * @param motDePasse   le mot de passe
	 * @return un objet Datex 2
	 * @throws ClientPullException en cas d'erreur d'appel
	 */
	D2LogicalModel clientPullSoapEndPointGetDatex2Data(String identifiant, String url, String utilisateur, String  motDePasse) throws ClientPullException;

	/**
	 * Appelle une plate-forme pour récupérer des données en DATEX II v2.
	 *
	 * @param identifiant        l'identifiant du protocole appelé
	 * @param url                l'url d'accès à la plate-forme
	 * @param wSDDServiceName    le nom de l'interface du service web
	 * @param utilisateur        l'utilisateur
	 * @param motDePasse         le mot de passe
	 * @return un objet Datex 2
	 * @throws ClientPullException en cas d'erreur d'appel
	 */
	D2LogicalModel clientPullSoapEndPointGetDatex2Data(String identifiant, String url, String wSDDServiceName, String utilisateur, String motDePasse) throws ClientPullException;

	/**
	 * Appelle une plate-forme pour récupérer des données en DATEX II v2.
	 *
	 * @param identifiant  l'identifiant du protocole appelé
	 * @param url          l'url d'accès à la plate-forme
	 * @param utilisateur  l'utilisateur
	 * @param motDePasse   le mot de passe
	 * @return un objet Datex 2
	 * @throws ClientPullException en cas d'erreur d'appel
	 */
	D2LogicalModel clientPullSoapEndPointGetDatex2DataWSA(String identifiant, String url, String utilisateur, String  motDePasse) throws ClientPullException;

	/**
	 * Appelle une plate-forme pour récupérer des données en DATEX II v2.
	 *
	 * @param identifiant        l'identifiant du protocole appelé
	 * @param url                l'url d'accès à la plate-forme
	 * @param wSDDServiceName    le nom de l'interface du service web
	 * @param utilisateur        l'utilisateur
	 * @param motDePasse         le mot de passe
	 * @return un objet Datex 2
	 * @throws ClientPullException en cas d'erreur d'appel
	 */
	D2LogicalModel clientPullSoapEndPointGetDatex2DataWSA(String identifiant, String url, String wSDDServiceName, String utilisateur, String  motDePasse) throws ClientPullException;

	/**
	 * Appelle l'adresse HTTP fournie pour récupérer des données en DATEX II v2.
	 *
	 * @param identifiant  l'identifiant du protocole appelé
	 * @param url          l'url d'accès à la plate-forme
	 * @param utilisateur  l'utilisateur
	 * @param motDePasse   le mot de passe
	 * @return un objet Datex 2
	 * @throws ClientPullException en cas d'erreur d'appel
	 */
	D2LogicalModel clientHttpGetDatex2Data(String identifiant, String url, String utilisateur, String  motDePasse) throws ClientPullException;

	/**
	 * Retrieves DATEX II v2 data from a platform through the HTTPS operation of the client pull
	 * endpoint. wSDDServiceName selects the web service interface name and may be null to keep the
	 * default one. No connection timeout is passed in, so the implementation decides it. Throws
	 * ClientPullException when the endpoint stub cannot be obtained or the remote call fails.
	 */
	D2LogicalModel clientPullSoapEndPointGetDatex2DataHttps(String identifiant, String url, String wSDDServiceName, String utilisateur, String motDePasse) throws ClientPullException;
}
