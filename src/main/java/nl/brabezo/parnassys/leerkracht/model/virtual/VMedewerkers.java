/*
 * Loads every employee from an unfiltered MedewerkerQuery into a flat list in query order, with no
 * grouping by organisation and no search term.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;
import nl.brabezo.parnassys.leerkracht.query.MedewerkerQuery;

public class VMedewerkers {

	private List<VMedewerker> collegas = new ArrayList<VMedewerker>();

	public VMedewerkers() {
		for (PMedewerker medewerker : new MedewerkerQuery().selectAll())
			collegas.add(new VMedewerker(medewerker));
	}

	public List<VMedewerker> getCollegas() {
		return collegas;
	}
}
