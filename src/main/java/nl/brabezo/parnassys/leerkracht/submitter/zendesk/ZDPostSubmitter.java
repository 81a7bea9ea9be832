/*
 * Submits a new post with a title and body through the shared post fetcher; it differs from the
 * base submitter only in the endpoint it targets.
 */
package nl.brabezo.parnassys.leerkracht.submitter.zendesk;

import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.requester.Fetcher;
import nl.brabezo.lemon.requester.SubmitterAction;
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDPostFetcher;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPost;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDPost;
import nl.brabezo.parnassys.leerkracht.model.zendesk.post.RZDSubmitterPost;

public class ZDPostSubmitter extends ZendeskSubmitter<RZDPost, PZDPost>
{
	public ZDPostSubmitter(SubmitterAction<Object> action, Fetcher<RZDPost, PZDPost> fetcher)
	{
		super(action, "", fetcher);
	}

	public static ZDPostSubmitter create(String title, String body)
	{
		return new ZDPostSubmitter(SubmitterAction.create(new RZDSubmitterPost(title, body)), ZDPostFetcher.shared());
	}

	@Override
	protected void prepare(HTTPRequest request) throws Exception
	{
		super.prepare(request);
		// Strips the last three path components of the base URL and appends posts.json, so the new
		// post goes to the posts collection rather than to one post's path.
		request.setURL(request.getURL()
				.removeLastPathComponent()
				.removeLastPathComponent()
				.removeLastPathComponent()
				.appendPathComponent(false, "posts")
				.appendPathExtension("json"));
	}
}
