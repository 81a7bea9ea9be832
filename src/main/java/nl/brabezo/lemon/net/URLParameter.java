package nl.brabezo.lemon.net;

/**
 * A query parameter of a URL: a name and its (decoded) value.
 */
public final class URLParameter {

    private final String name;
    private final String value;

    /**
     * Both strings are stored as given, without null checks or decoding.
     */
    public URLParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
