/*
 * Holds the students of one table section, filled either from a group or from an organisation by a
 * search term. The Sectie value records which source was used, and the getter for the other source
 * throws. Equality combines the section kind, its source and the student list.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.util.ListUtil;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.query.LeerlingQuery;

public class VLeerlingSectie {

	enum Sectie
	{
		GROEP,
		ORGANISATIE
	}

	private Sectie sectie;

	private VGroep groep;

	private List<VLeerling> leerlingen;

	private VOrganisatie organisatie;

	public VLeerlingSectie(VGroep groep, String zoekterm) {
		this.sectie = Sectie.GROEP;
		this.groep = groep;

		List<VLeerling> nieuweLeerlingen = new ArrayList<VLeerling>();
		for (PLeerling leerling : LeerlingQuery.groep(groep, zoekterm).selectAll())
			nieuweLeerlingen.add(new VLeerling(leerling));

		this.leerlingen = nieuweLeerlingen;
	}

	public VLeerlingSectie(VOrganisatie organisatie, String zoekterm) {
		this.sectie = Sectie.ORGANISATIE;
		this.organisatie = organisatie;

		List<VLeerling> nieuweLeerlingen = new ArrayList<VLeerling>();
		// An organisation section stays empty unless the term is valid, so a missing or short term
		// gives no students here, while a group section always queries.
		if (isGeldigeZoekterm(zoekterm)) {
			for (PLeerling leerling : LeerlingQuery.organisatie(organisatie, zoekterm).selectAll())
				nieuweLeerlingen.add(new VLeerling(leerling));
		}

		this.leerlingen = nieuweLeerlingen;
	}

	public static boolean isGeldigeZoekterm(String zoekterm) {
		// Counts characters after trimming: "ab " trims to "ab", length 2, so it is rejected,
		// while " abc" passes with 3.
		return !StringUtil.isNullOrBlank(zoekterm) && zoekterm.trim().length() >= 3;
	}

	public Sectie getSectie() {
		return sectie;
	}

	public VGroep getGroep() {
		if (!sectie.equals(Sectie.GROEP))
			throw new IllegalStateException("Groep is null in state: " + sectie.name());
		return this.groep;
	}

	public VOrganisatie getOrganisatie() {
		if (!sectie.equals(Sectie.ORGANISATIE))
			throw new IllegalStateException("Organisatie is null in state: " + sectie.name());
		return organisatie;
	}

	public List<VLeerling> getLeerlingen() {
		return leerlingen;
	}

	public VLeerling getLeerling(int index) {
		return leerlingen.get(index);
	}

	public boolean isEmpty() {
		return leerlingen.isEmpty();
	}

	public String getTitel() {
		// Dispatches on the kind, so the guarded getter for that kind never throws here.
		return sectie.equals(Sectie.GROEP) ? getGroep().getNaam() : getOrganisatie().getNaam();
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;

		if (o instanceof VLeerlingSectie) {
			VLeerlingSectie andere = (VLeerlingSectie) o;
			boolean sameSectie = this.sectie == andere.sectie;
			// The source is only compared when both kinds match, so a group section and an
			// organisation section are never equal.
			if (sameSectie)
				switch (sectie)
				{
				case GROEP:
					sameSectie = groep.equals(andere.groep);
					break;
				case ORGANISATIE:
					sameSectie = organisatie.equals(andere.organisatie);
					break;
				}

			if (sameSectie && ListUtil.equals(leerlingen, andere.leerlingen))
				result = true;
		}

		return result;
	}
}
