/*
 * Submitter that serializes its input with the Gson instance from GsonUtil and sends it as the
 * request body.
 */
package nl.brabezo.lemon.requester;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.model.Entity;
import nl.brabezo.lemon.util.GsonUtil;

/**
 * Description: JSONSubmitter posts, puts and deletes JSON to an URL
 */
public class JSONSubmitter<F, T extends Entity> extends Submitter<Object, F, T> {

    public JSONSubmitter(SubmitterAction<Object> action, String endpoint, Fetcher<F, T> fetcher) {
        super(action, endpoint, fetcher);
    }

    @Override
    protected void prepare(HTTPRequest request) throws Exception {
        // The fetcher's preparation runs first, so both JSON headers set below are the last values
        // applied to the request.
        super.prepare(request);
        request.setAccept("application/json");
        request.setContentType("application/json");
    }

    @Override
    protected final Data getBody(Object input) throws Exception {
        return new Data(GsonUtil.create()
                .toJson(input));
    }

}
