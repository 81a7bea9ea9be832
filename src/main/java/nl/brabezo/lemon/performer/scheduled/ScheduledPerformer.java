/*
 * Contract for performers that report a scheduling priority and whether they are scheduled
 * automatically.
 */
package nl.brabezo.lemon.performer.scheduled;

public interface ScheduledPerformer {
  public ScheduledPerformerPriority getPriority();

  public boolean isAutomaticallyScheduled();
}
