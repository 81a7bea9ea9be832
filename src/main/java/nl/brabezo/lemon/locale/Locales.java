package nl.brabezo.lemon.locale;

import java.util.Locale;

/**
 * This class provides support for language bundles.
 */
public class Locales {
    /**
     * Holds only a language code with no country, so Dutch resources are matched regardless of
     * region.
     */
    public static final Locale NL = new Locale("nl");
}
