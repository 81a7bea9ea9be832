/*
 * Maps the link between a pupil and a caretaker, storing the kind and the caretaker identifier.
 * The caretaker itself is mapped through its own VerzorgerMapper; LeerlingMapper sets the pupil
 * side.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerlingVerzorger;
import nl.brabezo.parnassys.leerkracht.model.remote.RLeerlingVerzorger;

public class LeerlingVerzorgerMapper extends EntiteitMapper<RLeerlingVerzorger, PLeerlingVerzorger>
{
	private VerzorgerMapper verzorgerMapper;

	public LeerlingVerzorgerMapper()
	{
		super(PLeerlingVerzorger.class);
		verzorgerMapper = new VerzorgerMapper();
	}

	@Override
	public PLeerlingVerzorger map(RLeerlingVerzorger verzorger) throws MapException
	{
		// Resolved first, so a link without a known caretaker fails with "Verzorger onbekend"
		// before either the link or the caretaker is mapped.
		long verzorgerIdentifier = getIdentifier(verzorger.getVerzorger(), "Verzorger onbekend");
		PLeerlingVerzorger pverzorger = super.map(verzorger);
		pverzorger.setSoort(verzorger.getSoort());
		pverzorger.setVerzorgerIdentifier(verzorgerIdentifier);
		verzorgerMapper.map(verzorger.getVerzorger());
		return pverzorger;
	}
}
