/*
 * Display form of an emergency number: the stored phone number as is, and a label chosen by
 * StringUtil.first from the stored name and the R.string.noodnummer text.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.persistent.PNoodnummer;

public class VNoodnummer {

	private String naam;

	private String telefoonnummer;

	public VNoodnummer(PNoodnummer noodnummer) {
		this.naam =
			StringUtil.first(noodnummer.getNaam(), StringUtil.get(R.string.noodnummer));
		this.telefoonnummer = noodnummer.getTelefoonnummer();
	}

	public String getNaam() {
		return naam;
	}

	public String getTelefoonnummer() {
		return telefoonnummer;
	}
}
