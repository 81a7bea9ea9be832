/*
 * Same shape as Function: maps one T item to an R result.
 */
package nl.brabezo.lemon.functional;

public interface NullableFunction<T, R>
{
    R apply(T item);
}
