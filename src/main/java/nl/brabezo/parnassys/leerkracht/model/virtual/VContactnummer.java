/*
 * Copies a contact number and its secret flag from the persistent record, without any formatting.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.parnassys.leerkracht.model.persistent.PContactnummer;

public class VContactnummer {

	private String nummer;
	private boolean geheim;

	public VContactnummer(PContactnummer contactnummer) {
		nummer = contactnummer.getNummer();
		geheim = contactnummer.getGeheim();
	}

	public String getNummer() {
		return nummer;
	}

	public boolean isGeheim() {
		return geheim;
	}
}
