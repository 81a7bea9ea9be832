/*
 * Lists the current group's absence reports in a table with one section per day, each headed by
 * its date, and one row per report. Tapping a row pushes a detail screen. The controller observes
 * the shared AppContext and the current AbsentiemeldingFetcher, and hands each successful result
 * to the inherited reload with VAbsentieDagen as the expected type. The empty-state cover is
 * refreshed when data arrives, after a failed result, and once the screen has appeared.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.controller.NavigationController;
import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.ListUtil;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.table.HeaderedTableViewDelegate;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.AbsentiemeldingFetcher;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieDag;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieDagen;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroep;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.view.fragment.AbsentiesFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentiemeldingViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.HeaderTekstViewHolder;

public class AbsentiesController extends Controller<AbsentiesFragment> implements
        HeaderedTableViewDelegate<HeaderTekstViewHolder, AbsentiemeldingViewHolder>, PerformerObserver {
    /**
     * Starts as an empty collection, so section and row counts work before any data arrives.
     */
    private VAbsentieDagen dagen;

    public AbsentiesController() {
        this.dagen = new VAbsentieDagen();
    }

    /**
     * Pushes a detail screen for a given report with false as the second constructor argument,
     * unlike didSelectCell. It does nothing without a navigation controller.
     */
    public void select(VAbsentiemelding absentiemelding) {
        NavigationController navigationController = getNavigationController();
        if (navigationController != null) {
            navigationController.push(new AbsentieDetailController(absentiemelding, false));
        }
    }

    @Override
    public void performerFinished(Performer performer, PerformerResult result) {
        // Only results from the report fetcher or from AppContext are handled. On failure, the
        // cover update is posted to the main looper so that it runs on the main thread.
        if (performer instanceof AbsentiemeldingFetcher || performer instanceof AppContext) {
            if (result.isSuccess()) {
                reload(result, VAbsentieDagen.class);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        updateCover(false);
                    }
                });
            }
        }
    }

    @Override
    public void performerStarted(Performer performer) {

    }

    @Override
    public int getRowCount(int section) {
        return dagen.getDagen().get(section).getMeldingen().size();
    }

    @Override
    public int getCellType(IndexPath indexPath) {
        return DEFAULT_CELL_TYPE;
    }

    @Override
    public AbsentiemeldingViewHolder createCell(ViewGroup parent, int type) {
        return new AbsentiemeldingViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_absentie, parent, false));
    }

    @Override
    public void bindCell(AbsentiemeldingViewHolder holder, IndexPath indexPath) {
        VAbsentieDag dag = dagen.getDag(indexPath.getSection());
        VAbsentiemelding melding = dag.getMelding(indexPath.getRow());
        // Every row except the last of its day suggests a separator. The test uses equals, so a
        // report equal to the day's last report also gets no separator.
        holder.setSeparatorSuggested(!melding.equals(ListUtil.getLast(dag.getMeldingen())));
        holder.setMelding(melding);
        holder.setDatum(dag.getDatum());
        holder.update();
    }

    @Override
    public void didSelectCell(AbsentiemeldingViewHolder holder, IndexPath indexPath) {
        NavigationController navigationController = getNavigationController();
        if (navigationController != null) {
            navigationController.push(new AbsentieDetailController(dagen.getAbsentiemeldingAt(indexPath)));
        }
    }

    @Override
    public int getSectionCount() {
        return dagen.getDagen().size();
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
    public HeaderTekstViewHolder createHeader(ViewGroup parent, int type) {
        return new HeaderTekstViewHolder(parent);
    }

    @Override
    public void bindHeader(HeaderTekstViewHolder holder, int section) {
        // Header format: full weekday name, day of the month, then full month name.
        holder.setHeader(this.dagen.getDag(section).getDatum(), "EEEE d MMMM");
    }

    @Override
    protected AbsentiesFragment createFragment() {
        return new AbsentiesFragment();
    }

    /**
     * Stops observing the fetcher of the group that the shown data belongs to, rebuilds the table,
     * then observes the current fetcher. After a group change, this leaves the controller
     * registered with the current fetcher rather than the old group's.
     */
    @Override
    protected void reload() {
        super.reload();
        VHuidigeGroep groep = dagen.getGroep();
        if (groep != null) {
            AbsentiemeldingFetcher.groep(EntityIdentifier.of(groep.getGroep().getIdentifier())).removeObserver(this);
        }
        getFragment().getTableView().reload();
        AbsentiemeldingFetcher fetcher = AbsentiemeldingFetcher.huidig();
        if (fetcher != null) {
            fetcher.addObserver(this);
        }
    }

    /**
     * AppContext is observed once here, while the fetcher registration is repeated in reload and
     * on each appearance.
     */
    @Override
    protected void setup() {
        super.setup();
        getFragment().getTableView().setDelegate(this);
        AppContext.shared().addObserver(this);
    }

    /**
     * Registers with the current fetcher and calls suggest() on what addObserver returns. Both
     * steps are skipped when there is no current fetcher.
     */
    @Override
    protected void fragmentWillAppear() {
        super.fragmentWillAppear();
        AbsentiemeldingFetcher fetcher = AbsentiemeldingFetcher.huidig();
        if (fetcher != null) {
            fetcher.addObserver(this).suggest();
        }
    }

    @Override
    protected void fragmentDidAppear() {
        super.fragmentDidAppear();
        // Scrolls to the section of the day given by the data's initial index path.
        getFragment().getTableView().scrollToSection(dagen.getInitieelIndexPath().getSection());
        updateCover(false);
    }

    /**
     * Stores the new days and refreshes the empty-state cover.
     */
    private void reload(VAbsentieDagen dagen) {
        this.dagen = dagen;
        updateCover(false);
    }

    /**
     * Sets the progress indicator and, when not loading, shows the no-absences cover if there are
     * no days. With a current group, that group's fetcher is passed as well; without one, the
     * overload taking two booleans is used. Every call in this class passes false.
     */
    private void updateCover(boolean loading) {
        AbsentiesFragment fragment = getFragment();
        fragment.updateProgress(loading);
        VHuidigeGroep huidigeGroep = AppContext.shared().getHuidigeGroep();
        if (!loading) {
            if (huidigeGroep != null) {
                fragment.showCover(StringUtil.get(R.string.geen_absenties), dagen.getDagen().isEmpty(),
                        AbsentiemeldingFetcher.groep(EntityIdentifier.of(huidigeGroep.getGroep().getIdentifier())));
            } else {
                fragment.showCover(StringUtil.get(R.string.geen_absenties), dagen.getDagen().isEmpty(), false, false);
            }
        }
    }
}
