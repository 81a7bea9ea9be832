/*
 * Wraps a byte count built from decimal units (factors of 1000) or binary units (factors of 1024).
 * Its arithmetic returns new instances, and it offers comparisons, so a size can go negative
 * through subtracting.
 */
package nl.brabezo.lemon.resource;

public final class FileSize {

  private long bytes;

  private FileSize(long bytes) {
    this.bytes = bytes;
  }

  public static FileSize bytes(long b) {
    return new FileSize(b);
  }

  public static FileSize kilobytes(long kb) {
    // Decimal units chain through each other: megabytes(2) becomes kilobytes(2000), then
    // bytes(2000000).
    return bytes(kb * 1000);
  }

  public static FileSize megabytes(long mb) {
    return kilobytes(mb * 1000);
  }

  public static FileSize gigabytes(long gb) {
    return megabytes(gb * 1000);
  }

  public static FileSize kibibytes(long KiB) {
    // Binary units chain the same way with 1024: mebibytes(1) gives 1048576 bytes.
    return bytes(KiB * 1024);
  }

  public static FileSize mebibytes(long MiB) {
    return kibibytes(MiB * 1024);
  }

  public static FileSize gibibytes(long GiB) {
    return mebibytes(GiB * 1024);
  }

  public long getBytes() {
    return bytes;
  }

  public FileSize adding(FileSize other) {
    // A null operand counts as zero and returns this instance unchanged, so a size that FileUtil
    // could not measure leaves the total as it was.
    if (other == null) {
      return this;
    }

    return FileSize.bytes(getBytes() + other.getBytes());
  }

  public FileSize subtracting(FileSize other) {
    if (other == null) {
      return this;
    }

    return FileSize.bytes(getBytes() - other.getBytes());
  }

  public boolean isLessThan(FileSize other) {
    // other must be non-null, unlike in adding and subtracting.
    return bytes < other.getBytes();
  }

  public boolean isLessThanOrEqualTo(FileSize other) {
    // Equality is decided by byte count, so two separate instances of 5 bytes count as equal here.
    return isLessThan(other) || equals(other);
  }

  public boolean isGreaterThan(FileSize other) {
    return !isLessThanOrEqualTo(other);
  }

  public boolean isGreaterThanOrEqualTo(FileSize other) {
    return !isLessThan(other);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FileSize && bytes == ((FileSize) o).bytes;
  }

}
