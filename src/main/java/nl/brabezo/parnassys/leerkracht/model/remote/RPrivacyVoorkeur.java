/*
 * Describes a privacy preference by naam, toelichting and an actief flag. RLeerlingPrivacyVoorkeur
 * points at it and keeps its per-leerling toestemming separately.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RPrivacyVoorkeur extends ROrganisatieLinkable implements Serializable {
    public static final String Descriptor = "privacy.RPrivacyVoorkeur";

    public void setActief(Boolean actief) {
        this.actief = actief;
    }

    public Boolean getActief() {
        return actief;
    }

    public void setToelichting(String toelichting) {
        this.toelichting = toelichting;
    }

    public String getToelichting() {
        return toelichting;
    }

    public void setNaam(String naam) {
        this.naam = naam;
    }

    public String getNaam() {
        return naam;
    }

    /**
     * Boolean, so an unset null must be told apart from false before unboxing.
     */
    private Boolean actief;

    private String toelichting;

    private String naam;
}
