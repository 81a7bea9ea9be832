/*
 * Toggles a vote on a post. The constructor checks the local vote store and builds either a DELETE
 * of the stored vote or a POST of an upvote. request adds the bearer token, and finish refetches
 * the post before completing so the caller sees it updated.
 */
package nl.brabezo.parnassys.leerkracht.requester.zendesk;

import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.http.HTTPAuthorization;
import nl.brabezo.lemon.http.HTTPMethod;
import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.requester.Requester;
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDPostFetcher;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDVote;
import nl.brabezo.parnassys.leerkracht.model.special.SAuthorization;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDBericht;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.query.zendesk.ZDVoteQuery;

public class ZDVoteRequester extends Requester {

    /**
     * Kept so finish can refetch this same post.
     */
    private VZDBericht bericht;

    public ZDVoteRequester(VZDBericht bericht) {
        this.bericht = bericht;
        long itemIdentifier = bericht.getIdentifier().getLong();
        HTTPRequest request = getRequest();

        ZDVoteQuery query = new ZDVoteQuery();
        query.setItemIdentifier(itemIdentifier);
        // The first stored vote for this post decides the method: with none stored the vote is
        // cast, and with one it is removed.
        PZDVote vote = query.selectFirst();

        URLComponents url = AppContext.shared().getEnvironment().getZendeskURL().appendPathComponents(true, "api", "v2");
        if(vote != null) {
            // For example, stored vote 7 gives .../api/v2/help_center/votes/7.json sent as DELETE;
            // with no vote, post 42 gives .../api/v2/community/posts/42/up.json sent as POST.
            url = url.appendPathComponents("help_center", "votes", String.valueOf(vote.getIdentifier()))
                    .appendPathExtension("json");
            request.setMethod(HTTPMethod.DELETE);
        } else {
            url =
                    url.appendPathComponents("community", "posts", String.valueOf(itemIdentifier), "up")
                            .appendPathExtension("json");
            request.setMethod(HTTPMethod.POST);
        }
        request.setURL(url);
    }

    @Override
    protected void request(HTTPRequest request) throws Exception {
        SAuthorization authorization = AppContext.shared().getAuthorization();
        if(authorization != null) {
            String token = authorization.getZendeskAccessToken();
            if(token != null) {
                request.setAuthorization(HTTPAuthorization.bearer(token));
            }
        }

        super.request(request);
    }

    @Override
    protected void finish(final PerformerResult result) {
        // The vote request's own result is not passed on; completion waits for the post fetch and
        // reports that fetch's result instead.
        ZDPostFetcher.post(bericht).suggest(true, new Consumer<PerformerResult>() {

            @Override
            public void accept(PerformerResult par) {
                ZDVoteRequester.super.finish(par);
            }

        });
    }
}
