/*
 * Builds the body for submitting a post, nesting the title and body in an RZDSubmitPost held in
 * the post field.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk.post;

public class RZDSubmitterPost {

    private RZDSubmitPost post;

    public RZDSubmitterPost(String title, String body) {
        post = new RZDSubmitPost(title, body);
    }

    public RZDSubmitPost getPost() {
        return post;
    }

    public void setPost(RZDSubmitPost post) {
        this.post = post;
    }

}
