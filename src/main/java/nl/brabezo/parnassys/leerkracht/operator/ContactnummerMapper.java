/*
 * Maps a remote contact number to its persistent form, copying the secret flag and the number and
 * translating the remote type through PContactnummerType.of. The address and contact mappers use
 * it and keep only the resulting identifier.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.PContactnummer;
import nl.brabezo.parnassys.leerkracht.model.persistent.PContactnummerType;
import nl.brabezo.parnassys.leerkracht.model.remote.RContactnummer;

public class ContactnummerMapper extends EntiteitMapper<RContactnummer, PContactnummer>
{
	public ContactnummerMapper()
	{
		super(PContactnummer.class);
	}

	@Override
	public PContactnummer map(RContactnummer contactnummer) throws MapException
	{
		PContactnummer pcontactnummer = super.map(contactnummer);
		pcontactnummer.setGeheim(contactnummer.getGeheim());
		pcontactnummer.setNummer(contactnummer.getNummer());
		pcontactnummer.setType(PContactnummerType.of(contactnummer.getType()));
		return pcontactnummer;
	}
}
