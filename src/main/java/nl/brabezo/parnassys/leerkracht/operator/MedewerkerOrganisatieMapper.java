/*
 * Inserts a new, empty employee–organisation row in the current database context. It returns null
 * instead of throwing when the insert fails, so callers must check the result.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.query.DatabaseContext;
import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerkerOrganisatie;

public class MedewerkerOrganisatieMapper
{
	public PMedewerkerOrganisatie map()
	{
		try
		{
			return DatabaseContext.current().insert(PMedewerkerOrganisatie.class);
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
