/*
 * Describes one medication entry scoped to an organisation: naam, voorschrift text, a toedienen
 * flag, and an optional begindatum and einddatum.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class RMedicijn extends ROrganisatieLinkable implements Serializable {
    public static final String Descriptor = "contact.RMedicijn";

    /**
     * Joda LocalDate carries no time or zone, so comparisons work per calendar day.
     */
    public void setBegindatum(LocalDate begindatum) {
        this.begindatum = begindatum;
    }

    public LocalDate getBegindatum() {
        return begindatum;
    }

    public void setVoorschrift(String voorschrift) {
        this.voorschrift = voorschrift;
    }

    public String getVoorschrift() {
        return voorschrift;
    }

    public void setNaam(String naam) {
        this.naam = naam;
    }

    public String getNaam() {
        return naam;
    }

    public void setToedienen(Boolean toedienen) {
        this.toedienen = toedienen;
    }

    public Boolean getToedienen() {
        return toedienen;
    }

    public void setEinddatum(LocalDate einddatum) {
        this.einddatum = einddatum;
    }

    public LocalDate getEinddatum() {
        return einddatum;
    }

    private String voorschrift;

    private String naam;

    private Boolean toedienen;

    /**
     * Nothing here ties einddatum to begindatum. An end before the start, or either date null, is
     * stored as given.
     */
    private LocalDate einddatum;

    private LocalDate begindatum;
}
