package nl.brabezo.lemon.menu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.util.StringUtil;

/**
 * This class describes a feature within the app.<br>
 * It is used to provide a title and icon for a specific menu item.
 */
public final class Feature
        implements Serializable
{
    /**
     * Shared registry of every feature ever constructed, with list position equal to the feature's
     * identifier.
     */
    private static List<Feature> features = new ArrayList<>();

    /**
     * Gets the feature at the given identifier.
     * 
     * @param identifier
     *            The identifier.
     * @return The feature.
     */
    public static Feature get(int identifier)
    {
        // Throws IndexOutOfBoundsException for an identifier outside zero to the number of created
        // features minus one.
        return features.get(identifier);
    }

    /**
     * Gets all available features.
     * 
     * @return All available features.
     */
    public static List<Feature> all()
    {
        // Returns a copy, so callers cannot add to or remove from the registry.
        return new ArrayList<>(features);
    }

    /**
     * Set from the registry size before the constructor adds this instance, so the first feature
     * gets 0, the second 1, and so on.
     */
    private int identifer = features.size();
    private int title;
    private int icon;
    private int selectedIcon;

    /**
     * Creates a feature instance.
     * 
     * @param title
     *            The resource identifier of the string resource containing the title of the
     *            feature.
     * @param icon
     *            The resource identifier of the drawable resource containing the icon of the
     *            feature.
     * @param selectedIcon
     *            The resource identifier of the drawable resource containing the selected icon of
     *            the feature.
     */
    public Feature(int title, int icon, int selectedIcon)
    {
        this.title = title;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        // Registering here is what makes the identifier valid for get(); creating a feature always
        // grows the registry.
        features.add(this);
    }

    /**
     * Gets the identifier of the feature.
     * 
     * @return The identifier of the feature.
     */
    public int getIdentifer()
    {
        return identifer;
    }

    /**
     * Gets the resource identifier of the string resource containing the title of the feature.
     * 
     * @return The resource identifier of the string resource containing the title of the feature.
     */
    public int getTitle()
    {
        return title;
    }

    /**
     * Gets the resource identifier of the drawable resource containing the icon of the feature.
     * 
     * @return The resource identifier of the drawable resource containing the icon of the feature.
     */
    public int getIcon()
    {
        return icon;
    }

    /**
     * Gets the resource identifier of the drawable resource containing the selected icon of the
     * feature.
     * 
     * @return The resource identifier of the drawable resource containing the selected icon of the
     *         feature.
     */
    public int getSelectedIcon()
    {
        return selectedIcon;
    }

    @Override
    public String toString()
    {
        // Resolves the title resource at call time, so the text follows the current language.
        return StringUtil.get(title, new Object[0]);
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality rests only on the identifier, because each identifier belongs to exactly one
        // constructed instance.
        return o instanceof Feature && ((Feature) o).identifer == identifer;
    }

    @Override
    public int hashCode()
    {
        return identifer;
    }
}
