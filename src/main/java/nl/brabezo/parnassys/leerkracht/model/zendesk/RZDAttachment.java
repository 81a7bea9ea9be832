package nl.brabezo.parnassys.leerkracht.model.zendesk;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an attachment such as a user's photo; the url is that of the file itself.
 */
public class RZDAttachment extends RZDEntity {

    /**
     * The JSON key is content_url; the field name alone would not match.
     */
    @SerializedName("content_url")
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
