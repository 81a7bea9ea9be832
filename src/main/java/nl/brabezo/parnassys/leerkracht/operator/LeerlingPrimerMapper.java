/*
 * Maps both pupil primers and full pupils to PLeerling. It adds gender and organisation to the
 * identity fields and decides whether the stored pupil stays a primer. clean is empty, so this
 * level deletes nothing.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.remote.RLeerling;
import nl.brabezo.parnassys.leerkracht.model.remote.RLeerlingPrimer;
import nl.brabezo.parnassys.leerkracht.query.LeerlingQuery;

public class LeerlingPrimerMapper<F extends RLeerlingPrimer> extends
		IdentiteitMapper<F, PLeerling>
{
	public LeerlingPrimerMapper()
	{
		super(PLeerling.class);
	}

	@Override
	public PLeerling map(F leerlingOrPrimer) throws MapException
	{
		Long organisatieIdentifier =
			getIdentifier(leerlingOrPrimer.getOrganisatie(), "Organisatie onbekend");
		PLeerling pleerling = super.map(leerlingOrPrimer);
		pleerling.setGeslacht(leerlingOrPrimer.getGeslacht());
		pleerling.setOrganisatieIdentifier(organisatieIdentifier);
		// Voorzichtige primering: laat een leerling (die door primering vernieuwd
		// wordt) primer totdat hij volledig gesynched wordt.
		PLeerling bestaandLeerling =
			new LeerlingQuery().select(pleerling.getIdentifier());
		// Case by case: a full RLeerling always clears the flag. A primer sets it only when no
		// pupil is stored yet or the stored one is still a primer, so a primer never demotes a
		// fully synced pupil.
		pleerling.setIsPrimer((bestaandLeerling == null || bestaandLeerling.getIsPrimer())
			&& !(leerlingOrPrimer instanceof RLeerling));
		return pleerling;
	}

	@Override
	public void clean()
	{
	}
}
