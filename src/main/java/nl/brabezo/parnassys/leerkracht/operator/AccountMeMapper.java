/*
 * Maps the signed-in employee. After the regular employee mapping it maps each attached
 * appointment, records its identifier on the appointment mapper and links it to the employee. It
 * then stores the employee identifier as account identifier in the shared authorization. clean
 * only cleans appointments, through the appointment mapper.
 */
package nl.brabezo.parnassys.leerkracht.operator;

import java.util.List;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAanstelling;
import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;
import nl.brabezo.parnassys.leerkracht.model.remote.RAanstelling;
import nl.brabezo.parnassys.leerkracht.model.remote.RMedewerker;
import nl.brabezo.parnassys.leerkracht.model.special.SAuthorization;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.util.LinkableUtil;

public class AccountMeMapper extends MedewerkerMapper
{
	private AanstellingMapper aanstellingMapper = new AanstellingMapper();

	@Override
	public PMedewerker map(RMedewerker medewerker) throws MapException
	{
		PMedewerker pMedewerker = super.map(medewerker);
		List<RAanstelling> aanstellingen;
		try
		{
			// Reads the appointments as a wrapped list first and falls back to a plain additional
			// list when that throws, so both payload shapes are accepted.
			aanstellingen =
				LinkableUtil.getListFromWrapper(medewerker.getAdditionalObjects(),
					"aanstellingen", RAanstelling.class);
		}
		catch (Exception e)
		{
			aanstellingen =
				LinkableUtil.getAdditionalList(medewerker.getAdditionalObjects(),
					"aanstellingen", RAanstelling.class);
		}
		for (RAanstelling aanstelling : aanstellingen)
		{
			PAanstelling pAanstelling = aanstellingMapper.map(aanstelling);
			// Recorded on the appointment mapper, whose clean is the one clean here calls.
			aanstellingMapper.addIdentifier(pAanstelling.getIdentifier());
			pAanstelling.setMedewerkerIdentifier(pMedewerker.getIdentifier());
		}

		AppContext context = AppContext.shared();

		SAuthorization authorization = context.getAuthorization();

		// Without an authorization in the shared context the account identifier is not recorded;
		// otherwise the updated object is set back on the context.
		if (authorization != null)
		{
			authorization.setAccountIdentifier(pMedewerker.getIdentifier());
			context.setAuthorization(authorization);
		}

		return pMedewerker;
	}

	@Override
	public void clean()
	{
		aanstellingMapper.clean();
	}
}
