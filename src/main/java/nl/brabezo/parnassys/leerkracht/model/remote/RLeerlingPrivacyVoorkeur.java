/*
 * Links one RLeerlingPrimer to one RPrivacyVoorkeur, together with a toestemming flag, a
 * modification timestamp and the inherited organisation. Setters store the passed objects by
 * reference, so a later change made through the caller's copy shows up here too.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

public class RLeerlingPrivacyVoorkeur extends ROrganisatieLinkable implements Serializable {
    public static final String Descriptor = "privacy.RLeerlingPrivacyVoorkeur";

    public void setLeerling(RLeerlingPrimer leerling) {
        this.leerling = leerling;
    }

    public RLeerlingPrimer getLeerling() {
        return leerling;
    }

    public void setLastModifiedAt(LocalDateTime lastModifiedAt) {
        this.lastModifiedAt = lastModifiedAt;
    }

    public LocalDateTime getLastModifiedAt() {
        return lastModifiedAt;
    }

    public void setPrivacyVoorkeur(RPrivacyVoorkeur privacyVoorkeur) {
        this.privacyVoorkeur = privacyVoorkeur;
    }

    public RPrivacyVoorkeur getPrivacyVoorkeur() {
        return privacyVoorkeur;
    }

    public void setToestemming(Boolean toestemming) {
        this.toestemming = toestemming;
    }

    public Boolean getToestemming() {
        return toestemming;
    }

    private RLeerlingPrimer leerling;

    /**
     * Joda LocalDateTime has no time zone, so this is a wall-clock reading with no fixed instant.
     */
    private LocalDateTime lastModifiedAt;

    /**
     * Boolean rather than boolean, so null is a third state beside true and false. Unboxing a null
     * from getToestemming into boolean throws NullPointerException.
     */
    private Boolean toestemming;

    private RPrivacyVoorkeur privacyVoorkeur;
}
