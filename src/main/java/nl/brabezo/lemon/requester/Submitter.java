/*
 * Sends a create, update or delete to the URL its Fetcher would request, optionally extended by a
 * suffix, and writes the response back through that fetcher. The fetcher prepares the request;
 * query parameters are then cleared, and the action sets the method and body. A successful create
 * or update response is parsed and mapped with the fetcher's parser and mapper, then committed.
 * After each finish the fetcher is notified on success, and fetcher.suggest is called.
 */
package nl.brabezo.lemon.requester;

import java.util.Collections;
import java.util.List;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.http.HTTPMethod;
import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.http.HTTPResponse;
import nl.brabezo.lemon.model.Entity;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.StringUtil;

/**
 * Description: Submitter posts, puts and deletes to a URL
 */
public abstract class Submitter<S, F, T extends Entity> extends Requester {

    private SubmitterAction<S> action;
    private String suffix;

    private Fetcher<F, T> fetcher;

    public Submitter(SubmitterAction<S> action, String suffix, Fetcher<F, T> fetcher) {
        this.action = action;
        this.suffix = suffix;
        this.fetcher = fetcher;
    }

    protected SubmitterAction getAction() {
        return action;
    }

    protected Fetcher<F, T> getFetcher() {
        return fetcher;
    }

    protected String getSuffix() {
        return suffix;
    }

    protected void prepare(HTTPRequest request) throws Exception {
        fetcher.prepare(request);
    }

    protected abstract Data getBody(S input) throws Exception;

    @Override
    protected void finish(PerformerResult result) {
        super.finish(result);

        if (result.isSuccess()) {
            fetcher.notify(PerformerResult.SUCCESS);
        }

        fetcher.suggest();
    }

    @Override
    protected void request(HTTPRequest request) throws Exception {
        prepare(request);
        // Parameters set by the fetcher are dropped, so the write goes to the bare resource URL.
        request.setParameters(Collections.emptyList());

        if (!suffix.isEmpty()) {
            // For example, a suffix "42" on a fetcher URL ending in "items" gives a URL ending in
            // "items/42"; an empty suffix keeps the fetcher's URL.
            request.setURL(new URLComponents(StringUtil.join("/", request.getURL(), suffix)));
        }

        switch (action.getAction()) {
            case CREATE:
                request.setBody(getBody(action.getInput()));
                request.setMethod(HTTPMethod.POST);
                break;
            case UPDATE:
                request.setBody(getBody(action.getInput()));
                request.setMethod(HTTPMethod.PUT);
                break;
            case DELETE:
                // A delete never carries a body.
                request.setBody(null);
                request.setMethod(HTTPMethod.DELETE);
                break;
        }

        super.request(request);
    }

    @Override
    protected void receive(HTTPResponse response) throws Exception {
        if (!response.getStatus()
                .isSuccess()) {
            finish(PerformerResult.REQUEST_ERROR.withMessage(response.getStatus())
                    .withInfo(response));
        } else if (action.getAction() == SubmitterAction.Action.DELETE) {
            // A delete reports SUCCESS without reading the response body.
            finish(PerformerResult.SUCCESS);
        } else {
            Data data = response.getBody();
            Mapper<F, T> mapper = fetcher.getMapper();

            if (data != null && mapper != null) {
                List<F> parsed = fetcher.parse(data);
                // Exceptions from parsing, mapping or committing propagate up to perform, which
                // reports REQUEST_ERROR.
                mapper.map(parsed);
                // false skips notification here, because finish already notifies the fetcher on
                // success.
                fetcher.commit(false);
                finish(PerformerResult.SUCCESS.withInfo(parsed));
            } else {
                finish(PerformerResult.NOT_PERFORMED);
            }
        }
    }

}
