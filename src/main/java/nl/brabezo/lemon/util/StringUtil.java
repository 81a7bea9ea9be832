package nl.brabezo.lemon.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.brabezo.lemon.App;

/**
 * Several utilities for Strings
 */
public class StringUtil {

    /**
     * Both cases are included, so hex digits of either case are accepted.
     */
    public static final Set<Character> HEX_DIGITS = getCharacterSet("0123456789abcdefABCDEF");

    /**
     * @param resId same as Context#getString(int, Object...)
     * @param formatArgs same as Context#getString(int, Object...)
     * @return A string from resources.
     */
    public static String get(int resId, Object... formatArgs) {
        return App.get().getString(resId, formatArgs);
    }

    /**
     * Split string into list of substrings using the string.substring(,) method.
     *
     * @param input String
     * @param step  Length of each substring
     * @return A list of substrings
     */
    public static List<String> split(String input, int step) {
        // A step of zero or less never moves past index 0 and loops forever on non-empty input.
        List<String> result = new ArrayList<>();

        if (input != null && !input.isEmpty()) {
            for (int i = 0; i < input.length(); i += step) {
                // The last piece may be shorter, e.g. "abcde" with step 2 gives "ab", "cd", "e".
                result.add(input.substring(i, Math.min(input.length() - i, step) + i));
            }
        }

        return result;
    }

    /**
     * Split a string into a list of substrings using String.split()
     *
     * @param str   String to be split into substrings
     * @param regex Regex to be used for the split
     * @return List of substrings from the string input
     */
    public static List<String> split(String str, String regex) {
        List<String> result = new ArrayList<>();

        if (str != null && !str.isEmpty()) {
            // String.split drops trailing empty strings, so "1,2,," gives two entries.
            ListUtil.addAll(result, str.split(regex));
        }

        return result;
    }

    public static String join(String separator, Object... list) {
        return (list == null) ?
                "" :
                join(separator, Arrays.asList(list));
    }

    /**
     * Null and blank items are skipped and add no separator, e.g. join(",", a, null, " ", b) gives
     * "a,b".
     */
    public static String join(String separator, Collection<?> list) {
        StringBuilder builder = new StringBuilder();

        if (list != null) {
            for (Object input : list) {
                String str = toString(input);

                if (str != null) {
                    if (builder.length() > 0) {
                        builder.append(separator);
                    }

                    builder.append(str);
                }
            }
        }

        return builder.toString();
    }

    public static String concatenate(Object... strings) {
        return (strings == null) ?
                "" :
                concatenate(Arrays.asList(strings));
    }

    public static String concatenate(Collection<?> strings) {
        return join("", strings);
    }

    public static String first(Collection<?> strings) {
        if (strings != null) {
            for (Object string : strings) {
                String str = toString(string);

                if (str != null) {
                    return str;
                }
            }
        }

        // Returns an empty string, not null, when no item has a non-blank string form.
        return "";
    }

    public static String first(Object... strings) {
        return (strings == null) ?
                "" :
                first(Arrays.asList(strings));
    }

    /**
     * Check if a string matches a given regular expression
     *
     * @param regex Input Regular Expression
     * @param str   Input String
     * @return True if String matches regex, false otherwise
     */
    public static boolean isMatch(Pattern regex, String str) {
        return isMatch(regex, str, -1);
    }

    /**
     * Check if a string matches a given regular expression
     *
     * @param regex       Input Regular Expression
     * @param str         Input String
     * @param matchGroups Expected number of groups including the whole match, or negative to skip this check
     * @return True if String matches regex, false otherwise
     */
    public static boolean isMatch(Pattern regex, String str, int matchGroups) {
        boolean matches = false;

        if (str != null) {
            Matcher m = regex.matcher(str);

            // groupCount does not include group 0, hence the +1 before comparing.
            matches = m.matches() && (matchGroups < 0 || (m.groupCount() + 1) == matchGroups);
        }

        return matches;
    }

    /**
     * See whether input matches regex and return the matched groups.
     *
     * @param regex       Input regular expression
     * @param str         Input String
     * @param matchGroups Expected number of groups including the whole match
     * @return List of matches or null if input String doesn't match the regex
     */
    public static List<String> matches(Pattern regex, String str, int matchGroups) {
        List<String> result = null;

        if (str != null) {
            Matcher m = regex.matcher(str);

            // A match with a different group count is treated as no match and returns null.
            if (m.matches() && (m.groupCount() + 1) == matchGroups) {
                result = new ArrayList<>(matchGroups);

                for (int i = 0; i < matchGroups; i++) {
                    result.add(m.group(i));
                }
            }
        }

        return result;
    }

    /**
     * Replace part of a string based on a regular expression
     *
     * @param regex   Regex to match
     * @param str     Input String
     * @param replace Replacement
     * @return String with matches replaced by replacement
     */
    public static String replace(Pattern regex, String str, String replace) {
        // A null input throws here; the other helpers in this class return a default instead.
        Matcher m = regex.matcher(str);
        return m.replaceAll(replace);
    }

    /**
     * Removes all characters from a string which are in the given set.
     */
    public static String stripNotAllowed(String input, Set<Character> characters) {
        return stripNotAllowed(input, characters, null);
    }

    /**
     * Replace all characters from the input String which are in the given set.
     *
     * @param input        String to be sanitized
     * @param characters   Set of disallowed characters
     * @param replaceChars Replacement character for disallowed characters
     * @return Sanitized string
     */
    public static String stripNotAllowed(String input, Set<Character> characters, String replaceChars) {
        // Concatenates into a String, so long inputs cost quadratic time.
        char[] inputChars = input.toCharArray();

        String result = "";

        for (char inputChar : inputChars) {
            if (characters.contains(inputChar)) {
                if (replaceChars != null) {
                    result += replaceChars;
                }
            } else {
                result += inputChar;
            }
        }

        return result;
    }

    /**
     * Removes all characters from a string which are not whitelisted.
     */
    public static String stripAllowed(String input, Set<Character> characters) {
        return stripAllowed(input, characters, null);
    }

    /**
     * Replace all characters from the input String which are not whitelisted.
     *
     * @param input        String to be sanitized
     * @param characters   Set of allowed characters
     * @param replaceChars Replacement character for disallowed characters
     * @return Sanitized string
     */
    public static String stripAllowed(String input, Set<Character> characters, String replaceChars) {
        char[] inputChars = input.toCharArray();

        String result = "";

        for (char inputChar : inputChars) {
            if (characters.contains(inputChar)) {
                result += inputChar;
            } else if (replaceChars != null) {
                result += replaceChars;
            }
        }

        return result;
    }

    public static List<Character> getCharacters(String str) {
        List<Character> result = new ArrayList<>();

        // Blank input gives an empty list, so whitespace-only strings produce an empty character
        // set.
        if (!isNullOrBlank(str)) {
            char[] chars = str.toCharArray();

            for (char ch : chars) {
                result.add(ch);
            }
        }

        return result;
    }

    public static Set<Character> getCharacterSet(char ch) {
        Set<Character> result = new HashSet<>();
        result.add(ch);
        return result;
    }

    public static Set<Character> getCharacterSet(String str) {
        return new HashSet<>(getCharacters(str));
    }

    public static String toString(Object o) {
        if (o != null) {
            String str = o.toString();

            // Objects whose text is blank are treated like null.
            if (!isNullOrBlank(str)) {
                return str;
            }
        }

        return null;
    }

    public static Long toLong(String str) {
        try {
            return Long.valueOf(str);
        } catch (Exception e) {
            return null;
        }
    }

    public static Integer toInteger(String str) {
        try {
            return Integer.valueOf(str);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNullOrBlank(String str) {
        return str == null || StringUtil.isBlank(str);
    }

    public static boolean isBlank(String str) {
        // Throws on null; use isNullOrBlank when the argument may be null.
        return str.trim().isEmpty();
    }

    public static boolean equals(String str1, String str2) {
        return (str1 == null && str2 == null) || (str1 != null && str1.equals(str2));
    }

    public static String capitalizeFirstLetter(String original) {
        // Upper-cases using the default locale.
        return original.isEmpty() ? original : original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    public static String get(String str) {
        return (str == null) ? "" : str;
    }

    public static String uuid() {
        // Drops the dashes and keeps 32 upper-case hex characters.
        return stripAllowed(UUID.randomUUID().toString().toUpperCase(), HEX_DIGITS);
    }
}
