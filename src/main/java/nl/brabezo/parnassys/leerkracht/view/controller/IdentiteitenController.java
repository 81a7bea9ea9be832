/*
 * Base for controllers that offer search; a back press goes to the fragment first and reaches the
 * base Controller only when the fragment does not handle it.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.parnassys.leerkracht.view.fragment.BaseFragment;

public abstract class IdentiteitenController<F extends BaseFragment<?>> extends Controller<F> {

    public abstract void search(String query);

    @Override
    public boolean onBackPressed() {
        return ((BaseFragment) getFragment()).onBackPressed() || super.onBackPressed();
    }

}
