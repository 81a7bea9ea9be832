/*
 * Adds only its own Descriptor to RAccount; RLeerlingVerzorger references it.
 */
package nl.brabezo.parnassys.leerkracht.model.remote;

import java.io.Serializable;

public class RVerzorger extends RAccount implements Serializable {
    public static final String Descriptor = "contact.RVerzorger";
}
