/*
 * Narrows a clean query over stored article attachments to those of one article: the identifier
 * collection goes to the base query, and resolve adds an equality condition on the article column
 * after the base conditions are applied.
 */
package nl.brabezo.parnassys.leerkracht.query.zendesk;

import java.util.Collection;

import nl.brabezo.lemon.query.EntityCleanQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDArticleAttachmentDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticleAttachment;

import org.greenrobot.greendao.query.QueryBuilder;

public class ZDArticleAttachmentCleanQuery extends EntityCleanQuery<PZDArticleAttachment>
{
	private Long articleIdentifier;

	public ZDArticleAttachmentCleanQuery(Long articleIdentifier, Collection<Long> identifiers)
	{
		super(PZDArticleAttachment.class, identifiers);
		this.articleIdentifier = articleIdentifier;
	}

	@Override
	protected void resolve(QueryBuilder<PZDArticleAttachment> builder)
	{
		super.resolve(builder);
		// A null article identifier adds no condition, so only the base query's filtering applies.
		if (articleIdentifier != null)
		{
			builder.where(PZDArticleAttachmentDao.Properties.ArticleIdentifier.eq(articleIdentifier));
		}
	}
}
