/*
 * JAXB wrapper for a repeated, optional vehicule element.
 */
package prism.webservices.mce.vh;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListeVehicules", propOrder = { "vehicule" })
public class ListeVehicules {

	protected List<Vehicule> vehicule;

	// Creates the list on first access, so it is never null. Callers add vehicles to the returned
	// list, since there is no setter.
	public List<Vehicule> getVehicule() {
		if (vehicule == null) {
			vehicule = new ArrayList<Vehicule>();
		}
		return this.vehicule;
	}

	// This nested subclass adds nothing to the base Vehicule. JAXB binds it as the list's
	// anonymous element type.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Vehicule extends prism.webservices.mce.vh.Vehicule {

	}

}
