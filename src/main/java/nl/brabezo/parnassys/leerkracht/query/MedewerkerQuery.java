/*
 * Searches PMedewerker records, optionally limited to staff linked to one organisation through
 * PMedewerkerOrganisatie, and filters on the inherited search term. Results sort by Achternaam
 * first, with Identifier as the final tie-breaker.
 */
package nl.brabezo.parnassys.leerkracht.query;

import static nl.brabezo.lemon.util.StringUtil.concatenate;

import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;
import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerkerOrganisatie;
import nl.brabezo.parnassys.leerkracht.model.persistent.POrganisatie;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PMedewerkerDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PMedewerkerOrganisatieDao;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

public class MedewerkerQuery extends IdentiteitQuery<PMedewerker>
{
	private Long organisatieIdentifier;

	public MedewerkerQuery()
	{
		super(PMedewerker.class);
	}

	public static MedewerkerQuery organisatie(POrganisatie organisatie)
	{
		MedewerkerQuery query = new MedewerkerQuery();
		// A null organisation leaves the identifier null, so resolve skips the join and returns
		// staff of every organisation.
		query.organisatieIdentifier = organisatie != null ? organisatie.getIdentifier() : null;
		return query;
	}

	@Override
	protected void resolve(QueryBuilder<PMedewerker> builder)
	{
		super.resolve(builder);

		if (organisatieIdentifier != null)
		{
			// Joins link rows on MedewerkerIdentifier against the staff member's primary key and
			// keeps only staff that have a link to this organisation.
			Join<PMedewerker, PMedewerkerOrganisatie> join =
				builder.join(PMedewerkerOrganisatie.class, PMedewerkerOrganisatieDao.Properties.MedewerkerIdentifier);
			join.where(PMedewerkerOrganisatieDao.Properties.OrganisatieIdentifier.eq(organisatieIdentifier));
		}

		// Each search word must match at least one of the five name columns; separate words are
		// ANDed, as their OR groups are added one by one.
		for (String zoekComponent : getZoektermComponents())
		{
			builder.whereOr(PMedewerkerDao.Properties.Achternaam.like(concatenate("%", zoekComponent, "%")),
				PMedewerkerDao.Properties.Roepnaam.like(concatenate("%", zoekComponent, "%")),
				PMedewerkerDao.Properties.Voornaam.like(concatenate("%", zoekComponent, "%")),
				PMedewerkerDao.Properties.Voorletters.like(concatenate("%", zoekComponent, "%")),
				PMedewerkerDao.Properties.Tussenvoegsel.like(concatenate("%", zoekComponent, "%")));
		}

		builder.orderAsc(PMedewerkerDao.Properties.Achternaam, PMedewerkerDao.Properties.Roepnaam,
			PMedewerkerDao.Properties.Voornaam, PMedewerkerDao.Properties.Voorletters,
			PMedewerkerDao.Properties.Identifier);
	}

}
