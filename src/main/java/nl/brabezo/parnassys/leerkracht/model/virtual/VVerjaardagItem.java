/*
 * Pairs a student with the group shown next to it in a birthday list.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

public class VVerjaardagItem {

	private VLeerling leerling;

	private VGroep groep;

	public VVerjaardagItem(VLeerling leerling, VGroep groep) {
		this.leerling = leerling;
		this.groep = groep;
	}

	public VLeerling getLeerling() {
		return leerling;
	}

	public VGroep getGroep() {
		return groep;
	}

}
