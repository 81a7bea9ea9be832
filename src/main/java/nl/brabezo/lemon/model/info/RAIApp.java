package nl.brabezo.lemon.model.info;

import java.util.Iterator;
import java.util.List;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.functional.BiPredicate;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.util.ListUtil;

/**
 * This class describes information about the various app types.
 */
public class RAIApp {
    private String description;
    private String identifier;
    private String name;

    private List<RAIPlatform> platforms;

    private RAIApp() {
    }

    /**
     * Gets the identifier of the app.
     *
     * @return The identifier of the app.
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Gets the name of the app.
     *
     * @return The name of the app.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the description of the app.
     *
     * @return The description of the app.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets the platforms of the app.
     *
     * @return The platforms of the app.
     */
    public List<RAIPlatform> getPlatforms() {
        return platforms;
    }

    /**
     * Checks if the provided build of the app, which is of the type of platform, is supported.
     *
     * @param type  The platform type.
     * @param build The build number.
     * @return If the provided build of the app, which is of the type of platform, is supported.
     */
    public boolean isSupported(RAIPlatformType type, int build) {
        RAIVersion v = getVersion(type, build);
        // An unknown build counts as unsupported.
        return v != null && v.isSupported();
    }

    /**
     * Checks if the current build of the app, which is of the type of platform, is supported.
     *
     * @return If the current build of the app, which is of the type of platform, is supported.
     */
    public boolean isCurrentSupported() {
        // Always checks against the Android platform entry, since this app runs on Android.
        return isSupported(RAIPlatformType.android, App.get().getBuildNumber());
    }

    /**
     * Checks if the current build of the app is the same as the latest supported version associated
     * with the app.
     *
     * @return If the current build of the app is the same as the latest supported version associated
     * with the app.
     */
    public boolean isCurrentLatestSupportedVersion() {
        // With no versions listed, or a current build newer than all listed builds, the result
        // stays true.
        boolean result = true;

        int current = App.get().getBuildNumber();

        RAIVersion latest = getLatestSupportedVersion();
        // An exact match with the newest supported build counts as latest, even when newer
        // unsupported builds exist.
        if (latest != null && latest.getBuild() == current) {
            return true;
        }

        latest = getLatestVersion();
        // Example: current 10 with latest listed 12 gives false; current 12 with latest listed 12
        // gives true.
        if (latest != null && current < latest.getBuild()) {
            return false;
        }

        return result;
    }

    /**
     * Gets the platform identified by the specified type.
     *
     * @param type The type of the platform.
     * @return The platform identified by the specified type, or <code>null</code> if no platform was
     * found.
     */
    public RAIPlatform getPlatform(RAIPlatformType type) {
        // Returns the first platform with the type when several entries share it.
        for (RAIPlatform p : platforms) {
            if (p.getType() == type) {
                return p;
            }
        }

        return null;
    }

    /**
     * Gets the version identified by the specified build to which the platform of the specified type
     * must obey.
     *
     * @param type  The type of the platform.
     * @param build The version to which the platform must obey.
     * @return The version identified by the specified build to which the platform of the specified type
     * must obey, or <code>null</code> if no version was found.
     */
    public RAIVersion getVersion(RAIPlatformType type, int build) {
        RAIPlatform p = getPlatform(type);
        if (p != null) {
            for (RAIVersion v : p.getVersions()) {
                // Returns the first version with the build when duplicates exist.
                if (v.getBuild() == build) {
                    return v;
                }
            }
        }

        return null;
    }

    /**
     * Gets the latest version associated with the app.
     *
     * @return The latest version associated with the app, or <code>null</code> if no version was
     * found.
     */
    public RAIVersion getLatestVersion() {
        return getLatestVersion(RAIPlatformType.android);
    }

    /**
     * Gets the latest version associated with the app for the specified platform type.
     *
     * @param type The type of the platform.
     * @return The latest version associated with the app, or <code>null</code> if no version was
     * found.
     */
    public RAIVersion getLatestVersion(RAIPlatformType type) {
        RAIPlatform p = getPlatform(type);
        if (p != null) {
            // Compares by build number only; which of two equal builds is returned depends on
            // ListUtil.max.
            return ListUtil.max(p.getVersions(), new BiPredicate<RAIVersion, RAIVersion>() {
                @Override
                public boolean test(RAIVersion v1, RAIVersion v2) {
                    return v1.getBuild() > v2.getBuild();
                }
            });
        }

        return null;
    }

    /**
     * Gets the latest supported version associated with the app.
     *
     * @return The latest supported version associated with the app, or <code>null</code> if no
     * version was found.
     */
    public RAIVersion getLatestSupportedVersion() {
        return getLatestSupportedVersion(RAIPlatformType.android);
    }

    /**
     * Gets the latest supported version associated with the app for the specified platform type.
     *
     * @param type The type of the platform.
     * @return The latest supported version associated with the app, or <code>null</code> if no
     * version was found.
     */
    public RAIVersion getLatestSupportedVersion(RAIPlatformType type) {
        RAIVersion maxV = null;
        RAIPlatform plat = getPlatform(type);

        if (plat != null) {
            for (RAIVersion v : plat.getVersions()) {
                // Unsupported builds are skipped; example: builds 10 (supported) and 11
                // (unsupported) give 10.
                if (v.isSupported() && (maxV == null || v.getBuild() > maxV.getBuild())) {
                    maxV = v;
                }
            }
        }

        return maxV;
    }

    /**
     * Gets the store URL of the app for the Android platform.
     *
     * @return The store URL of the app for the Android platform, or <code>null</code> if no such
     * platform was found.
     */
    public URLComponents getStoreURL() {
        RAIPlatform p = getPlatform(RAIPlatformType.android);
        return p != null ? p.getStore() : null;
    }
}
