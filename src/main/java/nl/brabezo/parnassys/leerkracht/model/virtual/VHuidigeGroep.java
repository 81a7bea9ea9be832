/*
 * Pairs a group with its organisation as the selected current group. of loads the group by its
 * identifier and returns null when none is found. equals and hashCode use only the organisation
 * and group identifiers.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import nl.brabezo.parnassys.leerkracht.model.persistent.PGroep;
import nl.brabezo.parnassys.leerkracht.query.GroepQuery;

public class VHuidigeGroep {

	private VOrganisatie organisatie;
	private VGroep groep;

	public VHuidigeGroep() {
		organisatie = new VOrganisatie();
		groep = new VGroep();
	}

	public VHuidigeGroep(VOrganisatie organisatie, VGroep groep) {
		this.organisatie = organisatie;
		this.groep = groep;
	}

	public static VHuidigeGroep of(long groepIdentifier) {

		// The organisation is read from the loaded group, so the two always belong together.
		PGroep groep = new GroepQuery().select(groepIdentifier);
		if (groep != null) {
			return new VHuidigeGroep(new VOrganisatie(groep.getOrganisatie()), new VGroep(groep));
		}
		return null;
	}

	public VGroep getGroep() {
		return groep;
	}

	public VOrganisatie getOrganisatie() {
		return organisatie;
	}

	@Override
	public boolean equals(Object o) {

		if (o instanceof VHuidigeGroep) {
			VHuidigeGroep groep = (VHuidigeGroep) o;
			return (groep.organisatie.getIdentifier() == this.organisatie.getIdentifier() && groep.groep.getIdentifier() == this.groep.getIdentifier());
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Multiplies the hashes of the two identifiers, so objects that are equal by identifier
		// get the same hash.
		return (Long.valueOf(organisatie.getIdentifier())).hashCode() * (Long.valueOf(groep.getIdentifier())).hashCode();
	}
}
