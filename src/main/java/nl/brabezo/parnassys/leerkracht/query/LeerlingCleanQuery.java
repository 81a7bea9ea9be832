/*
 * Clean query over PLeerling for a given identifier collection, always restricted to pupils whose
 * GroepIdentifier equals the required group.
 */
package nl.brabezo.parnassys.leerkracht.query;

import java.util.Collection;

import nl.brabezo.lemon.query.EntityCleanQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PLeerlingDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class LeerlingCleanQuery extends EntityCleanQuery<PLeerling>
{
	private long groepIdentifier;

	public LeerlingCleanQuery(long groepIdentifer, Collection<Long> identifiers)
	{
		super(PLeerling.class, identifiers);
		this.groepIdentifier = groepIdentifer;
	}

	@Override
	protected void resolve(QueryBuilder<PLeerling> builder)
	{
		super.resolve(builder);

		// greenDAO combines separate where calls with AND, so this group condition adds to the
		// base conditions rather than replacing them.
		builder.where(PLeerlingDao.Properties.GroepIdentifier.eq(groepIdentifier));
	}
}
