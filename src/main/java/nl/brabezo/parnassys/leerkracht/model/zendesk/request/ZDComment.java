package nl.brabezo.parnassys.leerkracht.model.zendesk.request;

/**
 * Gson request body part holding the comment text.
 */
public class ZDComment {

    private String body;

    public ZDComment(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
