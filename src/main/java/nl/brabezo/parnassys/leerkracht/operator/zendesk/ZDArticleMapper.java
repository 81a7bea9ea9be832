/*
 * Builds a persistent article from a remote one on top of ZendeskMapper. It copies the section
 * identifier, title, body and position.
 */
package nl.brabezo.parnassys.leerkracht.operator.zendesk;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticle;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDArticle;

public class ZDArticleMapper extends ZendeskMapper<RZDArticle, PZDArticle> {

	public ZDArticleMapper() {
		super(PZDArticle.class);
	}

	@Override
	public PZDArticle map(RZDArticle from) throws MapException {
		final PZDArticle to = super.map(from);

		to.setSectionIdentifier(from.getSectionIdentifier());
		to.setTitle(from.getTitle());
		// A missing body becomes an empty string, so the stored body is never null.
		to.setBody(from.getBody() != null ? from.getBody() : "");
		to.setPosition(from.getPosition());

		return to;
	}
}
