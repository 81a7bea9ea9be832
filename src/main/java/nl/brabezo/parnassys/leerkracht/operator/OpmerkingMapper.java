/*
 * Builds a persistent remark from a remote one on top of EntiteitMapper, copying only the text.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.POpmerking;
import nl.brabezo.parnassys.leerkracht.model.remote.ROpmerking;

public class OpmerkingMapper extends EntiteitMapper<ROpmerking, POpmerking>
{
	public OpmerkingMapper()
	{
		super(POpmerking.class);
	}

	@Override
	public POpmerking map(ROpmerking from) throws MapException
	{
		final POpmerking to = super.map(from);

		// The remote text field is stored in the persistent content field.
		to.setInhoud(from.getTekst());

		return to;
	}
}
