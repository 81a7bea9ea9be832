/*
 * Small helpers that compare array elements by equals.
 */
package nl.brabezo.lemon.util;

public final class ArrayUtil {
    public static <T> boolean contains(T[] array, T value) {
        for (T item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }

    public static <T> boolean equals(T[] array, T value) {
        boolean result = false;
        if(array != null && array.length == 1) {
            // True only for a one-element array holding value. For example, ["a"] with "a" gives
            // true, ["a","a"] gives false, and a null array gives false.
            result = array[0] == value ||
                array[0] != null && array[0].equals(value);
        }
        return result;
    }
}
