// Stand-in for gls.localisation.exception.ErreurAucuneRoute, part of the outside map engine (gls.localisation) that
// no registry serves: thrown when no road of the map matches.
package gls.localisation.exception;

/**
 * Aucune route de la carte ne correspond (nom inconnu, ou aucune route dans la marge de recherche).
 */
public class ErreurAucuneRoute extends Exception
{
	private static final long serialVersionUID = 1L;

	public ErreurAucuneRoute(String message)
	{
		super(message);
	}
}
