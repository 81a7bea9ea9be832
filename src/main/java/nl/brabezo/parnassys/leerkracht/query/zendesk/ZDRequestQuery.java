/*
 * Queries stored requests, most recently updated first, with Subject in ascending order breaking
 * ties between requests that share an UpdatedAt value; no filter beyond the base query's is added.
 */
package nl.brabezo.parnassys.leerkracht.query.zendesk;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDRequestDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDRequest;

import org.greenrobot.greendao.query.QueryBuilder;

public class ZDRequestQuery extends EntityQuery<PZDRequest>
{
	public ZDRequestQuery()
	{
		super(PZDRequest.class);
	}

	@Override
	protected void resolve(QueryBuilder<PZDRequest> builder)
	{
		super.resolve(builder);
		builder.orderDesc(PZDRequestDao.Properties.UpdatedAt)
				.orderAsc(PZDRequestDao.Properties.Subject);
	}
}
