package nl.brabezo.parnassys.leerkracht.model.virtual.zendesk;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDRequestComment;
import nl.brabezo.parnassys.leerkracht.query.zendesk.ZDRequestCommentQuery;

/**
 * Voor het tonen van details van de gegeven vraag
 */
public class VZDVraagDetail {
    /**
     * De reacties op de vraag
     */
    private List<VZDReactie> reacties = new ArrayList<>();

    /**
     * De vraag
     */
    private VZDVraag vraag;

    /**
     * Constructor voor vraag
     * @param vraag vraag
     */
    public VZDVraagDetail(VZDVraag vraag) {
        if(vraag == null) {
            this.vraag = new VZDVraag();
        } else {
            this.vraag = vraag;
        }

        // The comments are loaded by identifier; an empty question uses 0.
        List<PZDRequestComment> comments = new ZDRequestCommentQuery(this.vraag.getIdentifier()).selectAll();
        for (PZDRequestComment comment : comments) {
            // Unlike post details, the question itself is not added as the first reaction, so the
            // rows are only the comments.
            this.reacties.add(new VZDReactie(comment));
        }
    }

    /**
     * @return Vraag
     */
    public VZDVraag getVraag() {
        return vraag;
    }

    /**
     * Alle reacties bij deze vraag
     * @return lijst
     */
    public List<VZDReactie> getReacties() {
        return reacties;
    }

    /**
     * Haal een reactie op van op een bepaalde IndexPath
     * @param path index path
     * @return Reactie
     */
    public VZDReactie getReactieAt(IndexPath path) {
        return reacties.get(path.getRow());
    }
}
