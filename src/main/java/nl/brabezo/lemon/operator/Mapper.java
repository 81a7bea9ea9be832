/*
 * Base for converting lists of one type into another, with a clean step and a null-check helper
 * that raises MapException.
 */
package nl.brabezo.lemon.operator;

import java.util.List;

import nl.brabezo.lemon.exception.MapException;

public abstract class Mapper<F, T> {

    public abstract List<T> map(List<F> list) throws MapException;

    public abstract void clean();

    protected static <P> P assertNotNull(P value, String message) throws MapException {
        if (value == null) {
            throw new MapException(message);
        }
        return value;
    }
}
