/*
 * Models one comment on a post, read by Gson with the snake_case keys mapped onto the author, post
 * and creation-time fields.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class RZDPostComment extends RZDEntity {

    private String body;
    /**
     * A primitive long, so an absent key leaves 0 rather than null, and 0 cannot be told apart
     * from a missing id.
     */
    @SerializedName("author_id")
    private long authorIdentifier;
    @SerializedName("post_id")
    private long postIdentifier;
    /**
     * Stays null when the response has no created_at key.
     */
    @SerializedName("created_at")
    private Date createdAt;
    /**
     * A primitive boolean, so an absent key reads as false.
     */
    private boolean official;

    // GETTERS AND SETTERS

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getAuthorIdentifier() {
        return authorIdentifier;
    }

    public void setAuthorIdentifier(long authorIdentifier) {
        this.authorIdentifier = authorIdentifier;
    }

    public long getPostIdentifier() {
        return postIdentifier;
    }

    public void setPostIdentifier(long postIdentifier) {
        this.postIdentifier = postIdentifier;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

}
