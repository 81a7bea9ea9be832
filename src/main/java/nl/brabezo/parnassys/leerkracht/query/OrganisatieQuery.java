/*
 * Queries POrganisatie records ordered by Naam. The leerling factory narrows them to the
 * organisation of one pupil, while the public constructor returns all of them.
 */
package nl.brabezo.parnassys.leerkracht.query;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.persistent.POrganisatie;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PLeerlingDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.POrganisatieDao;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

public class OrganisatieQuery extends EntityQuery<POrganisatie>
{
	private Long leerlingIdentifier;

	public OrganisatieQuery()
	{
		super(POrganisatie.class);
	}

	public static OrganisatieQuery leerling(Long leerlingIdentifier)
	{
		OrganisatieQuery query = new OrganisatieQuery();
		query.leerlingIdentifier = leerlingIdentifier;
		return query;
	}

	@Override
	protected void resolve(QueryBuilder<POrganisatie> builder)
	{
		super.resolve(builder);

		builder.orderAsc(POrganisatieDao.Properties.Naam);

		if (leerlingIdentifier != null)
		{
			// Joins PLeerling rows whose OrganisatieIdentifier equals the organisation's
			// Identifier, then keeps the row for the given pupil. Only that pupil's organisation
			// remains, or nothing if no such pupil exists.
			Join<POrganisatie, PLeerling> join =
				builder.join(POrganisatieDao.Properties.Identifier, PLeerling.class,
					PLeerlingDao.Properties.OrganisatieIdentifier);
			join.where(PLeerlingDao.Properties.Identifier.eq(leerlingIdentifier));
		}
	}
}
