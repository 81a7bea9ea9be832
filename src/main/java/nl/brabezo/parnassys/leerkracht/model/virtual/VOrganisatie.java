/*
 * Organisation view identified by a numeric id; equality and hashing use only that id, so
 * differences in name and BRIN are ignored.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.parnassys.leerkracht.model.persistent.POrganisatie;
import nl.brabezo.parnassys.leerkracht.query.OrganisatieQuery;

public class VOrganisatie {

	private long identifier;

	private String naam;

	private String brin;

	public VOrganisatie() {
		this.identifier = -1;
		this.naam = "";
		this.brin = "";
	}

	public VOrganisatie(POrganisatie organisatie) {
		Long identifier = organisatie.getIdentifier();
		// A missing persistent id becomes -1, the same value the no-argument constructor uses, so
		// all such organisations compare equal.
		this.identifier = identifier != null ? identifier.longValue() : -1;
		this.naam = organisatie.getNaam();
		this.brin = organisatie.getBrin();
	}

	/**
	 * Returns the first organisation found for the student, or null when the query finds none.
	 */
	public static VOrganisatie leerling(Long leerlingIdentifier) {
		POrganisatie organisatie =
			OrganisatieQuery.leerling(leerlingIdentifier).selectFirst();
		return organisatie != null ? new VOrganisatie(organisatie) : null;
	}

	public long getIdentifier() {
		return identifier;
	}

	public String getNaam() {
		return naam;
	}

	public String getBrin() {
		return brin;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;

		if (o instanceof VOrganisatie) {
			VOrganisatie andere = (VOrganisatie) o;

			if (identifier == andere.identifier)
				result = true;
		}

		return result;
	}

	@Override
	public int hashCode() {
		return Long.valueOf(identifier).hashCode();
	}
}
