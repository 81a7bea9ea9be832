/*
 * Maps one item of type T to a result of type R.
 */
package nl.brabezo.lemon.functional;

public interface Function<T, R>
{
    R apply(T item);
}
