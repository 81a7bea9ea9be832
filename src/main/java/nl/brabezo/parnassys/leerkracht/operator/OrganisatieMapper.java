/*
 * Builds a persistent organisation from a remote one on top of EntiteitMapper. It also produces
 * the POrganisatie objects that MedewerkerMapper links employees to.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.POrganisatie;
import nl.brabezo.parnassys.leerkracht.model.remote.ROrganisatie;

public class OrganisatieMapper extends EntiteitMapper<ROrganisatie, POrganisatie>
{
	public OrganisatieMapper()
	{
		super(POrganisatie.class);
	}

	@Override
	public POrganisatie map(ROrganisatie from) throws MapException
	{
		final POrganisatie to = super.map(from);

		// The remote BRIN number is stored under the shorter brin field.
		to.setBrin(from.getBrinNummer());
		to.setNaam(from.getNaam());

		return to;
	}
}
