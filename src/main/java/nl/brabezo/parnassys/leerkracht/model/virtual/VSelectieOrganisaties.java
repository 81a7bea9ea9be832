/*
 * Lists organisations that have at least one group, for a selection table where each section is an
 * organisation and each row one of its groups.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.functional.Predicate;
import nl.brabezo.lemon.util.ListUtil;
import nl.brabezo.parnassys.leerkracht.model.persistent.POrganisatie;
import nl.brabezo.parnassys.leerkracht.query.OrganisatieQuery;

public class VSelectieOrganisaties {

	private List<VSelectieOrganisatie> organisaties = new ArrayList<VSelectieOrganisatie>();

	public VSelectieOrganisaties() {
		for (POrganisatie organisatie : new OrganisatieQuery().selectAll()) {
			VSelectieOrganisatie selectieOrganisatie =
				new VSelectieOrganisatie(organisatie);
			if (!selectieOrganisatie.getGroepen().isEmpty())
				organisaties.add(selectieOrganisatie);
		}
	}

	public VGroep getGroepAt(IndexPath path) {
		return organisaties.get(path.getSection()).getGroepen().get(path.getRow());
	}

	/**
	 * Returns the last group of the organisation at the given section index.
	 */
	public VGroep last(int index) {
		return ListUtil.getLast(organisaties.get(index).getGroepen());
	}

	public List<VSelectieOrganisatie> getOrganisaties() {
		return organisaties;
	}

	/**
	 * True when no organisation has groups; since the constructor keeps only organisations with
	 * groups, this matches an empty list unless the lists are changed through the getters.
	 */
	public boolean isEmpty() {
		return !ListUtil.contains(getOrganisaties(),
			new Predicate<VSelectieOrganisatie>() {
				@Override
				public boolean test(VSelectieOrganisatie organisatie) {
					return !organisatie.getGroepen().isEmpty();
				}
			});
	}
}
