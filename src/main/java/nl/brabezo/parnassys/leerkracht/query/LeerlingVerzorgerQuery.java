/*
 * Lists the PLeerlingVerzorger links of one pupil, joined to PVerzorger so the result can be
 * sorted by the caregiver's name. resolve joins on VerzorgerIdentifier, filters on the pupil, then
 * orders with raw SQL against the joined table.
 */
package nl.brabezo.parnassys.leerkracht.query;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerlingVerzorger;
import nl.brabezo.parnassys.leerkracht.model.persistent.PVerzorger;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PLeerlingVerzorgerDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PVerzorgerDao;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

public class LeerlingVerzorgerQuery extends EntityQuery<PLeerlingVerzorger>
{
	private long leerlingIdentifer;

	public LeerlingVerzorgerQuery(long leerlingIdentifer)
	{
		super(PLeerlingVerzorger.class);
		this.leerlingIdentifer = leerlingIdentifer;
	}

	@Override
	protected void resolve(QueryBuilder<PLeerlingVerzorger> builder)
	{
		super.resolve(builder);

		Join<PLeerlingVerzorger, PVerzorger> join =
			builder.join(PLeerlingVerzorgerDao.Properties.VerzorgerIdentifier, PVerzorger.class,
				PVerzorgerDao.Properties.Identifier);
		builder.where(PLeerlingVerzorgerDao.Properties.LeerlingIdentifier.eq(leerlingIdentifer));

		// Sorteren op kolommen van de gekoppelde verzorgertabel
		String prefix = join.getTablePrefix();
		// Each column is qualified with the join's table prefix because it belongs to PVerzorger,
		// not the main table. The order is prefix.Achternaam, prefix.Voornaam, prefix.Voorletters,
		// then prefix.Identifier, so caregivers with equal names still come back in a fixed order.
		builder.orderRaw(StringUtil.join("", prefix, ".", PVerzorgerDao.Properties.Achternaam.columnName, ",", prefix, ".",
			PVerzorgerDao.Properties.Voornaam.columnName, ",", prefix, ".",
			PVerzorgerDao.Properties.Voorletters.columnName, ",", prefix, ".",
			PVerzorgerDao.Properties.Identifier.columnName));
	}
}
