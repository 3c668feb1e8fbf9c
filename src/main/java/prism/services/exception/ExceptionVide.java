package prism.services.exception;

/**
 * Signale qu'il n'y a rien à envoyer au terminal.
 */
public class ExceptionVide extends Exception {

	private static final long serialVersionUID = 1L;
}
