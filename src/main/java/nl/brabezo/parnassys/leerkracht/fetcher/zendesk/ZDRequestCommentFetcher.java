/*
 * Fetches the comments of one request, located by the identifier passed to request, at medium
 * priority. It maps them with a ZDRequestCommentMapper that receives that identifier as a long.
 */
package nl.brabezo.parnassys.leerkracht.fetcher.zendesk;

import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.Priorities;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDRequestComment;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDRequestComment;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDRequestCommentWrapper;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDWrapper;
import nl.brabezo.parnassys.leerkracht.operator.zendesk.ZDRequestCommentMapper;

public class ZDRequestCommentFetcher extends ZendeskUsersFetcher<RZDRequestComment, PZDRequestComment>
{

    private ZDRequestCommentFetcher(ScopedPerformerScope scope)
    {
        super(scope);
    }

    public static ZDRequestCommentFetcher request(EntityIdentifier identifier)
    {
        // Ensemble scope on the request identifier; get supplies the instance for that scope.
        return (ZDRequestCommentFetcher) get(ScopedPerformerScope.ensemble(
            identifier));
    }

    @Override
    protected String getSuffix()
    {
        // Request identifier 8 gives requests/8/comments.json.
        return StringUtil.concatenate("requests/",
            getScope().getIdentifier(), "/comments.json");
    }

    @Override
    protected Mapper<RZDRequestComment, PZDRequestComment> getMapper()
    {
        // The mapper is given the scoped request id, since the comments come from that request's
        // path.
        return new ZDRequestCommentMapper(getScope().getIdentifier().getLong());
    }

    @Override
    public ScheduledPerformerPriority getPriority()
    {
        return Priorities.MEDIUM;
    }

    @Override
    protected Class<? extends RZDWrapper<RZDRequestComment>> getWrapperClass()
    {
        return RZDRequestCommentWrapper.class;
    }

}
