package nl.brabezo.parnassys.leerkracht.model.zendesk;

import com.google.gson.annotations.SerializedName;

/**
 * Base of every help-center entity: its numeric id, 0 when the JSON omits it.
 */
public abstract class RZDEntity {

    /**
     * Primitive long, so an omitted id cannot be told apart from a real 0.
     */
    @SerializedName("id")
    private long identifier;

    public long getIdentifier() {
        return identifier;
    }

    public void setIdentifier(long identifier) {
        this.identifier = identifier;
    }

}
