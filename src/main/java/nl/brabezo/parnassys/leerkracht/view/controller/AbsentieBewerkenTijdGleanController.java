/*
 * Walks the user through picking an absence boundary in three steps inside a glean fragment: a
 * list of dates, then three part-of-day choices, then a single time-picker row for a custom time.
 * The modus field drives row counts, cell types, binding, title, buttons and glean height. A date
 * tap stores the date and moves to the part-of-day step. Morning or afternoon stores that part and
 * finishes with false, while custom moves to the picker step, where performAction stores the
 * picked time. Back steps one mode back, or dismisses from the date step. Each mode change goes
 * through reload, which refreshes the table and the toolbar.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.locale.Locales;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.lemon.view.table.TableViewDelegate;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieInterval;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieTijdComponent;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemeldingDagdeel;
import nl.brabezo.parnassys.leerkracht.view.GleanDelegate;
import nl.brabezo.parnassys.leerkracht.view.fragment.AbsentieBewerkenTijdGleanFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieInvoerKeuzeViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieInvoerTijdViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieInvoerViewHolder;

import org.joda.time.LocalDate;

public class AbsentieBewerkenTijdGleanController extends GleanController<AbsentieBewerkenTijdGleanFragment> implements TableViewDelegate<AbsentieInvoerViewHolder>
{
    /**
     * Picker-step rows get cell type 1 and are built as time holders, so this height only applies
     * if a choice holder is built while in that mode.
     */
    private static final int AANGEPAST_CELL_HEIGHT = 0;
    private static final int DAGDEEL_CELL_HEIGHT = App.px(60);
    private static final int DATUM_CELL_HEIGHT = App.px(40);

    /**
     * Added to three part-of-day rows and the toolbar height to size the glean outside the date
     * step.
     */
    private static final int TABLE_VIEW_PADDING = App.px(15);

    private VAbsentieInterval interval;
    private VAbsentiemelding absentiemelding;
    private VAbsentieTijdComponent tijdComponent;
    private int offset;
    /**
     * Every controller starts at the date step.
     */
    private Modus modus = Modus.DATUM;

    /**
     * These numbers must match what getCellType returns for each mode: 1 for the time picker, 2
     * for part of the day, DEFAULT_CELL_TYPE for dates.
     */
    private final static int TIJD_VIEW_HOLDER = 1;
    private final static int DAGDEEL_VIEW_HOLDER = 2;
    private final static int OFFSET_VIEW_HOLDER = 32;

    public AbsentieBewerkenTijdGleanController(FragmentManager supportFragmentManager, int type, VAbsentieTijdComponent tijd, VAbsentiemelding absentiemelding, int offset, GleanDelegate delegate)
    {
        super(supportFragmentManager, type, delegate);

        this.interval = new VAbsentieInterval();
        // Without a given component, editing starts from today with no part of day set.
        this.tijdComponent = tijd != null ? tijd : new VAbsentieTijdComponent(VAbsentieTijdComponent.Kant.TOT, LocalDate.now(), null);
        this.offset = offset;
        this.absentiemelding = absentiemelding;
    }

    public VAbsentieTijdComponent getTijd()
    {
        return tijdComponent;
    }

    public int getOffset()
    {
        return offset;
    }

    public VAbsentiemelding getAbsentiemelding()
    {
        return absentiemelding;
    }

    @Override
    public boolean onBackPressed()
    {
        // Back moves one step toward the date list; only from the date list does it dismiss the
        // glean.
        switch (modus)
        {
            case DATUM:
                dismiss();
                break;
            case DAGDEEL:
                modus = Modus.DATUM;
                break;
            case AANGEPAST:
                modus = Modus.DAGDEEL;
                break;
        }

        // Runs in every branch so the table, title and buttons follow the new mode.
        reload();

        return true;
    }

    @Override
    public void performAction()
    {
        // Only the picker step has a time to store; in other modes this does nothing.
        if (modus == Modus.AANGEPAST)
        {
            // The picker step has exactly one row, so position 0 is the time holder; if it is not
            // laid out, the check below fails and nothing is stored.
            RecyclerView.ViewHolder holder = getFragment().getTableView().findViewHolderForAdapterPosition(0);

            if (holder instanceof AbsentieInvoerTijdViewHolder)
            {
                AbsentieInvoerTijdViewHolder timeHolder = (AbsentieInvoerTijdViewHolder)holder;

                // The picker's time fields are merged into the component's date-time, so the
                // chosen date is kept and only the time changes.
                tijdComponent.setDagdeel(VAbsentiemeldingDagdeel.tijd(tijdComponent.getDatumTijd().withFields(timeHolder.getTimePicker().getTime())));
            }
        }
    }

    @Override
    public int getRowCount(int section)
    {
        switch (modus)
        {
            case DATUM:
                return interval.getIntervalDagen().size();
            case DAGDEEL:
                // One row per value of the local Dagdeel enum: morning, afternoon and custom.
                return 3;
            case AANGEPAST:
                return 1;
        }

        return 0;
    }

    @Override
    public int getCellType(IndexPath path)
    {
        // These values must match the holder types createCell checks: 1 builds a time holder,
        // anything else a choice holder.
        switch (modus)
        {
            case DATUM:
                return DEFAULT_CELL_TYPE;
            case DAGDEEL:
                return 2;
            case AANGEPAST:
                return 1;
        }

        return DEFAULT_CELL_TYPE;
    }

    @Override
    public AbsentieInvoerViewHolder createCell(ViewGroup container, int type)
    {
        switch (type)
        {
            case TIJD_VIEW_HOLDER:
                AbsentieInvoerTijdViewHolder holder = new AbsentieInvoerTijdViewHolder(container);
                // The picker is seeded from the component only here, when the holder is built;
                // bindCell does not set the time.
                holder.getTimePicker().setTime(tijdComponent.getTijd(), true);

                return holder;
            default:
                // The row height follows the mode at creation time: 60 for part-of-day rows and 40
                // for dates, each passed through App.px.
                return new AbsentieInvoerKeuzeViewHolder(container, modus.getCellHeight());
        }
    }

    @Override
    public void bindCell(AbsentieInvoerViewHolder h, IndexPath path)
    {
        if (modus == Modus.AANGEPAST && h instanceof AbsentieInvoerTijdViewHolder)
        {
            AbsentieInvoerTijdViewHolder holder = (AbsentieInvoerTijdViewHolder)h;
            holder.showLabel(false);
            holder.update();
        }
        else if (h instanceof AbsentieInvoerKeuzeViewHolder)
        {
            AbsentieInvoerKeuzeViewHolder holder = (AbsentieInvoerKeuzeViewHolder)h;

            if (modus == Modus.DATUM)
            {
                LocalDate date = interval.getDatumAt(path);

                // Dates are labelled in Dutch as full weekday name, day number and full month
                // name; the component's current date is highlighted.
                holder.setLabel(date.toString("EEEE d MMMM", Locales.NL));
                holder.shouldHighlight(tijdComponent.getDatum().equals(date));
            }
            else
            {
                // The row index selects the local enum value in declaration order (0 morning, 1
                // afternoon, 2 custom), and its lowercase name is the label.
                Dagdeel dagdeel = Dagdeel.values()[path.getRow()];

                holder.setLabel(dagdeel.toString().toLowerCase());

                // A custom time stored on the model (TIJD) highlights the third row, the local
                // AANGEPAST.
                switch (tijdComponent.getDagdeel().getDagdeel())
                {
                    case OCHTEND:
                        holder.shouldHighlight(dagdeel == Dagdeel.OCHTEND);
                        break;
                    case MIDDAG:
                        holder.shouldHighlight(dagdeel == Dagdeel.MIDDAG);
                        break;
                    case TIJD:
                        holder.shouldHighlight(dagdeel == Dagdeel.AANGEPAST);
                        break;
                }
            }

            holder.update();
        }
    }

    @Override
    public void didSelectCell(AbsentieInvoerViewHolder holder, IndexPath path)
    {
        switch (modus)
        {
            case DATUM:
                // The date comes from the holder's own index path rather than the path argument.
                tijdComponent.setDatum(interval.getDatumAt(holder.getIndexPath()));
                modus = Modus.DAGDEEL;
                reload();
                break;
            case DAGDEEL:
                // Here the row index picks from the model's enum instead, so its order must line
                // up with the rows bindCell labels: the third row has to be TIJD for the custom
                // step to open.
                VAbsentiemeldingDagdeel.Dagdeel dagdeel = VAbsentiemeldingDagdeel.Dagdeel.values()[path.getRow()];

                switch (dagdeel)
                {
                    case OCHTEND:
                        tijdComponent.setDagdeel(VAbsentiemeldingDagdeel.ochtend());
                        // Morning and afternoon finish with false straight away; return skips the
                        // outer break.
                        getFragment().finish(false);
                        return;
                    case MIDDAG:
                        tijdComponent.setDagdeel(VAbsentiemeldingDagdeel.middag());
                        getFragment().finish(false);
                        return;
                    case TIJD:
                        modus = Modus.AANGEPAST;
                        reload();
                        break;
                }
                break;
        }
    }

    @Override
    protected AbsentieBewerkenTijdGleanFragment createFragment()
    {
        return new AbsentieBewerkenTijdGleanFragment();
    }

    @Override
    protected void reload()
    {
        super.reload();

        // The table reloads before update, so the scroll in update runs against the rebuilt rows.
        getFragment().getTableView().reload();

        update();
    }

    @Override
    protected void fragmentDidAppear()
    {
        super.fragmentDidAppear();

        // The delegate is attached when the fragment appears rather than in setup, followed by an
        // update for the starting mode.
        getFragment().getTableView().setDelegate(this);

        update();
    }

    private void update()
    {
        if (modus == Modus.DATUM)
        {
            TableView tableView = getFragment().getTableView();
            // Scrolls the current date into view with an offset of half the table's layout height
            // minus App.px(32).
            tableView.scrollToIndexPathWithOffset(interval.getIndexPathVoorDatum(tijdComponent.getDatum()), tableView.getLayoutParams().height / 2 - App.px(32));
        }

        AbsentieBewerkenTijdGleanFragment fragment = getFragment();
        fragment.getLeftButton().setImageDrawable(App.drawable(modus == Modus.DATUM ? R.drawable.close_button : R.drawable.back_button));
        // The check button appears only in the picker step, the one mode where performAction
        // stores a value.
        fragment.getRightButtonContainer().setVisibility(modus == Modus.AANGEPAST ? View.VISIBLE : View.INVISIBLE);
        fragment.getRightButton().setImageDrawable(App.drawable(R.drawable.check_button));

        // The date step uses the fragment's full height; both other steps use three part-of-day
        // rows, e.g. 3 * DAGDEEL_CELL_HEIGHT + TABLE_VIEW_PADDING + toolbar height, even though
        // the picker step shows one row.
        fragment.updateGleanHeight(modus == Modus.DATUM ? fragment.getHeight() : (3 * DAGDEEL_CELL_HEIGHT) + TABLE_VIEW_PADDING + (int)fragment.getToolbarHeight());

        switch (modus)
        {
            case DATUM:
                fragment.getTitelView().setText(R.string.datum);
                break;
            case AANGEPAST:
                fragment.getTitelView().setText(R.string.aangepast);
                break;
            case DAGDEEL:
                fragment.getTitelView().setText(R.string.tijd);
                break;
        }
    }

    @Override
    public int getSectionCount()
    {
        return 1;
    }

    enum Modus
    {
        DATUM,
        DAGDEEL,
        AANGEPAST;

        /**
         * Feeds createCell's choice-holder height; the date step is the default case.
         */
        public int getCellHeight()
        {
            switch (this)
            {
                case DAGDEEL:
                    return DAGDEEL_CELL_HEIGHT;
                case AANGEPAST:
                    return AANGEPAST_CELL_HEIGHT;
                default:
                    return DATUM_CELL_HEIGHT;
            }
        }
    }

    /**
     * Declaration order defines the part-of-day rows, so reordering moves labels and highlights.
     */
    enum Dagdeel
    {
        OCHTEND,
        MIDDAG,
        AANGEPAST
    }


}
