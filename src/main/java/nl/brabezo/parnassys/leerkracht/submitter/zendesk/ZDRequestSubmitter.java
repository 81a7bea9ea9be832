/*
 * Creates a new request with a subject and body, submitted through the shared request fetcher with
 * an empty tag; it keeps whatever URL the parent builds and relies on ZendeskSubmitter for error
 * messages.
 */
package nl.brabezo.parnassys.leerkracht.submitter.zendesk;

import nl.brabezo.lemon.requester.Fetcher;
import nl.brabezo.lemon.requester.SubmitterAction;
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDRequestFetcher;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDRequest;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDRequest;
import nl.brabezo.parnassys.leerkracht.model.zendesk.request.RZDPostRequest;

public class ZDRequestSubmitter extends ZendeskSubmitter<RZDRequest, PZDRequest>
{
	/**
	 * Private, so instances come only from create.
	 */
	private ZDRequestSubmitter(SubmitterAction<Object> action, String tag, Fetcher<RZDRequest, PZDRequest> fetcher)
	{
		super(action, tag, fetcher);
	}

	public static ZDRequestSubmitter create(String subject, String body)
	{
		return new ZDRequestSubmitter(SubmitterAction.create(new RZDPostRequest(subject, body)), "",
				ZDRequestFetcher.shared());
	}

}
