/*
 * Carries voornamen and a geslacht string on top of what RIdentiteit supplies.
 * RLeerlingPrivacyVoorkeur and RMethodeToetsResultaat hold instances of it as their leerling
 * reference.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RLeerlingPrimer extends RIdentiteit implements Serializable {
    public static final String Descriptor = "contact.RLeerlingPrimer";

    public void setVoornamen(String voornamen) {
        this.voornamen = voornamen;
    }

    public String getVoornamen() {
        return voornamen;
    }

    public void setGeslacht(String geslacht) {
        this.geslacht = geslacht;
    }

    public String getGeslacht() {
        return geslacht;
    }

    private String voornamen;

    private String geslacht;
}
