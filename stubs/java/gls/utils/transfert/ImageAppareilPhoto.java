// Stand-in for gls.utils.transfert.ImageAppareilPhoto, an outside library not served by any registry: image
// conversions for the transfer of pictures.
package gls.utils.transfert;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Conversions d'images.
 */
public class ImageAppareilPhoto
{
	/**
	 * L'image (chargée) recopiée dans une BufferedImage avec canal de transparence (ARGB).
	 */
	public static BufferedImage toTransparentBufferedImage(Image image)
	{
		BufferedImage resultat = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphique = resultat.createGraphics();
		graphique.drawImage(image, 0, 0, null);
		graphique.dispose();
		return resultat;
	}
}
