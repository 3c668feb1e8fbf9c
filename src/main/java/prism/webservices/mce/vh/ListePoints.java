/*
 * JAXB wrapper for a required, repeated coordonnees element.
 */
package prism.webservices.mce.vh;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListePoints", propOrder = { "coordonnees" })
public class ListePoints {

	@XmlElement(required = true)
	protected List<Coordonnees> coordonnees;

	// Creates the list on first access, so callers never get null. There is no setter, so points
	// are added through this live list.
	public List<Coordonnees> getCoordonnees() {
		if (coordonnees == null) {
			coordonnees = new ArrayList<Coordonnees>();
		}
		return this.coordonnees;
	}

}
