/*
 * Models one vote, mapping item_id onto a primitive long; value is a primitive int, so a vote read
 * without that key has value 0.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import com.google.gson.annotations.SerializedName;

public class RZDVote extends RZDEntity {

    @SerializedName("item_id")
    private long itemIdentifier;
    private int value;

    public long getItemIdentifier() {
        return itemIdentifier;
    }

    public void setItemIdentifier(long itemIdentifier) {
        this.itemIdentifier = itemIdentifier;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
