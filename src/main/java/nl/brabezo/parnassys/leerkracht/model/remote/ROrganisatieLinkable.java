/*
 * Adds one ROrganisatie reference to Linkable for every subclass that extends it.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class ROrganisatieLinkable extends Linkable implements Serializable {
    /**
     * Static fields hide rather than override. Each subclass's Descriptor is read only through
     * that subclass's own name.
     */
    public static final String Descriptor = "ROrganisatieLinkable";

    public void setOrganisatie(ROrganisatie organisatie) {
        this.organisatie = organisatie;
    }

    public ROrganisatie getOrganisatie() {
        return organisatie;
    }

    private ROrganisatie organisatie;
}
