package nl.brabezo.lemon.collection;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Datatype that represents binary data or a string that should be sent to or received from the
 * server.
 *
 * To create a Data from an asset, use the following constructor:
 *  new Data(context.getAssets().open("fileinassets.ext"));
 */
public final class Data {

    public static Charset DEFAULT_STRING_ENCODING = Charset.forName("UTF-8");

    private byte[] bytes;

    /**
     * Constructs empty Data.
     */
    public Data() {
        this.bytes = new byte[0];
    }

    /**
     * Construct Data from given bytes.
     *
     * @param bytes The bytes that should be contained in the Data.
     */
    public Data(byte[] bytes) {
        // The array is kept as given, not copied, so later changes by the caller show through this
        // Data.
        this.bytes = bytes;
    }

    /**
     * Construct Data from given character.
     *
     * @param character The character that should be contained in the Data.
     */
    public Data(char character) {
        this(character, DEFAULT_STRING_ENCODING);
    }

    /**
     * Construct Data from given character.
     *
     * @param character The character that should be contained in the Data.
     * @param encoding  The encoding of the character.
     */
    public Data(char character, Charset encoding) {
        this(String.valueOf(character), encoding);
    }

    /**
     * Construct Data from given String.
     *
     * @param string The string that should be contained in the Data.
     */
    public Data(String string) {
        this(string, DEFAULT_STRING_ENCODING);
    }

    /**
     * Construct Data from given String.
     *
     * @param string   The string that should be contained in the Data.
     * @param encoding The encoding of the string.
     */
    public Data(String string, Charset encoding) {
        this.bytes = string.getBytes(encoding);
    }

    /**
     * Construct Data from given InputStream.
     *
     * @param in The InputStream that should be read into the Data.
     */
    public Data(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // A read that returns 0 also ends the loop, as does -1 at end of stream. The stream is
        // never closed here and stays owned by the caller.
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        this.bytes = out.toByteArray();
    }

    // ### Getter methods ###

    public byte[] getBytes() {
        // Returns the internal array itself, so writes to it change this Data, including its
        // equals and hashCode.
        return bytes;
    }

    public int length() {
        return bytes.length;
    }

    /**
     * Each call returns a fresh stream over the same array, starting at position 0.
     */
    public InputStream read() {
        return new ByteArrayInputStream(getBytes());
    }

    public void write(File file) throws IOException {
        File directory = file.getParentFile();
        if (directory != null) {
            directory.mkdirs();
        }
        // Parent directories are created first so that a nested path does not fail on a missing
        // directory.
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            write(outputStream);
        } finally {
            outputStream.close();
        }
    }

    /**
     * Closes the given stream after writing, so the caller cannot write more to it afterwards.
     */
    public void write(OutputStream out) throws IOException {
        out.write(bytes);
        out.close();
    }

    public String getString() {
        return new String(bytes, DEFAULT_STRING_ENCODING);
    }

    public String getString(Charset encoding) {
        return new String(bytes, encoding);
    }

    // ### Hashing ###

    public Data md5() {
        return calculate("MD5");
    }

    public Data sha1() {
        return calculate("SHA-1");
    }

    public Data sha256() {
        return calculate("SHA-256");
    }

    public Data sha512() {
        return calculate("SHA-512");
    }

    // ### String conversion ###

    public String toHexString() {
        // Two hex digits per byte, so {0x0A, 0xFF} gives "0AFF" in upper case.
        StringBuilder result = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            result.append(String.format("%02X", b));
        }
        return result.toString();
    }

    /**
     * NO_WRAP keeps the output on one line with no newline characters.
     */
    public String toBase64String() {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Maps the standard Base64 alphabet to the URL-safe one and drops padding, so "+/8=" becomes
     * "-_8".
     */
    public String toBase64URLString() {
        StringBuilder result = new StringBuilder();
        for (char c : toBase64String().toCharArray()) {
            switch (c) {
                case '+':
                    result.append('-');
                    break;
                case '/':
                    result.append('_');
                    break;
                case '=':
                    break;
                default:
                    result.append(c);
                    break;
            }
        }
        return result.toString();
    }

    @Override
    public String toString() {
        return "Data(" + length() + ")";
    }

    // ### Overriding ###

    @Override
    public boolean equals(Object obj) {
        // Compares contents rather than identity, which matches the array-based hashCode below.
        return this == obj || (obj instanceof Data && Arrays.equals(bytes, ((Data) obj).bytes));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    // ### Private ###

    private Data calculate(String algorithm) {
        // On a missing algorithm the stack trace is printed and empty Data is returned instead of
        // an exception, so callers get a zero-length hash.
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(getBytes());
            return new Data(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return new Data();
        }
    }
}
