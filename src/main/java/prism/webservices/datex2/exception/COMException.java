package prism.webservices.datex2.exception;

/**
 * Exception de communication Datex2 : classe mère des exceptions d'appel
 * des webservices Datex2 (pull, push) et du choix du convertisseur.
 * 
 */
public class COMException extends Exception {
	private static final long serialVersionUID = 1L;

	public COMException() {
		super();
	}

	public COMException(String s) {
		super(s);
	}

	public COMException(Throwable e) {
		super(e);
	}

	public COMException(String s, Throwable e) {
		super(s, e);
	}

}
