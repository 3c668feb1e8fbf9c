package prism.services;

/**
 * Exception métier de Prism : un message ; le détail de l'erreur n'est pas gardé.
 */
public class MyException extends Exception {

	private static final long serialVersionUID = 1L;

	public MyException(String message) {
		super(message);
	}

	public MyException(String message, String detail) {
		super(message);
	}
}
