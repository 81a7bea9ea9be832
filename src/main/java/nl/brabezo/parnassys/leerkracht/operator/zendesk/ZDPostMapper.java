/*
 * Builds a persistent post from a remote one on top of ZendeskMapper, copying the title, text,
 * author, flags, counts, status and timestamps. The scope passed at construction decides whether
 * the inherited clean step runs.
 */
package nl.brabezo.parnassys.leerkracht.operator.zendesk;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPost;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDPost;

public class ZDPostMapper extends ZendeskMapper<RZDPost, PZDPost> {

	/**
	 * This is kept only for clean. When isInstance() is true, cleaning is skipped entirely.
	 */
	private ScopedPerformerScope scope;

	public ZDPostMapper(ScopedPerformerScope scope) {
		super(PZDPost.class);
		this.scope = scope;
	}

	@Override
	public PZDPost map(RZDPost from) throws MapException {
		final PZDPost to = super.map(from);

		to.setTitle(from.getTitle());
		to.setDetails(from.getDetails());
		to.setAuthorIdentifier(from.getAuthorIdentifier());
		to.setClosed(from.isClosed());
		to.setPinned(from.isPinned());
		to.setCommentCount(from.getCommentCount());
		to.setStatus(from.getStatus());
		to.setUpdatedAt(from.getUpdatedAt());
		to.setCreatedAt(from.getCreatedAt());
		to.setVoteCount(from.getVoteCount());

		return to;
	}

	@Override
	public void clean() {
		// When the scope is an instance scope, the inherited cleanup is bypassed, so posts missing
		// from this batch stay in storage.
		if (!this.scope.isInstance()) {
			// Only do cleaning when this is not an instance mapper
			super.clean();
		}
	}
}
