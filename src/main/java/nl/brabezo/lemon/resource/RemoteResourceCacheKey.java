/*
 * Identifies a remote resource by the SHA-256 hex digest of its URL string. Equality, hashing and
 * toString all use that digest, and it also names the entry's directory in the cache.
 */
package nl.brabezo.lemon.resource;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.net.URLComponents;

public final class RemoteResourceCacheKey {

  private URLComponents url;
  private String key;

  public RemoteResourceCacheKey(URLComponents url) {
    this.url = url;

    // url must be non-null. RemoteImage.of returns null before reaching here for a null URL.
    key = new Data(url.toString()).sha256().toHexString();
  }

  public String getKey() {
    return key;
  }

  public URLComponents getUrl() {
    return url;
  }

  @Override
  public boolean equals(Object object) {
    return object instanceof RemoteResourceCacheKey && ((RemoteResourceCacheKey) object).key.equals(key);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return key;
  }

}
