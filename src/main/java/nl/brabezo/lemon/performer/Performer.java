/*
 * Runs a unit of work on a shared thread pool once the performers it depends on have finished, and
 * reports the outcome to observers. suggest queues the performer when it is forced or
 * shouldPerform agrees, subscribes it to each dependency and suggests them. performerFinished
 * removes each dependency as it reports, and tryPerform starts perform only when none remain.
 * finish clears the queued and performing flags, stamps the last run time on success and notifies
 * observers outside the lock. The flags, the observer list and the dependency set are changed
 * under the performer's own monitor.
 */
package nl.brabezo.lemon.performer;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nl.brabezo.lemon.exception.NotImplementedError;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.functional.NullableFunction;
import nl.brabezo.lemon.functional.Predicate;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformer;
import nl.brabezo.lemon.performer.scheduled.ScheduledPerformerPriority;
import nl.brabezo.lemon.util.ListUtil;

import org.joda.time.Instant;

public class Performer implements PerformerObserver {

    /**
     * A null array and null elements are skipped.
     */
    public static void suggest(Performer... performers) {
        if (performers != null) {
            for (Performer performer : performers) {
                if (performer != null) {
                    performer.suggest();
                }
            }
        }
    }

    private static ExecutorService pool;

    static {
        // One pool serves every performer, sized to the processor count but at least two threads,
        // so a single-core device still gets 2.
        pool = Executors.newFixedThreadPool(Math.max(Runtime.getRuntime().availableProcessors(), 2));
    }

    /**
     * Guarded by this performer's monitor; removeObserver and clearObservers replace the list with
     * a filtered copy rather than editing it.
     */
    private List<PerformerObserverWrapper> observerWrappers = new ArrayList<>();
    /**
     * Dependencies this run still waits on; each has this performer registered as a weak observer
     * until it is removed.
     */
    private Set<Performer> queuedDependencies = new HashSet<>();

    /**
     * performing is set when work goes to the pool, queued lasts from suggest until finish, and
     * forced lets a run proceed even when needsPerforming is false.
     */
    private boolean performing;
    private Instant lastPerformedAt;
    private boolean queued;
    private boolean forced;

    public boolean isPerforming() {
        return performing;
    }

    public boolean isActive() {
        return queued || performing;
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    /**
     * Scoped performers keep their last run time through a ScopedPerformerMapKey built from this
     * instance instead of the field.
     */
    public Instant getLastPerformedAt() {
        if (this instanceof ScopedPerformer) {
            return new ScopedPerformerMapKey((ScopedPerformer) this).getLastPerformedAt();
        }
        return lastPerformedAt;
    }

    public void setLastPerformedAt(Instant date) {
        if (this instanceof ScopedPerformer) {
            new ScopedPerformerMapKey((ScopedPerformer) this).setLastPerformedAt(date);
        } else {
            lastPerformedAt = date;
        }
    }

    public void cancel() {

    }

    public final boolean isForced() {
        return forced;
    }

    public final boolean isQueued() {
        return queued;
    }

    /**
     * Only a ScheduledPerformer that has run before can answer false: with a 5-minute priority
     * duration and a last run at 10:00, it needs performing again only after 10:05.
     */
    public boolean needsPerforming() {
        Instant lastPerformedAt = getLastPerformedAt();
        if (lastPerformedAt != null && this instanceof ScheduledPerformer) {
            return lastPerformedAt.plus(((ScheduledPerformer) this).getPriority().getDuration()).isBeforeNow();
        }
        return true;
    }

    /**
     * A NEVER priority vetoes everything; otherwise the performer runs if it needs to, or if any
     * dependency is queued or would itself perform, checked recursively through the dependency
     * tree.
     */
    public final boolean shouldPerform() {
        boolean skip = this instanceof ScheduledPerformer && ((ScheduledPerformer) this).getPriority().equals(ScheduledPerformerPriority.NEVER);
        boolean perform = needsPerforming();
        if (!perform) {
            for (Performer performer : getDependencies()) {
                if (performer.isQueued() || performer.shouldPerform()) {
                    perform = true;
                    break;
                }
            }
        }
        return !skip && perform;
    }

    public static void addObserver(PerformerObserver observer, Class<? extends ScopedPerformer> performerClass) {
        ScopedPerformerMap.addObserver(observer, performerClass);
    }

    public final Performer addObserver(PerformerObserver observer) {
        return addObserver(observer, false);
    }

    /**
     * retain keeps a strong reference; otherwise the observer is held weakly and dropped once
     * collected. An observer already registered, compared by identity, is not added twice.
     */
    public final Performer addObserver(PerformerObserver observer, boolean retain) {
        if (observer != null) {
            addObserver(retain ? new PerformerObserverStrongWrapper(observer) : new PerformerObserverWeakWrapper(observer));
        }
        return this;
    }

    public final boolean hasObserver(final PerformerObserver observer) {
        synchronized (this) {
            return observer != null && ListUtil.contains(observerWrappers, new Predicate<PerformerObserverWrapper>() {
                @Override
                public boolean test(PerformerObserverWrapper value) {
                    return observer == value.getObserver();
                }
            });
        }
    }

    public final void removeObserver(final PerformerObserver observer) {
        if (observer != null) {
            synchronized (this) {
                observerWrappers = ListUtil.filter(observerWrappers, new Predicate<PerformerObserverWrapper>() {
                    @Override
                    public boolean test(PerformerObserverWrapper value) {
                        return observer != value.getObserver();
                    }
                });
            }
        }
    }

    public final List<PerformerObserver> getObservers() {
        synchronized (this) {
            return ListUtil.flatMap(observerWrappers, new NullableFunction<PerformerObserverWrapper, PerformerObserver>() {
                @Override
                public PerformerObserver apply(PerformerObserverWrapper value) {
                    return value.getObserver();
                }
            });
        }
    }

    public final void suggest() {
        suggest(false);
    }


    public final void suggest(boolean force) {
        suggest(force, null);
    }

    public final void suggest(Consumer<PerformerResult> consumer) {
        suggest(false, consumer);
    }

    /**
     * The consumer is held strongly and is added even when a run is already queued, so it then
     * receives that run's result. When not queued and nothing needs doing, the current observers
     * are told NOT_PERFORMED outside the lock.
     */
    public final void suggest(boolean forced, Consumer<PerformerResult> consumer) {
        if (consumer != null) {
            addObserver(new PerformerObserverStrongWrapper(new PerformerConsumerObserver(consumer)));
        }

        boolean alreadyFinished = false;
        synchronized (this) {
            boolean perform = forced || shouldPerform();
            if (!isQueued()) {
                if (perform) {
                    queued = true;
                    this.performing = false;
                    this.forced = forced;
                    Log.i("Performer", "(" + this + "): Queued");
                    notifyStarted();
                    // Dependencies are subscribed before being suggested, so a dependency that
                    // answers at once on this thread still reaches performerFinished.
                    addQueuedDependencies();
                    suggestQueuedDependencies();
                    // Starts at once only if no dependencies were added or all of them have
                    // already reported.
                    tryPerform();
                } else {
                    alreadyFinished = true;
                }
            }
        }
        if (alreadyFinished) {
            notify(PerformerResult.NOT_PERFORMED);
        }
    }

    public void notify(PerformerResult result) {
        notifyFinished(result);
    }

    @Override
    public void performerStarted(Performer performer) {

    }

    /**
     * Results from performers that are not pending dependencies are ignored. A reload result
     * forces this run; a success lets the last outstanding dependency start it, while a failure
     * finishes this performer with the dependency's own result, so a dependency's REQUEST_ERROR is
     * passed on unchanged.
     */
    @Override
    public void performerFinished(Performer performer, PerformerResult result) {
        boolean finished = false;
        synchronized (this) {
            if (removeQueuedDependency(performer)) {
                if (result.isReload()) {
                    forced = true;
                }

                if (result.isSuccess()) {
                    tryPerform();
                } else {
                    finished = true;
                }
            }
        }
        if (finished) {
            finish(result);
        }
    }

    @Override
    public final String toString() {
        // Used in log lines; scoped performers are shown by class and scope.
        if (this instanceof ScopedPerformer) {
            ScopedPerformer scopedPerformer = (ScopedPerformer) this;
            return new ScopedPerformerMapKey(getClass(), scopedPerformer.getScope()).toString();
        }
        return getClass().getSimpleName();
    }

    protected static <P extends ScopedPerformer> P get(ScopedPerformerScope scope) {
        return ScopedPerformerMap.get(scope);
    }

    protected static <P extends ScopedPerformer> P get(Class<P> performerClass, ScopedPerformerScope scope) {
        return ScopedPerformerMap.get(performerClass, scope);
    }

    protected Set<Performer> getDependencies() {
        return new HashSet<>();
    }

    /**
     * The base version finishes at once with PERFORMED. The pool task calls finish itself only
     * when perform throws, so an override that returns normally keeps the performer queued until
     * it calls finish.
     */
    protected void perform() throws Exception {
        finish(PerformerResult.PERFORMED);
    }

    /**
     * Unsubscribes from every dependency, then resets the flags when a run was active.
     * NOT_PERFORMED counts as success, so a skipped run also updates the last run time. A second
     * finish for the same run only logs a warning and notifies nobody.
     */
    protected void finish(PerformerResult result) {
        boolean notify;
        boolean reschedule = false;

        synchronized (this) {
            clearQueuedDependencies();
            notify = isQueued();
            if (notify || performing) {
                this.queued = false;
                this.performing = false;
                this.forced = false;

                if (result.isSuccess()) {
                    setLastPerformedAt(Instant.now());
                }

                if (this instanceof ScheduledPerformer) {
                    reschedule = ((ScheduledPerformer) this).isAutomaticallyScheduled();
                }
            } else {
                Log.w(getClass().getSimpleName(), "Warning: Performer is already finished");
            }
        }
        if (notify) {
            notify(result);

            if (reschedule) {
                throw new NotImplementedError();
            }
        }
    }

    private void tryPerform() {
        synchronized (this) {
            // Starts nothing while a run is in flight, not queued, or still waiting on a
            // dependency; calls from suggest and from each dependency's success meet here, and the
            // performing flag keeps a run from being submitted twice.
            if (!performing && isQueued() && queuedDependencies.isEmpty()) {
                if (needsPerforming() || forced) {
                    performing = true;
                    pool.execute(new Runnable() {
                        @Override
                        public void run() {
                            boolean started = false;
                            synchronized (this) {
                                if (isQueued() && performing) {
                                    started = true;
                                }
                            }
                            if (started) {
                                Log.i("Performer", "(" + Performer.this + "): Started");
                                try {
                                    perform();
                                } catch (Exception e) {
                                    // An exception from perform becomes an ERROR result carrying
                                    // the exception as its info.
                                    finish(PerformerResult.ERROR.withInfo(e));
                                }
                            }
                        }
                    });
                } else {
                    // Finishes on the pool so observers are not notified while this lock is held.
                    pool.execute(new Runnable() {
                        @Override
                        public void run() {
                            finish(PerformerResult.NOT_PERFORMED);
                        }
                    });
                }
            }
        }
    }

    private void notifyStarted() {
        try {
            // A RuntimeException from one observer is printed and skips the remaining started
            // callbacks, but does not stop suggest.
            for (PerformerObserver observer : getObservers()) {
                observer.performerStarted(this);
            }
        } catch (RuntimeException e) {
            // Print but still continue with Performer actions
            e.printStackTrace();
        }
    }

    private void notifyFinished(PerformerResult result) {
        Log.i("Performer", "(" + this + "): " + result);
        // Collected weak observers and already-handled consumers are dropped first; consumers
        // added for this run are still unhandled here, so they are notified once and removed on
        // the next clear.
        clearObservers();
        for (PerformerObserver observer : getObservers()) {
            try {
                observer.performerFinished(this, result);
            } catch (RuntimeException e) {
                // Print but still continue with Performer actions
                e.printStackTrace();
            }
        }
    }

    private void addObserver(PerformerObserverWrapper wrapper) {
        synchronized (this) {
            if (!hasObserver(wrapper.getObserver())) {
                observerWrappers.add(wrapper);
            }
        }
    }

    private void clearObservers() {
        synchronized (this) {
            observerWrappers = ListUtil.filter(observerWrappers, new Predicate<PerformerObserverWrapper>() {
                @Override
                public boolean test(PerformerObserverWrapper value) {
                    return value.isAvailable();
                }
            });
        }
    }

    private Set<Performer> getQueuedDependencies() {
        synchronized (this) {
            return new HashSet<>(queuedDependencies);
        }
    }

    private void addQueuedDependencies() {
        for (Performer performer : getDependencies()) {
            addQueuedDependency(performer);
        }
    }

    private void addQueuedDependency(Performer performer) {
        synchronized (this) {
            // A performer is not awaited as its own dependency, since it could only report after
            // running and would stay queued.
            if (performer != this) {
                performer.addObserver(this);
                queuedDependencies.add(performer);
            } else {
                Log.w("Performer", "Ignored trying to add performer as its own dependency");
            }
        }
    }

    private void suggestQueuedDependencies() {
        synchronized (this) {
            // Iterates a copy because a dependency answering on this thread calls back into
            // performerFinished, which removes it from queuedDependencies under the same reentrant
            // lock.
            for (Performer performer : getQueuedDependencies()) {
                performer.suggest();
            }
        }
    }

    private boolean removeQueuedDependency(Performer performer) {
        synchronized (this) {
            performer.removeObserver(this);
            return queuedDependencies.remove(performer);
        }
    }

    private void clearQueuedDependencies() {
        synchronized (this) {
            // Walks a fresh copy of getDependencies, not the queued set, so each dependency drops
            // this observer even if it already reported.
            for (Iterator<Performer> iterator = new HashSet<>(getDependencies()).iterator(); iterator.hasNext();) {
                removeQueuedDependency(iterator.next());
            }
        }
    }

}
