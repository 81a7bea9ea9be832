/*
 * Pairs an organisation with all its groups, loaded eagerly in the constructor through a group
 * query on the organisation's identifier, in query order.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.persistent.PGroep;
import nl.brabezo.parnassys.leerkracht.model.persistent.POrganisatie;
import nl.brabezo.parnassys.leerkracht.query.GroepQuery;

public class VSelectieOrganisatie {

	private VOrganisatie organisatie;

	private List<VGroep> groepen;

	public VSelectieOrganisatie(POrganisatie organisatie) {
		this.organisatie = new VOrganisatie(organisatie);
		// The list may stay empty; VSelectieOrganisaties drops such organisations.
		this.groepen = new ArrayList<VGroep>();

		for (PGroep groep : GroepQuery.organisatie(organisatie.getIdentifier())
			.selectAll())
			groepen.add(new VGroep(groep));
	}

	public VOrganisatie getOrganisatie() {
		return organisatie;
	}

	public List<VGroep> getGroepen() {
		return groepen;
	}
}
