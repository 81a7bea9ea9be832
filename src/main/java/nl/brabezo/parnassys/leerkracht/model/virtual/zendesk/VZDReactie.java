package nl.brabezo.parnassys.leerkracht.model.virtual.zendesk;

import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PZDComment;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPostComment;

import org.joda.time.LocalDateTime;

/**
 * Een reactie op een bericht.
 */
public class VZDReactie {
    /**
     * De inhoud van de reactie.
     */
    private String inhoud;

    /**
     * Wie de reactie gepost heeft
     */
    private VZDGebruiker gebruiker;

    /**
     * Wanneer de reactie gepost is
     */
    private LocalDateTime gemaaktOp;

    /**
     * Of de reactie officieel is of niet.
     */
    private boolean isOfficieel;

    public VZDReactie() {
        inhoud = "";
        gemaaktOp = LocalDateTime.now();
        gebruiker = new VZDGebruiker();
        isOfficieel = false;
    }

    /**
     * Works for both post and request comments; only post comments can be official.
     */
    public VZDReactie(PZDComment comment) {
        inhoud = comment.getBody();
        gemaaktOp = new LocalDateTime(comment.getCreatedAt());
        gebruiker = VZDGebruiker.of(comment.getAuthor());
        if (comment instanceof PZDPostComment) {
            // The flag is unboxed here.
            isOfficieel = ((PZDPostComment)comment).getOfficial();
        } else {
            isOfficieel = false;
        }
    }

    /**
     * Maakt van het bericht zelf de hoofdreactie.
     * @see nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDBerichtDetails
     */
    public VZDReactie(VZDBericht bericht) {
        // Copies the description, creation time and author of the post so it can be shown as the
        // first reaction.
        inhoud = bericht.getBeschrijving();
        gemaaktOp = bericht.getGemaaktOp();
        gebruiker = bericht.getAuteur();
        // The post itself is never marked official as a reaction, even when it is pinned.
        isOfficieel = false;
    }

    public String getInhoud() {
        return inhoud;
    }

    public VZDGebruiker getGebruiker() {
        return gebruiker;
    }

    public LocalDateTime getGemaaktOp() { return gemaaktOp; }

    public boolean isOfficieel() { return isOfficieel; }
}
