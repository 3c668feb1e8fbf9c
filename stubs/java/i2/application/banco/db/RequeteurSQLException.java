// Stand-in for i2.application.banco.db.RequeteurSQLException, an outside library not served by any registry: the
// failure of a query run by RequeteurSQL.
package i2.application.banco.db;

/**
 * Échec d'une requête du requêteur.
 */
public class RequeteurSQLException extends Exception
{
	private static final long serialVersionUID = 1L;

	public RequeteurSQLException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
