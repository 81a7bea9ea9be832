/*
 * Holds an absence reason for display: identifier, description and the active and authorised
 * flags. It is copied from a persistent reason or built as a placeholder whose identifier is -1,
 * meaning no reason was chosen.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiereden;

public class VAbsentiereden {

	private long identifier;
	private String omschrijving;
	private boolean isActief;
	private boolean isGeoorloofd;

	/**
	 * The placeholder shows the "enter a reason" text and has both flags false.
	 */
	public VAbsentiereden() {
		identifier = -1L;
		omschrijving = StringUtil.get(R.string.voer_reden_in);
		isActief = false;
		isGeoorloofd = false;
	}

	public VAbsentiereden(PAbsentiereden absentiereden) {
		Long redenId = absentiereden.getIdentifier();
		// A persistent reason without an identifier also gets -1 and so equals the placeholder.
		identifier = (redenId != null) ? redenId : -1L;
		omschrijving = absentiereden.getNaam();
		isActief = absentiereden.getActief();
		isGeoorloofd = absentiereden.getGeoorloofd();
	}

	public long getIdentifier() {
		return identifier;
	}

	public String getOmschrijving() {
		return omschrijving;
	}

	public boolean isActief() {
		return isActief;
	}

	public boolean isGeoorloofd() {
		return isGeoorloofd;
	}

	@Override
	public boolean equals(Object o) {
		// Only identifiers are compared; description and flags do not count.
		return (o instanceof VAbsentiereden) && this.identifier == ((VAbsentiereden) o).getIdentifier();
	}

}
