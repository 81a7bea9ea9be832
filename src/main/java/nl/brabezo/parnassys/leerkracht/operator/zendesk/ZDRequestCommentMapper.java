/*
 * Builds persistent comments for one request, fixed at construction. Every mapped comment is
 * stamped with that request's identifier. Cleaning is narrowed to that request.
 */
package nl.brabezo.parnassys.leerkracht.operator.zendesk;

import nl.brabezo.lemon.exception.MapException;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDRequestComment;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDRequestComment;
import nl.brabezo.parnassys.leerkracht.query.zendesk.ZDRequestCommentCleanQuery;

public class ZDRequestCommentMapper extends ZendeskMapper<RZDRequestComment, PZDRequestComment>
{
	/**
	 * Every comment this mapper produces gets this value as its request, whatever the remote
	 * record contains.
	 */
	private long requestIdentifier;

	public ZDRequestCommentMapper(long requestIdentifier)
	{
		super(PZDRequestComment.class);
		this.requestIdentifier = requestIdentifier;
	}

	@Override
	public PZDRequestComment map(RZDRequestComment from) throws MapException
	{
		final PZDRequestComment to = super.map(from);

		to.setAuthorIdentifier(from.getAuthorIdentifier());
		to.setBody(from.getBody());
		to.setCreatedAt(from.getCreatedAt());
		to.setRequestIdentifier(requestIdentifier);

		return to;
	}

	@Override
	public void clean()
	{
		// The clean query receives the request identifier together with getIdentifiers(), so
		// deletion is scoped to this request. All rows the query selects are deleted.
		new ZDRequestCommentCleanQuery(requestIdentifier, getIdentifiers()).deleteAll();
	}
}
