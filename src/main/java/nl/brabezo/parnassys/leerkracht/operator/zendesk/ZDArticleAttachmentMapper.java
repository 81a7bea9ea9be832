/*
 * Builds a persistent article attachment from a remote one on top of ZendeskMapper. It copies the
 * content URL and the identifier of the owning article, so the attachment can be found again from
 * its article.
 */
package nl.brabezo.parnassys.leerkracht.operator.zendesk;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticleAttachment;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDArticleAttachment;

public class ZDArticleAttachmentMapper
		extends ZendeskMapper<RZDArticleAttachment, PZDArticleAttachment> {

	public ZDArticleAttachmentMapper() {
		super(PZDArticleAttachment.class);
	}

	@Override
	public PZDArticleAttachment map(RZDArticleAttachment from) throws MapException {
		final PZDArticleAttachment to = super.map(from);

		to.setContentUrl(from.getContentUrl());
		to.setArticleIdentifier(from.getArticleIdentifier());

		return to;
	}
}
