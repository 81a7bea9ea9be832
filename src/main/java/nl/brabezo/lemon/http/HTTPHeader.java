/*
 * Names an HTTP header and serves as the key type of the HTTPMessage header maps.
 */
package nl.brabezo.lemon.http;

/**
 * Represents a string name of an HTTP header field. Common headers are available as final static
 * properties.
 */
public class HTTPHeader
{
    public static final HTTPHeader ACCEPT = new HTTPHeader("Accept");
    public static final HTTPHeader AUTHORIZATION = new HTTPHeader("Authorization");
    public static final HTTPHeader CONTENT_TYPE = new HTTPHeader("Content-Type");
    public static final HTTPHeader CONTENT_RANGE = new HTTPHeader("Content-Range");
    public static final HTTPHeader CONTENT_LENGTH = new HTTPHeader("Content-Length");
    public static final HTTPHeader CONTENT_DISPOSITION = new HTTPHeader("Content-Disposition");
    public static final HTTPHeader RANGE = new HTTPHeader("Range");

    private String name;

    public String getName()
    {
        return name;
    }

    public HTTPHeader(String name)
    {
        this.name = name;
    }

    /**
     * Comparison is by exact, case-sensitive name, so new HTTPHeader("content-type") is a
     * different map key from CONTENT_TYPE. Names are expected to be non-null, since equals and
     * hashCode dereference them.
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof HTTPHeader && ((HTTPHeader)obj).name.equals(name);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }
}
