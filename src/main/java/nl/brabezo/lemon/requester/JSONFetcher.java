package nl.brabezo.lemon.requester;

import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.performer.ScopedPerformerScope;

/**
 * Description: JSONFetcher sets up a GET request to the JSON endpoint
 */
public abstract class JSONFetcher<F, T> extends Fetcher<F, T> {

    protected JSONFetcher(ScopedPerformerScope scope) {
        super(scope);
    }

    @Override
    public void prepare(HTTPRequest request) throws Exception {
        // Set before super.prepare, which only sets the URL and parameters and so leaves the
        // Accept header in place.
        request.setAccept("application/json");
        super.prepare(request);
    }

}
