/*
 * Assembles the non-empty student sections for a search: group sections first, in the order of the
 * chosen groups, then one per organisation from OrganisatieQuery. Index paths address a section by
 * its position in this filtered list and a row within its students.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.model.persistent.POrganisatie;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.query.OrganisatieQuery;

public class VLeerlingSecties {

	private List<VLeerlingSectie> secties = new ArrayList<VLeerlingSectie>();

	private String zoekterm;

	public VLeerlingSecties(String zoekterm) {
		List<VGroep> groepen = new ArrayList<VGroep>();

		// Zonder zoekterm alleen de huidige groep, anders alle huidige groepen
		VHuidigeGroep huidigeGroep = AppContext.shared().getHuidigeGroep();
		// Uses the blank check, so a term of only spaces still counts as no term.
		if (StringUtil.isNullOrBlank(zoekterm) && huidigeGroep != null)
			groepen.add(huidigeGroep.getGroep());
		else
			for (VHuidigeGroep groep : AppContext.shared().getHuidigeGroepen().getGroepen())
				groepen.add(groep.getGroep());

		List<VLeerlingSectie> nieuweSecties = new ArrayList<VLeerlingSectie>();

		/*
		 * Sectie per groep van de geselecteerde groepen
		 */
		for (VGroep groep : groepen) {
			VLeerlingSectie sectie = new VLeerlingSectie(groep, zoekterm);
			if (!sectie.isEmpty())
				nieuweSecties.add(sectie);
		}

		// Sectie per organisatie
		for (POrganisatie organisatie : new OrganisatieQuery().selectAll()) {
			VLeerlingSectie sectie = new VLeerlingSectie(new VOrganisatie(organisatie), zoekterm);
			if (!sectie.isEmpty())
				nieuweSecties.add(sectie);
		}

		this.zoekterm = zoekterm;
		secties = nieuweSecties;
	}

	public VLeerlingSecties() {
		this(null);
	}

	public String getZoekterm() {
		return zoekterm;
	}

	public List<VLeerlingSectie> getSecties() {
		return secties;
	}

	public VLeerlingSectie getSectie(int index) {
		return secties.get(index);
	}

	public VLeerling getLeerlingAt(IndexPath path) {
		return secties.get(path.getSection()).getLeerling(path.getRow());
	}

	/**
	 * Checks the same two indices that getLeerlingAt reads, so a path that passes can be looked up
	 * without an index exception; negative values are rejected.
	 */
	public boolean contains(IndexPath path) {
		int section = path.getSection();
		int row = path.getRow();
		return section >= 0 && section < secties.size()
			&& row >= 0
			&& row < secties.get(section).getLeerlingen().size();
	}
}
