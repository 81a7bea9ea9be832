/*
 * Builds a persistent emergency number from a remote one. The phone number is required, and the
 * name, description and sequence number are copied as they are.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.PNoodnummer;
import nl.brabezo.parnassys.leerkracht.model.remote.RNoodnummer;

public class NoodnummerMapper extends EntiteitMapper<RNoodnummer, PNoodnummer>
{
	public NoodnummerMapper()
	{
		super(PNoodnummer.class);
	}

	@Override
	public PNoodnummer map(RNoodnummer from) throws MapException
	{
		// The number is checked before super.map runs, so a record without one is reported before
		// any target is built.
		String telefoonnummer = assertNotNull(from.getTelefoonnummer(), "Noodnummer onbekend");

		final PNoodnummer to = super.map(from);

		to.setNaam(from.getNaam());
		to.setOmschrijving(from.getOmschrijving());
		to.setTelefoonnummer(telefoonnummer);
		to.setVolgnummer(from.getVolgnummer());

		return to;
	}
}
