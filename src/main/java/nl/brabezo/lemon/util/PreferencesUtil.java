/*
 * Reads and writes typed values in SharedPreferences, offering every operation in two forms: one
 * takes an explicit preferences object, and the other gets the app's preferences through App.get()
 * and delegates to the first. The Boolean, Integer, Long, String and Instant getters return null
 * when the key holds nothing, and the overloads that take a default are built on them. Setters
 * given null remove the key instead of storing it. Instants are stored as epoch millis through the
 * long methods, long lists as a comma-joined string, enums by constant name, and other objects as
 * JSON.
 */
package nl.brabezo.lemon.util;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.functional.NullableFunction;
import nl.brabezo.lemon.functional.Predicate;

import org.joda.time.Instant;

/**
 * Some helper functions to get or set preferences
 */
public final class PreferencesUtil {

    /**
     * Shared by getFromJSON and setAsJSON, so both reading and writing use the configuration that
     * GsonUtil.create produces.
     */
    private static final Gson gson = GsonUtil.create();

    public static boolean contains(String key) {
        return contains(App.get().getSharedPreferences(), key);
    }

    /**
     * Looks the key up in getAll(), so a key mapped to null counts as absent. The typed getters
     * use this check to tell a missing key apart from a stored zero or false.
     */
    public static boolean contains(SharedPreferences preferences, String key) {
        return preferences.getAll().get(key) != null;
    }

    public static void remove(String key) {
        remove(App.get().getSharedPreferences(), key);
    }

    public static void remove(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).apply();
    }

    public static void clear() {
        clear(App.get().getSharedPreferences());
    }

    public static void clear(SharedPreferences preferences) {
        preferences.edit().clear().apply();
    }

    public static Boolean getBoolean(String key) {
        return getBoolean(App.get().getSharedPreferences(), key);
    }

    public static Boolean getBoolean(SharedPreferences preferences, String key) {
        // The false fallback is never returned, because contains has already confirmed the key
        // exists. SharedPreferences throws ClassCastException if the key holds a value of another
        // type.
        return contains(preferences, key) ? preferences.getBoolean(key, false) : null;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(App.get().getSharedPreferences(), key, defaultValue);
    }

    public static boolean getBoolean(SharedPreferences preferences, String key, boolean defaultValue) {
        Boolean value = getBoolean(preferences, key);
        return (value != null) ? value : defaultValue;
    }

    public static void setBoolean(String key, Boolean value) {
        setBoolean(App.get().getSharedPreferences(), key, value);
    }

    /**
     * Passing null deletes the key, so a later getBoolean(key) returns null rather than an older
     * value.
     */
    public static void setBoolean(SharedPreferences preferences, String key, Boolean value) {
        if (value != null) {
            preferences.edit().putBoolean(key, value).apply();
        } else {
            remove(preferences, key);
        }
    }

    public static Integer getInteger(String key) {
        return getInteger(App.get().getSharedPreferences(), key);
    }

    public static Integer getInteger(SharedPreferences preferences, String key) {
        return contains(preferences, key) ? preferences.getInt(key, 0) : null;
    }

    public static int getInteger(String key, int defaultValue) {
        return getInteger(App.get().getSharedPreferences(), key, defaultValue);
    }

    public static int getInteger(SharedPreferences preferences, String key, int defaultValue) {
        Integer value = getInteger(preferences, key);
        return (value != null) ? value : defaultValue;
    }

    public static void setInteger(String key, Integer value) {
        setInteger(App.get().getSharedPreferences(), key, value);
    }

    public static void setInteger(SharedPreferences preferences, String key, Integer value) {
        if (value != null) {
            preferences.edit().putInt(key, value).apply();
        } else {
            remove(preferences, key);
        }
    }

    public static Long getLong(String key) {
        return getLong(App.get().getSharedPreferences(), key);
    }

    public static Long getLong(SharedPreferences preferences, String key) {
        return contains(preferences, key) ? preferences.getLong(key, 0L) : null;
    }

    public static long getLong(String key, long defaultValue) {
        return getLong(App.get().getSharedPreferences(), key, defaultValue);
    }

    public static long getLong(SharedPreferences preferences, String key, long defaultValue) {
        Long value = getLong(preferences, key);
        return (value != null) ? value : defaultValue;
    }

    public static void setLong(String key, Long value) {
        setLong(App.get().getSharedPreferences(), key, value);
    }

    public static void setLong(SharedPreferences preferences, String key, Long value) {
        if (value != null) {
            preferences.edit().putLong(key, value).apply();
        } else {
            remove(preferences, key);
        }
    }

    public static String getString(String key) {
        return getString(App.get().getSharedPreferences(), key);
    }

    public static String getString(SharedPreferences preferences, String key) {
        // Skips contains and relies on the null default of getString instead, which gives the same
        // result: an absent key returns null.
        return preferences.getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return getString(App.get().getSharedPreferences(), key, defaultValue);
    }

    public static String getString(SharedPreferences preferences, String key, String defaultValue) {
        String value = getString(preferences, key);
        return (value != null) ? value : defaultValue;
    }

    public static void setString(String key, String value) {
        setString(App.get().getSharedPreferences(), key, value);
    }

    public static void setString(SharedPreferences preferences, String key, String value) {
        if (value != null) {
            preferences.edit().putString(key, value).apply();
        } else {
            remove(preferences, key);
        }
    }

    public static Instant getInstant(String key) {
        return getInstant(App.get().getSharedPreferences(), key);
    }

    /**
     * Reads the millis written by setInstant. For example, a stored 1000 becomes the Instant one
     * second after the epoch.
     */
    public static Instant getInstant(SharedPreferences preferences, String key) {
        Long millis = getLong(preferences, key);
        return millis != null ? new Instant(millis) : null;
    }

    public static void setInstant(String key, Instant value) {
        setInstant(App.get().getSharedPreferences(), key, value);
    }

    public static void setInstant(SharedPreferences preferences, String key, Instant value) {
        if (value != null) {
            setLong(preferences, key, value.getMillis());
        } else {
            remove(preferences, key);
        }
    }

    public static List<Long> getLongList(String key) {
        return getLongList(App.get().getSharedPreferences(), key);
    }

    /**
     * Splits the stored string on commas and converts each part with StringUtil.toLong, which
     * returns null for parts it cannot parse; flatMap then drops those nulls, so "1,x,3" yields
     * [1, 3]. An absent key gives an empty list, not null.
     */
    public static List<Long> getLongList(SharedPreferences preferences, String key) {
        String value = getString(preferences, key);

        return (value == null) ?
                new ArrayList<Long>() :
                ListUtil.flatMap(StringUtil.split(value, ","), new NullableFunction<String, Long>() {
                    @Override
                    public Long apply(String item) {
                        return StringUtil.toLong(item);
                    }
                });
    }

    public static void setLongList(String key, List<Long> values) {
        setLongList(App.get().getSharedPreferences(), key, values);
    }

    /**
     * StringUtil.join skips null elements, so they are not stored. An empty list is stored as an
     * empty string, which getLongList reads back as an empty list because StringUtil.split returns
     * nothing for empty input.
     */
    public static void setLongList(SharedPreferences preferences, String key, List<Long> values) {
        if (values != null) {
            setString(preferences, key, StringUtil.join(",", values));
        } else {
            remove(preferences, key);
        }
    }

    public static <T extends Enum<T>> T getEnum(String key, final Class<T> clazz) {
        return getEnum(App.get().getSharedPreferences(), key, clazz);
    }

    /**
     * Scans the enum constants for one whose name equals the stored string. A missing key, or a
     * name that matches none of the current constants, returns null.
     */
    public static <T extends Enum<T>> T getEnum(SharedPreferences preferences, String key, final Class<T> clazz) {
        final String name = preferences.getString(key, null);

        return ListUtil.firstWhere(Arrays.asList(clazz.getEnumConstants()), new Predicate<T>() {
            @Override
            public boolean test(T item) {
                return item.name().equals(name);
            }
        });
    }

    public static <T extends Enum<T>> T getEnum(String key, final Class<T> clazz, T defaultValue) {
        return getEnum(App.get().getSharedPreferences(), key, clazz, defaultValue);
    }

    public static <T extends Enum<T>> T getEnum(SharedPreferences preferences, String key, final Class<T> clazz, T defaultValue) {
        T value = getEnum(preferences, key, clazz);
        return (value != null) ? value : defaultValue;
    }

    public static <T extends Enum<T>> void setEnum(String key, T value) {
        setEnum(App.get().getSharedPreferences(), key, value);
    }

    /**
     * value must be non-null because name() is called on it directly; to clear the key, use
     * remove.
     */
    public static <T extends Enum<T>> void setEnum(SharedPreferences preferences, String key, T value) {
        preferences.edit().putString(key, value.name()).apply();
    }

    public static <T> T getFromJSON(String key, Class<T> type) {
        return getFromJSON(App.get().getSharedPreferences(), key, type);
    }

    /**
     * Any exception while reading or parsing, such as malformed JSON or a non-string value under
     * the key, is caught and null is returned. An absent key passes null to Gson, which also
     * yields null.
     */
    public static <T> T getFromJSON(SharedPreferences preferences, String key, Class<T> type) {
        try {
            String json = preferences.getString(key, null);
            return gson.fromJson(json, type);
        } catch (Exception exc) {
            return null;
        }
    }

    public static void setAsJSON(String key, Object object) {
        setAsJSON(App.get().getSharedPreferences(), key, object);
    }

    /**
     * Serialisation failures are logged at debug level and leave the stored value unchanged. Gson
     * turns a null object into the text null, which getFromJSON parses back to null.
     */
    public static void setAsJSON(SharedPreferences preferences, String key, Object object) {
        try {
            String json = gson.toJson(object);
            preferences.edit().putString(key, json).apply();
        } catch (Exception exc) {
            Log.d("PreferencesUtil", "Could not set preference as JSON: " + exc.getMessage());
        }
    }
}
