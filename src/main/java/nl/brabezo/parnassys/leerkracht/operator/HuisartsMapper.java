/*
 * Maps a remote general practitioner like any contact, with name, address, email and numbers, and
 * adds the practice name.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.PHuisarts;
import nl.brabezo.parnassys.leerkracht.model.remote.RHuisarts;

public class HuisartsMapper extends ContactMapper<RHuisarts, PHuisarts>
{
	public HuisartsMapper()
	{
		super(PHuisarts.class);
	}

	@Override
	public PHuisarts map(RHuisarts huisarts) throws MapException
	{
		PHuisarts phuisarts = super.map(huisarts);
		phuisarts.setPraktijknaam(huisarts.getPraktijknaam());
		return phuisarts;
	}
}
