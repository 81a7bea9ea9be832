/*
 * Adds app-wide behaviour on top of LinkableSubmitter. Requests use the environment's service
 * media type for both Content-Type and Accept, the shared AuthorizationPerformer is added to the
 * dependencies, and an unknown-host failure is reported with a no-connection message.
 */
package nl.brabezo.parnassys.leerkracht.submitter;

import java.net.UnknownHostException;
import java.util.Set;

import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.model.Entity;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.requester.Fetcher;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.remote.Linkable;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.performer.AuthorizationPerformer;

public abstract class EntiteitSubmitter<S extends Linkable, F extends Linkable, T extends Entity>
        extends LinkableSubmitter<S, F, T> {

    public EntiteitSubmitter(Class<T> toClass, LinkableSubmitterAction<S> action,
            Fetcher<F, T> fetcher) {
        super(toClass, action, fetcher);
    }

    @Override
    protected void prepare(HTTPRequest request) throws Exception {
        // Base preparation runs first, so the media type set here is applied after it.
        super.prepare(request);
        final String serviceMediaType =
                AppContext.shared().getEnvironment().getServiceMediaType();
        request.setContentType(serviceMediaType);
        request.setAccept(serviceMediaType);
    }

    @Override
    protected Set<Performer> getDependencies() {
        Set<Performer> dependencies = super.getDependencies();
        // Adds to the set returned by the base class, so that set must be modifiable.
        dependencies.add(AuthorizationPerformer.shared());
        return dependencies;
    }

    @Override
    protected void finish(PerformerResult result) {
        // AbsentiemeldingSubmitter calls this after setting its own message, so an unknown host
        // replaces that message here.
        if(result.getInfo() instanceof UnknownHostException) {
            result =
                    result.withMessage(StringUtil.get(R.string.geen_verbinding_met_server));
        }
        super.finish(result);
    }

}
