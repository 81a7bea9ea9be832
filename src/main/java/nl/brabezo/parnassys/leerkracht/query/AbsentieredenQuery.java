/*
 * Lists active PAbsentiereden records sorted by Naam, optionally restricted to one organisation.
 */
package nl.brabezo.parnassys.leerkracht.query;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiereden;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PAbsentieredenDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class AbsentieredenQuery extends EntityQuery<PAbsentiereden>
{
	private Long organisatieIdentifier;

	public AbsentieredenQuery(Long organisatieIdentifer)
	{
		super(PAbsentiereden.class);
		this.organisatieIdentifier = organisatieIdentifer;
	}

	@Override
	protected void resolve(QueryBuilder<PAbsentiereden> builder)
	{
		super.resolve(builder);
		// The Actief filter is unconditional here, so inactive reasons never appear in this
		// query's results.
		builder.orderAsc(PAbsentieredenDao.Properties.Naam).where(PAbsentieredenDao.Properties.Actief.eq(true));

		// A null organisation identifier returns the active reasons of every organisation.
		if (organisatieIdentifier != null)
		{
			builder.where(PAbsentieredenDao.Properties.OrganisatieIdentifier.eq(organisatieIdentifier));
		}
	}
}
