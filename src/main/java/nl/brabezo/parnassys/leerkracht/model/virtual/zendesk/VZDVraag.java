package nl.brabezo.parnassys.leerkracht.model.virtual.zendesk;

import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDRequest;

import org.joda.time.LocalDateTime;

/**
 * Support-vraag
 */
public class VZDVraag {
    /**
     * Identifier van de vraag
     */
    private long identifier;

    /**
     * Onderwerp van de vraag
     */
    private String onderwerp;

    /**
     * Status van de vraag
     */
    private VZDVraagStatus status;

    /**
     * Geüpdate op
     */
    private LocalDateTime updatedAt;

    /**
     * Default constructor voor een lege vraag
     */
    public VZDVraag() {
        // The empty question counts as CLOSED, so it falls outside NOT_CLOSED.
        this.identifier = 0;
        this.onderwerp = "";
        this.status = VZDVraagStatus.CLOSED;
        this.updatedAt = LocalDateTime.now();
    }

    /**
     * @param request Request model
     */
    public VZDVraag(PZDRequest request) {
        Long identifier = request.getIdentifier();
        this.identifier = identifier != null ? identifier : 0;
        this.onderwerp = request.getSubject();
        // The status text is upper-cased to match the enum names, for example "pending" becomes
        // PENDING; an unknown or null status throws.
        this.status = VZDVraagStatus.valueOf(request.getStatus().toUpperCase());
        this.updatedAt = new LocalDateTime(request.getUpdatedAt());
    }

    /**
     * @return Identifier
     */
    public long getIdentifier() {
        return identifier;
    }

    /**
     * @return Onderwerp
     */
    public String getOnderwerp() {
        return onderwerp;
    }

    /**
     * @return Status
     */
    public VZDVraagStatus getStatus() {
        return status;
    }

    /**
     * @return Geüpdate op
     */
    public LocalDateTime getUpdatedAt() {
        return updatedAt;
    }
}
