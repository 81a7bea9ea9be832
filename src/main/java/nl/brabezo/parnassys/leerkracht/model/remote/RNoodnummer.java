/*
 * Holds a telefoonnummer with a naam, an omschrijving and an integer volgnummer for an
 * organisation-scoped record.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RNoodnummer extends ROrganisatieLinkable implements Serializable {
    public static final String Descriptor = "contact.RNoodnummer";

    public void setTelefoonnummer(String telefoonnummer) {
        this.telefoonnummer = telefoonnummer;
    }

    public String getTelefoonnummer() {
        return telefoonnummer;
    }

    public void setVolgnummer(Integer volgnummer) {
        this.volgnummer = volgnummer;
    }

    public Integer getVolgnummer() {
        return volgnummer;
    }

    public void setOmschrijving(String omschrijving) {
        this.omschrijving = omschrijving;
    }

    public String getOmschrijving() {
        return omschrijving;
    }

    public void setNaam(String naam) {
        this.naam = naam;
    }

    public String getNaam() {
        return naam;
    }

    /**
     * Integer, so it may be null. This class enforces no uniqueness or ordering across RNoodnummer
     * objects, so a sort on volgnummer must cope with null and equal values.
     */
    private Integer volgnummer;

    /**
     * Kept as a String, so a leading zero or a + sign is preserved.
     */
    private String telefoonnummer;

    private String omschrijving;

    private String naam;
}
