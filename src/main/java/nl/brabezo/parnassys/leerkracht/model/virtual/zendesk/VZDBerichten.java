package nl.brabezo.parnassys.leerkracht.model.virtual.zendesk;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPost;
import nl.brabezo.parnassys.leerkracht.query.zendesk.ZDPostQuery;

/**
 * Collectie van alle berichten, met lookup-functionaliteit.
 */
public class VZDBerichten {
    /**
     * de berichten
     */
    private List<VZDBericht> berichten = new ArrayList<>();

    public VZDBerichten() {
        // All posts are loaded once in the constructor; each post also runs its own author and
        // vote queries.
        List<PZDPost> berichten = new ZDPostQuery().selectAll();
        for (PZDPost bericht : berichten) {
            this.berichten.add(new VZDBericht(bericht));
        }
    }

    /**
     * @return Alle berichten van de Zendesk-gebruiker.
     */
    public List<VZDBericht> getBerichten() {
        return berichten;
    }

    /**
     * Haal een bericht op op een bepaalde indexpath.
     * @param path index path
     * @return VZDBericht
     */
    public VZDBericht getBerichtAt(IndexPath path) {
        // The row indexes straight into the list, in query order.
        return berichten.get(path.getRow());
    }
}
