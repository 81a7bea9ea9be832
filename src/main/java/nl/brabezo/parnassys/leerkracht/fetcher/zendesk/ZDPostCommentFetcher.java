/*
 * Fetches the comments of one community post at medium priority and maps them with
 * ZDPostCommentMapper. The fetcher comes from get with an ensemble scope on the post identifier,
 * and that identifier builds the community/posts/<id>/comments.json path. User data is requested
 * through an include=users parameter on top of the base parameters.
 */
package nl.brabezo.parnassys.leerkracht.fetcher.zendesk;

import java.util.List;

import nl.brabezo.lemon.net.URLParameter;
import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.Priorities;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPostComment;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDBericht;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDPostComment;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDPostCommentWrapper;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDWrapper;
import nl.brabezo.parnassys.leerkracht.operator.zendesk.ZDPostCommentMapper;

public class ZDPostCommentFetcher extends ZendeskUsersFetcher<RZDPostComment, PZDPostComment>
{

    protected ZDPostCommentFetcher(ScopedPerformerScope scope)
    {
        super(scope);
    }

    /**
     * The cast relies on get returning the instance created for this ensemble scope.
     */
    public static ZDPostCommentFetcher post(VZDBericht bericht)
    {
        return (ZDPostCommentFetcher) get(ScopedPerformerScope.ensemble(
            bericht.getIdentifier()));
    }

    @Override
    protected Class<? extends RZDWrapper<RZDPostComment>> getWrapperClass()
    {
        return RZDPostCommentWrapper.class;
    }

    @Override
    protected String getSuffix()
    {
        // Post identifier 12 gives community/posts/12/comments.json.
        return StringUtil.concatenate("community/posts/",
            getScope().getIdentifier(), "/comments.json");
    }

    @Override
    protected List<URLParameter> getParameters()
    {
        List<URLParameter> parameters = super.getParameters();
        // Appended to the base parameters so the response also carries the users.
        parameters.add(new URLParameter("include", "users"));
        return parameters;
    }

    @Override
    protected Mapper<RZDPostComment, PZDPostComment> getMapper()
    {
        return new ZDPostCommentMapper();
    }

    @Override
    public ScheduledPerformerPriority getPriority()
    {
        return Priorities.MEDIUM;
    }

}
