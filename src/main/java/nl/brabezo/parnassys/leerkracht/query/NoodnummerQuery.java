/*
 * Lists the PNoodnummer entries of one pupil; the identifier is a primitive long, so a pupil is
 * always required.
 */
package nl.brabezo.parnassys.leerkracht.query;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.PNoodnummer;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PNoodnummerDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class NoodnummerQuery extends EntityQuery<PNoodnummer>
{
	private long leerlingIdentifier;

	public NoodnummerQuery(long leerlingIdentifier)
	{
		super(PNoodnummer.class);
		this.leerlingIdentifier = leerlingIdentifier;
	}

	@Override
	protected void resolve(QueryBuilder<PNoodnummer> builder)
	{
		super.resolve(builder);

		builder.where(PNoodnummerDao.Properties.LeerlingIdentifier.eq(leerlingIdentifier));

		// Sorted by Volgnummer, with Identifier breaking ties so entries with equal sequence
		// numbers still come back in a fixed order.
		builder.orderAsc(PNoodnummerDao.Properties.Volgnummer, PNoodnummerDao.Properties.Identifier);
	}
}
