/*
 * Wraps a single tekst String as an organisation-scoped record; it adds nothing beyond that field
 * and its own Descriptor.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class ROpmerking extends ROrganisatieLinkable implements Serializable {
    public static final String Descriptor = "absentie.ROpmerking";

    public void setTekst(String tekst) {
        this.tekst = tekst;
    }

    public String getTekst() {
        return tekst;
    }

    private String tekst;
}
