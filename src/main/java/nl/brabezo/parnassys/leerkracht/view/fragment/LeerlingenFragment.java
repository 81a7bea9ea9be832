/*
 * Pupil list screen built on the shared search behaviour. Search mode lasts while the query is
 * non-blank or while the flag set on search-bar focus is on. Leaving search mode also runs
 * deleteAll on a LeerlingQuery built with true, then commits through the shared
 * LeerlingZoekFetcher. A failed commit is logged, not rethrown.
 */
package nl.brabezo.parnassys.leerkracht.view.fragment;

import android.support.annotation.StringRes;
import android.util.Log;

import nl.brabezo.lemon.annotation.AttachLayout;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.LeerlingZoekFetcher;
import nl.brabezo.parnassys.leerkracht.query.LeerlingQuery;
import nl.brabezo.parnassys.leerkracht.view.controller.LeerlingenController;

@AttachLayout(R.layout.fragment_identiteiten)
public class LeerlingenFragment extends IdentiteitenFragment<LeerlingenController> {
    private boolean isSearching = false;

    @Override
    protected @StringRes
    int getSearchToolbarHint() {
        return R.string.zoek_in_alle_leerlingen;
    }

    @Override
    public boolean isInSearchContext() {
        // Example: right after the empty bar is focused, the flag alone keeps search mode. With
        // "an" typed, the text alone keeps it even after the flag is cleared.
        return !StringUtil.isNullOrBlank(getQuery()) || isSearching;
    }

    @Override
    protected void setIsSearching(boolean isSearching) {
        this.isSearching = isSearching;
    }

    @Override
    protected void disableSearchContext() {
        super.disableSearchContext();

        LeerlingQuery query = new LeerlingQuery(true);
        // The delete is committed through the shared fetcher. Any exception is logged at info
        // level with its message, and the screen carries on.
        query.deleteAll();
        try {
            LeerlingZoekFetcher.shared().commit();
        } catch (Exception e) {
            Log.i("LeerlingenFragment", "Kon leerlingen niet verwijderen:" + e.getMessage());
        }
    }

    @Override
    protected String getNaam() {
        return getContext().getString(R.string.leerlingen);
    }

    @Override
    public boolean hasContextWissel() {
        return true;
    }
}
