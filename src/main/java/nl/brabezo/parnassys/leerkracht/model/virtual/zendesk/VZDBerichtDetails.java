/*
 * Gathers a post and its comments into one list of reactions for a detail view. The post itself
 * always sits at index 0, and the comments follow in the order the comment query returns them.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual.zendesk;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPostComment;
import nl.brabezo.parnassys.leerkracht.query.zendesk.ZDPostCommentQuery;
import nl.brabezo.parnassys.leerkracht.query.zendesk.ZDPostQuery;

/**
 * Collectie van een bericht en z'n reacties.
 */
public class VZDBerichtDetails {
    private List<VZDReactie> reacties = new ArrayList<>();
    private VZDBericht bericht;

    /**
     * A null post is replaced by a placeholder. That placeholder's identifier is null, and it is
     * still passed to the comment query.
     */
    public VZDBerichtDetails(VZDBericht bericht) {
        if (bericht != null) {
            this.bericht = bericht;
        } else {
            this.bericht = new VZDBericht();
        }

        //Het bericht zelf als eerste reactie
        reacties.add(new VZDReactie(this.bericht));

        //Lijst met alle comments bij het bericht
        List<PZDPostComment> comments = new ZDPostCommentQuery(this.bericht.getIdentifier()).selectAll();
        for (PZDPostComment comment : comments) {
            reacties.add(new VZDReactie(comment));
        }
    }

    public VZDBerichtDetails(EntityIdentifier identifier) {
        // Calls getLong on the identifier, so the identifier must not be null. If no stored post
        // matches, VZDBericht builds its placeholder.
        this(new VZDBericht(new ZDPostQuery().select(identifier.getLong())));
    }

    public VZDBericht getBericht() {
        return bericht;
    }

    public List<VZDReactie> getReacties() {
        return reacties;
    }

    public VZDReactie getReactieAt(IndexPath path) {
        // The row index maps straight onto the list. For a post with two comments, row 0 is the
        // post and rows 1 and 2 are the comments.
        return reacties.get(path.getRow());
    }
}
