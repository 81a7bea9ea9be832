/*
 * Fetches the requests list from requests.json at medium priority, filtered by a status parameter
 * built from VZDVraagStatus.NOT_CLOSED, and maps the results through ZDRequestMapper.
 * handleWrapper also maps the single request a wrapper may hold, after the base handling.
 */
package nl.brabezo.parnassys.leerkracht.fetcher.zendesk;

import java.util.Collections;
import java.util.List;

import nl.brabezo.lemon.net.URLParameter;
import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.Priorities;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDRequest;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDVraagStatus;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDRequest;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDRequestWrapper;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDWrapper;
import nl.brabezo.parnassys.leerkracht.operator.zendesk.ZDRequestMapper;

public class ZDRequestFetcher extends ZendeskFetcher<RZDRequest, PZDRequest>
{

    private ZDRequestFetcher(ScopedPerformerScope scope)
    {
        super(scope);
    }

    public static ZDRequestFetcher shared()
    {
        // One shared-scope instance, obtained through get.
        return (ZDRequestFetcher) get(ScopedPerformerScope.shared());
    }

    @Override
    public ScheduledPerformerPriority getPriority()
    {
        return Priorities.MEDIUM;
    }

    @Override
    protected Class<? extends RZDWrapper<RZDRequest>> getWrapperClass()
    {
        return RZDRequestWrapper.class;
    }

    @Override
    protected void handleWrapper(RZDWrapper<RZDRequest> item) throws Exception
    {
        // The base handling runs first; a wrapper that also holds one request then has that
        // request mapped as a one-element list.
        super.handleWrapper(item);

        if (item instanceof RZDRequestWrapper)
        {
            RZDRequestWrapper wrapper = (RZDRequestWrapper) item;
            RZDRequest request = wrapper.getRequest();

            if (request != null)
            {
                this.getMapper().map(Collections.singletonList(request));
            }
        }
    }

    /**
     * Adds the status filter to the base-class parameters (the page while paging), for example
     * status=NEW,OPEN if the set held those two values.
     */
    @Override
    protected List<URLParameter> getParameters()
    {
        List<URLParameter> list = super.getParameters();
        // The values are joined with commas into one parameter value.
        list.add(new URLParameter("status", StringUtil.join(",", VZDVraagStatus.NOT_CLOSED)));
        return list;
    }

    @Override
    protected Mapper<RZDRequest, PZDRequest> getMapper()
    {
        return new ZDRequestMapper();
    }

    @Override
    protected String getSuffix()
    {
        // No identifier in the path: always the full request list, narrowed only by the
        // parameters.
        return "requests.json";
    }

}
