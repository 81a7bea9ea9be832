/*
 * Maps one community post from JSON through Gson, binding snake_case keys with SerializedName and
 * inheriting the id from RZDEntity. Counts and flags are primitives, so absent values read as 0 or
 * false, while text and dates stay null. Status is stored as raw lowercase text and turned into an
 * RZDPostStatus only in its accessors.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.RZDPostStatus;

/**
 * Gson model of a community post.
 */
public class RZDPost extends RZDEntity {

    private String title;
    private String details;
    /**
     * Primitive, so a post without author_id gets author 0.
     */
    @SerializedName("author_id")
    private long authorIdentifier;
    private boolean closed;
    private boolean pinned;
    /**
     * Primitive, so a missing comment_count reads as 0.
     */
    @SerializedName("comment_count")
    private int commentCount;
    /**
     * Sent in lower case (e.g. "not_planned"), so it is kept as text and read as the enum.
     */
    private String status;
    @SerializedName("updated_at")
    private Date updatedAt;
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("vote_count")
    private int voteCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public long getAuthorIdentifier() {
        return authorIdentifier;
    }

    public void setAuthorIdentifier(long authorIdentifier) {
        this.authorIdentifier = authorIdentifier;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * A missing or unknown status reads as NONE.
     */
    public RZDPostStatus getStatus() {
        // Upper-casing turns the server text into a constant name before valueOf looks it up.
        try {
            return RZDPostStatus.valueOf(status.toUpperCase());
        } catch (RuntimeException e) {
            return RZDPostStatus.NONE;
        }
    }

    public void setStatus(RZDPostStatus status) {
        // Writes the constant's name in lower case, so a value set here reads back as the same
        // constant; null clears the text, which getStatus then reads as NONE.
        this.status = status != null ? status.name().toLowerCase() : null;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

}
