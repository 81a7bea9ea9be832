/*
 * Light form of a test part: naam, afkorting, identifier, and a schoolMethodeToetsId string that
 * refers to the parent test by id rather than holding an RSchoolMethodeToets.
 * RMethodeToetsResultaat uses this form, and RSchoolMethodeToetsonderdeel extends it.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RSchoolMethodeToetsOnderdeelPrimer extends ROrganisatieLinkable implements Serializable {
    public static final String Descriptor = "methodetoetsen.RSchoolMethodeToetsOnderdeelPrimer";

    public void setNaam(String naam) {
        this.naam = naam;
    }

    public String getNaam() {
        return naam;
    }

    public void setSchoolMethodeToetsId(String schoolMethodeToetsId) {
        this.schoolMethodeToetsId = schoolMethodeToetsId;
    }

    public String getSchoolMethodeToetsId() {
        return schoolMethodeToetsId;
    }

    public void setAfkorting(String afkorting) {
        this.afkorting = afkorting;
    }

    public String getAfkorting() {
        return afkorting;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    private String naam;

    /**
     * An id string only. Nothing keeps it in step with the full RSchoolMethodeToets object that a
     * subclass may also hold.
     */
    private String schoolMethodeToetsId;

    private String afkorting;

    private String identifier;
}
