/*
 * Builds the body for submitting a comment on a post, nesting a ZDSubmitPostComment built from the
 * text in the comment field.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk.post;

public class RZDSubmitterPostComment {

    private ZDSubmitPostComment comment;

    public RZDSubmitterPostComment(String body) {
        comment = new ZDSubmitPostComment(body);
    }

    public ZDSubmitPostComment getComment() {
        return comment;
    }

    public void setComment(ZDSubmitPostComment comment) {
        this.comment = comment;
    }

}
