/*
 * Builds and fills sets, skipping null elements and accepting a null varargs array; add returns
 * the set it was given, so calls can be chained.
 */
package nl.brabezo.lemon.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Null-safe helpers for creating and filling sets.
 */
public class SetUtil {

    public static <V> Set<V> create(V... elements) {
        return add(new HashSet<V>(), elements);
    }

    public static <V> Set<V> add(Set<V> set, V... elements) {
        if (elements != null) {
            for (V element : elements) {
                if (element != null) {
                    set.add(element);
                }
            }
        }

        return set;
    }
}
