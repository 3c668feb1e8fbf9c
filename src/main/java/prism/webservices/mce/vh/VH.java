package prism.webservices.mce.vh;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Winter-service (VH) part of the MCE: the list of sections.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VH", propOrder = { "tronconVH" })
public class VH {

	protected List<TronconVH> tronconVH;

	// Creates the list on first access and returns it live. There is no setter; add sections
	// through it.
	public List<TronconVH> getTronconVH() {
		if (tronconVH == null) {
			tronconVH = new ArrayList<TronconVH>();
		}
		return this.tronconVH;
	}
}
