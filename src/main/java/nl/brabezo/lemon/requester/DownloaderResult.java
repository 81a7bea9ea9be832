/*
 * Info of a Downloader's PERFORMED result: it pairs the HTTP response with the file its body was
 * written to.
 */
package nl.brabezo.lemon.requester;

import java.io.File;

import nl.brabezo.lemon.http.HTTPResponse;

public class DownloaderResult {

    private HTTPResponse response;
    private File destination;

    public DownloaderResult(HTTPResponse response, File destination) {
        this.response = response;
        this.destination = destination;
    }

    public HTTPResponse getResponse() {
        return response;
    }

    public File getDestination() {
        return destination;
    }

}
