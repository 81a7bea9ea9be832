/*
 * Callbacks for recording or removing a student's absence; recording carries the reason, the start
 * and end day parts, and a remark.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemeldingDagdeel;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiereden;
import nl.brabezo.parnassys.leerkracht.model.virtual.VLeerling;
import nl.brabezo.parnassys.leerkracht.model.virtual.VOpmerking;

interface AbsentieDelegate
{
    void absentieIngevuld(VLeerling leerling, VAbsentiereden reden,
                          VAbsentiemeldingDagdeel vanaf, VAbsentiemeldingDagdeel tot,
                          VOpmerking opmerking);

    void absentieVerwijderen(VLeerling leerling);
}
