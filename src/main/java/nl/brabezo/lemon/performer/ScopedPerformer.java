/*
 * Supplies the scope that Performer uses to key names and last-run times.
 */
package nl.brabezo.lemon.performer;

public interface ScopedPerformer {

    ScopedPerformerScope getScope();
}
