/*
 * Holds a complete Authorization header value, either given raw or built by the basic and bearer
 * factories; HTTPRequest.setAuthorization reads it through the package-private getter.
 */
package nl.brabezo.lemon.http;

import nl.brabezo.lemon.collection.Data;

public final class HTTPAuthorization
{
    private String value;

    public HTTPAuthorization(String value)
    {
        this.value = value;
    }

    public static HTTPAuthorization basic(String user, String password)
    {
        // User and password are joined with a colon before Base64 encoding.
        Data d = new Data(String.format("%s:%s", user, password));
        String encoded = d.toBase64String();
        return new HTTPAuthorization("Basic " + encoded);
    }

    public static HTTPAuthorization bearer(String token)
    {
        return new HTTPAuthorization("Bearer " + token);
    }

    String getValue()
    {
        return value;
    }
}
