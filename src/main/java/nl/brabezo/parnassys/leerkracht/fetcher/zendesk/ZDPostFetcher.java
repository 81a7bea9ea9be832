/*
 * Fetches community posts at medium priority, either the whole topic list (shared scope) or one
 * post (instance scope), and maps them with a ZDPostMapper built from the scope. A single-post
 * response is mapped separately in handleWrapper after the base handling. An instance fetch
 * depends on the shared list fetch. A reload notification first asks the shared vote fetcher to
 * run and passes the result on only in its callback. Ensemble-scoped fetchers also forward their
 * result to the shared fetcher.
 */
package nl.brabezo.parnassys.leerkracht.fetcher.zendesk;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.net.URLParameter;
import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.Priorities;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPost;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDBericht;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDPost;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDPostWrapper;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDWrapper;
import nl.brabezo.parnassys.leerkracht.operator.zendesk.ZDPostMapper;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;

public class ZDPostFetcher extends ZendeskUsersFetcher<RZDPost, PZDPost>
{

    protected ZDPostFetcher(ScopedPerformerScope scope)
    {
        super(scope);
    }

    public static ZDPostFetcher shared()
    {
        return (ZDPostFetcher) get(ScopedPerformerScope.shared());
    }

    public static ZDPostFetcher post(VZDBericht bericht)
    {
        // Instance scope on the post identifier selects the single-post path in getSuffix and the
        // shared dependency.
        return (ZDPostFetcher) get(ScopedPerformerScope.instance(
            bericht.getIdentifier()));
    }

    @Override
    public ScheduledPerformerPriority getPriority()
    {
        return Priorities.MEDIUM;
    }

    @Override
    protected Class<? extends RZDWrapper<RZDPost>> getWrapperClass()
    {
        return RZDPostWrapper.class;
    }

    @Override
    protected void handleWrapper(RZDWrapper<RZDPost> item) throws Exception
    {
        // The base call runs first; a wrapper holding one post then has that post mapped as a
        // one-element list.
        super.handleWrapper(item);

        if (item instanceof RZDPostWrapper)
        {
            RZDPostWrapper wrapper = (RZDPostWrapper) item;
            RZDPost post = wrapper.getPost();

            if (post != null)
            {
                this.getMapper().map(Collections.singletonList(post));
            }
        }
    }

    @Override
    protected String getSuffix()
    {
        if (getScope().isInstance())
        {
            // Identifier 12 gives community/posts/12.json; the shared list uses the environment's
            // topic instead.
            return StringUtil.concatenate("community/posts/",
                getScope().getIdentifier(), ".json");
        }
        else
        {
            return StringUtil.concatenate("community/topics/",
                AppContext.shared().getEnvironment().getCommunityTopic(), "/posts.json");
        }
    }

    @Override
    protected List<URLParameter> getParameters()
    {
        List<URLParameter> parameters = super.getParameters();
        parameters.add(new URLParameter("include", "users"));
        return parameters;
    }

    @Override
    protected Mapper<RZDPost, PZDPost> getMapper()
    {
        return new ZDPostMapper(getScope());
    }

    @Override
    protected Set<Performer> getDependencies()
    {
        Set<Performer> dependencies = super.getDependencies();

        if (getScope().isInstance())
        {
            // A single-post fetch waits on the shared list fetcher.
            dependencies.add(ZDPostFetcher.shared());
        }

        return dependencies;
    }

    @Override
    public void notify(final PerformerResult result)
    {
        if (result.isReload())
        {
            // The result is held back until the vote fetcher's consumer runs, so notification
            // follows the vote fetch's own completion.
            ZDVoteFetcher.shared().suggest(true, new Consumer<PerformerResult>()
            {
                @Override
                public void accept(PerformerResult item)
                {
                    performNotify(result);
                }
            });
        }
        else
        {
            performNotify(result);
        }
    }

    private void performNotify(PerformerResult result)
    {
        // Only ensemble scopes forward to the shared fetcher, so observers of the full list also
        // see the change.
        if (getScope().isEnsemble())
        {
            shared().notify(result);
        }

        super.notify(result);
    }

}
