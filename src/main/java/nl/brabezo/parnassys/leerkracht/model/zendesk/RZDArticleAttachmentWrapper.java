/*
 * Lets Gson read a list of article attachments from the article_attachments key and exposes it
 * through the generic items accessors, so code handling any RZDWrapper can treat this page the
 * same way.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RZDArticleAttachmentWrapper extends RZDWrapper<RZDArticleAttachment> {

    @SerializedName("article_attachments")
    private List<RZDArticleAttachment> items;

    @Override
    public List<RZDArticleAttachment> getItems() {
        return items;
    }

    @Override
    public void setItems(List<RZDArticleAttachment> items) {
        this.items = items;
    }

}
