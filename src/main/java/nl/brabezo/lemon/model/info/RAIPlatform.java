package nl.brabezo.lemon.model.info;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.net.URLComponents;

/**
 * This class describes a platform of an app.
 */
public class RAIPlatform {
    /**
     * Fields are not set by the private constructors; they are expected to be filled by
     * reflection, for example by a deserializer.
     */
    private URLComponents store;

    private RAIPlatformType type;

    /**
     * Starts empty, so a platform with no versions listed never yields a null list.
     */
    private List<RAIVersion> versions = new ArrayList<>();

    private RAIPlatform() {
    }

    /**
     * Gets the type of the platform.
     *
     * @return The type of the platform.
     */
    public RAIPlatformType getType() {
        return type;
    }

    /**
     * Gets the URL of the store where the application for the platform is available.
     *
     * @return The URL of the store where the application for the platform is available.
     */
    public URLComponents getStore() {
        return store;
    }

    /**
     * Gets the versions of the platform.
     *
     * @return The versions of the platform.
     */
    public List<RAIVersion> getVersions() {
        return versions;
    }
}
