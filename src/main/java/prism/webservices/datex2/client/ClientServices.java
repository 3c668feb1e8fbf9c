/*
 * Wraps one Datex2 pull client. The held ClientVO supplies the endpoint, the credentials and the
 * converter class, and the converter turns each fetched D2LogicalModel into a list of Evenement.
 * The constructor taking a ClientVO builds the converter, initialisationConvertisseur loads its
 * Datex2-to-PRISM mapping, and pullEvenementsHttps fetches a model and converts it. The period
 * accessors read and write the held ClientVO directly.
 */
package prism.webservices.datex2.client;

import eu.datex2.schema._2._2_0.D2LogicalModel;

import java.util.ArrayList;
import java.util.Map;

import org.apache.log4j.Logger;

import prism.commun.Evenement;
import prism.webservices.datex2.ConvertisseurDatex2V2Inverse;
import prism.webservices.datex2.D2LogicalModelServices;
import prism.webservices.datex2.Datex2V2Factory;
import prism.webservices.datex2.bean.CorrespondanceDatex2;
import prism.webservices.datex2.exception.ClientPullException;

public class ClientServices {

    private static final Logger LOGGER = Logger.getLogger(ClientServices.class);
    private ClientVO client = null;
    /**
     * Null when built with the no-argument constructor or when the factory call failed.
     */
    private ConvertisseurDatex2V2Inverse convertisseurDatex2V2 = null;

    //Constructeurs

    public ClientServices() {
        client = new ClientVO();
    }

    public ClientServices(ClientVO clientVO) {
        client = clientVO;

        try {
            // Instance de l'objet de création des évènements PRISM depuis Datex2
            convertisseurDatex2V2 = Datex2V2Factory.getConvertisseurDatex2V2Inverse(client.getClasseConvertisseur());
            // The converter gets the client's identifiant as its national identifier, the same
            // value later sent with the SOAP pull.
            convertisseurDatex2V2.setNationalIdentifier(clientVO.getIdentifiant());
        } catch (Exception e) {
            LOGGER.warn("Erreur génération Datex2", e);
            convertisseurDatex2V2 = null;
        }
    }

    public void initialisationConvertisseur(Map<String, CorrespondanceDatex2> mapDatex2Prism) {
        convertisseurDatex2V2.initMapDatex2(mapDatex2Prism);
    }

    public ArrayList<Evenement> pullEvenementsHttps() throws ClientPullException, Exception {
        // Instance du ClientPull
        D2LogicalModelServices d2Service = Datex2V2Factory.getD2LogicalModelServices();
        // Fetches using the client's URL, WSDD service name and credentials, then hands the whole
        // model to the converter in one call.
        D2LogicalModel d2LogicalModel = d2Service.clientPullSoapEndPointGetDatex2DataHttps(client.getIdentifiant(), client.getUrl(), client.getWSDDServiceName(), client.getUser(),
                client.getPassword());
        // Convertir le D2LogicalModel en évènements PRISM
        return convertisseurDatex2V2.genererEvenements(d2LogicalModel);
    }

    //Getters and setters

    public final void setClient(ClientVO clientVO) {
        // Replaces only the held ClientVO; the converter built from the previous one is kept as
        // is.
        client = clientVO;
    }

    public final ClientVO getClient() {
        return client;
    }

    public final long getPeriod() {
        return client.getPeriod();
    }

    public final void setPeriod(long period) {
        client.setPeriod(period);
    }
}
