/*
 * Splits a header value on semicolons and keeps each part that HTTPHeaderField.of can parse, so
 * bare tokens such as a disposition type are dropped.
 */
package nl.brabezo.lemon.http;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.functional.Predicate;
import nl.brabezo.lemon.util.ListUtil;

/**
 * Represents a HTTP header string which includes optional fields.
 */
public final class HTTPHeaderFields
{
    private List<HTTPHeaderField> fields;

    public List<HTTPHeaderField> getFields()
    {
        return fields;
    }

    /**
     * The header must not be null, because split is called on it directly; HTTPContentDisposition
     * checks for null before calling.
     */
    public HTTPHeaderFields(String header)
    {
        fields = new ArrayList<>();

        String[] parts = header.split(";");
        for (String part : parts)
        {
            HTTPHeaderField field = HTTPHeaderField.of(part);
            if (field != null)
            {
                fields.add(field);
            }
        }
    }

    /**
     * Names are compared case-sensitively with String.equals, and the first matching field in
     * header order is returned.
     */
    public HTTPHeaderField getField(final String name)
    {
        return ListUtil.firstWhere(fields, new Predicate<HTTPHeaderField>()
        {
            @Override
            public boolean test(HTTPHeaderField value)
            {
                return value.getName().equals(name);
            }
        });
    }
}
