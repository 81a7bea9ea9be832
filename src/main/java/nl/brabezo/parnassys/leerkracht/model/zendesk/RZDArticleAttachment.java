/*
 * Holds one article attachment as read by Gson from JSON, mapping the snake_case keys article_id
 * and content_url onto camel-case fields, while the shared entity fields come from RZDEntity.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import com.google.gson.annotations.SerializedName;

public class RZDArticleAttachment extends RZDEntity {

    @SerializedName("article_id")
    private long articleIdentifier;
    @SerializedName("content_url")
    private String contentUrl;

    public long getArticleIdentifier() {
        return articleIdentifier;
    }

    public void setArticleIdentifier(long articleIdentifier) {
        this.articleIdentifier = articleIdentifier;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

}
