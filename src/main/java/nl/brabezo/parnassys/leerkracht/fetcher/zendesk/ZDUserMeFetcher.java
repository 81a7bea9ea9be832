/*
 * Loads the signed-in Zendesk user from the "users/me.json" path at low priority, maps it with
 * ZDUserMapper, and records that user's identifier in the shared app authorization. Responses are
 * parsed as RZDUserMeWrapper. After the base handling runs, handleWrapper reads the authorization
 * from AppContext, sets the Zendesk user identifier on it and stores it back. A missing
 * authorization or a missing user makes parsing fail with ParseException.
 */
package nl.brabezo.parnassys.leerkracht.fetcher.zendesk;

import nl.brabezo.lemon.exception.ParseException;
import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.parnassys.leerkracht.Priorities;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDUser;
import nl.brabezo.parnassys.leerkracht.model.special.SAuthorization;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDUser;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDUserMeWrapper;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDWrapper;
import nl.brabezo.parnassys.leerkracht.operator.zendesk.ZDUserMapper;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;

public class ZDUserMeFetcher extends ZendeskFetcher<RZDUser, PZDUser>
{
    protected ZDUserMeFetcher(ScopedPerformerScope scope)
    {
        super(scope);
    }

    /**
     * Builds a fresh fetcher on every call rather than looking one up through get(...) for the
     * shared scope.
     */
    public static ZDUserMeFetcher shared()
    {
        return new ZDUserMeFetcher(ScopedPerformerScope.shared());
    }

    @Override
    protected String getSuffix()
    {
        return "users/me.json";
    }

    @Override
    protected Mapper<RZDUser, PZDUser> getMapper()
    {
        return new ZDUserMapper();
    }

    @Override
    public ScheduledPerformerPriority getPriority()
    {
        return Priorities.LOW;
    }

    @Override
    protected Class<? extends RZDWrapper<RZDUser>> getWrapperClass()
    {
        return RZDUserMeWrapper.class;
    }

    @Override
    protected void handleWrapper(RZDWrapper<RZDUser> wrapper)
            throws Exception
    {
        super.handleWrapper(wrapper);

        SAuthorization authorization = AppContext.shared().getAuthorization();

        // Only the me-wrapper carries a single user, so other wrapper types pass through with just
        // the base handling.
        if (wrapper instanceof RZDUserMeWrapper)
        {
            RZDUserMeWrapper usersWrapper = (RZDUserMeWrapper) wrapper;

            RZDUser user = usersWrapper.getUser();

            if (authorization == null || user == null)
            {
                throw new ParseException("Error while parsing zendesk user");
            }

            authorization.setZendeskGebruikerIdentifier(user.getIdentifier());

            // The changed authorization is set back so that later readers of the shared context
            // see the identifier.
            AppContext.shared().setAuthorization(authorization);
        }
    }
}
