/*
 * Exception type derived from COMException. It offers the four usual constructors, each handing
 * its message and/or cause straight to the matching superclass constructor.
 */
package prism.webservices.datex2.exception;

/**
 * Exception com RealTime Datex2
 * 
 */
public class InvalideConvertisseurException extends COMException {
    private static final long serialVersionUID = 7378745185113447641L;

    public InvalideConvertisseurException()
    {
        super();
    }

    public InvalideConvertisseurException(String s)
    {
        super(s);
    }

    public InvalideConvertisseurException(Throwable e)
    {
        super(e);
    }

    public InvalideConvertisseurException(String s, Throwable e)
    {
        super(s, e);
    }

}
