// Stand-in for cartoj.Cartes, part of the outside map engine (cartoj / gls.localisation) that no registry serves:
// the map of a zone, read from a plain-text road file instead of the engine's own map files.
package cartoj;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Carte d'une zone : ses routes (polylignes avec leurs PR) et ses communes (polygones), en coordonnées projetées
 * (EPSG:32630, UTM zone 30 nord, en mètres).
 * <p>
 * Le fichier de routes, en UTF-8, se lit ligne à ligne ; « # » commence un commentaire :
 * <ul>
 * <li>{@code ROUTE <nom> <departement>} commence une route ;</li>
 * <li>{@code COMMUNE <nom>} commence une commune ;</li>
 * <li>{@code <x> <y> [<pr>]} ajoute un sommet à l'objet en cours ; le troisième nombre, pour une route, est le numéro
 * du PR posé sur ce sommet. Les sommets d'une route se suivent dans le sens des PR croissants.</li>
 * </ul>
 */
public class Cartes
{
	private final List<Enregistrement> routes = new ArrayList<Enregistrement>();
	private final List<Enregistrement> communes = new ArrayList<Enregistrement>();

	/**
	 * Charge le fichier de routes {@code <chemin><nom>.routes} ; s'il n'existe pas, la ressource
	 * {@code /cartoj/<nom>.routes} du classpath.
	 */
	public Cartes(String chemin, String nom) throws Exception
	{
		File fichier = new File(chemin + nom + ".routes");
		List<String[]> lignes = lireLignes(fichier);
		if (lignes == null) throw new Exception("CARTE INTROUVABLE : " + fichier.getPath());
		String[] valeurs = null;
		List<double[]> sommets = new ArrayList<double[]>();
		for (String[] mots : lignes)
		{
			if (mots[0].equals("ROUTE") || mots[0].equals("COMMUNE"))
			{
				ajouter(valeurs, sommets);
				valeurs = mots;
				sommets = new ArrayList<double[]>();
			}
			else
			{
				sommets.add(new double[] {Double.parseDouble(mots[0]), Double.parseDouble(mots[1]), (mots.length > 2) ? Integer.parseInt(mots[2]) : -1});
			}
		}
		ajouter(valeurs, sommets);
	}

	/**
	 * Les lignes du fichier, sinon de la ressource {@code /cartoj/<nom du fichier>} du classpath, découpées en mots,
	 * sans leur commentaire (« # ») ni les lignes vides ; null si ni l'un ni l'autre n'existe.
	 */
	public static List<String[]> lireLignes(File fichier) throws IOException
	{
		InputStream flux = fichier.isFile() ? new FileInputStream(fichier) : Cartes.class.getResourceAsStream("/cartoj/" + fichier.getName());
		if (flux == null) return null;
		List<String[]> lignes = new ArrayList<String[]>();
		try (BufferedReader lecteur = new BufferedReader(new InputStreamReader(flux, StandardCharsets.UTF_8)))
		{
			String ligne;
			while ((ligne = lecteur.readLine()) != null)
			{
				int diese = ligne.indexOf('#');
				String[] mots = ((diese < 0) ? ligne : ligne.substring(0, diese)).trim().split("\\s+");
				if (!mots[0].isEmpty()) lignes.add(mots);
			}
		}
		return lignes;
	}

	/** ajoute l'objet lu (valeurs : type, nom, ...) à sa couche */
	private void ajouter(String[] valeurs, List<double[]> sommets)
	{
		if (valeurs == null) return;
		double[] x = new double[sommets.size()];
		double[] y = new double[sommets.size()];
		int[] pr = new int[sommets.size()];
		for (int i = 0; i < sommets.size(); i++)
		{
			x[i] = sommets.get(i)[0];
			y[i] = sommets.get(i)[1];
			pr[i] = (int) sommets.get(i)[2];
		}
		boolean commune = valeurs[0].equals("COMMUNE");
		(commune ? communes : routes).add(new Enregistrement(Arrays.copyOfRange(valeurs, 1, valeurs.length), x, y, pr, commune));
	}

	/**
	 * Routes de la carte (valeurs : nom, département).
	 */
	public List<Enregistrement> getRoutes()
	{
		return routes;
	}

	/**
	 * Communes de la carte (valeur : nom).
	 */
	public List<Enregistrement> getCommunes()
	{
		return communes;
	}

	/**
	 * Route de ce nom (sans tenir compte de la casse), ou null.
	 */
	public Enregistrement getRoute(String nom)
	{
		for (Enregistrement route : routes)
		{
			if (route.getValeur(0).equalsIgnoreCase(nom)) return route;
		}
		return null;
	}
}
