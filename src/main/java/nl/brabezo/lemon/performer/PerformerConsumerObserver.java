/*
 * Adapts a one-shot consumer into a performer observer that passes on only the first finished
 * result it receives; its handled flag lets the strong wrapper drop it afterwards.
 */
package nl.brabezo.lemon.performer;

import nl.brabezo.lemon.functional.Consumer;

final class PerformerConsumerObserver implements PerformerObserver {

    private Consumer<PerformerResult> consumer;
    private boolean isHandled;

    PerformerConsumerObserver(Consumer<PerformerResult> consumer) {
        this.consumer = consumer;
        this.isHandled = false;
    }

    @Override
    public void performerStarted(Performer performer) {

    }

    @Override
    public void performerFinished(Performer performer, PerformerResult result) {
        if (setHandled()) {
            consumer.accept(result);
        }
    }

    synchronized boolean isHandled() {
        return isHandled;
    }

    /**
     * Test-and-set under the monitor, so concurrent finishes still deliver only once.
     */
    private synchronized boolean setHandled() {
        boolean wasHandled = this.isHandled;

        isHandled = true;

        return !wasHandled;
    }

}
