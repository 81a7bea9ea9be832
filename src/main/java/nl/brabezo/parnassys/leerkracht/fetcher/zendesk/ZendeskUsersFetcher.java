/*
 * Base for Zendesk fetchers whose response wrapper may also hold a list of users. After the base
 * handling, when the wrapper is an RZDUsersWrapper, those users are passed through ZDUserMapper
 * alongside the fetcher's own items.
 */
package nl.brabezo.parnassys.leerkracht.fetcher.zendesk;

import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDEntity;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDUsersWrapper;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDWrapper;
import nl.brabezo.parnassys.leerkracht.operator.zendesk.ZDUserMapper;

public abstract class ZendeskUsersFetcher<F extends RZDEntity, T extends PEntiteit> extends ZendeskFetcher<F, T>
{
    protected ZendeskUsersFetcher(ScopedPerformerScope scope)
    {
        super(scope);
    }

    @Override
    protected void handleWrapper(RZDWrapper<F> wrapper)
            throws Exception
    {
        super.handleWrapper(wrapper);

        // Other wrapper types hold no user list, so nothing extra is mapped for them.
        if (wrapper instanceof RZDUsersWrapper)
        {
            RZDUsersWrapper usersWrapper = (RZDUsersWrapper) wrapper;

            new ZDUserMapper().map(usersWrapper.getUsers());
        }
    }

}
