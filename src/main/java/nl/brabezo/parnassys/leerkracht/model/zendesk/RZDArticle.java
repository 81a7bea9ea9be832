/*
 * Receives one knowledge-base article from JSON through Gson, with its id from RZDEntity and its
 * owning section under section_id.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a knowledge-base article in the section with section_id; body is HTML.
 */
public class RZDArticle extends RZDEntity {

    /**
     * Primitive long, so a missing section_id reads as 0 rather than null.
     */
    @SerializedName("section_id")
    private long sectionIdentifier;
    private String title;
    private String body;
    /**
     * Primitive int, so a missing position reads as 0.
     */
    private int position;

    public long getSectionIdentifier() {
        return sectionIdentifier;
    }

    public void setSectionIdentifier(long sectionIdentifier) {
        this.sectionIdentifier = sectionIdentifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
