/*
 * Holds one page of post comments read from a comments key, plus the users list and next-page link
 * inherited from RZDUsersWrapper.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import java.util.List;

public class RZDPostCommentWrapper extends RZDUsersWrapper<RZDPostComment> {

    private List<RZDPostComment> comments;

    @Override
    public List<RZDPostComment> getItems() {
        return comments;
    }

    @Override
    public void setItems(List<RZDPostComment> items) {
        comments = items;
    }

}
