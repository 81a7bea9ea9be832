/*
 * Narrows the EntityCleanQuery over PAbsentiemelding to records whose pupil belongs to one group.
 * The identifier collection goes to EntityCleanQuery unchanged. resolve first applies the base
 * conditions. It then joins each record's LeerlingIdentifier to PLeerling.Identifier and filters
 * the joined pupil row on GroepIdentifier.
 */
package nl.brabezo.parnassys.leerkracht.query;

import java.util.Collection;

import nl.brabezo.lemon.query.EntityCleanQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PAbsentiemeldingDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PLeerlingDao;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

public class AbsentiemeldingCleanQuery extends EntityCleanQuery<PAbsentiemelding>
{
	/**
	 * Primitive long, so a group is always required and there is no unfiltered case.
	 */
	private long groepIdentifier;

	public AbsentiemeldingCleanQuery(long groepIdentifier, Collection<Long> identifiers)
	{
		super(PAbsentiemelding.class, identifiers);
		this.groepIdentifier = groepIdentifier;
	}

	@Override
	protected void resolve(QueryBuilder<PAbsentiemelding> builder)
	{
		super.resolve(builder);
		Join<PAbsentiemelding, PLeerling> join = builder.join(PAbsentiemeldingDao.Properties.LeerlingIdentifier,
			PLeerling.class, PLeerlingDao.Properties.Identifier);
		join.where(PLeerlingDao.Properties.GroepIdentifier.eq(groepIdentifier));
	}
}
