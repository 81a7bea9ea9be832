/*
 * Holds one page of articles; with no SerializedName, Gson fills the list from a key named
 * articles, matching the field name.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import java.util.List;

public class RZDArticleWrapper extends RZDWrapper<RZDArticle> {

    private List<RZDArticle> articles;

    @Override
    public List<RZDArticle> getItems() {
        return articles;
    }

    @Override
    public void setItems(List<RZDArticle> items) {
        this.articles = items;
    }

}
