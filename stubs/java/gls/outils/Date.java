// Stand-in for gls.outils.Date, an outside library not served by any registry: the current time and the
// conversions between dates and their texts (the DATEX text "yyyyMMddHHmm", its complete form with seconds, and
// the formats the callers pass).
package gls.outils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Outils de dates. Les méthodes sont statiques ; GLS.getDate() en donne aussi une instance.
 */
public class Date
{
	/** texte DATEX d'une date, à la minute */
	public static final String formatDateDatex = "yyyyMMddHHmm";

	/** texte DATEX complet, à la seconde */
	private static final String formatDateDatexComplete = "yyyyMMddHHmmss";

	/** date et heure, telles que les rend to_char(..., 'dd/mm/yyyy hh24:mi:ss') */
	public static final String formatDateComplete = "dd/MM/yyyy HH:mm:ss";

	/** jour seul */
	public static final String formatDateJour = "dd/MM/yyyy";

	/** heure seule */
	public static final String formatHeure = "HH:mm";

	/**
	 * La date et l'heure courantes.
	 */
	public static Calendar maintenant()
	{
		return Calendar.getInstance();
	}

	/**
	 * L'heure courante en millisecondes.
	 */
	public static long getTemps()
	{
		return System.currentTimeMillis();
	}

	/**
	 * La date mise en texte selon le format (motif de SimpleDateFormat) ; null pour une date null.
	 */
	public static String toDate(Calendar date, String format)
	{
		if (date == null)
		{
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		sdf.setTimeZone(date.getTimeZone());
		return sdf.format(date.getTime());
	}

	/**
	 * La date lue dans le texte selon le format ; null pour un texte absent ou qui ne suit pas le format.
	 */
	public static Calendar toDate(String date, String format)
	{
		try
		{
			return lire(date, format);
		}
		catch (ParseException e)
		{
			return null;
		}
	}

	/**
	 * Le texte DATEX de l'heure courante.
	 */
	public static String toDateDatex()
	{
		return toDate(maintenant(), formatDateDatex);
	}

	/**
	 * Le texte DATEX de la date donnée en millisecondes.
	 */
	public static String toDateDatex(long temps)
	{
		return toDate(getCalendrier(temps), formatDateDatex);
	}

	/**
	 * La date d'un texte DATEX, à la minute ("yyyyMMddHHmm") ou à la seconde ("yyyyMMddHHmmss") ; lève une
	 * ParseException sur tout autre texte.
	 */
	public static Calendar toDateDatex(String date) throws ParseException
	{
		if (date != null && date.trim().length() == formatDateDatexComplete.length())
		{
			return lire(date, formatDateDatexComplete);
		}
		return lire(date, formatDateDatex);
	}

	/**
	 * Le texte DATEX complet de l'heure courante.
	 */
	public static String toDateDatexComplete()
	{
		return toDate(maintenant(), formatDateDatexComplete);
	}

	/**
	 * Le texte DATEX complet de la date donnée en millisecondes.
	 */
	public static String toDateDatexComplete(long temps)
	{
		return toDate(getCalendrier(temps), formatDateDatexComplete);
	}

	/**
	 * La date lue dans le texte selon le format ; lève une ParseException sur un texte qui ne le suit pas exactement.
	 */
	private static Calendar lire(String date, String format) throws ParseException
	{
		if (date == null)
		{
			throw new ParseException("date absente", 0);
		}
		String texte = date.trim();
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		sdf.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		java.util.Date lue = sdf.parse(texte, position);
		if (lue == null || position.getIndex() != texte.length())
		{
			throw new ParseException("date \"" + texte + "\" hors du format " + format,
				(lue == null) ? position.getErrorIndex() : position.getIndex());
		}
		Calendar calendrier = Calendar.getInstance();
		calendrier.setTime(lue);
		return calendrier;
	}

	private static Calendar getCalendrier(long temps)
	{
		Calendar calendrier = Calendar.getInstance();
		calendrier.setTimeInMillis(temps);
		return calendrier;
	}
}
