/*
 * Wraps the single user read from a user key, adapting it to the list-based contract of
 * RZDWrapper.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import java.util.Collections;
import java.util.List;

import nl.brabezo.lemon.util.ListUtil;

public class RZDUserMeWrapper extends RZDWrapper<RZDUser> {

    private RZDUser user;

    public RZDUser getUser() {
        return user;
    }

    public void setUser(RZDUser user) {
        this.user = user;
    }

    @Override
    public List<RZDUser> getItems() {
        // Always a one-element list that cannot be modified; if user is null, that element is
        // null.
        return Collections.singletonList(user);
    }

    @Override
    public void setItems(List<RZDUser> items) {
        // A null list is ignored and the current user is kept; otherwise the user becomes whatever
        // ListUtil.getFirst returns.
        if (items != null) {
            setUser(ListUtil.getFirst(items));
        }
    }

}
