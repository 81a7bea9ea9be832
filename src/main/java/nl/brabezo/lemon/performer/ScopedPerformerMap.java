/*
 * Keeps one performer instance per performer class and scope, created lazily by reflection, and
 * hands observers to those performers. get looks a key up in the shared map and, on a miss, builds
 * the performer through its constructor taking a ScopedPerformerScope, stores it and attaches
 * every available observer registered under the class's name. addObserver works the other way
 * round, attaching a new observer to performers that already exist, so an observer reaches both
 * present and later instances. Both static maps are guarded by the class monitor, and all hands
 * out copies so callers iterate outside the lock.
 */
package nl.brabezo.lemon.performer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.brabezo.lemon.functional.Predicate;
import nl.brabezo.lemon.util.ClassUtil;
import nl.brabezo.lemon.util.ListUtil;

public final class ScopedPerformerMap {
  /**
   * Keys combine the performer class's simple name with its scope; see ScopedPerformerMapKey.
   */
  private static final HashMap<ScopedPerformerMapKey, ScopedPerformer> map = new HashMap<>();
  /**
   * Lists per fully qualified class name; each wrapper's getObserver can return null, and such
   * entries are skipped here and pruned by clearObservers.
   */
  private static final HashMap<String, List<PerformerObserverWeakWrapper>> observers =
      new HashMap<>();

  public static Set<ScopedPerformer> all() {
    synchronized (ScopedPerformerMap.class) {
      // Copy taken under the lock so later map changes do not affect the caller's set.
      return new HashSet<>(map.values());
    }
  }

  public static <P extends ScopedPerformer> Set<P> all(final Class<P> performerClass) {
    Set<P> result = new HashSet<>();
    for (final ScopedPerformer performer : all()) {
      // Performers that do not cast to the requested class are dropped from the result.
      final P casted = ClassUtil.cast(performer, performerClass);
      if (casted != null) result.add(casted);
    }
    return result;
  }

  public static <P extends ScopedPerformer> void addObserver(
      final PerformerObserver observer, final Class<P> performerClass) {
    String key = performerClass.getName();
    synchronized (ScopedPerformerMap.class) {
      List<PerformerObserverWeakWrapper> observersForKey = observers.get(key);
      if (observersForKey == null) {
        observersForKey = new ArrayList<>();
        observers.put(key, observersForKey);
      }
      observersForKey.add(new PerformerObserverWeakWrapper(observer));
      // Prunes unavailable wrappers for every class on each registration, which keeps the lists
      // from only growing.
      clearObservers();
      // Existing performers get the observer now; performers created later receive it inside get.
      for (final ScopedPerformer p : all(performerClass)) {
        final Performer casted = ClassUtil.cast(p, Performer.class);
        if (casted != null) casted.addObserver(observer);
      }
    }
  }

  /**
   * Only erases persisted last-performed times; the cached performers and observers stay in place.
   */
  public static void clear() {
    ScopedPerformerMapKey.clear();
  }

  static <P extends ScopedPerformer> P get(ScopedPerformerScope scope) {
    final Class<P> performerClass;
    try {
      // The performer class comes from ClassUtil.getCallerAt(1) instead of a parameter, so the
      // result depends on which class calls this overload.
      performerClass = ClassUtil.getCallerAt(1);
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
    return get(performerClass, scope);
  }

  static <P extends ScopedPerformer> P get(
      final Class<P> performerClass, final ScopedPerformerScope scope) {
    ScopedPerformer result;
    final ScopedPerformerMapKey key = new ScopedPerformerMapKey(performerClass, scope);
    synchronized (ScopedPerformerMap.class) {
      // A stored value that does not cast to performerClass counts as a miss and is replaced by a
      // new instance.
      result = ClassUtil.cast(map.get(key), performerClass);
      if (result == null) {
        try {
          // The performer must declare a constructor taking exactly a ScopedPerformerScope;
          // setAccessible lets that constructor be private.
          Constructor<P> constructor = performerClass.getDeclaredConstructor(ScopedPerformerScope.class);
          constructor.setAccessible(true);
          result = constructor.newInstance(scope);
          constructor.setAccessible(false);
          map.put(key, result);
          final Performer performer = ClassUtil.cast(result, Performer.class);
          if (performer != null) {
            final List<PerformerObserverWeakWrapper> observersForKey =
                observers.get(performerClass.getName());
            if (observersForKey != null) {
              for (PerformerObserverWeakWrapper observerWrapper : observersForKey) {
                final PerformerObserver observer = observerWrapper.getObserver();
                if (observer != null) performer.addObserver(observer);
              }
            }
          }
        } catch (Exception e) {
          // Any reflection or constructor failure surfaces as IllegalStateException naming the
          // simple class name; a failure before map.put leaves the map unchanged.
          throw new IllegalStateException(
              "Could not construct performer of type " + performerClass.getSimpleName(), e);
        }
      }
    }
    return (P) result;
  }

  private static void clearObservers() {
    synchronized (ScopedPerformerMap.class) {
      for (String key : observers.keySet()) {
        final List<PerformerObserverWeakWrapper> observersForKey = observers.get(key);
        // Replaces each list with a filtered copy that keeps only available wrappers; putting to
        // an existing key while iterating keySet does not change the key set.
        final List<PerformerObserverWeakWrapper> newList =
            ListUtil.filter(
                observersForKey,
                new Predicate<PerformerObserverWeakWrapper>() {
                  @Override
                  public boolean test(PerformerObserverWeakWrapper observerWrapper) {
                    return observerWrapper.isAvailable();
                  }
                });
        observers.put(key, newList);
      }
    }
  }
}
