package nl.brabezo.lemon.model.info;

/**
 * This class describes a version of a platform of an app.
 */
public class RAIVersion {
    /**
     * Compared as a whole number, so ordering of versions uses this field rather than the name.
     */
    private int build;
    private boolean isSupported;
    private String name;

    private RAIVersion() {
    }

    /**
     * Gets the name of the version.
     *
     * @return The name of the version.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the build number of the version.
     *
     * @return The build number of the version.
     */
    public int getBuild() {
        return build;
    }

    /**
     * Gets whether the version is supported.
     *
     * @return If the version is supported.
     */
    public boolean isSupported() {
        return isSupported;
    }
}
