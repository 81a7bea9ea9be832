/*
 * Clean query over stored post comments, optionally restricted to a single post; the post
 * identifier is set apart from the constructor and is unwrapped to a long value when resolve adds
 * its condition.
 */
package nl.brabezo.parnassys.leerkracht.query.zendesk;

import java.util.Collection;

import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.query.EntityCleanQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDPostCommentDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPostComment;

import org.greenrobot.greendao.query.QueryBuilder;

public class ZDPostCommentCleanQuery extends EntityCleanQuery<PZDPostComment>
{
	/**
	 * Null until setPostIdentifier is called, which keeps the post filter optional.
	 */
	private EntityIdentifier postIdentifier;

	public ZDPostCommentCleanQuery(Collection<Long> identifiers)
	{
		super(PZDPostComment.class, identifiers);
	}

	public void setPostIdentifier(EntityIdentifier postIdentifier)
	{
		this.postIdentifier = postIdentifier;
	}

	@Override
	protected void resolve(QueryBuilder<PZDPostComment> builder)
	{
		super.resolve(builder);
		// Without a post identifier only the base query's conditions apply.
		if (postIdentifier != null)
		{
			builder.where(PZDPostCommentDao.Properties.PostIdentifier.eq(postIdentifier.getLong()));
		}
	}
}
