/*
 * Clean query over stored request comments that is always scoped to one request: the identifier is
 * a primitive long passed to the constructor along with the identifier collection for the base
 * query.
 */
package nl.brabezo.parnassys.leerkracht.query.zendesk;

import java.util.Collection;

import nl.brabezo.lemon.query.EntityCleanQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDRequestCommentDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDRequestComment;

import org.greenrobot.greendao.query.QueryBuilder;

public class ZDRequestCommentCleanQuery extends EntityCleanQuery<PZDRequestComment>
{
	private long requestIdentifier;

	public ZDRequestCommentCleanQuery(long requestIdentifier, Collection<Long> identifiers)
	{
		super(PZDRequestComment.class, identifiers);
		this.requestIdentifier = requestIdentifier;
	}

	@Override
	protected void resolve(QueryBuilder<PZDRequestComment> builder)
	{
		super.resolve(builder);
		// Added with no null check because a primitive cannot be null, so every resolve restricts
		// the result to the given request.
		builder.where(PZDRequestCommentDao.Properties.RequestIdentifier.eq(this.requestIdentifier));
	}
}
