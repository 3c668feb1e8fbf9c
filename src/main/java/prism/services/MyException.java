package prism.services;

/**
 * Exception métier de Prism : un message et le détail de l'erreur.
 */
public class MyException extends Exception {

	private static final long serialVersionUID = 1L;

	private String detail;

	public MyException(String message) {
		super(message);
	}

	public MyException(String message, String detail) {
		super(message);
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}
}
