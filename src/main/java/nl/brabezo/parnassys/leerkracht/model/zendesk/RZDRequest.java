/*
 * Maps one service-desk request from JSON through Gson: subject, status text, last update time and
 * requester, with the id from RZDEntity. The same four values appear as columns of PZDRequest.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Gson model of a service-desk request; status stays the server's text (e.g. "open").
 */
public class RZDRequest extends RZDEntity {

    private String subject;
    /**
     * Plain text rather than an enum, so any status the server sends is kept unchanged.
     */
    private String status;
    /**
     * Read from the snake_case key updated_at; stays null when absent.
     */
    @SerializedName("updated_at")
    private Date updatedAt;
    /**
     * Boxed, so a missing requester_id stays null.
     */
    @SerializedName("requester_id")
    private Long requesterIdentifier;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getRequesterIdentifier() {
        return requesterIdentifier;
    }

    public void setRequesterIdentifier(Long requesterIdentifier) {
        this.requesterIdentifier = requesterIdentifier;
    }

}
