/*
 * Queries stored articles sorted by position then title, with two optional filters; each setter
 * only stores a value that resolve reads later, so setters must be called before resolve for their
 * filter to take part.
 */
package nl.brabezo.parnassys.leerkracht.query.zendesk;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDArticleDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticle;

import org.greenrobot.greendao.query.QueryBuilder;

public class ZDArticleQuery extends EntityQuery<PZDArticle>
{
	private Long identifier;

	private Long sectionIdentifier;

	public ZDArticleQuery()
	{
		super(PZDArticle.class);
	}

	public void setIdentifier(Long identifier)
	{
		this.identifier = identifier;
	}

	public void setSectionIdentifier(Long sectionIdentifier)
	{
		this.sectionIdentifier = sectionIdentifier;
	}

	@Override
	protected void resolve(QueryBuilder<PZDArticle> builder)
	{
		super.resolve(builder);
		// Title only orders articles that share the same position, since greenDAO applies the
		// orderings in the order given.
		builder.orderAsc(PZDArticleDao.Properties.Position, PZDArticleDao.Properties.Title);
		// Both filters are optional and, when both are set, greenDAO joins the two where clauses
		// with AND, so an article must match both section and identifier.
		if (sectionIdentifier != null)
		{
			builder.where(PZDArticleDao.Properties.SectionIdentifier.eq(sectionIdentifier));
		}

		if (identifier != null)
		{
			builder.where(PZDArticleDao.Properties.Identifier.eq(identifier));
		}
	}
}
