/*
 * Records one result linking a leerling (RLeerlingPrimer) to a test part
 * (RSchoolMethodeToetsOnderdeelPrimer), with an integer score, a decimal cijfer and a sleutel
 * string. Both references are primer types. Only the primer's schoolMethodeToetsId string leads
 * back to the parent RSchoolMethodeToets, unless a full RSchoolMethodeToetsonderdeel is passed in.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;
import java.math.BigDecimal;

public class RMethodeToetsResultaat extends ROrganisatieLinkable implements Serializable {
    public static final String Descriptor = "methodetoetsen.RMethodeToetsResultaat";

    public void setSchoolmethodetoetsonderdeel(RSchoolMethodeToetsOnderdeelPrimer schoolmethodetoetsonderdeel) {
        this.schoolmethodetoetsonderdeel = schoolmethodetoetsonderdeel;
    }

    public RSchoolMethodeToetsOnderdeelPrimer getSchoolmethodetoetsonderdeel() {
        return schoolmethodetoetsonderdeel;
    }

    public void setLeerling(RLeerlingPrimer leerling) {
        this.leerling = leerling;
    }

    public RLeerlingPrimer getLeerling() {
        return leerling;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getScore() {
        return score;
    }

    public void setCijfer(BigDecimal cijfer) {
        this.cijfer = cijfer;
    }

    public BigDecimal getCijfer() {
        return cijfer;
    }

    public void setSleutel(String sleutel) {
        this.sleutel = sleutel;
    }

    public String getSleutel() {
        return sleutel;
    }

    private String sleutel;

    private RSchoolMethodeToetsOnderdeelPrimer schoolmethodetoetsonderdeel;

    private RLeerlingPrimer leerling;

    private Integer score;

    /**
     * BigDecimal keeps decimal digits exactly, so 7.5 stays 7.5 rather than becoming a binary
     * approximation. Compare values with compareTo, because equals also checks scale and treats
     * 7.5 and 7.50 as different.
     */
    private BigDecimal cijfer;
}
