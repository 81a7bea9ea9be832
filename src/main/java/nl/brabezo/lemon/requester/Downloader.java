/*
 * Writes an HTTP response stream straight to a file under the cache directory and reports the
 * fraction written to observers that implement DownloaderObserver. The file name comes from the
 * Content-Disposition header, then from the last URL path component, then from the identifier.
 * finish reports a DownloaderResult with the response and the file before the destination is
 * deleted.
 */
package nl.brabezo.lemon.requester;

import java.io.File;
import java.io.InputStream;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.http.HTTPContentDisposition;
import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.http.HTTPResponse;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.FileUtil;
import nl.brabezo.lemon.util.StringUtil;

/**
 * Description: Downloader writes the response of a request to a file in the cache directory and
 * reports the progress to its observers.
 */
public class Downloader extends Requester {

    private File destination;

    public Downloader(HTTPRequest request) {
        this(request,
                StringUtil.concatenate("Downloader_", StringUtil.uuid()));
    }

    public Downloader(HTTPRequest request, String identifier) {
        super(request);
        destination = new File(App.get()
                .getCacheDir(),
                identifier);
    }

    @Override
    public boolean isBatched() {
        return false;
    }

    /**
     * Left empty because process below writes the stream and finishes on its own, instead of
     * passing a response to receive as the base class does.
     */
    @Override
    protected final void receive(HTTPResponse response) throws Exception {
    }

    @Override
    protected void process(HTTPResponse response, InputStream stream) throws Exception {
        HTTPContentDisposition disposition = response.getContentDisposition();
        // A missing header, or a name that fileName rejects, falls through to the URL path.
        String name = disposition != null ? fileName(disposition.getFilename()) : null;
        if (name == null) {
            name = fileName(response.getURL()
                    .getLastPathComponent());
            if (name == null) {
                name = destination.getName();
            }
        }
        Long contentLength = response.getContentLength();
        // Without a Content-Length, dividing by Long.MAX_VALUE keeps progress near zero instead of
        // dividing by zero. With 1024 bytes announced, 512 bytes copied gives 0.5.
        long length = contentLength != null ? contentLength : Long.MAX_VALUE;
        File file = new File(destination, name);

        FileUtil.copy(stream, file, new Consumer<Long>() {

            @Override
            public void accept(Long value) {
                double left = value, right = length;
                double progress = left / right;

                for (PerformerObserver observer : getObservers()) {
                    if (observer instanceof DownloaderObserver) {
                        ((DownloaderObserver) observer).observeProgress(Downloader.this, progress);
                    }
                }
            }

        });
        finish(PerformerResult.PERFORMED.withInfo(new DownloaderResult(response, file)));
        FileUtil.delete(destination);
    }

    private static String fileName(String name) {
        // Keeps only the final path component, so "a/b/report.pdf" becomes "report.pdf". Empty,
        // "." and ".." return null so the caller tries the next source.
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            return null;
        }
        return base;
    }

}
