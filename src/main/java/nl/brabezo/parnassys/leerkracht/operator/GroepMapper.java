/*
 * Maps a remote group to its persistent form with its name and organisation identifier, and also
 * maps the group's organisation itself through its own OrganisatieMapper.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.PGroep;
import nl.brabezo.parnassys.leerkracht.model.remote.RGroep;

public class GroepMapper extends EntiteitMapper<RGroep, PGroep>
{
	private OrganisatieMapper organisatieMapper;

	public GroepMapper()
	{
		super(PGroep.class);
		organisatieMapper = new OrganisatieMapper();
	}

	@Override
	public PGroep map(RGroep groep) throws MapException
	{
		// Resolved before anything else, so a group without a known organisation fails with
		// "Organisatie onbekend" and the organisation is never mapped.
		long organisatieIdentifier =
			getIdentifier(groep.getOrganisatie(), "Organisatie onbekend");
		PGroep pgroep = super.map(groep);
		pgroep.setNaam(groep.getNaam());
		pgroep.setOrganisatieIdentifier(organisatieIdentifier);
		organisatieMapper.map(groep.getOrganisatie());
		return pgroep;
	}
}
