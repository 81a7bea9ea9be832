/*
 * Parses one name=value piece of a header, such as one part of a Content-Disposition value, into a
 * name and a decoded value. HTTPHeaderFields calls of on each semicolon-separated part and keeps
 * the non-null results.
 */
package nl.brabezo.lemon.http;

import java.nio.charset.Charset;
import java.util.List;
import java.util.regex.Pattern;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.util.StringUtil;

public final class HTTPHeaderField
{
    /**
     * Patterns are tried in order: quoted value, plain value with percent-decoding, then the
     * extended charset'language'value form, whose name ends in "*" and so skips the plain one.
     */
    private static final Pattern NON_EXTENDED_QUOTED_PATTERN = Pattern.compile("(.+)=\"(.*?)\"");
    private static final Pattern NON_EXTENDED_PATTERN = Pattern.compile("([^*]+)=(.*?)((;)|($))");
    private static final Pattern EXTENDED_PATTERN = Pattern.compile("(.+)=(.*)'(.*)'(.*)");

    private String name;
    private String value;

    public HTTPHeaderField(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Examples: filename="a.txt" gives (filename, a.txt) unchanged. filename=a%20b gives
     * (filename, a b). filename*=UTF-8''a%20b gives (filename*, a b), with the language part
     * ignored. Null input, or text no pattern matches, yields null.
     */
    public static HTTPHeaderField of(String value)
    {
        String m1 = null;
        String m2 = null;

        if (value != null)
        {
            value = value.trim();

            List<String> captureGroups = StringUtil.matches(NON_EXTENDED_QUOTED_PATTERN, value, 3);

            if (captureGroups != null)
            {
                m1 = captureGroups.get(1);
                m2 = captureGroups.get(2);
            }
            else if ((captureGroups = StringUtil.matches(NON_EXTENDED_PATTERN, value, 6)) != null)
            {
                m1 = captureGroups.get(1);
                m2 = URLComponents.decode(captureGroups.get(2));
            }
            else if ((captureGroups = StringUtil.matches(EXTENDED_PATTERN, value, 5)) != null)
            {
                m1 = captureGroups.get(1);

                Charset charset;

                try
                {
                    // An unknown or malformed charset name makes Charset.forName throw, and the
                    // value is then decoded with Data.DEFAULT_STRING_ENCODING instead of failing.
                    charset = Charset.forName(captureGroups.get(2));
                }
                catch (Exception ex)
                {
                    charset = Data.DEFAULT_STRING_ENCODING;
                }

                m2 = URLComponents.decode(captureGroups.get(4), charset);
            }
        }

        // A field is only built when both a name and a value were captured.
        return m1 != null && m2 != null ? new HTTPHeaderField(m1, m2) : null;
    }
}
