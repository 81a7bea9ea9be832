/*
 * Holds the app's navigation features as shared static constants. Each is built from one string
 * resource and two drawable resources, the second named for the selected state.
 */
package nl.brabezo.parnassys.leerkracht;

import nl.brabezo.lemon.menu.Feature;

/**
 * The tabs and the items of the "more" tab, in registration order.
 */
public final class Features {
    /**
     * The argument order is string resource, then normal icon, then selected icon, and it is the
     * same for every constant below.
     */
    public static final Feature ABSENTIES = new Feature(R.string.absenties, R.drawable.tab_absenties, R.drawable.tab_absenties_geselecteerd);
    public static final Feature LEERLINGEN = new Feature(R.string.leerlingen, R.drawable.tab_leerlingen, R.drawable.tab_leerlingen_geselecteerd);
    public static final Feature COLLEGAS = new Feature(R.string.collegas, R.drawable.tab_collegas, R.drawable.tab_collegas_geselecteerd);
    public static final Feature MEER = new Feature(R.string.meer, R.drawable.tab_meer, R.drawable.tab_meer_geselecteerd);
    public static final Feature VERJAARDAGEN = new Feature(R.string.verjaardagen, R.drawable.tab_verjaardagen, R.drawable.tab_verjaardagen_geselecteerd);
    public static final Feature ACCOUNT = new Feature(R.string.account, R.drawable.tab_account, R.drawable.tab_account_geselecteerd);
    public static final Feature SUPPORT = new Feature(R.string.support, R.drawable.tab_support, R.drawable.tab_support_geselecteerd);
    public static final Feature INFO = new Feature(R.string.info, R.drawable.tab_info, R.drawable.tab_info_geselecteerd);

    /**
     * The constructor is private, so no instances are made and only the static fields are used.
     */
    private Features() {
    }
}
