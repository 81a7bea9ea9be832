package nl.brabezo.lemon.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Annotation;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.annotation.AttachLayoutByName;
import nl.brabezo.lemon.annotation.ViewAttacher;

/**
 * {@inheritDoc}
 *
 * Uses the nl.brabezo.lemon.annotation.AttachLayout or the
 * nl.brabezo.lemon.annotation.AttachLayoutByName annotations to bind a layout
 * resource xml to this fragment. Views from that layout are attached to this
 * fragment with the nl.brabezo.lemon.annotation.ViewAttacher class.
 *
 * Views can be attached manually too, to do so override the setup() method and
 * attach your views with the nl.brabezo.lemon.annotation.ViewAttacher class.
 *
 * Return value of onCreateView is the inflated layout. The inflated view is
 * also available by calling getView(). The container property is only
 * available after onCreateView has been called.
 */
public class AttachableFragment extends Fragment
{
    private Annotation annotation;
    private View container;

    /**
     * Gets the inflated view.
     *
     * @return the inflated view.
     */
    public View getContainer()
    {
        return container;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Set by the constructor, which throws when neither annotation is found, so anything that
        // is not AttachLayout is taken to be AttachLayoutByName here.
        if(annotation instanceof AttachLayout)
        {
            this.container = inflater.inflate(((AttachLayout)annotation).value(), container, false);
        }
        else
        {
            // Looks the layout up by its resource name in the app's own package; getIdentifier
            // returns 0 when no layout has that name.
            int layoutId = getContext().getResources().getIdentifier(((AttachLayoutByName)annotation).value(), "layout", getContext().getPackageName());
            // Inflates with attachToRoot false, since the fragment manager adds the returned view
            // to the container itself.
            this.container = inflater.inflate(layoutId, container, false);
        }

        // Views must be attached before setup() runs so overrides can use the bound fields.
        ViewAttacher.attach(this, this.container);

        setup();

        return this.container;
    }

    /**
     * Creates an AttachableFragment to which a layout needs to be attached. The
     * layout resource must either be bound with nl.brabezo.lemon.annotation.AttachLayout
     * or nl.brabezo.lemon.annotation.AttachLayoutByName.
     *
     * @throws IllegalArgumentException when no suitable annotation has been
     * found.
     */
    public AttachableFragment()
    {
        // Starts at the runtime subclass, so a subclass's own annotation wins over any on its
        // ancestors.
        Class<?> type = getClass();
        Annotation annotation = getAnnotationFor(type);

        // Walks up the superclasses until one carries a layout annotation or Object is passed.
        while(annotation == null && type.getSuperclass() != null)
        {
            type = type.getSuperclass();
            annotation = getAnnotationFor(type);
        }

        if(annotation == null)
        {
            throw new IllegalArgumentException("Missing annotation: AttachLayout or AttachLayoutByName");
        }

        this.annotation = annotation;
    }

    /**
     * Returns a suitable annotation for layout binding attached to a type.
     *
     * Returns null if no suitable annotation has been found.
     * @param type The type to find a annotation for.
     * @return A suitable annotation or null if no annotation was found.
     */
    private Annotation getAnnotationFor(Class<?> type)
    {
        // AttachLayout is checked first, so it wins when a class carries both annotations.
        if (type.isAnnotationPresent(AttachLayout.class))
        {
            return type.getAnnotation(AttachLayout.class);
        }

        if (type.isAnnotationPresent(AttachLayoutByName.class))
        {
            return type.getAnnotation(AttachLayoutByName.class);
        }

        return null;
    }

    /**
     * Called at the end onCreateView and can be overridden to preform custom
     * setup after the layout has been attached.
     */
    protected void setup()
    {
    }
}
