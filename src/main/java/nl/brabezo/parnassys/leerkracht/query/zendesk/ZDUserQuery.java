/*
 * Queries stored users with the base query's behaviour alone, adding no filter or ordering.
 */
package nl.brabezo.parnassys.leerkracht.query.zendesk;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDUser;

public class ZDUserQuery extends EntityQuery<PZDUser>
{
	public ZDUserQuery()
	{
		super(PZDUser.class);
	}
}
