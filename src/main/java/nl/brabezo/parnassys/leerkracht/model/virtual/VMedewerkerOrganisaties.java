/*
 * Groups matching employees per organisation for a sectioned table, keeping only organisations
 * with at least one match. The single-account flag of any kept organisation is lifted to the whole
 * result. Index paths use the position in this filtered list as section and the employee position
 * as row.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.functional.Predicate;
import nl.brabezo.lemon.util.ListUtil;
import nl.brabezo.parnassys.leerkracht.model.persistent.POrganisatie;
import nl.brabezo.parnassys.leerkracht.query.OrganisatieQuery;

public class VMedewerkerOrganisaties {

	/**
	 * Each entry is one organisation together with its matching employees.
	 */
	private List<VMedewerkerOrganisatie> medewerkers = new ArrayList<VMedewerkerOrganisatie>();

	private boolean isCollegaBevattend;

	public VMedewerkerOrganisaties() {
		this(null);
	}

	public VMedewerkerOrganisaties(String zoekterm) {
		for (POrganisatie organisatie : new OrganisatieQuery().selectAll()) {
			VMedewerkerOrganisatie medewerkerOrganisatie =
				new VMedewerkerOrganisatie(organisatie, zoekterm);
			if (!medewerkerOrganisatie.getMedewerkers().isEmpty())
				medewerkers.add(medewerkerOrganisatie);
		}

		// True when at least one kept organisation reports that its only match is the account;
		// false when none is kept.
		this.isCollegaBevattend = ListUtil.contains(medewerkers, new Predicate<VMedewerkerOrganisatie>() {

			@Override
			public boolean test(VMedewerkerOrganisatie organisatie) {
				return organisatie.isCollegaBevattend();
			}
		});
	}

	public VOrganisatie getOrganisatieAt(int index) {
		return medewerkers.get(index).getOrganisatie();
	}

	public VMedewerker getMedewerkerAt(IndexPath path) {
		return medewerkers.get(path.getSection()).getMedewerkers().get(path.getRow());
	}

	public List<VMedewerker> getMedewerkersAtSection(int index) {
		return medewerkers.get(index).getMedewerkers();
	}

	public List<VMedewerkerOrganisatie> getMedewerkers() {
		return medewerkers;
	}

	public boolean isCollegaBevattend() {
		return isCollegaBevattend;
	}

}
