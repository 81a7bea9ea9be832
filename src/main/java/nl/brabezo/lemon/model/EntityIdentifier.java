package nl.brabezo.lemon.model;

/**
 * This class describes an identifier for the Entity class.
 * <p>
 * Most of the identifiers used are assigned by the server. This means that the format of the
 * identifiers is unknown on the device. To prevent ambiguity, it is the duty of the framework to
 * make sure the identifiers are treated as if they are exactly the same.
 */
public final class EntityIdentifier {
    /**
     * Marker used in place of null so equals and hashCode never have to handle a missing
     * identifier.
     */
    public static final String INVALID = "<<<<<<INVALID>>>>>>";

    /**
     * Creates an EntityIdentifier instance by a string. If the string is null then an invalid
     * identifier is returned.
     *
     * @param s The string.
     * @return An EntityIdentifier instance.
     */
    public static EntityIdentifier of(String s) {
        // A null string becomes the invalid marker, so two absent identifiers compare equal to
        // each other.
        return new EntityIdentifier(s == null ? INVALID : s);
    }

    /**
     * Creates an EntityIdentifier instance by a <code>long</code>. If the long is <code>null</code>
     * then an invalid identifier is returned.
     *
     * @param l The <code>long</code>.
     * @return An EntityIdentifier instance.
     */
    public static EntityIdentifier of(Long l) {
        // A Long is compared as its decimal text, so of(12L) equals of("12").
        return of(l != null ? String.valueOf(l) : null);
    }

    private String identifier;

    private EntityIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Gets the identifier as a string.
     *
     * @return The identifier as a string.
     */
    public String getString() {
        return identifier;
    }

    /**
     * Gets the identifier as a long, or -1 if parsing fails.
     *
     * @return The identifier as a long, or -1 if parsing fails.
     */
    public long getLong() {
        try {
            // Any parse failure, including on the invalid marker or text such as "abc", falls
            // through to -1.
            return Long.valueOf(identifier);
        } catch (Exception e) {
        }

        return -1;
    }

    @Override
    public String toString() {
        return identifier;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the exact text, so "012" and "12" are different identifiers even though getLong
        // gives 12 for both.
        return o instanceof EntityIdentifier && ((EntityIdentifier) o).identifier.equals(identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }
}
