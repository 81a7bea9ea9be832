/*
 * Holds either a list of posts under the posts key or a single post under the post key, with the
 * users list inherited from RZDUsersWrapper.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import java.util.ArrayList;
import java.util.List;

public class RZDPostWrapper extends RZDUsersWrapper<RZDPost> {

    private List<RZDPost> posts;

    private RZDPost post;

    @Override
    public List<RZDPost> getItems() {
        return (posts == null) ? new ArrayList<>() : posts;
    }

    @Override
    public void setItems(List<RZDPost> items) {
        posts = items;
    }

    public RZDPost getPost() {
        return post;
    }

    public void setPost(RZDPost post) {
        this.post = post;
    }

}
