/*
 * Builds a persistent section from a remote one on top of ZendeskMapper, copying the position and
 * the name.
 */
package nl.brabezo.parnassys.leerkracht.operator.zendesk;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDSection;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDSection;

public class ZDSectionMapper extends ZendeskMapper<RZDSection, PZDSection> {

	public ZDSectionMapper() {
		super(PZDSection.class);
	}

	@Override
	public PZDSection map(RZDSection from) throws MapException {
		final PZDSection to = super.map(from);

		to.setPosition(from.getPosition());
		// The remote name is stored as the persistent title.
		to.setTitle(from.getName());

		return to;
	}
}
