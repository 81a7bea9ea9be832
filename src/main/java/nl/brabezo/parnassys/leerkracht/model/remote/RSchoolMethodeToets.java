/*
 * Describes a test known to a school: identifier, naam, leerjaar, an actief flag and
 * meestRecenteAfnameDatum. RSchoolMethodeToetsonderdeel holds it as its full parent reference.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;
import java.util.Date;

public class RSchoolMethodeToets extends ROrganisatieLinkable implements Serializable {
    public static final String Descriptor = "methodetoetsen.RSchoolMethodeToets";

    public void setLeerjaar(Integer leerjaar) {
        this.leerjaar = leerjaar;
    }

    public Integer getLeerjaar() {
        return leerjaar;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setActief(Boolean actief) {
        this.actief = actief;
    }

    public Boolean getActief() {
        return actief;
    }

    public void setMeestRecenteAfnameDatum(Date meestRecenteAfnameDatum) {
        this.meestRecenteAfnameDatum = meestRecenteAfnameDatum;
    }

    public Date getMeestRecenteAfnameDatum() {
        return meestRecenteAfnameDatum;
    }

    public void setNaam(String naam) {
        this.naam = naam;
    }

    public String getNaam() {
        return naam;
    }

    private String identifier;

    /**
     * java.util.Date is mutable, and the getter and setter pass the same instance through, so
     * changing a returned Date changes this object too. Unlike the Joda types used elsewhere here,
     * it stores an instant rather than a calendar date.
     */
    private Date meestRecenteAfnameDatum;

    private Boolean actief;

    private String naam;

    private Integer leerjaar;
}
