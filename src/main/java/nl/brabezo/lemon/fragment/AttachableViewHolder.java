package nl.brabezo.lemon.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import nl.brabezo.lemon.annotation.ViewAttacher;

/**
 * {@inheritDoc}
 *
 * Uses nl.brabezo.lemon.annotation.ViewAttacher to bind views to this
 * ViewHolder instance. The container view is available through the container
 * instance property.
 */
public class AttachableViewHolder extends RecyclerView.ViewHolder
{
    private View container;
    private Context context;

    /**
     * Gets the container view passed to the constructor.
     *
     * @return The container view.
     */
    public final View getContainer()
    {
        return container;
    }

    /**
     * Gets the context of the container view.
     *
     * @return The context of the container view.
     */
    public final Context getContext()
    {
        return context;
    }

    /**
     * {@inheritDoc}
     *
     * Uses ViewAttacher to attach views to this ViewHolder instance.
     */
    public AttachableViewHolder(View v)
    {
        // The container view is stored before attaching, so setup() overrides can already read
        // getContainer() and getContext().
        super(v);

        this.container = v;
        this.context = v.getContext();

        ViewAttacher.attach(this, v);

        // Runs inside the constructor, so subclass fields with initialisers are not yet assigned
        // when setup() is called.
        setup();
    }

    /**
     * Optionally update the item content of this holder with a method.
     * The default implementation simply does nothing. Note that it should be
     * called manually.
     */
    public void update() { }

    /**
     * Optionally use a custom method to setup the view hierarchy.
     * The default implementation simply does nothing.
     */
    public void setup() { }
}
