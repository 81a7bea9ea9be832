/*
 * Clean query over PAbsentiereden for a given identifier collection, optionally narrowed by the
 * Actief flag after the base conditions are applied.
 */
package nl.brabezo.parnassys.leerkracht.query;

import java.util.Collection;

import nl.brabezo.lemon.query.EntityCleanQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiereden;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PAbsentieredenDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class AbsentieredenCleanQuery extends EntityCleanQuery<PAbsentiereden>
{
	private Boolean isActief;

	public AbsentieredenCleanQuery(Boolean isActief, Collection<Long> identifiers)
	{
		super(PAbsentiereden.class, identifiers);
		this.isActief = isActief;
	}

	@Override
	protected void resolve(QueryBuilder<PAbsentiereden> builder)
	{
		super.resolve(builder);

		// Boolean rather than boolean: null matches both active and inactive reasons.
		if (isActief != null)
		{
			builder.where(PAbsentieredenDao.Properties.Actief.eq(isActief));
		}
	}
}
