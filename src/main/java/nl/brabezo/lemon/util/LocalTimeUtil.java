package nl.brabezo.lemon.util;

import org.joda.time.LocalTime;

/**
 * Various operations on LocalTime
 */
public class LocalTimeUtil {
    /**
     * Zero milliseconds, so times within the final second, such as 23:59:59.500, are later than
     * this value.
     */
    public static final LocalTime LAST_SECOND = new LocalTime(23, 59, 59, 0);
}
