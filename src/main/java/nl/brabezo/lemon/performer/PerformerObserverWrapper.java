/*
 * Holds a performer observer and says whether it should stay registered.
 */
package nl.brabezo.lemon.performer;

interface PerformerObserverWrapper {

    PerformerObserver getObserver();

    boolean isAvailable();
}
