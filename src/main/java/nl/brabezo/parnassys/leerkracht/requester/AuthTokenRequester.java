/*
 * Sends a GET to a start-login URL with redirect following switched off, so the server's redirect
 * is not followed and its Location header can be read. process stores that header, request wraps
 * the call in the redirect toggle, and finish passes the captured value on as the result's info.
 */
package nl.brabezo.parnassys.leerkracht.requester;

import java.io.InputStream;
import java.net.HttpURLConnection;

import nl.brabezo.lemon.http.HTTPHeader;
import nl.brabezo.lemon.http.HTTPMethod;
import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.http.HTTPResponse;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.requester.Requester;

public class AuthTokenRequester extends Requester {

    /**
     * Location header value from the response; it stays null until process runs, and finish reads
     * it.
     */
    private String                          url;
    private URLComponents                   startLoginUri;

    public AuthTokenRequester(URLComponents startLoginUri) {
        this.startLoginUri = startLoginUri;
        HTTPRequest request = getRequest();
        request.setMethod(HTTPMethod.GET);
        request.setURL(startLoginUri);
    }

    @Override
    protected void process(HTTPResponse response, InputStream data) throws Exception {
        // Retrieve the URL to browse to from the headers
        url = response.getHeader(new HTTPHeader("Location"));

        super.process(response, data);
    }

    @Override
    protected void request(HTTPRequest request) throws Exception {
        //Disable the default following of redirects, so we get the location to browse to
        boolean followRedirects = HttpURLConnection.getFollowRedirects();
        // The redirect flag is static and applies to every HttpURLConnection, so the previous
        // value is saved and put back in finally even when the request throws.
        HttpURLConnection.setFollowRedirects(false);
        try {
            super.request(request);
        } finally {
            HttpURLConnection.setFollowRedirects(followRedirects);
        }
    }

    @Override
    protected void finish(PerformerResult result) {
        super.finish(result.withInfo(url));
    }

}
