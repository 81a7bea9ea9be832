/*
 * Base for the Zendesk submitters: it passes its arguments unchanged to the JSON submitter and, on
 * finish, swaps in a user-facing message before handing the result on.
 */
package nl.brabezo.parnassys.leerkracht.submitter.zendesk;

import java.net.UnknownHostException;

import nl.brabezo.lemon.model.Entity;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.requester.Fetcher;
import nl.brabezo.lemon.requester.JSONSubmitter;
import nl.brabezo.lemon.requester.SubmitterAction;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;

public class ZendeskSubmitter<F, T extends Entity> extends JSONSubmitter<F, T>
{
	public ZendeskSubmitter(SubmitterAction<Object> action, String additionalURL, Fetcher<F, T> fetcher)
	{
		super(action, additionalURL, fetcher);
	}

	@Override
	protected void finish(PerformerResult result)
	{
		// The host check runs first, so an UnknownHostException always gets the connection
		// message; any other failure gets the generic one, and successes pass through untouched.
		if (result.getInfo() instanceof UnknownHostException)
			result = result.withMessage(StringUtil.get(R.string.geen_verbinding_met_server));
		else if (!result.isSuccess())
			result = result.withMessage(StringUtil.get(R.string.onbekende_fout_opgetreden));
		super.finish(result);
	}
}
