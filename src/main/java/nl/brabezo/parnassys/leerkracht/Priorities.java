/*
 * Defines three shared scheduling priorities, with durations growing from one minute to one hour.
 */
package nl.brabezo.parnassys.leerkracht;

import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;

import org.joda.time.Duration;

/**
 * How long fetched data stays fresh: high-priority data is refetched soonest.
 */
public final class Priorities {
    /**
     * Standard durations are fixed lengths, so they are not affected by time zones or daylight
     * saving.
     */
    public static final ScheduledPerformerPriority HIGH = new ScheduledPerformerPriority(Duration.standardMinutes(1));
    public static final ScheduledPerformerPriority MEDIUM = new ScheduledPerformerPriority(Duration.standardMinutes(15));
    public static final ScheduledPerformerPriority LOW = new ScheduledPerformerPriority(Duration.standardHours(1));

    private Priorities() {
    }
}
