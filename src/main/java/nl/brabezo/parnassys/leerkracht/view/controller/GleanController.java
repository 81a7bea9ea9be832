/*
 * Abstract base for controllers whose fragment is a GleanFragment. The fragment is placed in the
 * given container through a FragmentManager, and a GleanDelegate is kept for subclasses to reach
 * through getDelegate.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.support.v4.app.FragmentManager;

import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.parnassys.leerkracht.view.GleanDelegate;
import nl.brabezo.parnassys.leerkracht.view.fragment.GleanFragment;

public abstract class GleanController<F extends GleanFragment> extends Controller<F> {

    private GleanDelegate delegate;

    public GleanController(FragmentManager fragmentManager, int containerId, GleanDelegate delegate) {
        super(fragmentManager, containerId);

        this.delegate = delegate;
    }

    public GleanDelegate getDelegate() {
        return delegate;
    }

    /**
     * Empty by default; a subclass can override it.
     */
    public void performAction() {

    }
}
