/*
 * Base for turning a Data payload into a list of a fixed target class, which subclasses read
 * through getToClass.
 */
package nl.brabezo.lemon.operator;

import java.util.List;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.exception.ParseException;

public abstract class Parser<T> {

    private Class<T> toClass;

    public Parser(Class<T> toClass) {
        this.toClass = toClass;
    }

    public abstract List<T> parse(Data data) throws ParseException;

    protected final Class<T> getToClass() {
        return toClass;
    }

}
