/*
 * A chainable HTTP request. It starts as GET for URL "/" with an empty header map and no body, and
 * its typed accessors read and write entries of that map. Query parameters live inside the URL, so
 * setting them replaces the URL.
 */
package nl.brabezo.lemon.http;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.net.URLParameter;

public final class HTTPRequest extends HTTPMessage
{
public HTTPRequest()
{
    super(new URLComponents("/"), new HashMap<HTTPHeader, String>(), null);
}

/**
 * Calls this() first so the header map exists, then replaces the default URL.
 */
public HTTPRequest(URLComponents url)
{
    this();
    setURL(url);
}

public HTTPMethod getMethod()
{
    return method;
}

public HTTPRequest setMethod(HTTPMethod method)
{
    this.method = method;
    return this;
}

/**
 * Initialized after the HTTPMessage constructor runs, so each new request starts as GET.
 */
private HTTPMethod method = HTTPMethod.GET;

public List<URLParameter> getParameters()
{
    return getURL().getQueryParameters();
}

/**
 * withQueryParameters produces the URL used from then on, and it is stored through setURL.
 */
public HTTPRequest setParameters(List<URLParameter> parameters)
{
    return setURL(getURL().withQueryParameters(parameters));
}

// region Headers

/**
 * Removes an HTTP header from the request.
 * @param header  The header to remove from the request.
 */
public void removeHeader(HTTPHeader header)
{
    setHeader(header, null);
}

/**
 * Sets the value of an HTTP header for the request.
 * @param header The header to set.
 * @param value The value of the HTTP header or null to remove the header.
 */
public HTTPRequest setHeader(HTTPHeader header, String value)
{
    // A null value removes the header, so setAccept and setContentType also clear their headers
    // when given null.
    if (value == null)
    {
        getHeaders().remove(header);
    }
    else
    {
        getHeaders().put(header, value);
    }

    return this;
}

/**
 * Made public; it returns the live map rather than a copy, so edits go straight into the request.
 */
@Override
public Map<HTTPHeader, String> getHeaders()
{
    return super.getHeaders();
}

public HTTPAuthorization getAuthorization()
{
    String value = getHeader(HTTPHeader.AUTHORIZATION);
    return value != null ? new HTTPAuthorization(value) : null;
}

public HTTPRequest setAuthorization(HTTPAuthorization authorization)
{
    if (authorization == null)
    {
        removeHeader(HTTPHeader.AUTHORIZATION);
    }
    else
    {
        setHeader(HTTPHeader.AUTHORIZATION, authorization.getValue());
    }

    return this;
}

public String getAccept()
{
    return getHeader(HTTPHeader.ACCEPT);
}

public HTTPRequest setAccept(String accept)
{
    return setHeader(HTTPHeader.ACCEPT, accept);
}

public HTTPAuthorization getContentType()
{
    String value = getHeader(HTTPHeader.CONTENT_TYPE);
    return value != null ? new HTTPAuthorization(value) : null;
}

public HTTPRequest setContentType(String contentType)
{
    return setHeader(HTTPHeader.CONTENT_TYPE, contentType);
}

/**
 * Parses the Range header; this gives null when the header is absent or does not parse.
 */
public HTTPRange getRange()
{
    return HTTPRange.of(getHeader(HTTPHeader.RANGE));
}

/**
 * Writes the unit=lower-upper form; the count is not sent.
 */
public HTTPRequest setRange(HTTPRange range)
{
    if (range != null)
    {
        setHeader(HTTPHeader.RANGE, range.getRangeHeader());
    }
    else
    {
        removeHeader(HTTPHeader.RANGE);
    }

    return this;
}

// endregion

@Override
public HTTPRequest setBody(Data body)
{
    super.setBody(body);
    return this;
}

@Override
public HTTPRequest setHeaders(Map<HTTPHeader, String> headers)
{
    super.setHeaders(headers);
    return this;
}

@Override
public HTTPRequest setURL(URLComponents url)
{
    super.setURL(url);
    return this;
}
}
