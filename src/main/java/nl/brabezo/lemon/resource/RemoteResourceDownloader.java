/*
 * Downloads one cached resource over HTTP and moves the result to the cache entry's path.
 * Instances come from cache, which puts the key, container and expiration into a scope for
 * Performer.get. The constructor reads them back by position and casts them, so the scope's
 * argument order must match. needsPerforming decides whether a suggested download actually runs.
 */
package nl.brabezo.lemon.resource;

import android.util.Log;

import java.io.File;

import nl.brabezo.lemon.http.HTTPRequest;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.performer.ScopedPerformer;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.requester.Downloader;
import nl.brabezo.lemon.requester.DownloaderResult;
import nl.brabezo.lemon.util.FileUtil;
import nl.brabezo.lemon.util.StringUtil;

import org.joda.time.Duration;
import org.joda.time.Instant;

public class RemoteResourceDownloader extends Downloader implements ScopedPerformer {

  private ScopedPerformerScope scope;

  private RemoteResourceCacheKey key;
  private Duration expiration;
  private File container;

  public RemoteResourceDownloader(ScopedPerformerScope scope) {
    super(new HTTPRequest());

    this.scope = scope;
    // These positional reads and casts depend on the argument order of the ScopedPerformerScope
    // built in cache.
    this.key = (RemoteResourceCacheKey) scope.getParameterAt(0);
    this.expiration = (Duration) scope.getInfoAt(1);

    container = (File) scope.getInfoAt(0);

    getRequest().setURL(key.getUrl());
  }

  @Override
  public boolean needsPerforming() {
    File local = getLocal();

    // Downloads when no local file exists, or, if an expiration is set, when the file's
    // modification time plus the expiration has passed. A file written 2 hours ago with a 1 hour
    // expiration is fetched again. Without an expiration, an existing file never expires.
    return !local.exists() || expiration != null && new Instant(local.lastModified()).plus(expiration).isBeforeNow();
  }

  public File getLocal() {
    // The path is container/key/last URL path component, so the key directory is the unit that
    // clean counts, measures and deletes.
    return new File(container, StringUtil.join("/", key.getKey(), key.getUrl().getLastPathComponent()));
  }

  @Override
  public ScopedPerformerScope getScope() {
    return scope;
  }

  @Override
  protected void finish(PerformerResult result) {
    File local = getLocal();

    Object info = result.getInfo();

    // Only a downloader result carries a destination to move into place. A failed move is logged,
    // and the result is still passed to super.finish.
    if (info instanceof DownloaderResult) {
      DownloaderResult downloaderResult = (DownloaderResult) info;
      File destination = downloaderResult.getDestination();

      try {
        FileUtil.move(destination, local);
      } catch (Exception e) {
        Log.i("RemoteResourceCache", "Failed to move " + destination.getPath() + " to " + local.getPath());
        e.printStackTrace();
      }
    }

    super.finish(result);
  }

  static <P extends RemoteResourceDownloader> P cache(Class<P> downloader, RemoteResourceCacheKey key, File container, Duration expiration) {
    // The scope is named cache and carries the key, container and expiration in the order the
    // constructor reads them.
    return Performer.get(downloader, new ScopedPerformerScope("cache", key, container, expiration));
  }

}
