// Stand-in for cartoj.Enregistrement, part of the outside map engine (cartoj / gls.localisation) that no registry
// serves: one record of a map layer (a road or a commune) read from the road file, with its geometry.
package cartoj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Enregistrement d'une couche : ses valeurs (la première est le nom) et sa géométrie, une polyligne pour une route
 * (avec le numéro de PR porté par certains sommets) ou un polygone pour une commune. Coordonnées projetées, en mètres.
 */
public class Enregistrement
{
	private final String[] valeurs;
	private final double[] x;
	private final double[] y;
	/** numéro de PR porté par chaque sommet, -1 si aucun */
	private final int[] pr;
	private final boolean polygone;

	public Enregistrement(String[] valeurs, double[] x, double[] y, int[] pr, boolean polygone)
	{
		this.valeurs = valeurs;
		this.x = x;
		this.y = y;
		this.pr = pr;
		this.polygone = polygone;
	}

	/**
	 * Valeur d'indice donné (0 : nom), null au-delà.
	 */
	public String getValeur(int indice)
	{
		return (indice < valeurs.length) ? valeurs[indice] : null;
	}

	/**
	 * Longueur de la polyligne (du contour fermé pour un polygone).
	 */
	public double getLongueur()
	{
		double l = 0;
		for (int i = 1; i < nombreSommets(); i++) l += longueurSegment(i);
		return l;
	}

	/**
	 * Abscisse curviligne du sommet qui porte le PR, ou -1 si la route n'a pas ce PR.
	 */
	public double getAbscissePr(int numeroPr)
	{
		double s = 0;
		for (int i = 0; i < x.length; i++)
		{
			if (i > 0) s += longueurSegment(i);
			if (pr[i] == numeroPr) return s;
		}
		return -1;
	}

	/**
	 * Dernier PR situé avant ou à l'abscisse curviligne s : {numéro, abscisse du PR}, ou null si la route n'en a aucun.
	 */
	public double[] getPrAvant(double s)
	{
		double[] resultat = null;
		double si = 0;
		for (int i = 0; i < x.length; i++)
		{
			if (i > 0) si += longueurSegment(i);
			if (pr[i] < 0) continue;
			if (resultat == null || si <= s) resultat = new double[] {pr[i], si};
			if (si > s) break;
		}
		return resultat;
	}

	/**
	 * Point de la polyligne à l'abscisse curviligne s (bornée à la polyligne) : {x, y}.
	 */
	public double[] getPoint(double s)
	{
		double reste = Math.max(0, s);
		for (int i = 1; i < x.length; i++)
		{
			double l = longueurSegment(i);
			if (reste <= l && l > 0)
			{
				double t = reste / l;
				return new double[] {x[i - 1] + t * (x[i] - x[i - 1]), y[i - 1] + t * (y[i] - y[i - 1])};
			}
			reste -= l;
		}
		return new double[] {x[x.length - 1], y[y.length - 1]};
	}

	/**
	 * Points de la polyligne entre les abscisses curvilignes s1 et s2, dans le sens de s1 vers s2 : {{x...}, {y...}}.
	 */
	public double[][] getPoints(double s1, double s2)
	{
		double debut = Math.min(s1, s2);
		double fin = Math.max(s1, s2);
		List<double[]> points = new ArrayList<double[]>();
		points.add(getPoint(debut));
		double s = 0;
		for (int i = 1; i < x.length; i++)
		{
			s += longueurSegment(i);
			if (s > debut && s < fin) points.add(new double[] {x[i], y[i]});
		}
		if (fin > debut) points.add(getPoint(fin));
		if (s1 > s2) Collections.reverse(points);
		double[][] resultat = new double[2][points.size()];
		for (int i = 0; i < points.size(); i++)
		{
			resultat[0][i] = points.get(i)[0];
			resultat[1][i] = points.get(i)[1];
		}
		return resultat;
	}

	/**
	 * Projection orthogonale du point sur la géométrie : {abscisse curviligne, distance, x projeté, y projeté}. Pour un
	 * polygone, la distance vaut 0 quand le point est à l'intérieur.
	 */
	public double[] projeter(double px, double py)
	{
		double[] meilleur = null;
		double s = 0;
		for (int i = 1; i < nombreSommets(); i++)
		{
			double ax = x[i - 1], ay = y[i - 1];
			double bx = x[i % x.length], by = y[i % y.length];
			double l = longueurSegment(i);
			double t = (l == 0) ? 0 : ((px - ax) * (bx - ax) + (py - ay) * (by - ay)) / (l * l);
			t = Math.max(0, Math.min(1, t));
			double qx = ax + t * (bx - ax), qy = ay + t * (by - ay);
			double d = Math.hypot(px - qx, py - qy);
			if (meilleur == null || d < meilleur[1]) meilleur = new double[] {s + t * l, d, qx, qy};
			s += l;
		}
		if (polygone && contient(px, py)) meilleur[1] = 0;
		return meilleur;
	}

	/**
	 * Vrai si le polygone contient le point (lancer de rayon).
	 */
	private boolean contient(double px, double py)
	{
		boolean dedans = false;
		for (int i = 0, j = x.length - 1; i < x.length; j = i++)
		{
			if ((y[i] > py) != (y[j] > py) && px < (x[j] - x[i]) * (py - y[i]) / (y[j] - y[i]) + x[i]) dedans = !dedans;
		}
		return dedans;
	}

	/** nombre de sommets à parcourir, le premier répété en fin de contour pour un polygone */
	private int nombreSommets()
	{
		return polygone ? x.length + 1 : x.length;
	}

	/** longueur du segment qui finit au sommet i (modulo le nombre de sommets) */
	private double longueurSegment(int i)
	{
		return Math.hypot(x[i % x.length] - x[i - 1], y[i % y.length] - y[i - 1]);
	}
}
