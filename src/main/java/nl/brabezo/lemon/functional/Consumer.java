/*
 * Callback that takes one item and returns nothing.
 */
package nl.brabezo.lemon.functional;

public interface Consumer<T>
{
    void accept(T item);
}
