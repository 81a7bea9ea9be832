/*
 * Converts a remote appointment into its persistent form, storing its role names as one
 * comma-separated string and marking it as entitled when any role carries the app access right.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAanstelling;
import nl.brabezo.parnassys.leerkracht.model.remote.RAanstelling;
import nl.brabezo.parnassys.leerkracht.model.remote.RRecht;
import nl.brabezo.parnassys.leerkracht.model.remote.RRol;

public class AanstellingMapper extends EntiteitMapper<RAanstelling, PAanstelling>
{
	/**
	 * Principal source class name that, on any right of any role, marks the appointment as
	 * entitled.
	 */
	private static final String appRecht =
		"nl.parnassys.core.principals.leerkrachtapp.LeerkrachtAppToegang";

	public AanstellingMapper()
	{
		super(PAanstelling.class);
	}

	@Override
	public PAanstelling map(RAanstelling aanstelling) throws MapException
	{
		PAanstelling paanstelling = super.map(aanstelling);
		StringBuilder rollen = new StringBuilder();
		for (RRol rol : aanstelling.getAanstellingRollen())
		{
			// The separator goes before every name but the first, so roles X and Y give "X,Y" and
			// no roles give an empty string.
			if (rollen.length() > 0)
			{
				rollen.append(",");
			}
			rollen.append(rol.getNaam());
			for (RRecht recht : rol.getRechten())
			{
				if (recht.getPrincipalSourceClassName().equals(appRecht))
				{
					// Only ever set to true here, never to false, so an appointment without the
					// right keeps whatever the inherited map produced.
					paanstelling.setGerechtigd(true);
				}
			}
		}
		paanstelling.setRollen(rollen.toString());
		return paanstelling;
	}
}
