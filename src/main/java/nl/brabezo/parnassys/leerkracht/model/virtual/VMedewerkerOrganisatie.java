/*
 * Collects the employees of one organisation that match a search term, and flags whether the
 * result is exactly the account known to AppContext.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;
import nl.brabezo.parnassys.leerkracht.model.persistent.POrganisatie;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.query.MedewerkerQuery;

public class VMedewerkerOrganisatie {

	private List<VMedewerker> medewerkers = new ArrayList<VMedewerker>();

	private VOrganisatie organisatie;

	/**
	 * Stays false when AppContext has no account.
	 */
	private boolean isCollegaBevattend;

	public VMedewerkerOrganisatie(POrganisatie organisatie, String zoekterm) {
		this.organisatie = new VOrganisatie(organisatie);

		MedewerkerQuery query = MedewerkerQuery.organisatie(organisatie);
		// The term is set on the organisation query before selectAll runs.
		query.setZoekterm(zoekterm);

		for (PMedewerker medewerker : query.selectAll())
			medewerkers.add(new VMedewerker(medewerker));

		PMedewerker account = AppContext.shared().getAccount();
		if (account != null) {
			// True only for a single match whose identifier equals the account's; with two
			// matches, one of them the account, it stays false.
			isCollegaBevattend =
				medewerkers.size() == 1
					&& medewerkers.get(0).getIdentifier() == account.getIdentifier().longValue();
		}
	}

	public VOrganisatie getOrganisatie() {
		return organisatie;
	}

	public List<VMedewerker> getMedewerkers() {
		return medewerkers;
	}

	public boolean isCollegaBevattend() {
		return isCollegaBevattend;
	}

}
