package prism.commun;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Evènement vu par l'administration : ajoute les libellés utilisés dans les commentaires.
 */
public class EvenementAdmin extends Evenement {

	/**
	 * @return vrai si l'évènement est terminé (fin à "Y")
	 */
	public boolean estTermine() {
		return "Y".equals(getEnd());
	}

	/**
	 * @return la date de début (sta, date Datex yyyyMMddHHmm[ss]) au format dd/MM/yyyy HH:mm,
	 * ou sta telle quelle si elle ne se lit pas
	 */
	public String getDateDebut() {
		String sta = getSta();
		if (sta == null || sta.length() < 12) {
			return sta;
		}
		try {
			return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new SimpleDateFormat("yyyyMMddHHmm").parse(sta.substring(0, 12)));
		} catch (ParseException e) {
			return sta;
		}
	}

	/**
	 * @return le libellé des PR, "PR 12+150" ou "PR 12+150 - PR 13+20" quand le PR de fin
	 * diffère du PR de début ; vide sans PR de début
	 */
	public String getLibellePr() {
		if (getPrDeb() == null || "-1".equals(getPrDeb())) {
			return "";
		}
		String libelle = "PR " + getPrDeb() + "+" + getDistancePrDeb();
		if (getPrFin() != null && !"-1".equals(getPrFin())
				&& (!getPrFin().equals(getPrDeb()) || getDistancePrFin() != getDistancePrDeb())) {
			libelle += " - PR " + getPrFin() + "+" + getDistancePrFin();
		}
		return libelle;
	}
}
