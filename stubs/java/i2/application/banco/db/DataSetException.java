// Stand-in for i2.application.banco.db.DataSetException, an outside library not served by any registry: the
// failure of a reading in a DataSet (no current row, unknown column).
package i2.application.banco.db;

/**
 * Échec d'une lecture dans un DataSet.
 */
public class DataSetException extends Exception
{
	private static final long serialVersionUID = 1L;

	public DataSetException(String message)
	{
		super(message);
	}
}
