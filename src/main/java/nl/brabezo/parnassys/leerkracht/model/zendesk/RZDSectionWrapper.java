/*
 * Holds one page of sections, read by Gson from a sections key, and exposes it as the generic
 * items list.
 */
package nl.brabezo.parnassys.leerkracht.model.zendesk;

import java.util.List;

public class RZDSectionWrapper extends RZDWrapper<RZDSection> {

    private List<RZDSection> sections;

    @Override
    public List<RZDSection> getItems() {
        return sections;
    }

    @Override
    public void setItems(List<RZDSection> items) {
        sections = items;
    }

}
