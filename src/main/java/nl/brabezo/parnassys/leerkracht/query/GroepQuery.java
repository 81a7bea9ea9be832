/*
 * Queries PGroep records ordered by Naam. Two static factories each set one filter: by
 * organisation, or by a pupil whose group it is. The public constructor sets neither, so it yields
 * all groups.
 */
package nl.brabezo.parnassys.leerkracht.query;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.PGroep;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PGroepDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PLeerlingDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class GroepQuery extends EntityQuery<PGroep>
{
	private Long leerlingIdentifier;

	private Long organisatieIdentifier;

	public GroepQuery()
	{
		super(PGroep.class);
	}

	public static GroepQuery leerling(Long leerlingIdentifier)
	{
		GroepQuery query = new GroepQuery();
		query.leerlingIdentifier = leerlingIdentifier;
		return query;
	}

	public static GroepQuery organisatie(Long organisatieIdentifier)
	{
		GroepQuery query = new GroepQuery();
		query.organisatieIdentifier = organisatieIdentifier;
		return query;
	}

	@Override
	protected void resolve(QueryBuilder<PGroep> builder)
	{
		super.resolve(builder);

		builder.orderAsc(PGroepDao.Properties.Naam);

		if (organisatieIdentifier != null)
		{
			builder.where(PGroepDao.Properties.OrganisatieIdentifier.eq(organisatieIdentifier));
		}
		if (leerlingIdentifier != null)
		{
			// Joins PLeerling rows whose GroepIdentifier points at the group's primary key, which
			// is greenDAO's default source side for this join form. The group is kept only if the
			// given pupil is among them.
			builder.join(PLeerling.class, PLeerlingDao.Properties.GroepIdentifier)
				.where(PLeerlingDao.Properties.Identifier.eq(leerlingIdentifier));
		}
	}
}
