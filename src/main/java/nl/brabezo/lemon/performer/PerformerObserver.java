/*
 * Callbacks a performer sends when it is queued and when it finishes.
 */
package nl.brabezo.lemon.performer;

public interface PerformerObserver {

    void performerStarted(Performer performer);

    void performerFinished(Performer performer, PerformerResult result);
}
