/*
 * Builds a persistent request from a remote one on top of ZendeskMapper. It copies the subject,
 * update time and status, and the requester only when one is given.
 */
package nl.brabezo.parnassys.leerkracht.operator.zendesk;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDRequest;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDRequest;

public class ZDRequestMapper extends ZendeskMapper<RZDRequest, PZDRequest>
{
	public ZDRequestMapper()
	{
		super(PZDRequest.class);
	}

	@Override
	public PZDRequest map(RZDRequest from) throws MapException
	{
		final PZDRequest to = super.map(from);

		to.setSubject(from.getSubject());
		to.setUpdatedAt(from.getUpdatedAt());
		to.setStatus(from.getStatus());
		// A null requester is skipped, so the target keeps the requester that super.map left on it
		// rather than having it cleared.
		if (from.getRequesterIdentifier() != null)
		{
			to.setRequesterIdentifier(from.getRequesterIdentifier());
		}

		return to;
	}
}
