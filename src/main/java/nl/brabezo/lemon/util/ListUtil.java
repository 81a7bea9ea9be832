package nl.brabezo.lemon.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import nl.brabezo.lemon.collection.Tuple;
import nl.brabezo.lemon.functional.BiPredicate;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.functional.Function;
import nl.brabezo.lemon.functional.NullableFunction;
import nl.brabezo.lemon.functional.Predicate;

/**
 * An easy way to flatten lists with null-safe checks and add functionality provided by functional interfaces.
 */
public class ListUtil {

    /**
     * Nulls among the elements are skipped, so the result holds only the non-null values in
     * argument order.
     */
    public static <V> List<V> create(V... elements) {
        return add(new ArrayList<>(), elements);
    }

    /**
     * Unlike add, this copies null elements too, and does nothing at all when either argument is
     * null.
     */
    public static <V> void addAll(List<V> list, V[] elements) {
        if (list != null && elements != null) {
            for (V element : elements) {
                list.add(element);
            }
        }
    }

    /**
     * A null varargs array leaves the list unchanged, but a null list throws once there is a
     * non-null element to add.
     */
    public static <V> List<V> add(List<V> list, V... elements) {
        if (elements != null) {
            for (V element : elements) {
                if (element != null) {
                    list.add(element);
                }
            }
        }

        return list;
    }

    /**
     * Two null lists count as equal; a null and a non-null list never do.
     */
    public static <V> boolean equals(List<V> list1, List<V> list2) {
        return (list1 == null && list2 == null) || (list1 != null && list1.equals(list2));
    }

    /**
     * Returns null both for an empty list and for a list whose first element is null.
     */
    public static <V> V getFirst(List<V> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static <V> V removeFirst(List<V> list) {
        return list.isEmpty() ? null : list.remove(0);
    }

    /**
     * Only the first occurrence is removed, found with equals; the result is its former index, or
     * null if absent.
     */
    public static <V> Integer remove(List<V> list, V element) {
        int index = list.indexOf(element);

        if (index == -1) {
            return null;
        } else {
            // The int index selects the remove-by-position overload, not remove(Object).
            list.remove(index);
            return index;
        }
    }

    /**
     * Get the first item that is not null
     *
     * @param list  Input
     * @param apply Apply function that returns a null or non-null value
     * @param <V>   Input type
     * @param <T>   Output type
     * @return First item that is not null
     */
    public static <V, T> T firstNonNull(Collection<V> list, NullableFunction<V, T> apply) {
        for (V val : list) {
            T output = apply.apply(val);

            if (output != null) {
                return output;
            }
        }

        // Null means every input mapped to null, or the collection was empty.
        return null;
    }

    /**
     * Get the first item in a list that matches a predicate
     *
     * @param list      Input
     * @param predicate Predicate to test for
     * @param <V>       Type of list
     * @return First item in a list that matches a predicate
     */
    public static <V> V firstWhere(Collection<V> list, Predicate<V> predicate) {
        for (V val : list) {
            if (predicate.test(val)) {
                return val;
            }
        }

        // A null result cannot tell "no match" apart from a matching null element.
        return null;
    }

    /**
     * Get the last item in a list that matches a predicate
     *
     * @param list      Input list
     * @param predicate Predicate to test for
     * @param <V>       Type of list
     * @return Last item in a list that matches a predicate
     */
    public static <V> V lastWhere(Collection<V> list, Predicate<V> predicate) {
        // Copies before reversing, so the caller's collection keeps its order.
        List<V> reversed = new ArrayList<>(list);
        Collections.reverse(reversed);
        return firstWhere(reversed, predicate);
    }

    public static <V> V getLast(List<V> list) {
        // On an empty list the index is -1, but the isEmpty check runs first so it is never used.
        int index = list.size() - 1;
        return list.isEmpty() ? null : list.get(index);
    }

    /**
     * Same guard as getLast: an empty list yields null instead of an index error.
     */
    public static <V> V removeLast(List<V> list) {
        int index = list.size() - 1;
        return list.isEmpty() ? null : list.remove(index);
    }

    /**
     * Apply a function on each item in a list
     *
     * @param list  Input
     * @param apply Function to apply
     * @param <F>   Input type
     * @param <T>   Output type
     * @return List of results applied to function
     */
    public static <F, T> List<T> map(Collection<F> list, Function<F, T> apply) {
        List<T> result = new ArrayList<>();

        for (F i : list) {
            // Null results are kept, so the output always has the same size as the input.
            result.add(apply.apply(i));
        }

        return result;
    }

    /**
     * Apply a function on each item in a list and filter null values
     *
     * @param list  Input
     * @param apply Function to apply (nullable)
     * @param <F>   Input type
     * @param <T>   Output type
     * @return List of non-null results applied to function
     */
    public static <F, T> List<T> flatMap(Collection<F> list, NullableFunction<F, T> apply) {
        List<T> result = new ArrayList<>();

        for (F i : list) {
            // A NullPointerException thrown by the function drops that item silently; any other
            // exception still escapes.
            try {
                T mapped = apply.apply(i);
                if (mapped != null) {
                    result.add(mapped);
                }
            } catch (NullPointerException ignored) {
            }
        }

        return result;
    }

    /**
     * Apply a consumer on all items in a list
     *
     * @param list  Input List
     * @param apply Consumer to apply (doesn't return a value)
     * @param <V>   Input type
     */
    public static <V> void forEach(Collection<V> list, Consumer<V> apply) {
        for (V val : list) {
            apply.accept(val);
        }
    }

    /**
     * Filter a list with a predicate
     *
     * @param list Input
     * @param test Test to apply of item in a list
     * @param <V>  List type
     * @return Sublist of input which matches the given predicate
     */
    public static <V> List<V> filter(Collection<V> list, Predicate<V> test) {
        List<V> result = new ArrayList<>();

        for (V val : list) {
            if (test.test(val)) {
                result.add(val);
            }
        }

        return result;
    }

    /**
     * Filter a list so no null values exists in it
     *
     * @param list List to filter
     * @param <V>  List type
     * @return Sublist containing no nulls
     */
    public static <V> List<V> filterNonNull(Collection<V> list) {
        // Keeps the original order; the input collection is not modified.
        return filter(list, new Predicate<V>() {
            @Override
            public boolean test(V item) {
                return item != null;
            }
        });
    }

    /**
     * Check if a list contains an item which matches a given predicate
     *
     * @param list List to check
     * @param test Test to perform on the list
     * @param <V>  List type
     * @return True if an item satisfies the given predicate, false otherwise
     */
    public static <V> boolean contains(Collection<V> list, Predicate<V> test) {
        for (V val : list) {
            if (test.test(val)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Find the index of the first value that matches the predicate
     *
     * @param items Items to check against
     * @param test  Predicate to test items with
     * @param <V>   Type of the items
     * @return The index or null if no index was found
     */
    public static <V> Integer indexWhere(List<V> items, Predicate<V> test) {
        // Indexed access, so this walks a LinkedList in quadratic time.
        for (int i = 0; i < items.size(); i++) {
            V val = items.get(i);

            if (test.test(val)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Grab an item in a list based on an internal comparator
     *
     * @param list Input
     * @param test Method to determine if one is preferred over other
     * @param <V>  Type of list
     * @return Preferred item in a list or null if there is none
     */
    public static <V> V max(List<V> list, BiPredicate<V, V> test) {
        // The first element wins by default; a later element replaces it only when test(candidate,
        // currentMax) is true.
        V max = null;

        if (list != null) {
            for (V i : list) {
                // A null element resets max, so the next element is taken without testing against
                // it.
                if (max == null || test.test(i, max)) {
                    max = i;
                }
            }
        }

        return max;
    }

    /**
     * Divide a list into sublists of consecutive items that map to the same value
     *
     * @param list Input
     * @param map  Mapping function
     * @param <N>  New type
     * @param <V>  Old type
     * @return A list of grouped lists where a sublist has a given name (based on a mapping function) and the items that object represent.
     */
    public static <N, V> List<Tuple<N, List<V>>> divide(Collection<V> list, Function<V, N> map) {
        List<Tuple<N, List<V>>> tuples = new ArrayList<>();

        for (V item : list) {
            try {
                N result = map.apply(item);

                // Only the last group is compared, so equal keys that are not adjacent form
                // separate groups, e.g. keys A,A,B,A give three groups.
                Tuple<N, List<V>> last = getLast(tuples);

                // A null key throws a NullPointerException when compared, which is wrapped below.
                if (last == null || !last.getName().equals(result)) {
                    List<V> items = new ArrayList<>();
                    items.add(item);
                    tuples.add(new Tuple<>(result, items));
                } else {
                    last.getValue().add(item);
                }
            } catch (Exception e) {
                // Any failure in the mapping or comparison is rethrown unchecked, aborting the
                // whole division.
                throw new RuntimeException(e);
            }
        }

        return tuples;
    }

}
