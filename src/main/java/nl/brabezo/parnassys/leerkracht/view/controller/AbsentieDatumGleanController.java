/*
 * Shows a one-section table listing the days of a VAbsentieInterval, so the user can pick one
 * date. Each row shows a Dutch weekday, day and month, and the row equal to the DatumDelegate's
 * selected date is highlighted. Tapping a row passes that date to the DatumDelegate and dismisses
 * the glean. When the fragment appears, the controller makes itself the table's delegate and
 * scrolls the selected date to near the vertical middle of the table.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.locale.Locales;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.lemon.view.table.TableViewDelegate;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieInterval;
import nl.brabezo.parnassys.leerkracht.view.GleanDelegate;
import nl.brabezo.parnassys.leerkracht.view.fragment.AbsentieDatumGleanFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieInvoerKeuzeViewHolder;

import org.joda.time.LocalDate;

public class AbsentieDatumGleanController extends GleanController<AbsentieDatumGleanFragment> implements TableViewDelegate<AbsentieInvoerKeuzeViewHolder> {

    /**
     * Pixel distance subtracted from half the table height when scrolling to the selected date, so
     * that row lands just above the middle.
     */
    private static final int OFFSET_VIEW_HOLDER = App.px(32);
    /**
     * Row height handed to every AbsentieInvoerKeuzeViewHolder; the single cell type means all
     * rows share it.
     */
    private static final int CELL_HEIGHT = App.px(40);

    /**
     * Source of the rows: the row count, the date per index path and the index path for the
     * selected date all come from this interval.
     */
    private VAbsentieInterval interval = new VAbsentieInterval();
    /**
     * Supplies the currently selected date for highlighting and scrolling, and receives the date
     * the user picks.
     */
    private DatumDelegate delegate;
    private AbsentieInvoerDelegate invoerDelegate;

    public AbsentieDatumGleanController(FragmentManager manager, int container, DatumDelegate delegate, AbsentieInvoerDelegate invoerDelegate, GleanDelegate gleanDelegate)
    {
        super(manager, container, gleanDelegate);

        this.delegate = delegate;
        this.invoerDelegate = invoerDelegate;
    }

    public AbsentieInvoerDelegate getInvoerDelegate() {
        return invoerDelegate;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getRowCount(int section) {
        // One row per interval day; an interval without days gives an empty table.
        return interval.getIntervalDagen().size();
    }

    @Override
    public int getCellType(IndexPath indexPath) {
        return DEFAULT_CELL_TYPE;
    }

    @Override
    public AbsentieInvoerKeuzeViewHolder createCell(ViewGroup parent, int cellType) {
        return new AbsentieInvoerKeuzeViewHolder(parent, CELL_HEIGHT);
    }

    @Override
    public void bindCell(AbsentieInvoerKeuzeViewHolder cell, IndexPath indexPath) {

        // The row's index path is mapped back to its date through the interval, the same mapping
        // didSelectCell uses.
        LocalDate datum = interval.getDatumAt(indexPath);

        // The Joda pattern with the Dutch locale gives labels in the form "maandag 3 juni".
        cell.setLabel(datum.toString("EEEE d MMMM", Locales.NL));
        // Only the row whose date equals the delegate's selected date is highlighted, so at most
        // one row lights up per distinct date.
        cell.shouldHighlight(delegate.getGeselecteerdeDatum().equals(datum));
        cell.update();
    }

    @Override
    public void didSelectCell(AbsentieInvoerKeuzeViewHolder cell, IndexPath indexPath) {

        LocalDate datum = interval.getDatumAt(indexPath);

        // The choice is reported before dismiss(), so the delegate already has the new date when
        // the glean closes.
        delegate.datumGeselecteerd(datum);
        dismiss();
    }

    @Override
    protected AbsentieDatumGleanFragment createFragment() {
        return new AbsentieDatumGleanFragment();
    }

    @Override
    protected void fragmentDidAppear() {

        super.fragmentDidAppear();

        // The table only exists once the fragment has appeared, which is why the delegate is wired
        // here and not in the constructor.
        TableView tableView = getFragment().getTableView();

        tableView.setDelegate(this);

        // The offset is half the table's layout height minus OFFSET_VIEW_HOLDER; for example, a
        // 400 px table with a 64 px offset scrolls the row to 136 px from the top.
        tableView.scrollToIndexPathWithOffset(interval.getIndexPathVoorDatum(delegate.getGeselecteerdeDatum()),
                tableView.getLayoutParams().height / 2 - OFFSET_VIEW_HOLDER);
    }
}
