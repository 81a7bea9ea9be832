/*
 * Manages a named directory under the app's cache directory, where each URL's file sits in a
 * subdirectory named after its key. getResource obtains a downloader for the key through
 * RemoteResourceDownloader.cache and delivers any existing file at once. It then suggests a
 * refresh and delivers again if a download ran. After each suggest result, clean deletes
 * subdirectories, oldest modification time first, until the count or byte limit is met. The shared
 * instance is limited to 250 megabytes.
 */
package nl.brabezo.lemon.resource;

import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.functional.Predicate;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.FileUtil;
import nl.brabezo.lemon.util.ListUtil;

import org.joda.time.Duration;

public final class RemoteResourceCache {

  private static final RemoteResourceCache SHARED = new RemoteResourceCache(RemoteResourceCache.class.getSimpleName(), CacheSize.size(FileSize.megabytes(250)));

  private String name;
  private CacheSize size;
  private Duration expiration;
  private Class<? extends RemoteResourceDownloader> downloader;
  private File container;

  public RemoteResourceCache(String name, CacheSize size) {
    this(name, size, RemoteResourceDownloader.class);
  }

  public RemoteResourceCache(String name, CacheSize size, Class<? extends RemoteResourceDownloader> downloader) {
    this(name, size, null, downloader);
  }

  public RemoteResourceCache(String name, CacheSize size, Duration expiration) {
    this(name, size, expiration, RemoteResourceDownloader.class);
  }

  public RemoteResourceCache(String name, CacheSize size, Duration expiration, Class<? extends RemoteResourceDownloader> downloader) {
    this.name = name;
    this.size = size;
    this.expiration = expiration;
    this.downloader = downloader;
    // App.get() must already return a context when any cache is built, including the static shared
    // instance created on first use of this class.
    this.container = new File(App.get().getCacheDir(), name);
  }

  public static RemoteResourceCache shared() {
    return SHARED;
  }

  public File getContainer() {
    return container;
  }

  public boolean isAvailable(RemoteResourceCacheKey key) {
    // True as soon as the file exists, even if it is past its expiration.
    return getDownloader(key).getLocal().exists();
  }

  public void getResource(final RemoteResourceCacheKey key, final Consumer<File> consumer) {
    final RemoteResourceDownloader downloader = getDownloader(key);

    final File local = downloader.getLocal();

    // A possibly stale local copy is delivered immediately, so consumers may receive the same file
    // twice.
    if (local.exists()) {
      consumer.accept(local);
    }

    downloader.suggest(new Consumer<PerformerResult>() {

      @Override
      public void accept(PerformerResult result) {
        // Only a performed download delivers again. If no local file existed and the download did
        // not run, the consumer is never called.
        if (result.equals(PerformerResult.PERFORMED)) {
          consumer.accept(local);
        }

        // Cleaning runs after every suggest result, whether or not anything was downloaded.
        clean();
      }

    });
  }

  public void clean() {
    // listFiles returns null when the container does not exist yet, which is treated as having no
    // entries.
    File[] containerFiles = container.listFiles();

    List<File> files = ListUtil.filter(
            Arrays.asList(containerFiles != null ? containerFiles : new File[]{}),
            new Predicate<File>() {

              @Override
              public boolean test(File file) {
                // Only directories count as entries, so loose files are neither counted nor
                // deleted.
                return file.isDirectory();
              }

            }
    );

    // leftover holds how much must still be removed, in the same unit as the limit.
    CacheSize leftover = CacheSize.count(0);

    switch (size.getType()) {
      case COUNT:
        // With 12 entries and a limit of 10, leftover is 2. With 8 entries it is clamped to 0.
        leftover = CacheSize.count(Math.max(0, files.size() - size.getCount()));
        break;
      case SIZE:
        long containerSize = 0;

        for (File file : files) {
          // Entries are directories, so their content size is measured instead of their own length
          FileSize fileSize = FileUtil.getSize(file);

          if (fileSize != null) {
            containerSize += fileSize.getBytes();
          }
        }

        // With 300 MB stored and a 250 MB limit, leftover is 50 MB. Below the limit it is clamped
        // to zero.
        leftover = CacheSize.size(FileSize.bytes(Math.max(0, containerSize - size.getSize().getBytes())));
        break;
    }

    // Oldest entries are removed first
    Collections.sort(files, new Comparator<File>() {

      @Override
      public int compare(File left, File right) {
        return Long.valueOf(left.lastModified()).compareTo(right.lastModified());
      }

    });

    // Each deletion lowers leftover by one or by the entry's measured size. An entry whose size
    // comes back null lowers nothing, so the next oldest entry is removed as well.
    while (!files.isEmpty() && !leftover.isEmpty()) {
      File file = files.remove(0);

      switch (size.getType()) {
        case COUNT:
          leftover = CacheSize.count(leftover.getCount() - 1);
          break;
        case SIZE:
          leftover = CacheSize.size(leftover.getSize().subtracting(FileUtil.getSize(file)));
          break;
      }

      FileUtil.delete(file);
    }
  }

  public void clear() {
    // Removes the whole container directory, with every entry in it.
    FileUtil.delete(container);

    Log.i(RemoteResourceCache.class.getSimpleName(), "\"" + name + "\" is cleared");
  }

  private RemoteResourceDownloader getDownloader(RemoteResourceCacheKey key) {
    return RemoteResourceDownloader.cache(downloader, key, container, expiration);
  }

}
