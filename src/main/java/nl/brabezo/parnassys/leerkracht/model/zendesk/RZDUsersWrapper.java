/*
 * Adds a users list to RZDWrapper for responses that carry users next to their items; getUsers
 * returns a new empty list when none was read.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import java.util.ArrayList;
import java.util.List;

public abstract class RZDUsersWrapper<T extends RZDEntity> extends RZDWrapper<T> {

    private List<RZDUser> users;

    public List<RZDUser> getUsers() {
        return (users == null) ? new ArrayList<>() : users;
    }

    public void setUsers(List<RZDUser> users) {
        this.users = users;
    }

}
