/*
 * Drives a sectioned table of VLeerling entries, built either from the results the LeerlingFetcher
 * performers report or from a VLeerlingSecties made for a search query. The search method shows
 * the sections for the query at once. For a valid search term it also shows a trailing indicator
 * row and, after a 500 ms delay, asks LeerlingZoekFetcher to search, rebuilding the sections when
 * that answer arrives if the query has not changed. The table delegate methods and updateCover
 * share the secties field and the isIndicatorTonen flag. Changes to either go through reload or
 * performIndicator, which refresh the cover and table.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.NavigationController;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.ListUtil;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.lemon.view.table.HeaderedTableViewDelegate;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.LeerlingFetcher;
import nl.brabezo.parnassys.leerkracht.fetcher.LeerlingZoekFetcher;
import nl.brabezo.parnassys.leerkracht.model.virtual.VLeerling;
import nl.brabezo.parnassys.leerkracht.model.virtual.VLeerlingSectie;
import nl.brabezo.parnassys.leerkracht.model.virtual.VLeerlingSecties;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.view.fragment.LeerlingenFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.HeaderTekstViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.IdentiteitViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.IndicatorViewHolder;

public class LeerlingenController extends IdentiteitenController<LeerlingenFragment> implements HeaderedTableViewDelegate<HeaderTekstViewHolder, SectionedViewHolder>, PerformerObserver {

    /**
     * Cell type of the single indicator row. It must differ from DEFAULT_CELL_TYPE, or createCell
     * would never build an IndicatorViewHolder.
     */
    private static final int INDICATOR_VIEW = 1;

    /**
     * Replaced as a whole, not mutated here. reload compares the old and new lists to skip table
     * reloads when nothing changed.
     */
    private VLeerlingSecties secties = new VLeerlingSecties();
    /**
     * While true the table gets one extra section after the real ones, holding the indicator row,
     * and the empty-state cover is suppressed.
     */
    private boolean isIndicatorTonen = false;


    public LeerlingenController() {
        AppContext.shared().addObserver(this);
        Performer.addObserver(this, LeerlingFetcher.class);
    }

    @Override
    public void search(final String query) {
        // A call with the same query as the current secties' zoekterm does nothing, so repeated
        // identical calls don't restart a search.
        if (!StringUtil.equals(secties.getZoekterm(), query)) {
            performSearch(query);
            // Only queries that VLeerlingSectie.isGeldigeZoekterm accepts start a remote search;
            // any other query hides the indicator instead.
            if (VLeerlingSectie.isGeldigeZoekterm(query)) {
                performIndicator(true);
                // Debounce: after 500 ms the captured query is compared with the fragment's
                // current query. If the user typed "ab" and then "abc" within that time, the
                // callback for "ab" sees "abc" and sends nothing.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (query != null && query.equals(getFragment().getQuery())) {
                            LeerlingZoekFetcher.shared().zoek(query, new Consumer<PerformerResult>() {
                                @Override
                                public void accept(PerformerResult obj) {
                                    // The indicator is hidden on every answer, including a stale
                                    // one. The sections are rebuilt only if the fragment still
                                    // shows this query.
                                    performIndicator(false);
                                    if (!getFragment().getQuery().equals(query))
                                        return;
                                    performSearch(query);
                                }
                            });
                        }
                    }
                }, 500);
            } else {
                performIndicator(false);
            }
        }
    }

    @Override
    protected LeerlingenFragment createFragment() {
        return new LeerlingenFragment();
    }

    @Override
    protected void setup() {
        super.setup();

        // Also observes the shared search fetcher, so its start and finish reach performerStarted
        // and performerFinished as well.
        LeerlingZoekFetcher.shared().addObserver(this);
        // Rebuilt for the new view: a group switch while the tab had no view was not applied.
        secties = new VLeerlingSecties();
        getFragment().getTableView().setDelegate(this);
    }

    @Override
    protected void fragmentWillAppear() {
        super.fragmentWillAppear();

        // Hands the current LeerlingFetcher to Performer.suggest on every appearance, then
        // refreshes the cover for the present state.
        Performer.suggest(LeerlingFetcher.huidig());
        updateCover();
    }

    @Override
    public int getSectionCount() {
        int aantal = secties.getSecties().size();
        // With 3 real sections and the indicator on, this returns 4, and section 3 is the
        // indicator section.
        return isIndicatorTonen ? aantal + 1 : aantal;
    }

    @Override
    public int getRowCount(int section) {
        // Any index outside the real sections is taken as the indicator section, which has exactly
        // one row.
        if (section >= 0 && section < secties.getSecties().size()) {
            VLeerlingSectie sectie = secties.getSectie(section);
            return sectie.getLeerlingen().size();
        } else {
            return 1;
        }
    }

    @Override
    public int getCellType(IndexPath indexPath) {
        // Any index path that secties does not contain is treated as the indicator row.
        if (secties.contains(indexPath)) {
            return DEFAULT_CELL_TYPE;
        } else {
            return INDICATOR_VIEW;
        }
    }

    @Override
    public SectionedViewHolder createCell(ViewGroup parent, int cellType) {
        if (cellType == DEFAULT_CELL_TYPE) {
            return new IdentiteitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_identiteit, parent, false));
        } else {
            return new IndicatorViewHolder(parent);
        }
    }

    @Override
    public void bindCell(SectionedViewHolder viewHolder, IndexPath indexPath) {
        // Only identity cells are bound; the indicator row needs no data.
        if (viewHolder instanceof IdentiteitViewHolder) {
            IdentiteitViewHolder v = (IdentiteitViewHolder)viewHolder;
            // The last row of each section gets no separator: with 5 rows, rows 0 to 3 get one and
            // row 4 does not.
            v.setSeparatorSuggested(indexPath.getRow() < getRowCount(indexPath.getSection()) - 1);
            v.setIdentiteit(secties.getLeerlingAt(indexPath));
        }
    }

    @Override
    public void didSelectCell(SectionedViewHolder viewHolder, IndexPath indexPath) {
        // Taps on the indicator row are ignored. Without a navigation controller, a tap on an
        // identity row does nothing either.
        if (viewHolder instanceof IdentiteitViewHolder) {
            VLeerling leerling = secties.getLeerlingAt(indexPath);
            IdentiteitController controller = new IdentiteitController(leerling);

            NavigationController nav = getNavigationController();
            if (nav != null) {
                nav.push(controller);
            }
        }
    }

    @Override
    public boolean hasHeaderForSection(int section) {
        // Headers appear only in search context and only for real, non-empty sections. The
        // indicator section therefore never gets one.
        return getFragment().isInSearchContext() &&
                secties.getSecties().size() > 0 &&
                section < secties.getSecties().size() &&
                !secties.getSectie(section).getLeerlingen().isEmpty();
    }

    @Override
    public int getHeaderType(int section) {
        return DEFAULT_HEADER_TYPE;
    }

    @Override
    public HeaderTekstViewHolder createHeader(ViewGroup parent, int type) {
        return new HeaderTekstViewHolder(parent);
    }

    @Override
    public void bindHeader(HeaderTekstViewHolder header, int section) {
        // Assumes section is one that hasHeaderForSection accepted, so it is a valid index into
        // secties.
        VLeerlingSectie sectie = secties.getSectie(section);
        header.setHeader(sectie.getTitel());
    }

    @Override
    public void performerStarted(Performer performer) {
        updateCover();
    }

    @Override
    public void performerFinished(Performer performer, final PerformerResult result) {
        // The result is applied on the UI thread. While searching it is dropped, so fetcher output
        // cannot replace the search sections on screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getFragment().isInSearchContext()) return;

                reload(result, VLeerlingSecties.class);
            }
        });
    }

    private void performSearch(String query) {
        VLeerlingSecties secties = new VLeerlingSecties(query);
        reload(secties);
    }

    private void reload(VLeerlingSecties secties) {
        // This comparison must run before the field is overwritten, since it compares the old
        // sections with the new ones.
        boolean gelijk = ListUtil.equals(this.secties.getSecties(), secties.getSecties());
        this.secties = secties;

        // The cover is refreshed even when the sections are equal, because the search context or
        // fetcher state may have changed.
        updateCover();

        if (!gelijk) {
            getFragment().getTableView().reload();
        }

        // Registers this observer on whichever LeerlingFetcher is current when the reload happens.
        LeerlingFetcher leerlingFetcher = LeerlingFetcher.huidig();
        if (leerlingFetcher != null){
            leerlingFetcher.addObserver(this);
        }
    }

    private void performIndicator(boolean tonen) {
        // Acts only on a real change, so repeated calls with the same value cause no table reload.
        if (isIndicatorTonen != tonen) {
            isIndicatorTonen = tonen;
            updateCover();
            getFragment().getTableView().reload();
        }
    }

    private void updateCover() {
        // The cover shows only when there are no sections and no indicator. An empty result during
        // a running search therefore shows the indicator instead of the text.
        final boolean tonen = secties.getSecties().isEmpty() && !isIndicatorTonen;
        final String tekst = "Geen leerlingen gevonden";

        // The fetcher is passed to the cover only outside search context; while searching the
        // cover gets no performer.
        Performer performer = getFragment().isInSearchContext() ? null : LeerlingFetcher.huidig();

        getFragment().showCover(tekst, tonen, performer);
        getFragment().setCoverBelowBar(true);
    }
}
