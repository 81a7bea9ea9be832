/*
 * Holds an afkorting and a naam string, plus the organisation reference inherited from
 * ROrganisatieLinkable. Each setter stores its argument as given, null included.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RLeerlingDiagnose extends ROrganisatieLinkable implements Serializable {
    public static final String Descriptor = "contact.RLeerlingDiagnose";

    public void setAfkorting(String afkorting) {
        this.afkorting = afkorting;
    }

    public String getAfkorting() {
        return afkorting;
    }

    public void setNaam(String naam) {
        this.naam = naam;
    }

    public String getNaam() {
        return naam;
    }

    private String afkorting;

    private String naam;
}
