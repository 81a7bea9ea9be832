/*
 * Static helpers for file names, sizes, copying, moving and deleting. move reads the source
 * through copy and then removes it non-recursively. copy writes through buffered streams in
 * 1024-byte chunks and reports the running byte count to an optional handler. delete walks
 * directories bottom-up.
 */
package nl.brabezo.lemon.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.resource.FileSize;

import org.joda.time.LocalDateTime;

/**
 * Generic static utility class for File related operations
 */
public class FileUtil {
    /**
     * The set holds the NUL character, backslash, slash and colon.
     */
    public static final Set<Character> FILENAME_ILLEGAL_CHARACTERS = StringUtil.getCharacterSet("\0\\/:");

    /**
     * Returns the modification date of a file as a LocalDateTime.
     */
    public static LocalDateTime getLastModified(File file) {
        // lastModified gives epoch milliseconds, interpreted in the default time zone.
        return new LocalDateTime(file.lastModified());
    }

    /**
     * Converts a non-empty filename to a valid file-persistable filename
     *
     * If the provided filename consists of only dots, the return value will be null.
     * @param filename The provided filename
     * @return The provided filename that can be persisted, or null if it is null, blank or only dots
     */
    public static String escape(String filename) {
        String result = null;

        if (!StringUtil.isNullOrBlank(filename)) {
            result = StringUtil.stripNotAllowed(filename, FILENAME_ILLEGAL_CHARACTERS, "_");
            Set<Character> characters = StringUtil.getCharacterSet(result);
            // A single distinct character that is a dot means the name is made only of dots, such
            // as "." or "..". Such names are rejected with null.
            if (characters.size() == 1 && characters.contains('.')) {
                result = null;
            }
        }

        return result;
    }

    public static FileSize getSize(File file) {
        return FileSize.bytes(file.length());
    }

    public static boolean move(File src, File dest) throws IOException {
        return move(src, dest, null);
    }

    /**
     * The source is deleted only after copy returns. If copying throws, the source stays, and the
     * input stream is closed in either case.
     */
    public static boolean move(File src, File dest, final Consumer<Long> progressHandler) throws IOException {
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(src));
            FileUtil.copy(inputStream, dest, progressHandler);
            // The result comes from the delete alone. A directory source with children is not
            // removed because the delete is not recursive.
            return FileUtil.delete(src, false);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public static long copy(InputStream is, File dest) throws IOException {
        return copy(is, dest, null);
    }

    /**
     * The caller keeps ownership of inputStream: only the output stream is closed here.
     */
    public static long copy(InputStream inputStream, File dest, final Consumer<Long> progressHandler) throws IOException {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        BufferedOutputStream bufferedOutputStream = null;
        try {
            File queuePhoto = dest;

            File dir = queuePhoto.getParentFile();
            // Missing parent directories are created, and an existing file at dest is removed
            // before writing.
            if (dir != null) {
                dir.mkdirs();
            }

            if (queuePhoto.exists()) {
                queuePhoto.delete();
            }

            OutputStream outputStream = new FileOutputStream(queuePhoto);
            bufferedOutputStream = new BufferedOutputStream(outputStream);

            long bytes = copy(bufferedInputStream, bufferedOutputStream, progressHandler);
            return bytes;
        } finally {
            if (bufferedOutputStream != null)
                bufferedOutputStream.close();
        }
    }

    private static long copy(InputStream from, OutputStream to, final Consumer<Long> progressHandler) throws IOException {
        byte[] buf = new byte[1024];
        int len;
        long total = 0;
        // Reading stops once read returns zero or -1. The handler gets cumulative totals: for a
        // 2500-byte file it receives 1024, 2048 and 2500.
        while ((len = from.read(buf)) > 0) {
            to.write(buf, 0, len);
            total += len;
            if (progressHandler != null)
                progressHandler.accept(total);
        }
        return total;
    }

    public static boolean delete(File fileOrDirectory) {
        return delete(fileOrDirectory, true);
    }

    /**
     * A non-empty directory is removed only when recursive is true and every child was deleted.
     * With recursive false it is left untouched and the result is false.
     */
    public static boolean delete(File fileOrDirectory, boolean recursive) {
        boolean result = false;
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null && children.length > 0) {
                if (recursive) {
                    boolean childrenDeleted = true;
                    for (File child : children) {
                        // &= keeps deleting the remaining children even after one fails.
                        childrenDeleted &= delete(child, recursive);
                    }

                    // Only delete the directory if all children were successfully deleted
                    if (childrenDeleted && fileOrDirectory.delete()) {
                        result = true;
                    }
                }
            } else {
                // Reached for an empty directory, or when listFiles returns null.
                result = fileOrDirectory.delete();
            }
        } else {
            result = fileOrDirectory.delete();
        }
        return result;
    }
}
