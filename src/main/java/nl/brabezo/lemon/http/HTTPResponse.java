/*
 * A response built from lists of header values, from a WebView WebResourceResponse, or from an
 * earlier response plus a body. Headers are copied into an HTTPHeader map, from which
 * Content-Range, Content-Disposition and Content-Length are parsed.
 */
package nl.brabezo.lemon.http;

import android.webkit.WebResourceResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.util.StringUtil;

public final class HTTPResponse extends HTTPMessage
{
/**
 * Null keys are skipped, and several values for one name are joined, so [a, b] becomes "a, b".
 */
public HTTPResponse(URLComponents url, HTTPStatus status, Map<String, List<String>> headers)
{
    super(url, null);
    this.status = status;

    Map<HTTPHeader, String> dict = new HashMap<>();
    for (String key : headers.keySet())
    {
        if (key != null)
        {
            dict.put(new HTTPHeader(key), StringUtil.join(", ", headers.get(key)));
        }
    }

    setHeaders(dict);
}

/**
 * Reuses the URL, status and headers of the earlier response; its getHeaders returns a copy, so
 * the two responses do not share a map.
 */
public HTTPResponse(HTTPResponse response, Data body)
{
    super(response.getURL(), body);

    this.status = response.getStatus();

    setHeaders(response.getHeaders());
}

public HTTPResponse(URLComponents url, WebResourceResponse response)
{
    super(url, null);

    this.status = HTTPStatus.of(response.getStatusCode());

    Map<HTTPHeader, String> dict = new HashMap<>();
    Map<String, String> headers = response.getResponseHeaders();
    if (headers != null)
    {
        for (String key : headers.keySet())
        {
            dict.put(new HTTPHeader(key), headers.get(key));
        }
    }

    setHeaders(dict);
}

private HTTPStatus status;

public HTTPStatus getStatus()
{
    return status;
}

/**
 * Returns a fresh copy, so callers cannot change this response's headers.
 */
@Override
public Map<HTTPHeader, String> getHeaders()
{
    return new HashMap<>(super.getHeaders());
}

/**
 * Names are kept exactly as received, so a header sent as content-range is not found here.
 */
public HTTPRange getContentRange()
{
    return HTTPRange.of(getHeaders().get(HTTPHeader.CONTENT_RANGE));
}

public HTTPContentDisposition getContentDisposition()
{
    return HTTPContentDisposition.of(getHeaders().get(HTTPHeader.CONTENT_DISPOSITION));
}

public Long getContentLength()
{
    return StringUtil.toLong(getHeaders().get(HTTPHeader.CONTENT_LENGTH));
}
}
