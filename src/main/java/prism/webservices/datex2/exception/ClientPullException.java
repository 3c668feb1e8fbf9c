/*
 * Exception type derived from COMException. Each of its four constructors passes its message,
 * cause or both unchanged to the matching superclass constructor.
 */
package prism.webservices.datex2.exception;

/**
 * Exception com RealTime Datex2
 * 
 */
public class ClientPullException extends COMException {
    /**
     * Fixed serial version, so serialized instances stay compatible while this value is unchanged.
     */
    private static final long serialVersionUID = 4312910795229726333L;

    public ClientPullException()
    {
        super();
    }

    public ClientPullException(String s)
    {
        super(s);
    }

    public ClientPullException(Throwable e)
    {
        super(e);
    }

    public ClientPullException(String s, Throwable e)
    {
        super(s, e);
    }

}
