/*
 * Base for fetchers that read paged JSON from the Zendesk API v2 under the environment's Zendesk
 * URL. prepare adds a bearer token from the shared authorization when both the authorization and
 * its token exist. parse reads the body through the wrapper class a subclass names, records the
 * next page number, hands the wrapper to handleWrapper and returns its items. That recorded number
 * is the state shared by getParameters, batch and finish: it adds a page query, makes batch build
 * a follow-up request, and is cleared when the run finishes.
 */
package nl.brabezo.parnassys.leerkracht.fetcher.zendesk;

import java.util.Collections;
import java.util.List;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.http.HTTPAuthorization;
import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.http.HTTPResponse;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.net.URLParameter;
import nl.brabezo.lemon.operator.JSONParser;
import nl.brabezo.lemon.operator.Parser;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.requester.JSONFetcher;
import nl.brabezo.lemon.util.ListUtil;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;
import nl.brabezo.parnassys.leerkracht.model.special.SAuthorization;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDEntity;
import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDWrapper;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;

public abstract class ZendeskFetcher<F extends RZDEntity, T extends PEntiteit> extends JSONFetcher<F, T>
{
    /**
     * Page number read from the last response's next-page link; null means no further page is
     * known.
     */
    private Integer nextPage;

    protected ZendeskFetcher(ScopedPerformerScope scope)
    {
        super(scope);
    }

    @Override
    public void prepare(HTTPRequest request)
            throws Exception
    {
        SAuthorization authorization = AppContext.shared().getAuthorization();

        if (authorization != null)
        {
            String accessToken = authorization.getZendeskAccessToken();

            if (accessToken != null)
            {
                request.setAuthorization(HTTPAuthorization.bearer(accessToken));
            }
        }

        super.prepare(request);
    }

    @Override
    protected final URLComponents getEndpoint()
    {
        // The path "api/v2" is appended to the base URL from the current environment.
        return new URLComponents(AppContext.shared().getEnvironment().getZendeskURL())
                .appendPathComponents(true, "api", "v2");
    }

    @Override
    protected List<URLParameter> getParameters()
    {
        List<URLParameter> parameters = super.getParameters();

        // Only a recorded next page adds a page parameter, so a first request carries none.
        if (nextPage != null)
        {
            parameters.add(new URLParameter("page", String.valueOf(nextPage)));
        }

        return parameters;
    }

    @Override
    protected final Parser<F> getParser()
    {
        // Returns null because parse is overridden and builds its own JSONParser for the wrapper
        // class.
        return null;
    }

    @Override
    protected List<F> parse(Data data)
            throws Exception
    {
        Parser<? extends RZDWrapper<F>> parser = new JSONParser<>(getWrapperClass());
        List<? extends RZDWrapper<F>> wrappers = parser.parse(data);
        // Only the first parsed wrapper is used.
        RZDWrapper<F> wrapper = ListUtil.getFirst(wrappers);

        if (wrapper != null)
        {
            // Cleared first so that a response without a next-page link stops further batching.
            nextPage = null;

            URLComponents nextPageUrl = wrapper.getNextPage();
            if (nextPageUrl != null)
            {
                try
                {
                    // For example, a next link with page=3 sets nextPage to 3; a non-numeric value
                    // throws NumberFormatException and leaves it null.
                    URLParameter parameter =
                            ListUtil.getFirst(nextPageUrl.getQueryParameter("page"));
                    if (parameter != null)
                    {
                        String value = parameter.getValue();
                        nextPage = Integer.parseInt(value);
                    }
                }
                catch (NumberFormatException ignored)
                {
                    // nextPage stays null
                }
            }

            // Runs after nextPage is set and before the items are returned, so subclasses see the
            // whole wrapper.
            handleWrapper(wrapper);

            return wrapper.getItems();
        }

        return Collections.emptyList();
    }

    /**
     * Subclasses name the wrapper type whose JSON shape matches their endpoint.
     */
    protected abstract Class<? extends RZDWrapper<F>> getWrapperClass();

    /**
     * Extension hook for extra data in the wrapper; the default does nothing.
     */
    protected void handleWrapper(RZDWrapper<F> wrapper)
            throws Exception
    {
    }

    @Override
    protected HTTPRequest batch(HTTPResponse response)
            throws Exception
    {
        // Builds another request only while a next page is recorded, otherwise returns null.
        return nextPage != null ? getRequest() : null;
    }

    @Override
    protected void finish(PerformerResult result)
    {
        // Reset so that a later run starts again without a page parameter.
        nextPage = null;

        super.finish(result);
    }
}
