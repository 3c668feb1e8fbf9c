// Stand-in for i2.application.banco.db.RequeteurSQL, an outside library not served by any registry: a query runner
// over one JDBC connection (prepared statements, SELECT into a DataSet, transactions).
package i2.application.banco.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Requêteur sur une connexion JDBC, qu'il ferme à close().
 */
public class RequeteurSQL
{
	private final Connection connexion;

	public RequeteurSQL(Connection connexion)
	{
		this.connexion = connexion;
	}

	/**
	 * Une requête préparée sur la connexion.
	 */
	public PreparedStatement prepareStatement(String requete) throws SQLException
	{
		return connexion.prepareStatement(requete);
	}

	/**
	 * Exécute la requête de sélection et rend ses lignes.
	 */
	public DataSet executeSelect(String requete) throws RequeteurSQLException
	{
		try (Statement instruction = connexion.createStatement(); ResultSet resultat = instruction.executeQuery(requete))
		{
			return new DataSet(resultat);
		}
		catch (SQLException e)
		{
			throw new RequeteurSQLException(e.getMessage() + " -- " + requete, e);
		}
	}

	public boolean getAutocommit() throws SQLException
	{
		return connexion.getAutoCommit();
	}

	/**
	 * Fixe le mode de validation automatique. Après close(), la connexion est rendue et il n'y a plus de mode à
	 * fixer : l'appel est sans effet.
	 */
	public void setAutocommit(boolean autocommit) throws SQLException
	{
		if (!connexion.isClosed())
		{
			connexion.setAutoCommit(autocommit);
		}
	}

	public void commit() throws SQLException
	{
		connexion.commit();
	}

	/**
	 * Ferme la connexion (sans effet si elle l'est déjà). Un échec de la fermeture est sans suite : la connexion
	 * n'est plus utilisée.
	 */
	public void close()
	{
		try
		{
			connexion.close();
		}
		catch (SQLException e)
		{
			// connexion perdue : rien à rendre
		}
	}
}
