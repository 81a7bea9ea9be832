/*
 * Adds only its own Descriptor to what RAccount provides.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RMedewerker extends RAccount implements Serializable {
    public static final String Descriptor = "contact.RMedewerker";
}
