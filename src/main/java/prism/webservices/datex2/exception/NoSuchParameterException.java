/*
 * Checked exception, since it extends Exception directly, so callers must catch or declare it. Its
 * constructors pass the message and cause to Exception.
 */
package prism.webservices.datex2.exception;

/**
 * Exception signalant qu'il n'y a pas de paramètre
 */
public class NoSuchParameterException extends Exception
{
    public NoSuchParameterException()
    {
    }
    
    public NoSuchParameterException(String message)
    {
        super(message);
    }

    public NoSuchParameterException(Throwable cause)
    {
        super(cause);
    }

    public NoSuchParameterException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
