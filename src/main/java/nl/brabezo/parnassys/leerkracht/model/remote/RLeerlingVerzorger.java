/*
 * Pairs an RVerzorger with a soort string in an organisation-scoped record. getVerzorger returns
 * the same instance that was set.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RLeerlingVerzorger extends ROrganisatieLinkable implements Serializable {
    public static final String Descriptor = "contact.RLeerlingVerzorger";

    public void setVerzorger(RVerzorger verzorger) {
        this.verzorger = verzorger;
    }

    public RVerzorger getVerzorger() {
        return verzorger;
    }

    public void setSoort(String soort) {
        this.soort = soort;
    }

    public String getSoort() {
        return soort;
    }

    /**
     * A plain String, so this class enforces no set of allowed values.
     */
    private String soort;

    private RVerzorger verzorger;
}
