/*
 * Queries stored votes whose Value equals 1, optionally limited to one item; setItemIdentifier
 * only stores the item, which resolve reads later.
 */
package nl.brabezo.parnassys.leerkracht.query.zendesk;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PZDVoteDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDVote;

import org.greenrobot.greendao.query.QueryBuilder;

public class ZDVoteQuery extends EntityQuery<PZDVote>
{
	private Long itemIdentifier;

	public ZDVoteQuery()
	{
		super(PZDVote.class);
	}

	public void setItemIdentifier(Long itemIdentifier)
	{
		this.itemIdentifier = itemIdentifier;
	}

	@Override
	protected void resolve(QueryBuilder<PZDVote> builder)
	{
		super.resolve(builder);
		// Votes with any other Value are always excluded; with an item set, both where clauses
		// must hold together.
		builder.where(PZDVoteDao.Properties.Value.eq(1));
		if (itemIdentifier != null)
		{
			builder.where(PZDVoteDao.Properties.ItemIdentifier.eq(itemIdentifier));
		}
	}
}
