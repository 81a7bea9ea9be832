/*
 * Builds an unfiltered query over PAanstelling records, relying entirely on EntityQuery's default
 * resolution.
 */
package nl.brabezo.parnassys.leerkracht.query;

import nl.brabezo.lemon.query.EntityQuery;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAanstelling;

public class AanstellingQuery extends EntityQuery<PAanstelling>
{

	public AanstellingQuery()
	{
		super(PAanstelling.class);
	}
}
