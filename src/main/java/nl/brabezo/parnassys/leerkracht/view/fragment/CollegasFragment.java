/*
 * Colleague list screen built on the identity list layout, with the group-switch control turned
 * off and its own search flag.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.Toolbar;
import nl.brabezo.parnassys.leerkracht.view.controller.CollegasController;

@AttachLayout(R.layout.fragment_identiteiten)
public class CollegasFragment extends IdentiteitenFragment<CollegasController> {

    private boolean isSearching;

    @Override
    public boolean isInSearchContext() {
        // True while a non-blank query exists or while the flag set by setIsSearching is on, so an
        // open but empty search still counts as searching.
        return !StringUtil.isNullOrBlank(getQuery()) || isSearching;
    }

    @Override
    protected void setIsSearching(boolean isSearching) {
        this.isSearching = isSearching;
    }

    @Override
    protected void setup() {
        super.setup();

        final Toolbar toolbar = getIndicatieToolbar();
        if (toolbar != null) {
            // Posted so it runs from the toolbar's message queue after setup has returned, rather
            // than inside it.
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    toolbar.showContextWissel(false, false);
                }
            });
        }
    }

    protected String getNaam() {
        return getContext().getString(R.string.collegas);
    }

    protected int getSearchToolbarHint() {
        return R.string.zoek;
    }

    @Override
    public boolean hasContextWissel() {
        return false;
    }

}
