package nl.brabezo.parnassys.leerkracht.model.virtual.zendesk;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDRequest;
import nl.brabezo.parnassys.leerkracht.query.zendesk.ZDRequestQuery;

/**
 * Alle support-vragen
 */
public class VZDVragen {
    /**
     * Vragen
     */
    private List<VZDVraag> vragen = new ArrayList<>();

    public VZDVragen() {
        // All requests are loaded eagerly; a single request with an unknown status makes the whole
        // constructor throw.
        List<PZDRequest> requests = new ZDRequestQuery().selectAll();
        for (PZDRequest request : requests) {
            vragen.add(new VZDVraag(request));
        }
    }

    /**
     * Haalt een vraag op aan de hand van de meegegeven index path (row)
     * @param path IndexPath
     * @return vraag
     */
    public VZDVraag getVraagAt(IndexPath path) {
        // Only the row is used; the list keeps the order of the query.
        return vragen.get(path.getRow());
    }

    /**
     * @return Alle vragen
     */
    public List<VZDVraag> getVragen() {
        return vragen;
    }
}
