/*
 * Adds a comment to an existing request by sending an update action with the text to that
 * request's URL. After a successful submit it calls suggest(true) on the comment fetcher for the
 * same request identifier. It then lets the shared Zendesk handling set any error message.
 */
package nl.brabezo.parnassys.leerkracht.submitter.zendesk;

import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.requester.SubmitterAction;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDRequestCommentFetcher;
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDRequestFetcher;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDRequest;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDRequest;
import nl.brabezo.parnassys.leerkracht.model.zendesk.request.RZDPostRequest;

public class ZDRequestCommentSubmitter extends ZendeskSubmitter<RZDRequest, PZDRequest>
{
	/**
	 * Identifier of the request being commented on; it stays 0 if setRequestIdentifier is never
	 * called, and the URL then ends in requests/0.json.
	 */
	private long requestIdentifier;

	private ZDRequestCommentSubmitter(SubmitterAction<Object> action)
	{
		super(action, "", ZDRequestFetcher.shared());
	}

	public static ZDRequestCommentSubmitter create(String text, long requestIdentifier)
	{
		ZDRequestCommentSubmitter submitter = new ZDRequestCommentSubmitter(SubmitterAction.update(new RZDPostRequest(text)));
		submitter.setRequestIdentifier(requestIdentifier);
		return submitter;
	}

	public void setRequestIdentifier(long requestIdentifier)
	{
		this.requestIdentifier = requestIdentifier;
	}

	@Override
	protected void prepare(HTTPRequest request) throws Exception
	{
		super.prepare(request);
		// Unlike the post submitters, this removes only one path component: a base ending in .../x
		// becomes .../requests/123.json for identifier 123.
		request.setURL(request.getURL()
				.removeLastPathComponent()
				.appendPathComponent("requests")
				.appendPathComponent(StringUtil.concatenate(requestIdentifier, ".json")));
	}

	@Override
	protected void finish(PerformerResult result)
	{
		if (result.isSuccess())
			ZDRequestCommentFetcher.request(EntityIdentifier.of(requestIdentifier)).suggest(true);

		super.finish(result);
	}
}
