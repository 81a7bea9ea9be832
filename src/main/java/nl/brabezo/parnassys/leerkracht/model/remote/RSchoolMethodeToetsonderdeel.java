/*
 * Extends the primer with totaal and actief flags, a volgnummer, a hulpverwijzing text and a full
 * RSchoolMethodeToets reference. An instance fits wherever the primer type is expected, such as
 * RMethodeToetsResultaat.setSchoolmethodetoetsonderdeel.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RSchoolMethodeToetsonderdeel extends RSchoolMethodeToetsOnderdeelPrimer implements Serializable {
    public static final String Descriptor = "methodetoetsen.RSchoolMethodeToetsonderdeel";

    public void setTotaal(Boolean totaal) {
        this.totaal = totaal;
    }

    public Boolean getTotaal() {
        return totaal;
    }

    public void setActief(Boolean actief) {
        this.actief = actief;
    }

    public Boolean getActief() {
        return actief;
    }

    public void setSchoolmethodetoets(RSchoolMethodeToets schoolmethodetoets) {
        this.schoolmethodetoets = schoolmethodetoets;
    }

    public RSchoolMethodeToets getSchoolmethodetoets() {
        return schoolmethodetoets;
    }

    public void setHulpverwijzing(String hulpverwijzing) {
        this.hulpverwijzing = hulpverwijzing;
    }

    public String getHulpverwijzing() {
        return hulpverwijzing;
    }

    public void setVolgnummer(Integer volgnummer) {
        this.volgnummer = volgnummer;
    }

    public Integer getVolgnummer() {
        return volgnummer;
    }

    private Boolean totaal;

    private String hulpverwijzing;

    private Boolean actief;

    private Integer volgnummer;

    /**
     * Held alongside the inherited schoolMethodeToetsId string. Setting one does not update the
     * other, so both must be set for them to name the same parent.
     */
    private RSchoolMethodeToets schoolmethodetoets;
}
