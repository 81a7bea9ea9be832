/*
 * Models a range in a unit such as bytes or items, together with a total count, and converts it to
 * and from Range and Content-Range header text. HTTPRequest uses it for its Range header and
 * HTTPResponse parses Content-Range with it. next steps forward one page of the same width at a
 * time.
 */
package nl.brabezo.lemon.http;

import java.util.List;
import java.util.regex.Pattern;

import nl.brabezo.lemon.collection.Range;
import nl.brabezo.lemon.util.StringUtil;

public final class HTTPRange
{
    public static final String UNIT_BYTES = "bytes";
    public static final String UNIT_ITEMS = "items";

    private static final Pattern RANGE_PATTERN = Pattern.compile("(\\S+)=(\\d+)-(\\d+)");
    private static final Pattern CONTENT_RANGE_PATTERN = Pattern.compile("(\\S+)(\\s+)(\\d+)-(\\d+)/(\\d+)");

    private String unit;
    private Range range;
    private int count;

    public HTTPRange(String unit, Range range)
    {
        this(unit, range, null);
    }

    /**
     * When no count is given, as with the public constructor and with parsed Range headers, the
     * count defaults to range.size().
     */
    private HTTPRange(String unit, Range range, Integer count)
    {
        this.unit = unit;
        this.range = range;
        this.count = count != null ? count : range.size();
    }

    public String getUnit()
    {
        return unit;
    }

    public Range getRange()
    {
        return range;
    }

    public int getCount()
    {
        return count;
    }

    /**
     * For unit bytes and bounds 0 and 99 this yields bytes=0-99.
     */
    public String getRangeHeader()
    {
        return StringUtil.join("", unit, "=", range.getLowerBound(), "-", range.getUpperBound());
    }

    /**
     * With a count of 1000, the same range yields bytes 0-99/1000.
     */
    public String getContentRangeHeader()
    {
        return StringUtil.join("", unit, " ", range.getLowerBound(), "-", range.getUpperBound(), "/", count);
    }

    /**
     * Keeps the width and starts just after the current upper bound. For 0-9 with count 25: lower
     * is 10 and upper is 9-0+10 = 19, giving 10-19. From 20-29, lower 30 is not below 25, so null
     * marks the end.
     */
    public HTTPRange next()
    {
        int lowerBound = range.getUpperBound() + 1;
        int upperBound = range.getUpperBound() - range.getLowerBound() + lowerBound;
        return lowerBound < count ? new HTTPRange(unit, new Range(lowerBound, upperBound, true), count) : null;
    }

    @Override
    public String toString()
    {
        return getContentRangeHeader();
    }

    /**
     * Tries the Range form first, then the Content-Range form, whose second group is the
     * whitespace. Null input, text that neither pattern matches, a null bound, or a lower bound
     * above the upper bound all give null.
     */
    static HTTPRange of(String value)
    {
        String unit = null;
        Integer lowerBound = null;
        Integer upperBound = null;
        Integer count = null;

        if (value != null)
        {
            List<String> captureGroups = StringUtil.matches(RANGE_PATTERN, value, 4);

            if (captureGroups != null)
            {
                unit = captureGroups.get(1);
                lowerBound = StringUtil.toInteger(captureGroups.get(2));
                upperBound = StringUtil.toInteger(captureGroups.get(3));
            }
            else
            {
                captureGroups = StringUtil.matches(CONTENT_RANGE_PATTERN, value, 6);

                if (captureGroups != null)
                {
                    unit = captureGroups.get(1);
                    lowerBound = StringUtil.toInteger(captureGroups.get(3));
                    upperBound = StringUtil.toInteger(captureGroups.get(4));
                    count = StringUtil.toInteger(captureGroups.get(5));
                }
            }
        }

        return unit != null && lowerBound != null && upperBound != null && lowerBound <= upperBound ?
                new HTTPRange(unit, new Range(lowerBound, upperBound, true), count) : null;
    }
}
