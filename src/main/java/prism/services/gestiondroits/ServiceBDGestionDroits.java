/*
 * Reads default natures and their descriptions from the database and turns each row into a Nature
 * or DescriptionNature. Every method follows the same path: it fetches the configuration from
 * ServiceBD, builds the SQL text, logs it at debug level, opens a requeteur, runs the select,
 * closes the requeteur, then copies the rows out of the returned DataSet. The class has no fields,
 * so calls share no state and need no set order. Any database failure is logged and rethrown as a
 * MyException.
 */
package prism.services.gestiondroits;

import gls.outils.GLS;
import gls.outils.sql.SQL;

import i2.application.banco.db.DataSet;
import i2.application.banco.db.DataSetException;
import i2.application.banco.db.RequeteurSQL;
import i2.application.banco.db.RequeteurSQLException;

import java.util.Vector;

import prism.commun.DescriptionNature;
import prism.commun.Nature;
import prism.services.MyConfiguration;
import prism.services.MyException;
import prism.services.ServiceBD;

public class ServiceBDGestionDroits {


	/**
	 * Retourne la liste de Nature de Defaut
	 */
	public Vector<Nature> rechercheNatures() throws MyException {
		// Passing null adds no extra condition, so the result is every default nature with
		// code_referentiel <> 0, sorted by libelle.
		return rechercheNatures(null);
	}

	/**
	 * Retourne la liste de Nature selon les criteres passes en parametre
	 * @param where condition SQL supplementaire
	 * @return la liste des natures trouvees
	 * @throws MyException
	 */
	public Vector<Nature> rechercheNatures(String where) throws MyException {
		Vector<Nature> natures=new Vector<Nature>();

		// Recup des configs
		MyConfiguration myConfig=ServiceBD.getMyConfig();

		// Ecriture de la partie conditionnelle
		String clauseWhere = "";
		// A null or empty where adds nothing; otherwise the text is added as-is after the fixed
		// condition and may use the alias n, e.g. where "n.code = 'X'" gives "...
		// n.code_referentiel <> 0 AND n.code = 'X' order by libelle ".
		if (!GLS.estVide(where)) {
			clauseWhere += " AND " + where;
		}

		// Chaine de la requete
		String requete="SELECT * from nature_defaut n where n.code_referentiel <> 0" + clauseWhere + " order by libelle ";

		try {
			myConfig.getLogs().debug(requete);
			RequeteurSQL req = ServiceBD.getRequeteur(myConfig);
			DataSet data = req.executeSelect(requete);
			// The requeteur is closed straight after the select, and the loop below reads only
			// from the DataSet it returned.
			req.close();
			// When first() finds no row the loop is skipped and an empty vector is returned rather
			// than an error.
			if (data.first()) {
				do {
					Nature nature=new Nature();
					nature.setCode(data.getString("code"));
					nature.setLibelle(data.getString("libelle"));
					natures.add(nature);
				} while (data.next());
			}
			

		} catch (RequeteurSQLException e) {
			// Each failure is logged with its stack trace, then rethrown as a MyException that
			// carries the original message and the text "Problème en base de donnée"; the three
			// catch blocks behave the same way.
			myConfig.getLogs().error(e.getMessage(), e);
			throw new MyException(e.getMessage(), "Problème en base de donnée");
		} catch (DataSetException e) {
			myConfig.getLogs().error(e.getMessage(), e);
			throw new MyException(e.getMessage(), "Problème en base de donnée");
		} catch (Exception e) {
			myConfig.getLogs().error(e.getMessage(), e);
			throw new MyException(e.getMessage(), "Problème en base de donnée");
		}
		return natures;
	}

	/**
	 * Retourne la liste des DescriptionNature pour une Nature donnee
	 */
	public Vector<DescriptionNature> rechercheDescriptionNaturesParNature(String nature) throws MyException {
		// Rows are filtered on the nature column, compared with the given value as formatted by
		// SQL.getStringSQL, and are sorted by libelle.
		Vector<DescriptionNature> descriptionNatures=new Vector<DescriptionNature>();

		// Recup des configs
		MyConfiguration myConfig=ServiceBD.getMyConfig();

		// Chaine de la requete
		String requete="SELECT * from description_nature_defaut where description_nature_defaut.nature = " + SQL.getStringSQL(nature) + " order by libelle ";

		try {
			myConfig.getLogs().debug(requete);
			RequeteurSQL req = ServiceBD.getRequeteur(myConfig);
			DataSet data = req.executeSelect(requete);
			req.close();
			if (data.first()) {
				do {
					DescriptionNature descriptionNature=new DescriptionNature();
					descriptionNature.setCode(data.getString("code"));
					descriptionNature.setLibelle(data.getString("libelle"));
					// The code_perso column is stored as the description's unique code, separately
					// from the code column.
					descriptionNature.setCodeUnique(data.getString("code_perso"));
					
					descriptionNature.setNature(data.getString("nature"));
					descriptionNatures.add(descriptionNature);
				} while (data.next());
			}
			

		} catch (RequeteurSQLException e) {
			myConfig.getLogs().error(e.getMessage(), e);
			throw new MyException(e.getMessage(), "Problème en base de donnée");
		} catch (DataSetException e) {
			myConfig.getLogs().error(e.getMessage(), e);
			throw new MyException(e.getMessage(), "Problème en base de donnée");
		} catch (Exception e) {
			myConfig.getLogs().error(e.getMessage(), e);
			throw new MyException(e.getMessage(), "Problème en base de donnée");
		}
		return descriptionNatures;
	}

	/**
	 * Retourne la Nature de Defaut dont le libelle est passe en parametre
	 * @param libelle libelle de la nature recherchee
	 * @return la nature trouvee
	 */
	public Nature rechercheNatureDefaut(String libelle) throws MyException {
		// The result stays null only until a row is found; when there is none the method throws,
		// so it never returns null.
		Nature nature=null;
		// Recup des configs
		MyConfiguration myConfig=ServiceBD.getMyConfig();

		// Chaine de la requete
		String requete="SELECT * from nature_defaut n where n.libelle = " + ServiceBD.formatStringBase(libelle);
		try {
			myConfig.getLogs().debug(requete);
			RequeteurSQL req = ServiceBD.getRequeteur(myConfig);
			DataSet data = req.executeSelect(requete);
			req.close();
			// Only the first matching row is used, even if several natures share the same libelle.
			if (data.first()) { 
				nature=new Nature();
				nature.setCode(data.getString("code"));
				nature.setLibelle(data.getString("libelle"));
			}
			else
				throw new MyException("ERREUR CETTE NATURE N'EXISTE PAS "+libelle);

		} catch (MyException e) {
			// This catch comes first so that the "does not exist" error is passed on unchanged;
			// otherwise the generic Exception catch would log it and wrap it again.
			throw e;
		} catch (RequeteurSQLException e) {
			myConfig.getLogs().error(e.getMessage(), e);
			throw new MyException(e.getMessage(), "Problème en base de donnée");
		} catch (DataSetException e) {
			myConfig.getLogs().error(e.getMessage(), e);
			throw new MyException(e.getMessage(), "Problème en base de donnée");
		} catch (Exception e) {
			myConfig.getLogs().error(e.getMessage(), e);
			throw new MyException(e.getMessage(), "Problème en base de donnée");
		}
		return nature;
	}

}
