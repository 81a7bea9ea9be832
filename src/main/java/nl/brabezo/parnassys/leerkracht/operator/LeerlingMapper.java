/*
 * Maps a full remote pupil on top of the primer mapping. It sets the first name from the full
 * first names, an optional group from the additional objects, and the birth date with its birthday
 * label and age. It then maps the organisation, emergency numbers, caretakers and general
 * practitioner, linking them to the pupil. clean deletes stale pupils only when the scope is an
 * ensemble.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.locale.Locales;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerlingVerzorger;
import nl.brabezo.parnassys.leerkracht.model.persistent.PNoodnummer;
import nl.brabezo.parnassys.leerkracht.model.remote.RHuisarts;
import nl.brabezo.parnassys.leerkracht.model.remote.RLeerling;
import nl.brabezo.parnassys.leerkracht.model.remote.ROrganisatie;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieInterval;
import nl.brabezo.parnassys.leerkracht.query.LeerlingCleanQuery;
import nl.brabezo.parnassys.leerkracht.util.LinkableUtil;

import org.joda.time.LocalDate;
import org.joda.time.Years;

public class LeerlingMapper extends LeerlingPrimerMapper<RLeerling>
{
	/**
	 * Group of the scope, or null when the scope is not an ensemble; in that case clean deletes
	 * nothing.
	 */
	private Long groepIdentifier;

	private NoodnummerMapper noodnummerMapper;

	private LeerlingVerzorgerMapper leerlingVerzorgerMapper;

	private HuisartsMapper huisartsMapper;

	private OrganisatieMapper organisatieMapper;

	public LeerlingMapper(ScopedPerformerScope scope)
	{
		groepIdentifier = scope.isEnsemble() ? scope.getIdentifier().getLong() : null;
		noodnummerMapper = new NoodnummerMapper();
		leerlingVerzorgerMapper = new LeerlingVerzorgerMapper();
		huisartsMapper = new HuisartsMapper();
		organisatieMapper = new OrganisatieMapper();
	}

	@Override
	public PLeerling map(RLeerling leerling) throws MapException
	{
		PLeerling pleerling = super.map(leerling);
		// Final so the anonymous consumers below can stamp each emergency number and caretaker
		// with this pupil's identifier.
		final long identifier = pleerling.getIdentifier();

		pleerling.setVoornaam(leerling.getVoornamen());

		// This local shadows the field, so only the additional object decides the pupil's group
		// here; a missing one leaves the group unset.
		Long groepIdentifier =
			LinkableUtil.getAdditional(leerling.getAdditionalObjects(), "groepIdentifier",
				Long.class);
		if (groepIdentifier != null)
		{
			pleerling.setGroepIdentifier(groepIdentifier);
		}

		VAbsentieInterval absentieInterval = new VAbsentieInterval();
		LocalDate geboortedatum = leerling.getGeboortedatum();
		// A birth date must be present, since it is dereferenced here without a check.
		pleerling.setGeboortedatum(geboortedatum.toDate());

		// Section label built from the day and the full Dutch month name, without the year.
		pleerling.setVerjaardagSectie(geboortedatum.toString("d MMMM", Locales.NL));
		// Age at the first birthday on or after the interval's begin date. The birthday is moved
		// into the begin year and, if it then falls before the begin date, one year later. With
		// birth year Y and begin year B, the age is B−Y if the birthday is on or after the begin
		// date, else B+1−Y.
		LocalDate verjaardag =
			geboortedatum.withYear(absentieInterval.getBeginDatum().getYear());
		pleerling.setVerjaardagLeeftijd(Years.yearsBetween(geboortedatum,
			verjaardag.isBefore(absentieInterval.getBeginDatum()) ? verjaardag
				.plusYears(1) : verjaardag).getYears());
		ROrganisatie organisatie = leerling.getOrganisatie();
		if (organisatie != null)
		{
			// When present, the organisation is mapped as well, and its identifier replaces the
			// one set by the primer mapping.
			pleerling.setOrganisatieIdentifier(organisatieMapper.map(organisatie)
				.getIdentifier());
		}

		// The consumer stamps each mapped emergency number with this pupil's identifier, so the
		// numbers point back to the pupil.
		noodnummerMapper.map(leerling.getNoodnummers(), new Consumer<PNoodnummer>()
		{
			@Override
			public void accept(PNoodnummer noodnummer)
			{
				noodnummer.setLeerlingIdentifier(identifier);
			}
		});

		// Caretaker links get the pupil side set the same way; LeerlingVerzorgerMapper itself sets
		// only the caretaker side.
		leerlingVerzorgerMapper.map(leerling.getLeerlingVerzorgers(),
			new Consumer<PLeerlingVerzorger>()
			{
				@Override
				public void accept(PLeerlingVerzorger leerlingVerzorger)
				{
					leerlingVerzorger.setLeerlingIdentifier(identifier);
				}
			});

		RHuisarts huisarts = leerling.getHuisarts();
		if (huisarts != null)
		{
			pleerling.setHuisartsIdentifier(huisartsMapper.map(huisarts).getIdentifier());
		}

		return pleerling;
	}

	@Override
	public void clean()
	{
		if (groepIdentifier != null)
		{
			new LeerlingCleanQuery(groepIdentifier, getIdentifiers()).deleteAll();
		}
	}
}
