/*
 * Parses the string of a Data payload with Gson into a list of the target class, first as a JSON
 * array and then as a single JSON object. The private ListParameterizedType describes an ArrayList
 * of the target class so Gson can build the list. An attempt that returns null or throws falls
 * through to the next, and parse raises ParseException when both fail.
 */
package nl.brabezo.lemon.operator;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.exception.ParseException;
import nl.brabezo.lemon.util.GsonUtil;

public class JSONParser<T> extends Parser<T> {

    private Gson gson;

    public JSONParser(Class<T> toClass) {
        this(toClass, GsonUtil.create());
    }

    public JSONParser(Class<T> toClass, Gson gson) {
        super(toClass);
        this.gson = gson;
    }

    @Override
    public List<T> parse(Data data) throws ParseException {
        String value = data.getString();

        // For example, a two-element JSON array yields a two-item list; a lone JSON object makes
        // the array attempt fail, so the object attempt runs and its result is wrapped in an
        // unmodifiable one-item list.
        List<T> results = parseList(value);
        if (results == null) {
            T result = parseObject(value);
            if (result != null) {
                results = Collections.singletonList(result);
            }
        }
        if (results == null) {
            throw new ParseException("Couln't parse to type: " + getToClass().getName() + " from : " + data.getString());
        }
        return results;
    }

    protected final Gson getGson() {
        return gson;
    }

    private List<T> parseList(String response) {
        try {
            return getGson().fromJson(response, getListType());
        } catch (Exception e) {
            return null;
        }
    }

    private T parseObject(String response) {
        try {
            return getGson().fromJson(response, getToClass());
        } catch (Exception e) {
            return null;
        }

    }

    private Type getListType() {
        return new ListParameterizedType(getToClass());
    }

    private static class ListParameterizedType implements ParameterizedType {
        private Type type;

        private ListParameterizedType(Type type) {
            super();
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{type};
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }

        /**
         * ArrayList is a top-level class, so there is no owner type.
         */
        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
