/*
 * Wraps a Duration used as a scheduling priority, with four preset values. ALWAYS holds
 * Integer.MIN_VALUE milliseconds, a negative duration, NEVER and ONCE both hold Integer.MAX_VALUE
 * milliseconds (about 24.9 days), and DAILY holds one day.
 */
package nl.brabezo.lemon.performer.scheduled;

import org.joda.time.Duration;

public class ScheduledPerformerPriority {
  public static final ScheduledPerformerPriority ALWAYS =
      new ScheduledPerformerPriority(Duration.millis(Integer.MIN_VALUE));
  public static final ScheduledPerformerPriority NEVER =
      new ScheduledPerformerPriority(Duration.millis(Integer.MAX_VALUE));
  public static final ScheduledPerformerPriority ONCE =
      new ScheduledPerformerPriority(Duration.millis(Integer.MAX_VALUE));
  public static final ScheduledPerformerPriority DAILY =
      new ScheduledPerformerPriority(Duration.standardDays(1));

  private Duration duration;

  public ScheduledPerformerPriority(Duration duration) {
    this.duration = duration;
  }

  public Duration getDuration() {
    return this.duration;
  }
}
