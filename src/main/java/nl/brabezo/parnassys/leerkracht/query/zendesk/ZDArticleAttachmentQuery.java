/*
 * Builds a query for stored article attachments, optionally limited to one article; resolve lets
 * the base query shape the builder first and then adds the article condition.
 */
package nl.brabezo.parnassys.leerkracht.query.zendesk;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDArticleAttachmentDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticleAttachment;

import org.greenrobot.greendao.query.QueryBuilder;

public class ZDArticleAttachmentQuery extends EntityQuery<PZDArticleAttachment>
{
	private Long articleIdentifier;

	public ZDArticleAttachmentQuery(Long articleIdentifier)
	{
		super(PZDArticleAttachment.class);
		this.articleIdentifier = articleIdentifier;
	}

	@Override
	protected void resolve(QueryBuilder<PZDArticleAttachment> builder)
	{
		super.resolve(builder);
		// With null, no article filter is added and only the base query's conditions restrict the
		// result.
		if (articleIdentifier != null)
		{
			builder.where(PZDArticleAttachmentDao.Properties.ArticleIdentifier.eq(articleIdentifier));
		}
	}
}
