/*
 * Posts a comment on an existing post. create builds a create action holding the body and stores
 * the target post. prepare points the base URL at that post's comments endpoint. After a success,
 * finish calls suggest(true) on the post's comment fetcher, then hands the result to the shared
 * Zendesk error handling.
 */
package nl.brabezo.parnassys.leerkracht.submitter.zendesk;

import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.requester.SubmitterAction;
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDPostCommentFetcher;
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDPostFetcher;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPost;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDBericht;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDPost;
import nl.brabezo.parnassys.leerkracht.model.zendesk.post.RZDSubmitterPostComment;

public class ZDPostCommentSubmitter extends ZendeskSubmitter<RZDPost, PZDPost>
{
	/**
	 * Target post; it must be set before prepare runs, because the URL uses its identifier and a
	 * null here throws NullPointerException.
	 */
	private VZDBericht post;

	public ZDPostCommentSubmitter(SubmitterAction<Object> action)
	{
		super(action, "", ZDPostFetcher.shared());
	}

	public static ZDPostCommentSubmitter create(VZDBericht post, String body)
	{
		ZDPostCommentSubmitter submitter = new ZDPostCommentSubmitter(SubmitterAction.create(new RZDSubmitterPostComment(body)));
		submitter.setPost(post);
		return submitter;
	}

	public void setPost(VZDBericht post)
	{
		this.post = post;
	}

	@Override
	protected void prepare(HTTPRequest request) throws Exception
	{
		super.prepare(request);
		// Drops the last three path components of the base URL and appends
		// posts/<id>/comments.json, so a post with identifier 42 gives a tail of
		// posts/42/comments.json.
		request.setURL(request.getURL()
				.removeLastPathComponent()
				.removeLastPathComponent()
				.removeLastPathComponent()
				.appendPathComponents(false, "posts", post.getIdentifier().getString(), "comments")
				.appendPathExtension("json"));
	}

	@Override
	protected void finish(PerformerResult result)
	{
		if (result.isSuccess())
			ZDPostCommentFetcher.post(post).suggest(true);

		super.finish(result);
	}
}
