/*
 * Holds one page of request comments from a comments key, with the users list and next-page link
 * from RZDUsersWrapper; getItems returns null when the key was absent.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import java.util.List;

public class RZDRequestCommentWrapper extends RZDUsersWrapper<RZDRequestComment> {

    private List<RZDRequestComment> comments;

    @Override
    public List<RZDRequestComment> getItems() {
        return comments;
    }

    @Override
    public void setItems(List<RZDRequestComment> items) {
        comments = items;
    }

}
