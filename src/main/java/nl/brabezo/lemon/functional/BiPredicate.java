package nl.brabezo.lemon.functional;

/**
 * A functional interface for testing two input values against an expression.
 *
 * @param <L> The type of the first argument to the expression.
 * @param <R> The type of the second argument to the expression.
 */
public interface BiPredicate<L, R>
{
    /**
     * Should evaluate arguments against the expression.
     */
    boolean test(L left, R right);
}
