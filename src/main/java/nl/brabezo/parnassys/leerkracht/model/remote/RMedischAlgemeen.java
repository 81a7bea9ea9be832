/*
 * Groups three free-text String fields, overigeInformatie, handelingsVoorschrift and
 * verbodenProducten, under an organisation-scoped record. None of them is parsed, so any structure
 * inside them is up to whoever writes and reads them.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RMedischAlgemeen extends ROrganisatieLinkable implements Serializable {
    public static final String Descriptor = "contact.RMedischAlgemeen";

    public void setOverigeInformatie(String overigeInformatie) {
        this.overigeInformatie = overigeInformatie;
    }

    public String getOverigeInformatie() {
        return overigeInformatie;
    }

    public void setHandelingsVoorschrift(String handelingsVoorschrift) {
        this.handelingsVoorschrift = handelingsVoorschrift;
    }

    public String getHandelingsVoorschrift() {
        return handelingsVoorschrift;
    }

    public void setVerbodenProducten(String verbodenProducten) {
        this.verbodenProducten = verbodenProducten;
    }

    public String getVerbodenProducten() {
        return verbodenProducten;
    }

    private String overigeInformatie;

    private String handelingsVoorschrift;

    /**
     * A single String rather than a list, so several entries must share one text value.
     */
    private String verbodenProducten;
}
