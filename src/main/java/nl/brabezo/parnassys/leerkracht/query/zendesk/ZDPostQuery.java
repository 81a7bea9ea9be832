/*
 * Queries stored posts with pinned ones first and the most recently updated first, leaving out
 * older posts; the cutoff is parsed once when the class loads and turned into a Date each time
 * resolve runs.
 */
package nl.brabezo.parnassys.leerkracht.query.zendesk;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDPostDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPost;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.LocalDate;

public class ZDPostQuery extends EntityQuery<PZDPost>
{
	// Posts last updated before this date are left out
	private static LocalDate VANAF_DATUM = LocalDate.parse("2017-10-04");

	public ZDPostQuery()
	{
		super(PZDPost.class);
	}

	@Override
	protected void resolve(QueryBuilder<PZDPost> builder)
	{
		super.resolve(builder);

		// ge also keeps a post whose UpdatedAt equals the cutoff, which toDate places at midnight
		// in the default time zone; UpdatedAt only orders posts with equal Pinned values.
		builder.orderDesc(PZDPostDao.Properties.Pinned, PZDPostDao.Properties.UpdatedAt)
				.where(PZDPostDao.Properties.UpdatedAt.ge(VANAF_DATUM.toDate()));

	}
}
