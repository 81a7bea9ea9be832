/*
 * Builds a persistent vote from a remote one on top of ZendeskMapper. It copies the voted item's
 * identifier and the vote value.
 */
package nl.brabezo.parnassys.leerkracht.operator.zendesk;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDVote;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDVote;

public class ZDVoteMapper extends ZendeskMapper<RZDVote, PZDVote> {

	public ZDVoteMapper() {
		super(PZDVote.class);
	}

	@Override
	public PZDVote map(RZDVote from) throws MapException {
		final PZDVote to = super.map(from);

		// The item identifier is copied as given, with no check that the item exists.
		to.setItemIdentifier(from.getItemIdentifier());
		to.setValue(from.getValue());

		return to;
	}
}
