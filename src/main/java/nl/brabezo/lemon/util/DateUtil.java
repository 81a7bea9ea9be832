package nl.brabezo.lemon.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * Checks whether the date falls in a leap year
     */
    public static boolean isLeapYear(Date date) {
        return isLeapYear(getCalendarWithDate(date).get(Calendar.YEAR));
    }

    /**
     * Checks whether the year is a leap year
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule, for example 2000 is a leap year, 1900 is not, 2016 is.
        return (year % 400 == 0) || (year % 4 == 0) && (year % 100 != 0);
    }

    /**
     * Checks whether a provided date falls on a leap day, such as February 29th (2016)
     */
    public static boolean isLeapDay(Date date) {
        Calendar calendar = getCalendarWithDate(date);
        return isLeapYear(date) &&
                calendar.get(Calendar.DAY_OF_MONTH) == 29 &&
                calendar.get(Calendar.MONTH) == 1;
    }

    /**
     * Returns a calendar, prepared with the provided date
     */
    public static Calendar getCalendarWithDate(Date date) {
        // Uses the default time zone, so the year can differ from UTC near midnight on New Year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Returns the most future date
     */
    public static Date max(Date date1, Date date2) {
        // On equal dates date2 is returned.
        return date1.after(date2) ? date1 : date2;
    }
}
