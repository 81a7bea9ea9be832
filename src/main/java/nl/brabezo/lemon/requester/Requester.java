/*
 * Runs one HTTP exchange per call of request through HttpURLConnection: it sends headers and an
 * optional body, then wraps the input or error stream in an HTTPResponse for process. process
 * records the response and calls receive. When batched, receive follows the Content-Range on the
 * same request object until no range remains, then finishes with every collected response. perform
 * turns any thrown exception into REQUEST_ERROR, and cancel closes the live streams under
 * streamLock.
 */
package nl.brabezo.lemon.requester;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.http.HTTPHeader;
import nl.brabezo.lemon.http.HTTPRange;
import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.http.HTTPResponse;
import nl.brabezo.lemon.http.HTTPStatus;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerResult;

/**
 * Description: Requester represents a single request made to an HTTP endpoint.
 */
public class Requester extends Performer {

    /**
     * Milliseconds, applied only as the connect timeout.
     */
    public static final int DEFAULT_TIME_OUT = 30000;

    private boolean batched;
    private int timeout;
    private boolean cacheEnabled;

    private HTTPRequest request;

    private InputStream inputStream;
    private OutputStream outputStream;

    private List<HTTPResponse> responses;
    /**
     * Guards the stream fields shared between request and cancel.
     */
    private final Object streamLock = new Object();

    protected Requester() {
        this(new HTTPRequest());
    }

    public Requester(URLComponents components) {
        this(new HTTPRequest(components));
    }

    public Requester(HTTPRequest request) {
        this(request, false, DEFAULT_TIME_OUT, false);
    }

    public Requester(HTTPRequest request, boolean batched, int timeout, boolean cacheEnabled) {
        responses = new ArrayList<HTTPResponse>();
        this.request = request;
        this.batched = batched;
        this.timeout = timeout;
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isBatched() {
        return batched;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    protected void request(HTTPRequest request) throws Exception {
        this.request = request;

        URLComponents url = request.getURL();
        HTTPRange range = request.getRange();
        String description = range != null ? " (" + range.getRangeHeader() + ")" : "";
        Log.i("Requester", "(" + this + "): " + url + description);

        HttpURLConnection connection = (HttpURLConnection) url.toURL()
                .openConnection();
        // Only the connect timeout is set here; no read timeout is set.
        connection.setConnectTimeout(getTimeout());
        connection.setUseCaches(isCacheEnabled());

        try {
            connection.setRequestMethod(request.getMethod()
                    .name());

            for (Map.Entry<HTTPHeader, String> entry : request.getHeaders()
                    .entrySet()) {
                connection.addRequestProperty(entry.getKey()
                        .getName(), entry.getValue());
            }

            Data body = request.getBody();
            synchronized (streamLock) {
                outputStream = getOutput(connection, body);
            }
            // The body must be written before the input stream is requested, because
            // getInputStream sends the request and the body can no longer be written after that.
            if (body != null && outputStream != null) {
                body.write(new BufferedOutputStream(outputStream));
            }
            synchronized (streamLock) {
                inputStream = getInput(connection);
            }
            process(new HTTPResponse(url, HTTPStatus.of(connection.getResponseCode()), connection.getHeaderFields()), inputStream);
        } finally {
            // Streams are closed and cleared even when process throws, so a later cancel does not
            // touch the streams of a finished exchange.
            synchronized (streamLock) {
                close(inputStream);
                close(outputStream);
                inputStream = null;
                outputStream = null;
            }
            connection.disconnect();
        }
    }

    protected HTTPRequest batch(HTTPResponse response) throws Exception {
        HTTPRange range = response.getContentRange();
        if (range != null) {
            // Moves to the following range; null means the last part has been received.
            range = range.next();
            if (range != null) {
                // The stored request itself is changed and returned; finish resets its range to
                // null for batched requesters.
                HTTPRequest successor = request;
                successor.setRange(range);
                return successor;
            }
        }
        return null;
    }

    protected void process(HTTPResponse response, InputStream stream) throws Exception {
        // Wraps the stream and records the response, so the final result lists every part of a
        // batched run.
        response = new HTTPResponse(response, new Data(stream));

        responses.add(response);
        receive(response);
    }

    protected void receive(HTTPResponse response) throws Exception {
        HTTPRequest successor = batch(response);

        if (isBatched() && successor != null) {
            // Each further range goes through request again, which subclasses may override to
            // prepare it.
            request(successor);
        } else {
            finish(PerformerResult.PERFORMED.withInfo(responses));
        }
    }

    @Override
    protected void finish(PerformerResult result) {
        super.finish(result);

        // The PERFORMED result from receive holds this same list, so it is emptied only after
        // super.finish returns.
        responses.clear();

        if (isBatched()) {
            request.setRange(null);
        }
    }

    protected HTTPRequest getRequest() {
        return request;
    }

    @Override
    protected final void perform() {
        // Responses from a previous run are dropped before the new exchange starts.
        responses.clear();

        try {
            request(request);
        } catch (Exception e) {
            e.printStackTrace();
            finish(PerformerResult.REQUEST_ERROR.withInfo(e));
        }
    }

    @Override
    public void cancel() {
        super.cancel();

        synchronized (streamLock) {
            close(inputStream);
            close(outputStream);
        }
    }

    private InputStream getInput(HttpURLConnection connection) {
        InputStream stream = null;

        try {
            stream = connection.getInputStream();
        } catch (IOException e) {
            // On an error status getInputStream throws, so the error stream is used to keep the
            // body available; it may be null.
            stream = connection.getErrorStream();
        }

        return stream;
    }

    private OutputStream getOutput(HttpURLConnection connection, Data body) throws IOException {
        if (body != null) {
            connection.setDoOutput(true);
            // Fixing the length to the body size streams the body with a Content-Length instead of
            // buffering it.
            connection.setFixedLengthStreamingMode(body.length());
            return connection.getOutputStream();
        }

        return null;
    }

    /**
     * Close failures are ignored because this runs only during cleanup and cancel.
     */
    private void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

}
