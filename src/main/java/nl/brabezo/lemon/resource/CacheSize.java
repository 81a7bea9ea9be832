/*
 * Describes a cache limit as either an entry count or a byte size, chosen through the count or
 * size factory. Only the field matching the type is set, so the getter for the other type throws
 * IllegalStateException. isEmpty reports whether the limit has reached zero or below, which tells
 * the cache cleaner when to stop deleting.
 */
package nl.brabezo.lemon.resource;

public final class CacheSize {

  public enum Type {

    COUNT,
    SIZE

  }

  private Type type;
  private Integer count;
  private FileSize size;

  private CacheSize(int count) {
    this.type = Type.COUNT;
    this.count = count;
  }

  private CacheSize(FileSize size) {
    this.type = Type.SIZE;
    this.size = size;
  }

  public static CacheSize count(int count) {
    return new CacheSize(count);
  }

  public static CacheSize size(FileSize size) {
    return new CacheSize(size);
  }

  public Type getType() {
    return type;
  }

  public int getCount() {
    Integer count = this.count;

    if (count == null) {
      throw new IllegalStateException("Count is not available for CacheSize.Type.SIZE");
    }

    return count;
  }

  public FileSize getSize() {
    FileSize size = this.size;

    if (size == null) {
      throw new IllegalStateException("FileSize is not available for CacheSize.Type.COUNT");
    }

    return size;
  }

  public boolean isEmpty() {
    switch (type) {
      case COUNT:
        return count <= 0;
      default:
        return size.getBytes() <= 0;
    }
  }

}
