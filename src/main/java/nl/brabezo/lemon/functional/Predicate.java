package nl.brabezo.lemon.functional;

/**
 * A functional interface for testing a input value against an {@link java.util.function.Predicate Predicate<T>}
 * specification.
 *
 * @param <T> The type intended to be tested.
 */
public interface Predicate<T>
{
    /**
     * Should evaluate a value argument against an expression.
     */
    boolean test(T value);
}
