/*
 * Converts a remote RAbsentiemeldingDagdeel value to the local enum: o, m and t become OCHTEND,
 * MIDDAG and ANDERS, while null or any other remote constant gives ONBEKEND.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent;

import nl.brabezo.parnassys.leerkracht.model.remote.RAbsentiemeldingDagdeel;

public enum PAbsentiemeldingDagdeel {
    OCHTEND,
    MIDDAG,
    ANDERS,
    ONBEKEND;

    public static PAbsentiemeldingDagdeel of(RAbsentiemeldingDagdeel absentiemeldingDagdeel) {
        if (absentiemeldingDagdeel != null) {
            switch (absentiemeldingDagdeel) {
                case o:
                    return OCHTEND;
                case m:
                    return MIDDAG;
                case t:
                    return ANDERS;
            }
        }
        return ONBEKEND;
    }
}
