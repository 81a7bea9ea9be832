/*
 * Names a role and holds its list of RRecht objects.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RRol extends Linkable implements Serializable {
    public static final String Descriptor = "auth.RRol";

    public void setRechten(List<RRecht> rechten) {
        this.rechten = rechten;
    }

    public List<RRecht> getRechten() {
        return rechten;
    }

    public void setNaam(String naam) {
        this.naam = naam;
    }

    public String getNaam() {
        return naam;
    }

    /**
     * Starts as an empty ArrayList, so getRechten returns a non-null list until setRechten
     * replaces it. The getter hands out the live list, so adding to it changes this role.
     */
    private List<RRecht> rechten = new ArrayList<>();

    private String naam;
}
