/*
 * Holds either a list of requests under the requests key or one request under the request key;
 * unlike the comment wrappers, it carries no users list.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import java.util.ArrayList;
import java.util.List;

public class RZDRequestWrapper extends RZDWrapper<RZDRequest> {

    private List<RZDRequest> requests;
    private RZDRequest request;

    @Override
    public List<RZDRequest> getItems() {
        return (requests == null) ? new ArrayList<>() : requests;
    }

    @Override
    public void setItems(List<RZDRequest> items) {
        requests = items;
    }

    public RZDRequest getRequest() {
        return request;
    }

    public void setRequest(RZDRequest request) {
        this.request = request;
    }

}
