/*
 * Queries PAbsentiemelding records, optionally only for pupils of one group and only those
 * overlapping one day; a null argument skips that filter.
 */
package nl.brabezo.parnassys.leerkracht.query;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PAbsentiemeldingDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PLeerlingDao;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.LocalDate;

public class AbsentiemeldingQuery extends EntityQuery<PAbsentiemelding>
{
	private Long groepIdentifier;

	private LocalDate datum;

	public AbsentiemeldingQuery()
	{
		this(null, null);
	}

	public AbsentiemeldingQuery(Long groepIdentifier, LocalDate datum)
	{
		super(PAbsentiemelding.class);
		this.groepIdentifier = groepIdentifier;
		this.datum = datum;
	}

	@Override
	protected void resolve(QueryBuilder<PAbsentiemelding> builder)
	{
		super.resolve(builder);

		if (groepIdentifier != null)
		{
			Join<PAbsentiemelding, PLeerling> join = builder.join(PAbsentiemeldingDao.Properties.LeerlingIdentifier,
				PLeerling.class, PLeerlingDao.Properties.Identifier);
			join.where(PLeerlingDao.Properties.GroepIdentifier.eq(groepIdentifier));
		}

		// Keeps records that overlap the whole day: they begin before the next day's midnight and
		// end at or after this day's midnight, or have no end at all. A record ending at 08:00 on
		// the day matches; one ending at 23:00 the day before does not.
		if (datum != null)
		{
			builder
				.where(PAbsentiemeldingDao.Properties.BeginDatumTijd.lt(datum.plusDays(1).toDate()),
					builder.or(PAbsentiemeldingDao.Properties.EindDatumTijd.ge(datum.toDate()),
						PAbsentiemeldingDao.Properties.EindDatumTijd.isNull()));
		}
	}
}
