/*
 * Holds an observer weakly, so registering does not keep it alive; after collection getObserver
 * returns null and isAvailable reports false.
 */
package nl.brabezo.lemon.performer;

import java.lang.ref.WeakReference;

final class PerformerObserverWeakWrapper implements PerformerObserverWrapper {

    private WeakReference<PerformerObserver> observer;

    public PerformerObserverWeakWrapper(PerformerObserver observer) {
        this.observer = new WeakReference<>(observer);
    }

    @Override
    public PerformerObserver getObserver() {
        return this.observer.get();
    }

    @Override
    public boolean isAvailable() {
        return this.observer.get() != null;
    }

}
