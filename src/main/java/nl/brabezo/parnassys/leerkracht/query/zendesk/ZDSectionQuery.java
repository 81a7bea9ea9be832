/*
 * Queries stored sections ordered by ascending position, with title deciding the order of sections
 * at the same position, and adds no filter beyond those applied by the base query.
 */
package nl.brabezo.parnassys.leerkracht.query.zendesk;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDSectionDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDSection;

import org.greenrobot.greendao.query.QueryBuilder;

public class ZDSectionQuery extends EntityQuery<PZDSection>
{
	public ZDSectionQuery()
	{
		super(PZDSection.class);
	}

	@Override
	protected void resolve(QueryBuilder<PZDSection> builder)
	{
		super.resolve(builder);
		builder.orderAsc(PZDSectionDao.Properties.Position, PZDSectionDao.Properties.Title);
	}
}
