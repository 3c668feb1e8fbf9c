/*
 * Exception type derived from COMException, and the one FournisseurServices throws when a push
 * fails. Its constructors forward the message and cause unchanged to the superclass.
 */
package prism.webservices.datex2.exception;

/**
 * Exception com RealTime Datex2
 * 
 */
public class ClientPushException extends COMException {
    private static final long serialVersionUID = 4339492224638376886L;

    public ClientPushException()
    {
        super();
    }

    public ClientPushException(String s)
    {
        super(s);
    }

    public ClientPushException(Throwable e)
    {
        super(e);
    }

    public ClientPushException(String s, Throwable e)
    {
        super(s, e);
    }

}
