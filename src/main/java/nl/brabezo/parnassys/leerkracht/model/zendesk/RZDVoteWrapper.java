/*
 * Holds one page of votes read from a votes key and exposes it through the generic items
 * accessors.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import java.util.List;

public class RZDVoteWrapper extends RZDWrapper<RZDVote> {

    private List<RZDVote> votes;

    @Override
    public List<RZDVote> getItems() {
        return votes;
    }

    @Override
    public void setItems(List<RZDVote> items) {
        votes = items;
    }

}
