package nl.brabezo.parnassys.leerkracht.model.zendesk.post;

/**
 * Gson body of a new post comment.
 */
public class ZDSubmitPostComment {

    /**
     * Gson takes the JSON key from this field's name, so renaming it changes what is sent.
     */
    private String body;

    public ZDSubmitPostComment(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
