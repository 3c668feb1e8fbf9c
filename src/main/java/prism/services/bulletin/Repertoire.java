/*
 * Scans a directory tree once, in the constructor, by listing path and building a child Repertoire
 * for each subdirectory. afficher then renders the tree as nested HTML lists, with a download link
 * for each file carrying typefile, pathkey, the relative folder path and the file name. The
 * setters replace the lists without rescanning the disk.
 */
package prism.services.bulletin;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Repertoire {
	private String path = "";
	private String cheminRelatif = "";
	private String nom = "";
	private String pathKey = "";
	private String typeFile = "";
	
    private List<File> fichiers;
    private List<Repertoire> dossiers;
    
    public Repertoire(String path, String nom, String pathKey, String cheminRelatif, String typeFile) {
    	
    	this.fichiers = new ArrayList<File>();
        this.dossiers = new ArrayList<Repertoire>();
        
        this.path = path;
        this.nom = nom;
        this.pathKey = pathKey;
        this.typeFile = typeFile;
        
        String tmpCheminRelatif = cheminRelatif + nom;
        // The relative path is the parent's path plus this name plus a backslash, and the root
        // with an empty name stays "". Root "" gives child "a" the path "a\" and grandchild "b"
        // the path "a\b\".
        if (!tmpCheminRelatif.equals("")) this.cheminRelatif = (cheminRelatif + nom) + "\\";
        File file = new File(path);
        File[] files = file.listFiles();
        // listFiles returns null when path is not a readable directory, and both lists then stay
        // empty.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
            	
            	if (files[i].isDirectory()) {
            		// pathKey and typeFile pass down unchanged, so every file link in the tree
            		// carries the root's values.
            		Repertoire dossier = new Repertoire(files[i].getAbsolutePath(), files[i].getName(), this.pathKey, this.cheminRelatif, this.typeFile);
            		this.dossiers.add(dossier);
            	}
            	else
            	{
            		this.fichiers.add(files[i]);
            	}
            }
        }
	}

	public List<File> getFichiers() {
		return fichiers;
	}

	public void setFichiers(List<File> fichiers) {
		this.fichiers = fichiers;
	}

	public List<Repertoire> getDossiers() {
		return dossiers;
	}

	public void setDossiers(List<Repertoire> dossiers) {
		this.dossiers = dossiers;
	}

	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

    public String getAfficher()
    {
    	// Rebuilds the whole HTML string on each call, since no result is cached.
    	return this.afficher();
    }
    
    public String afficher()
    {
    	String sortie = "";
    	// The unnamed root renders as a bare ul and each named folder as an li wrapping a ul.
    	// Subfolders come before files, each group in the order listFiles returned.
    	if (!this.getNom().equals("")) sortie += "<li class='folder'><a href='#' class='repertoire'>" + echapperHtml(this.getNom()) + "</a><ul>";
    	else sortie += "<ul>";
    	if (this.dossiers != null)
    	{
            for (int i = 0; i < this.dossiers.size(); i++) {
            	sortie += this.dossiers.get(i).afficher();
            }
    	}
    	if (this.fichiers != null)
    	{
            for (int i = 0; i < this.fichiers.size(); i++) {
            	// Values sit inside a single-quoted attribute, so each one is URL-encoded and the
            	// parameters are joined with &amp;.
            	sortie += "<li class='file'><a href='telecharger.do?typefile=" + encoderUrl(this.typeFile) + "&amp;pathkey=" + encoderUrl(this.pathKey) + "&amp;path=" + encoderUrl(this.cheminRelatif) + "&amp;filename=" + encoderUrl(this.fichiers.get(i).getName()) + "'>" + echapperHtml(this.fichiers.get(i).getName()) + "</a></li>";
            }
    	}
    	if (!this.getNom().equals("")) sortie += "</ul></li>";
    	else sortie += "</ul>";
    	return sortie;
    }

    /**
     * Encodes a query string value (UTF-8), which then holds no HTML special character. A null
     * input becomes the text "null".
     */
    private static String encoderUrl(String texte)
    {
    	return URLEncoder.encode(String.valueOf(texte), StandardCharsets.UTF_8);
    }

    private static String echapperHtml(String texte)
    {
    	// Replaces the five HTML special characters with entities, so "a<b" becomes "a&lt;b"; a
    	// null input becomes the text "null".
    	String valeur = String.valueOf(texte);
    	StringBuilder resultat = new StringBuilder(valeur.length());
    	for (int i = 0; i < valeur.length(); i++) {
    		char c = valeur.charAt(i);
    		switch (c) {
    			case '&': resultat.append("&amp;"); break;
    			case '<': resultat.append("&lt;"); break;
    			case '>': resultat.append("&gt;"); break;
    			case '"': resultat.append("&quot;"); break;
    			case '\'': resultat.append("&#39;"); break;
    			default: resultat.append(c);
    		}
    	}
    	return resultat.toString();
    }
}
