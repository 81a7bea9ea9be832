/*
 * Lets the user pick up to ten groups, listed per organisation, and stores the chosen group
 * identifiers before moving on to loading them. The selection starts as the groups AppContext
 * already holds as current, and reload resets it to those again whenever new data arrives.
 * GroepFetcher is observed from setup. Its start and finish toggle the fragment's progress
 * indicator, and a finished result is handed on to reload. The table delegate methods read the
 * organisation list and the selection list, and didSelectCell toggles a group in or out of the
 * selection.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.controller.NavigationController;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.table.HeaderedTableViewDelegate;
import nl.brabezo.parnassys.leerkracht.PerformerResults;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.GroepFetcher;
import nl.brabezo.parnassys.leerkracht.model.virtual.VGroep;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroep;
import nl.brabezo.parnassys.leerkracht.model.virtual.VSelectieOrganisatie;
import nl.brabezo.parnassys.leerkracht.model.virtual.VSelectieOrganisaties;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.util.SnackbarUtil;
import nl.brabezo.parnassys.leerkracht.view.fragment.GroepSelectieFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.GroepSelectieViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.HeaderTekstViewHolder;

import org.joda.time.Duration;

public class GroepSelectieController extends Controller<GroepSelectieFragment> implements HeaderedTableViewDelegate<HeaderTekstViewHolder, GroepSelectieViewHolder>, PerformerObserver {
    /**
     * Upper bound on selected groups, checked in didSelectCell and also used as the list's initial
     * capacity.
     */
    private static final int MAX_GROEPEN = 10;

    private VSelectieOrganisaties selectie = new VSelectieOrganisaties();
    /**
     * Groups are matched with contains and remove, so membership goes by VGroep.equals.
     */
    private List<VGroep> geselecteerdeGroepen = new ArrayList<>(MAX_GROEPEN);

    public GroepSelectieController() {
        super();

        // Seeds the selection with the current groups, so bindCell shows them as chosen when the
        // screen opens.
        for (VHuidigeGroep vHuidigeGroep : AppContext.shared().getHuidigeGroepen().getGroepen()) {
            geselecteerdeGroepen.add(vHuidigeGroep.getGroep());
        }
    }

    public void onVerderClicked(View view) {
        // At least one group is required; with none, a message is shown and nothing is stored or
        // navigated.
        if (geselecteerdeGroepen.isEmpty()) {
            SnackbarUtil.show(view, R.string.selecteer_minimaal_een_groep);
            return;
        }

        // Identifiers keep selection order, with the seeded current groups first and later taps
        // appended.
        List<Long> identifiers = new ArrayList<>();
        for (VGroep groep : geselecteerdeGroepen) {
            identifiers.add(groep.getIdentifier());
        }

        AppContext.shared().setHuidigeGroepIdentifiers(identifiers);

        NavigationController navigationController = getNavigationController();
        // Without a navigation controller the identifiers are still stored, but no next screen is
        // pushed.
        if (navigationController != null) {
            navigationController.push(new GroepInladenController());
        }
    }

    @Override
    public void performerStarted(Performer performer) {
        updateProgress(true);
    }

    @Override
    public void performerFinished(Performer performer, PerformerResult result) {
        // Passes the result, along with the model class it should carry, to the base Controller's
        // reload; the progress indicator is hidden afterwards.
        reload(result, VSelectieOrganisaties.class);
        updateProgress(false);
    }

    @Override
    public int getSectionCount() {
        return selectie.getOrganisaties().size();
    }

    @Override
    public int getRowCount(int section) {
        // Rows of a section are the groups of the organisation at that index, so sections follow
        // the order of getOrganisaties.
        return selectie.getOrganisaties().get(section).getGroepen().size();
    }

    @Override
    public void didSelectCell(GroepSelectieViewHolder vh, IndexPath indexPath) {
        VGroep groep = selectie.getGroepAt(indexPath);

        // Tapping toggles a group: a selected group is removed, and an unselected one is added
        // only while fewer than MAX_GROEPEN are selected. With 10 selected, tapping an eleventh
        // only shows the limit message and changes nothing, while tapping one of the ten drops the
        // count to 9.
        if (geselecteerdeGroepen.contains(groep)) {
            geselecteerdeGroepen.remove(groep);
            vh.setHuidig(false);
        } else if (geselecteerdeGroepen.size() < MAX_GROEPEN) {
            geselecteerdeGroepen.add(groep);
            vh.setHuidig(true);
        } else {
            SnackbarUtil.show(vh.getContainer(), R.string.maximum_aantal_groepen_bereikt);
        }
    }

    @Override
    public int getHeaderType(int section) {
        return DEFAULT_HEADER_TYPE;
    }

    @Override
    public boolean hasHeaderForSection(int section) {
        return true;
    }

    @Override
    public HeaderTekstViewHolder createHeader(ViewGroup parent, int headerType) {
        return new HeaderTekstViewHolder(parent);
    }

    @Override
    public void bindHeader(HeaderTekstViewHolder header, int section) {
        VSelectieOrganisatie organisatie = selectie.getOrganisaties().get(section);
        header.setHeader(organisatie.getOrganisatie().getNaam());
    }

    @Override
    public int getCellType(IndexPath indexPath) {
        return DEFAULT_CELL_TYPE;
    }

    @Override
    public GroepSelectieViewHolder createCell(ViewGroup parent, int cellType) {
        Context context = parent.getContext();
        return new GroepSelectieViewHolder(LayoutInflater.from(context).inflate(R.layout.item_groep_selectie, parent, false));
    }

    @Override
    public void bindCell(GroepSelectieViewHolder holder, IndexPath indexPath) {
        VGroep groep = selectie.getGroepAt(indexPath);
        // Every row gets a separator line except the group equal to the last of its section.
        holder.setSeparatorSuggested(!groep.equals(selectie.last(indexPath.getSection())));
        holder.setGroep(groep, geselecteerdeGroepen.contains(groep));
    }

    protected void reload(VSelectieOrganisaties selectie) {
        this.selectie = selectie;

        // The selection is rebuilt from AppContext here, so any toggles made since the last reload
        // are discarded.
        geselecteerdeGroepen.clear();
        for (VHuidigeGroep vHuidigeGroep : AppContext.shared().getHuidigeGroepen().getGroepen()) {
            geselecteerdeGroepen.add(vHuidigeGroep.getGroep());
        }

        // An empty result leaves nothing to pick. After 500 ms a message appears, and 2 seconds
        // later the screen is dismissed and a logout is notified through AppContext.
        if (selectie.isEmpty()) {
            // Fetched before the delayed runnable is scheduled, so the message attaches to the
            // table view present now.
            final View view = getFragment().getTableView();
            runOnUiThread(Duration.millis(500), new Runnable() {
                @Override
                public void run() {
                    SnackbarUtil.show(view, StringUtil.get(R.string.geen_groepen));

                    runOnUiThread(Duration.standardSeconds(2), new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            AppContext.shared().notify(PerformerResults.AUTHENTICATION_LOGOUT);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void setup() {
        super.setup();

        getFragment().getTableView().setDelegate(this);

        // The observer is added before suggest, so the callbacks of the fetch it triggers reach
        // this controller.
        GroepFetcher.shared()
                .addObserver(this)
                .suggest(true);
    }

    @Override
    protected void reload() {
        super.reload();
        // Redraws the table from the current organisation list and selection after the base
        // reload.
        getFragment().getTableView().reload();
    }

    @Override
    protected GroepSelectieFragment createFragment() {
        return new GroepSelectieFragment();
    }

    private void updateProgress(final boolean show) {
        // Posted to the main looper so the fragment's progress view is touched only on the main
        // thread, whatever thread the performer callback runs on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getFragment().updateProgress(show);
            }
        });
    }

}
