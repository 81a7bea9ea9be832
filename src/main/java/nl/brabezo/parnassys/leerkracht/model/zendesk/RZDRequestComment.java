/*
 * Holds one comment on a service-desk request as Gson reads it: who wrote it, its text and when it
 * was made, next to whatever RZDEntity declares.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Gson model of one comment on a service-desk request.
 */
public class RZDRequestComment extends RZDEntity {

    /**
     * Filled from the author_id key; it is a primitive long, so a comment without that key reads
     * as 0.
     */
    @SerializedName("author_id")
    private long authorIdentifier;
    private String body;
    @SerializedName("created_at")
    private Date createdAt;

    public long getAuthorIdentifier() {
        return authorIdentifier;
    }

    public void setAuthorIdentifier(long authorIdentifier) {
        this.authorIdentifier = authorIdentifier;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

}
