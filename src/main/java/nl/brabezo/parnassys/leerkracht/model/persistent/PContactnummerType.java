/*
 * Converts RContactnummerType to the local enum by matching STANDAARD, MOBIEL and WERK; any other
 * constant gives ONBEKEND, and a null argument makes the switch throw NullPointerException.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent;

import nl.brabezo.parnassys.leerkracht.model.remote.RContactnummerType;

public enum PContactnummerType {
    STANDAARD,
    MOBIEL,
    WERK,
    ONBEKEND;

    public static PContactnummerType of(RContactnummerType contactnummerType) {
        switch (contactnummerType) {
            case STANDAARD:
                return STANDAARD;
            case MOBIEL:
                return MOBIEL;
            case WERK:
                return WERK;
            default:
                return ONBEKEND;
        }
    }
}
