/*
 * Maps a remote caregiver to its persistent form using only AccountMapper's shared behaviour, with
 * no fields of its own.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.parnassys.leerkracht.model.persistent.PVerzorger;
import nl.brabezo.parnassys.leerkracht.model.remote.RVerzorger;

public class VerzorgerMapper extends AccountMapper<RVerzorger, PVerzorger>
{
	public VerzorgerMapper()
	{
		super(PVerzorger.class);
	}
}
