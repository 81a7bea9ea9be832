/*
 * Shows birthdays as a sectioned table with a text header per section, backed by a
 * VVerjaardagSecties that the table callbacks read from. The controller observes AppContext, and
 * each time that performer finishes it also observes the LeerlingFetcher of every current group,
 * so results of both kinds reach performerFinished and are handed to the base reload with the
 * VVerjaardagSecties class. Reload refreshes the table and toggles an empty-state cover; on
 * appearing, birthday notifications are cleared and the table scrolls to the initial section.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.locale.Locales;
import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.table.HeaderedTableViewDelegate;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.VerjaardagNotificatieBroadcastReceiver;
import nl.brabezo.parnassys.leerkracht.fetcher.LeerlingFetcher;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroep;
import nl.brabezo.parnassys.leerkracht.model.virtual.VVerjaardagSecties;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.view.fragment.VerjaardagenFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.HeaderTekstViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.VerjaardagViewHolder;

import org.joda.time.LocalDate;

public class VerjaardagenController extends Controller<VerjaardagenFragment>
                                    implements HeaderedTableViewDelegate<HeaderTekstViewHolder, VerjaardagViewHolder>,
                                               PerformerObserver {

    /**
     * Starts empty so the section and row counts return zero before any data arrives; the private
     * reload replaces it as a whole.
     */
    private VVerjaardagSecties secties = new VVerjaardagSecties();

    public VerjaardagenController() {
        AppContext.shared().addObserver(this);
    }

    @Override
    public void performerStarted(Performer performer) {

    }

    @Override
    public void performerFinished(Performer performer, PerformerResult result) {
        // Runs for every observed performer, AppContext and group fetchers alike, before the group
        // subscriptions below.
        reload(result, VVerjaardagSecties.class);
        if (performer.equals(AppContext.shared())) {
            // Group fetchers are only subscribed after AppContext has finished, since the current
            // groups are read from it; each such finish walks the group list again.
            for (VHuidigeGroep groep : AppContext.shared().getHuidigeGroepen().getGroepen()) {
                LeerlingFetcher.groep(EntityIdentifier.of(groep.getGroep().getIdentifier())).addObserver(this);
            }
        }
    }

    @Override
    protected VerjaardagenFragment createFragment() {
        return new VerjaardagenFragment();
    }

    @Override
    public int getSectionCount() {
        return secties.getSecties().size();
    }

    @Override
    public int getRowCount(int section) {
        return secties.getSecties().get(section).getItems().size();
    }

    @Override
    public VerjaardagViewHolder createCell(ViewGroup parent, int type) {
        return new VerjaardagViewHolder(parent);
    }

    @Override
    public void bindCell(VerjaardagViewHolder vh, IndexPath indexPath) {
        vh.setItem(secties.getItemAt(indexPath));
    }

    @Override
    public void didSelectCell(VerjaardagViewHolder vh, IndexPath indexPath) {
        // verjaardagen zijn niet te selecteren
    }

    @Override
    public boolean hasHeaderForSection(int section) {
        // Every section gets a header, so every section's date label is shown above its rows.
        return true;
    }

    @Override
    public HeaderTekstViewHolder createHeader(ViewGroup parent, int type) {
        return new HeaderTekstViewHolder(parent);
    }

    @Override
    public void bindHeader(HeaderTekstViewHolder vh, int section) {
        String sectie = secties.getSecties().get(section).getSectie();
        // The header is flagged when its label equals today's date in Dutch day-month form; on 5
        // March today formats to "5 maart", so only a section labelled exactly that gets the flag.
        boolean btn = LocalDate.now().toString("d MMMM", Locales.NL).equals(sectie);
        vh.setHeader(sectie, btn);
    }

    @Override
    public int getCellType(IndexPath indexPath) {
        return DEFAULT_CELL_TYPE;
    }

    @Override
    public int getHeaderType(int section) {
        return DEFAULT_HEADER_TYPE;
    }

    @Override
    protected void setup() {
        super.setup();
        TableView tableView = getFragment().getTableView();
        // The table view may not exist yet, so the delegate is only set when it does.
        if (tableView != null) {
            tableView.setDelegate(this);
        }
    }

    @Override
    protected void reload() {
        super.reload();
        TableView tableView = getFragment().getTableView();
        if (tableView != null) {
            tableView.reload();
        }
        // The cover with the no-birthdays text is shown when there are no sections and hidden
        // otherwise, so it follows the data on every reload.
        getFragment().showCover(StringUtil.get(R.string.nog_geen_verjaardagen), secties.getSecties().isEmpty(), false, false);
    }

    @Override
    protected void fragmentWillAppear() {
        super.fragmentWillAppear();
        // Only the empty case is handled here; a non-empty list keeps the cover state the last
        // reload set.
        if (secties.getSecties().isEmpty()) {
            getFragment().showCover(StringUtil.get(R.string.nog_geen_verjaardagen), secties.getSecties().isEmpty(), false, false);
        }
    }

    @Override
    protected void fragmentDidAppear() {
        super.fragmentDidAppear();
        VerjaardagenFragment fragment = getFragment();
        // Pending birthday notifications are cleared each time the list becomes visible.
        VerjaardagNotificatieBroadcastReceiver.clear(fragment.getContext());
        TableView tableView = fragment.getTableView();
        if (tableView != null) {
            // Scrolls to the section chosen by the data rather than the top, each time the
            // fragment appears.
            tableView.scrollToSection(secties.getInitieleSectie());
        }
    }

    /**
     * Swaps in the new section set by reference; the table only shows it after the table view is
     * next reloaded.
     */
    private void reload(VVerjaardagSecties secties) {
        this.secties = secties;
    }
}
