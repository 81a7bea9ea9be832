/*
 * Pairs a URL's cache key with a resource cache and hands the cached or downloaded file to a
 * consumer on the Android main thread. get defers to the cache, which may call back twice: once
 * with an existing local file and again after a fresh download. Equality and hashing follow the
 * key, so two images of the same URL are equal.
 */
package nl.brabezo.lemon.resource;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.net.URLComponents;

public final class RemoteImage {

  private RemoteResourceCacheKey key;
  private RemoteResourceCache cache;

  public RemoteImage(URLComponents url) {
    this(url, RemoteResourceCache.shared());
  }

  public RemoteImage(URLComponents url, RemoteResourceCache cache) {
    this.key = new RemoteResourceCacheKey(url);
    this.cache = cache;
  }

  public static RemoteImage of(URLComponents url) {
    return of(url, RemoteResourceCache.shared());
  }

  public static RemoteImage of(URLComponents url, RemoteResourceCache cache) {
    // Returns null for a null URL rather than building a key, which would need the URL's string.
    return url != null ? new RemoteImage(url, cache) : null;
  }

  public void get(final Consumer<File> consumer) {
    cache.getResource(key, new Consumer<File>() {

            @Override
            public void accept(final File file) {
                // Callbacks already on the main looper run directly. Others are posted to it, so
                // the consumer may update views such as RemoteImageView.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    consumer.accept(file);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            consumer.accept(file);
                        }

                    });
                }
            }
        });
  }

  public URLComponents getUrl() {
    return key.getUrl();
  }

  @Override
  public boolean equals(Object object) {
    return object instanceof RemoteImage && ((RemoteImage) object).key.equals(key);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

}
