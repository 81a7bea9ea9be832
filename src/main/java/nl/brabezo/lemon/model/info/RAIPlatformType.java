package nl.brabezo.lemon.model.info;

/**
 * This class describes the types of platforms.
 */
public enum RAIPlatformType {
    /**
     * Names are lowercase to match the platform type text they are read from.
     */
    android, ios
}
