/*
 * Holds an observer by a strong reference; it stays registered until removed, except a consumer
 * observer, which counts as unavailable once it has handled a result.
 */
package nl.brabezo.lemon.performer;

final class PerformerObserverStrongWrapper implements PerformerObserverWrapper {

    private PerformerObserver observer;

    public PerformerObserverStrongWrapper(PerformerObserver observer) {
        this.observer = observer;
    }

    @Override
    public PerformerObserver getObserver() {
        return this.observer;
    }

    @Override
    public boolean isAvailable() {
        PerformerObserver observer = getObserver();
        if (observer instanceof PerformerConsumerObserver) {
            return !((PerformerConsumerObserver) observer).isHandled();
        }
        return true;
    }

}
