/*
 * Base for the response wrappers: each subclass maps its own JSON key onto getItems and setItems,
 * while next_page is read here into URLComponents and stays null when absent.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nl.brabezo.lemon.net.URLComponents;

public abstract class RZDWrapper<T extends RZDEntity> {

    @SerializedName("next_page")
    private URLComponents nextPage;

    public URLComponents getNextPage() {
        return nextPage;
    }

    public void setNextPage(URLComponents nextPage) {
        this.nextPage = nextPage;
    }

    public abstract List<T> getItems();

    public abstract void setItems(List<T> items);

}
