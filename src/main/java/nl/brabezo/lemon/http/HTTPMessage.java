/*
 * Shared base for requests and responses. It holds a URL, a header map keyed by HTTPHeader, and a
 * body. Setters return this, so subclasses can override them with narrower return types for
 * chaining.
 */
package nl.brabezo.lemon.http;

import java.util.HashMap;
import java.util.Map;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.net.URLComponents;

public abstract class HTTPMessage
{
public HTTPMessage(URLComponents url, Data body)
{
    this(url, new HashMap<HTTPHeader, String>(), body);
}

/**
 * The map is stored as given, not copied, so later changes made through it show up in this
 * message.
 */
public HTTPMessage(URLComponents url, Map<HTTPHeader, String> headers, Data body)
{
    this.url = url;
    this.headers = headers;
    this.body = body;
}

private Map<HTTPHeader, String> headers;

private URLComponents url;

private Data body;

public URLComponents getURL()
{
    return url;
}

protected HTTPMessage setURL(URLComponents components)
{
    url = components;
    return this;
}

public Data getBody()
{
    return body;
}

protected HTTPMessage setBody(Data body)
{
    this.body = body;
    return this;
}

protected Map<HTTPHeader, String> getHeaders()
{
    return headers;
}

protected HTTPMessage setHeaders(Map<HTTPHeader, String> headers)
{
    this.headers = headers;
    return this;
}

/**
 * Looks the name up by HTTPHeader equality, so it must match exactly; an absent header gives null.
 */
public String getHeader(HTTPHeader name)
{
    return headers.get(name);
}
}
