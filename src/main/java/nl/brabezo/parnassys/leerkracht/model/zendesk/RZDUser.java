/*
 * Models a user read by Gson, with the agent key mapped onto a boxed Boolean so that an absent
 * value stays null instead of becoming false.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import com.google.gson.annotations.SerializedName;

public class RZDUser extends RZDEntity {

    private String name;
    private String alias;
    @SerializedName("agent")
    private Boolean isAgent;
    private RZDAttachment photo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Turns null into an empty string; Gson sets fields directly rather than through setters,
        // so a name parsed as null still reaches getName as null.
        this.name = name == null ? "" : name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Boolean isAgent() {
        return isAgent;
    }

    public void setAgent(Boolean agent) {
        isAgent = agent;
    }

    public RZDAttachment getPhoto() {
        return photo;
    }

    public void setPhoto(RZDAttachment photo) {
        this.photo = photo;
    }

}
