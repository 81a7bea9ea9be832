/*
 * Base class for the app's entity fetchers. Every request goes to the environment's base URL with
 * the service media type as Accept, plus a bearer token when an authorization is stored. Responses
 * are parsed with LinkableParser for the remote class passed to the constructor. Subclasses
 * provide the suffix, parameters, mapper and priority.
 */
package nl.brabezo.parnassys.leerkracht.fetcher;

import java.util.Set;

import nl.brabezo.lemon.http.HTTPAuthorization;
import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.operator.Parser;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.lemon.requester.Fetcher;
import nl.brabezo.parnassys.leerkracht.Priorities;
import nl.brabezo.parnassys.leerkracht.model.remote.Linkable;
import nl.brabezo.parnassys.leerkracht.model.special.SAuthorization;
import nl.brabezo.parnassys.leerkracht.operator.LinkableParser;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.performer.AuthorizationPerformer;

public abstract class EntiteitFetcher<F extends Linkable, T> extends Fetcher<F, T> {
    /**
     * Scope used by GroepFetcher to key its fetcher for the current groups.
     */
    protected static final ScopedPerformerScope HUIDIG = new ScopedPerformerScope("huidig");
    /**
     * Remote model class handed to LinkableParser in getParser.
     */
    private Class<F> fromClass;

    protected EntiteitFetcher(ScopedPerformerScope scope, Class<F> fromClass) {
        super(scope);
        this.fromClass = fromClass;
    }

    @Override
    public void prepare(HTTPRequest req) throws Exception {
        super.prepare(req);

        req.setAccept(AppContext.shared().getEnvironment().getServiceMediaType());

        SAuthorization auth = AppContext.shared().getAuthorization();
        // When no authorization is stored, the request is sent without an Authorization header.
        if (auth != null) req.setAuthorization(HTTPAuthorization.bearer(auth.getResponse().getAccessToken()));
    }

    @Override
    public ScheduledPerformerPriority getPriority() {
        return Priorities.MEDIUM;
    }

    @Override
    protected final URLComponents getEndpoint() {
        return AppContext.shared().getEnvironment().getBaseURL();
    }

    @Override
    protected Set<Performer> getDependencies() {
        Set<Performer> deps = super.getDependencies();
        // Every entity fetcher depends on the shared authorization performer.
        deps.add(AuthorizationPerformer.shared());

        // The exclusion keeps AccountMeFetcher from listing itself as its own dependency.
        if (!(this instanceof AccountMeFetcher)) {
            deps.add(AccountMeFetcher.shared());
        }

        return deps;
    }

    @Override
    protected Parser<F> getParser() {
        return new LinkableParser<>(fromClass);
    }
}
