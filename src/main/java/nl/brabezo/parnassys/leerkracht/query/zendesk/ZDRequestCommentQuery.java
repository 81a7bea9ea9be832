/*
 * Queries stored request comments oldest first, optionally for a single request; the no-argument
 * constructor passes null, which resolve reads as no request filter.
 */
package nl.brabezo.parnassys.leerkracht.query.zendesk;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDRequestCommentDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDRequestComment;

import org.greenrobot.greendao.query.QueryBuilder;

public class ZDRequestCommentQuery extends EntityQuery<PZDRequestComment>
{
	private Long requestIdentifier;

	public ZDRequestCommentQuery()
	{
		this(null);
	}

	public ZDRequestCommentQuery(Long requestIdentifier)
	{
		super(PZDRequestComment.class);
		this.requestIdentifier = requestIdentifier;
	}

	@Override
	protected void resolve(QueryBuilder<PZDRequestComment> builder)
	{
		super.resolve(builder);

		// Calling the ordering before the filter does not change the result, as greenDAO keeps
		// order and where clauses apart when building the query.
		builder.orderAsc(PZDRequestCommentDao.Properties.CreatedAt);

		// A null identifier yields comments of any request that pass the base query's conditions.
		if (requestIdentifier != null)
		{
			builder.where(PZDRequestCommentDao.Properties.RequestIdentifier.eq(requestIdentifier));
		}
	}
}
