/*
 * Queries stored post comments sorted on Official first and creation time second, optionally for
 * one post; the no-argument constructor delegates with null, which resolve reads as no post
 * filter.
 */
package nl.brabezo.parnassys.leerkracht.query.zendesk;

import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDPostCommentDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPostComment;

import org.greenrobot.greendao.query.QueryBuilder;

public class ZDPostCommentQuery extends EntityQuery<PZDPostComment>
{
	private EntityIdentifier postIdentifier;

	public ZDPostCommentQuery()
	{
		this(null);
	}

	public ZDPostCommentQuery(EntityIdentifier postIdentifier)
	{
		super(PZDPostComment.class);
		this.postIdentifier = postIdentifier;
	}

	@Override
	protected void resolve(QueryBuilder<PZDPostComment> builder)
	{
		super.resolve(builder);

		// Official is the primary sort key, descending; CreatedAt only orders comments that share
		// the same Official value, oldest first.
		builder.orderDesc(PZDPostCommentDao.Properties.Official);
		builder.orderAsc(PZDPostCommentDao.Properties.CreatedAt);

		if (postIdentifier != null)
		{
			// getLong unwraps the identifier object for comparison with the PostIdentifier
			// property.
			builder.where(PZDPostCommentDao.Properties.PostIdentifier.eq(postIdentifier.getLong()));
		}
	}
}
