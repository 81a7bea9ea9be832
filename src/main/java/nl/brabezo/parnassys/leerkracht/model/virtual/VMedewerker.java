/*
 * Employee view built from a PMedewerker through VIdentiteit, adding no members of its own.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;

public class VMedewerker extends VIdentiteit {

	public VMedewerker() {
	}

	public VMedewerker(PMedewerker medewerker) {
		super(medewerker);
	}
}
