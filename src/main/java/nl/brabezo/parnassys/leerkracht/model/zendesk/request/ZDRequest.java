/*
 * Holds a request that Gson serializes as a subject, a ZDComment built from the body text, and a
 * custom_fields list.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.zendesk.RZDCustomField;

public class ZDRequest {

    private String subject;
    private ZDComment comment;
    @SerializedName("custom_fields")
    private List<RZDCustomField> customFields;

    public ZDRequest(String subject, String body, List<RZDCustomField> customFields) {
        this.subject = subject;
        this.comment = new ZDComment(body);
        // Keeps the caller's list itself, so later changes to that list show up here.
        this.customFields = customFields;
    }

    /**
     * Leaves subject and customFields null; by default Gson omits null fields, so unless the Gson
     * instance is configured to serialize nulls, only the comment is sent.
     */
    public ZDRequest(String body) {
        this.comment = new ZDComment(body);
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public ZDComment getComment() {
        return comment;
    }

    public void setComment(ZDComment comment) {
        this.comment = comment;
    }

    public List<RZDCustomField> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<RZDCustomField> customFields) {
        this.customFields = customFields;
    }

}
