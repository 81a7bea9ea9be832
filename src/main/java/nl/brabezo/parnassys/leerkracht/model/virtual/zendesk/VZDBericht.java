/*
 * Builds a read-only view of one forum post from its stored record, copying the fields, resolving
 * the author into a user model and asking the vote store whether a vote exists for this post. A
 * null record, or the no-argument constructor, yields a placeholder with empty texts, an empty
 * author, NONE status and the current time for both timestamps. In that case the identifier stays
 * null and the counts and flags stay at their defaults. All values are fixed at construction and
 * only read back through the getters.
 */
package nl.brabezo.parnassys.leerkracht.model.virtual.zendesk;

import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPost;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.RZDPostStatus;
import nl.brabezo.parnassys.leerkracht.query.zendesk.ZDVoteQuery;

import org.joda.time.LocalDateTime;

/**
 * Bericht binnen een topic op Zendesk.
 */
public class VZDBericht {
    /**
     * Unieke identifier van dit bericht
     */
    private EntityIdentifier identifier;

    /**
     * Titel
     */
    private String titel;

    /**
     * Beschrijving
     */
    private String beschrijving;

    /**
     * Auteur
     */
    private VZDGebruiker auteur;

    /**
     * <code>true</code> als het bericht gesloten is, <code>false</code> als het open is.
     */
    private boolean gesloten;

    /**
     * <code>true</code> als het bericht officieel (vastgepind) is
     */
    private boolean isOfficieel;

    /**
     * De status van het bericht
     */
    private RZDPostStatus status;

    /**
     * Het aantal stemmen op het bericht
     */
    private int aantalStemmen;

    /**
     * Het aantal reacties op het bericht
     */
    private int aantalReacties;

    /**
     * <code>true</code> als de gebruiker op dit bericht gestemd heeft
     */
    private boolean isOpGestemd;

    /**
     * Laatstelijk bijgewerkt op
     */
    private LocalDateTime bijgewerktOp;

    /**
     * Aangemaakt op
     */
    private LocalDateTime gemaaktOp;

    public VZDBericht(PZDPost bericht) {
        if (bericht != null) {
            identifier = EntityIdentifier.of(bericht.getIdentifier());
            // Only the first letter of the stored title is capitalized; the rest is kept as it is.
            titel = StringUtil.capitalizeFirstLetter(bericht.getTitle());
            beschrijving = bericht.getDetails();
            // The author's identifier is looked up through a user query. A null identifier or an
            // unknown user gives an empty user model, so the author is never null.
            auteur = VZDGebruiker.of(bericht.getAuthor());
            gesloten = bericht.getClosed();
            isOfficieel = bericht.getPinned();
            status = bericht.getStatus();
            aantalStemmen = bericht.getVoteCount();
            aantalReacties = bericht.getCommentCount();
            bijgewerktOp = new LocalDateTime(bericht.getUpdatedAt());
            gemaaktOp = new LocalDateTime(bericht.getCreatedAt());

            // The vote query is filtered only on this post's identifier. Any row found counts as
            // voted, so isOpGestemd is true as soon as one vote exists. This runs one query per
            // constructed post, so a list of ten posts costs ten vote queries.
            ZDVoteQuery voteQuery = new ZDVoteQuery();
            voteQuery.setItemIdentifier(bericht.getIdentifier());
            isOpGestemd = voteQuery.selectFirst() != null;
        } else {
            // The identifier is not set here and stays null, so callers that query by it receive
            // null.
            titel = "";
            beschrijving = "";
            auteur = new VZDGebruiker();
            bijgewerktOp = LocalDateTime.now();
            gemaaktOp = LocalDateTime.now();
            status = RZDPostStatus.NONE;
        }
    }

    public VZDBericht() {
        this(null);
    }

    public EntityIdentifier getIdentifier() {
        return identifier;
    }

    public String getTitel() {
        return titel;
    }

    public String getBeschrijving() {
        return beschrijving;
    }

    public VZDGebruiker getAuteur() {
        return auteur;
    }

    public boolean isGesloten() {
        return gesloten;
    }

    public boolean isOpGestemd() { return isOpGestemd; }

    public boolean isOfficieel() {
        return isOfficieel;
    }

    public RZDPostStatus getStatus() {
        return status;
    }

    public int getAantalStemmen() {
        return aantalStemmen;
    }

    public int getAantalReacties() {
        return aantalReacties;
    }

    public LocalDateTime getBijgewerktOp() {
        return bijgewerktOp;
    }

    public LocalDateTime getGemaaktOp() {
        return gemaaktOp;
    }
}
