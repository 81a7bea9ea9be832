package nl.brabezo.parnassys.leerkracht.view;

import org.joda.time.LocalTime;

/**
 * Told each time the user picks another time.
 */
public interface TimePickerDelegate {
    void pickerSelected(TimePicker picker, LocalTime time);
}
