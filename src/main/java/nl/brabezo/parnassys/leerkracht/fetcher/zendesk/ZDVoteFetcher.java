/*
 * Fetches the signed-in user's help center votes from "help_center/users/me/votes.json" at medium
 * priority. Pages are parsed through RZDVoteWrapper and mapped with ZDVoteMapper. Bearer
 * authorization and paging come from ZendeskFetcher.
 */
package nl.brabezo.parnassys.leerkracht.fetcher.zendesk;

import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.parnassys.leerkracht.Priorities;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDVote;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDVote;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDVoteWrapper;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDWrapper;
import nl.brabezo.parnassys.leerkracht.operator.zendesk.ZDVoteMapper;

public class ZDVoteFetcher extends ZendeskFetcher<RZDVote, PZDVote>
{
    protected ZDVoteFetcher(ScopedPerformerScope scope)
    {
        super(scope);
    }

    public static ZDVoteFetcher shared()
    {
        // The cast relies on get returning a ZDVoteFetcher for the shared scope.
        return (ZDVoteFetcher) get(ScopedPerformerScope.shared());
    }

    @Override
    protected String getSuffix()
    {
        return "help_center/users/me/votes.json";
    }

    @Override
    protected Mapper<RZDVote, PZDVote> getMapper()
    {
        return new ZDVoteMapper();
    }

    @Override
    public ScheduledPerformerPriority getPriority()
    {
        return Priorities.MEDIUM;
    }

    @Override
    protected Class<? extends RZDWrapper<RZDVote>> getWrapperClass()
    {
        return RZDVoteWrapper.class;
    }
}
