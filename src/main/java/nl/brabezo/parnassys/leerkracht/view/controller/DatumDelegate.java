/*
 * A two-way date contract: the implementer supplies the selected LocalDate and is told when
 * another is chosen.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import org.joda.time.LocalDate;

public interface DatumDelegate {

    LocalDate getGeselecteerdeDatum();

    void datumGeselecteerd(LocalDate date);
}
