/*
 * Builds a persistent post comment from a remote one on top of ZendeskMapper. It copies the body,
 * author, post, official flag and creation time. clean is overridden with an empty body, so the
 * ZendeskMapper clean step never runs for these comments.
 */
package nl.brabezo.parnassys.leerkracht.operator.zendesk;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPostComment;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDPostComment;

public class ZDPostCommentMapper extends ZendeskMapper<RZDPostComment, PZDPostComment> {

	public ZDPostCommentMapper() {
		super(PZDPostComment.class);
	}

	@Override
	public PZDPostComment map(RZDPostComment from) throws MapException {
		final PZDPostComment to = super.map(from);

		to.setBody(from.getBody());
		to.setAuthorIdentifier(from.getAuthorIdentifier());
		to.setPostIdentifier(from.getPostIdentifier());
		to.setOfficial(from.isOfficial());
		to.setCreatedAt(from.getCreatedAt());

		return to;
	}

	@Override
	public void clean() {
		// Post comments are not cleaned by this mapper.
	}
}
