/*
 * Runs a three-step overlay that records one student's absence: the user picks a reason, then a
 * part of the day, and can instead set custom from and to times. The modus field picks the step
 * that the single-section table shows. Row count, cell type, binding and selection all switch on
 * modus, so each change of modus must be followed by reload(), which rebuilds the rows and then
 * calls update() to set the title and buttons for that step. When an existing entry is passed in,
 * its reason and time decide which rows are highlighted, and a remove button is offered. A
 * completed entry is reported through absentieIngevuld and a removal through absentieVerwijderen,
 * and each call is followed by dismiss().
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.graphics.Rect;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.table.TableView;
import nl.brabezo.lemon.view.table.TableViewDelegate;
import nl.brabezo.parnassys.leerkracht.IdentiteitPortretView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieInvoer;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieTijd;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemeldingDagdeel;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemeldingDagdeel.Dagdeel;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiereden;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieredenen;
import nl.brabezo.parnassys.leerkracht.model.virtual.VIdentiteit;
import nl.brabezo.parnassys.leerkracht.model.virtual.VLeerling;
import nl.brabezo.parnassys.leerkracht.query.LeerlingQuery;
import nl.brabezo.parnassys.leerkracht.view.GleanDelegate;
import nl.brabezo.parnassys.leerkracht.view.TimePicker;
import nl.brabezo.parnassys.leerkracht.view.TimePickerDelegate;
import nl.brabezo.parnassys.leerkracht.view.fragment.AbsentieInvoerGleanFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieInvoerKeuzeViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieInvoerTijdViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieInvoerViewHolder;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class AbsentieInvoerGleanController extends GleanController<AbsentieInvoerGleanFragment> implements
        TableViewDelegate<AbsentieInvoerViewHolder>, PerformerObserver, TimePickerDelegate {
    /**
     * Row heights in pixels from App.px. Part-of-day rows use this taller height and reason rows
     * use the shorter one below, though both steps use the same holder class.
     */
    private static final int TIJD_CELL_HEIGHT = App.px(60);

    private static final int REDEN_CELL_HEIGHT = App.px(40);

    private static final int TIME_PICKER_HEIGHT = App.px(100);

    /**
     * Adapter position of the from-time row in the custom step. The to-time row is position 1, and
     * pickerSelected and the check button both read the pickers from positions 0 and 1.
     */
    public static final int VANAF_ROW = 0;

    /**
     * Cell type ids. getCellType returns one per Modus and createCell turns each into a holder.
     */
    public static final int TIJD_CELL = 1;

    public static final int REDEN_CELL = 2;

    public static final int AANGEPAST_CELL = 3;

    /**
     * Index of TijdRow.AANGEPAST in TijdRow.values(). In the part-of-day step, selecting this row
     * opens the custom step instead of completing the entry.
     */
    public static final int AANGEPAST_ROW = 3;

    /**
     * REDEN is the first step, INVOER_TIJD follows once a reason is chosen, and AANGEPAST follows
     * the custom row.
     */
    public enum Modus {
        INVOER_TIJD, AANGEPAST, REDEN
    }

    /**
     * Reasons listed in the REDEN step. setup creates an empty instance and the private reload
     * replaces it.
     */
    private VAbsentieredenen redenen;

    private AbsentieDelegate delegate;

    /**
     * True only when the constructor got an existing entry. It shows the remove button in the
     * reason step.
     */
    private boolean concept;

    private VLeerling leerling;

    /**
     * Reason picked in the REDEN step, passed to the delegate when the entry is completed.
     */
    private VAbsentiereden reden;

    /**
     * Filled by selectTijd for the fixed rows, or by the check button in the custom step, just
     * before the delegate is called.
     */
    private VAbsentiemeldingDagdeel vanafDagdeel;

    private VAbsentiemeldingDagdeel totDagdeel;

    /**
     * Time of the existing entry. It is only read, to highlight a row and to seed the pickers; no
     * selection in this overlay changes it.
     */
    private VAbsentieTijd tijd;

    private Modus modus;

    private IdentiteitPortretView portretView;

    private Rect portretPosition;

    private AbsentieInvoerDelegate invoerDelegate;

    private DatumDelegate datumDelegate;

    /**
     * Identifier of the existing entry's reason. bindCell compares each listed reason against it
     * to decide the highlight; it keeps its default when no entry is given.
     */
    private long geselecteerdeRedenIdentifier;

    public AbsentieInvoerGleanController(IdentiteitPortretView portretView, Rect portretPosition,
            FragmentManager fragmentManager, int containerId, AbsentieDelegate delegate, VAbsentieInvoer invoer,
            AbsentieInvoerDelegate invoerDelegate, DatumDelegate datumDelegate, GleanDelegate gleanDelegate) {
        super(fragmentManager, containerId, gleanDelegate);
        this.portretView = portretView;
        this.portretPosition = portretPosition;
        this.delegate = delegate;
        this.concept = false;
        this.invoerDelegate = invoerDelegate;
        this.datumDelegate = datumDelegate;
        // Editing an existing entry copies its student, reason identifier and time and sets
        // concept. setup may still replace leerling afterwards.
        if (invoer != null) {
            this.leerling = invoer.getLeerling();
            this.geselecteerdeRedenIdentifier = invoer.getReden().getIdentifier();
            this.tijd = invoer.getTijd();
            this.concept = true;
        }
    }

    public IdentiteitPortretView getPortretView() {
        return portretView;
    }

    public Rect getPortretPosition() {
        return portretPosition;
    }

    public AbsentieInvoerDelegate getInvoerDelegate() {
        return invoerDelegate;
    }

    @Override
    protected AbsentieInvoerGleanFragment createFragment() {
        return new AbsentieInvoerGleanFragment();
    }

    /**
     * Either time picker calls this when its time changes, because bindCell sets this controller
     * as their delegate. The check button is dimmed to 60% opacity and made unclickable while the
     * from time is after the to time, and equal times count as valid. Example: from 14:00 to 09:00
     * disables it, while from 09:00 to 09:00 enables it.
     */
    @Override
    public void pickerSelected(TimePicker picker, LocalTime time) {
        AbsentieInvoerGleanFragment fragment = getFragment();
        TableView tableView = fragment.getTableView();
        View rightButtonContainer = fragment.getRightButtonContainer();
        RecyclerView.ViewHolder vanafViewHolder = tableView.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder totViewHolder = tableView.findViewHolderForAdapterPosition(1);
        // Positions 0 and 1 hold time rows only in the custom step, and either one may be off
        // screen or bound to another holder type. Without both pickers there is nothing to
        // compare.
        if (vanafViewHolder == null || !(vanafViewHolder instanceof AbsentieInvoerTijdViewHolder) || totViewHolder == null
                || !(totViewHolder instanceof AbsentieInvoerTijdViewHolder)) {
            return;
        }
        TimePicker vanaf = ((AbsentieInvoerTijdViewHolder) vanafViewHolder).getTimePicker();
        TimePicker tot = ((AbsentieInvoerTijdViewHolder) totViewHolder).getTimePicker();
        if (vanaf.getTime().isAfter(tot.getTime())) {
            rightButtonContainer.setAlpha(0.6f);
            rightButtonContainer.setClickable(false);
        } else {
            rightButtonContainer.setAlpha(1f);
            rightButtonContainer.setClickable(true);
        }
    }

    /**
     * Hands the finished result to the inherited two-argument reload together with the result type
     * it expects.
     */
    @Override
    public void performerFinished(Performer performer, PerformerResult result) {
        reload(result, VAbsentieredenen.class);
    }

    /**
     * The table delegate is set before the reason list and the first step, and both of those are
     * set before the explicit reload. The student is looked up from the portrait's identity; when
     * found, it replaces any student from an existing entry, and otherwise leerling keeps its
     * earlier value, which may be null.
     */
    @Override
    protected void setup() {
        getFragment().getTableView().setDelegate(this);
        this.redenen = new VAbsentieredenen();
        modus = Modus.REDEN;
        getFragment().getTableView().reload();
        getFragment().getPortretView().setIdentiteit(portretView.getIdentiteit());
        VIdentiteit identiteit = portretView.getIdentiteit();
        if (identiteit != null) {
            PLeerling pLeerling = new LeerlingQuery().select(identiteit.getIdentifier());
            if (pLeerling != null) {
                this.leerling = new VLeerling(pLeerling);
            }
        }
        update();
    }

    /**
     * Used after every step change: it rebuilds the rows and then sets the title and buttons
     * through update().
     */
    @Override
    protected void reload() {
        getFragment().getTableView().reload();
        update();
    }

    /**
     * Replaces the reason list and rebuilds the rows without calling update(), so the title and
     * buttons stay as they are.
     */
    private void reload(VAbsentieredenen redenen) {
        this.redenen = redenen;
        getFragment().getTableView().reload();
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    /**
     * The reason step has one row per reason, the part-of-day step one row per TijdRow (four), and
     * the custom step two rows, from and to.
     */
    @Override
    public int getRowCount(int section) {
        switch (modus) {
        case REDEN:
            return redenen.getRedenen().size();
        case INVOER_TIJD:
            return TijdRow.values().length;
        case AANGEPAST:
            return 2;
        }
        return 0;
    }

    @Override
    public int getCellType(IndexPath indexPath) {
        switch (modus) {
        case REDEN:
            return REDEN_CELL;
        case INVOER_TIJD:
            return TIJD_CELL;
        case AANGEPAST:
            return AANGEPAST_CELL;
        }
        return DEFAULT_CELL_TYPE;
    }

    /**
     * Both choice steps share one holder class and differ only in row height. An unknown type
     * gives null.
     */
    @Override
    public AbsentieInvoerViewHolder createCell(ViewGroup parent, int type) {
        switch (type) {
        case TIJD_CELL:
            return new AbsentieInvoerKeuzeViewHolder(parent, TIJD_CELL_HEIGHT);
        case REDEN_CELL:
            return new AbsentieInvoerKeuzeViewHolder(parent, REDEN_CELL_HEIGHT);
        case AANGEPAST_CELL:
            return new AbsentieInvoerTijdViewHolder(parent);
        }
        return null;
    }

    @Override
    public void bindCell(AbsentieInvoerViewHolder holder, IndexPath indexPath) {
        switch (modus) {
        case REDEN:
            if (holder instanceof AbsentieInvoerKeuzeViewHolder) {
                AbsentieInvoerKeuzeViewHolder viewHolder = (AbsentieInvoerKeuzeViewHolder) holder;
                VAbsentiereden reden = redenen.getRedenAt(indexPath);
                // Highlights the listed reason whose identifier equals the existing entry's reason
                // identifier.
                viewHolder.shouldHighlight(reden.getIdentifier() == geselecteerdeRedenIdentifier);
                viewHolder.setLabel(reden.getOmschrijving());
                viewHolder.update();
            }
            break;
        case INVOER_TIJD:
            if (holder instanceof AbsentieInvoerKeuzeViewHolder) {
                boolean selected = false;
                AbsentieInvoerKeuzeViewHolder absentieInvoerKeuzeViewHolder = (AbsentieInvoerKeuzeViewHolder) holder;
                TijdRow row = TijdRow.values()[indexPath.getRow()];
                // Highlight the row that matches the time of the existing entry
                if (this.tijd != null) {
                    // Stored parts of the day map to rows as follows: morning to morning
                    // highlights OCHTEND, morning to afternoon highlights OCHTEND_EN_MIDDAG,
                    // afternoon to afternoon highlights MIDDAG, and a from part of TIJD highlights
                    // AANGEPAST. Any other pair, including a morning or afternoon start with no to
                    // part, highlights nothing.
                    Dagdeel vanaf = this.tijd.getVanaf().getDagdeel().getDagdeel();
                    Dagdeel tot = null;
                    if (this.tijd.getTot() != null) {
                        tot = this.tijd.getTot().getDagdeel().getDagdeel();
                    }
                    if (vanaf == Dagdeel.OCHTEND) {
                        selected = (tot == Dagdeel.OCHTEND && row == TijdRow.OCHTEND) || (tot == Dagdeel.MIDDAG && row == TijdRow.OCHTEND_EN_MIDDAG);
                    } else if (vanaf == Dagdeel.MIDDAG) {
                        selected = tot == Dagdeel.MIDDAG && row == TijdRow.MIDDAG;
                    } else {
                        selected = vanaf == Dagdeel.TIJD && row == TijdRow.AANGEPAST;
                    }
                }
                absentieInvoerKeuzeViewHolder.shouldHighlight(selected);
                absentieInvoerKeuzeViewHolder.setLabel(row.getString());
                absentieInvoerKeuzeViewHolder.update();
            }
            break;
        case AANGEPAST:
            if (holder instanceof AbsentieInvoerTijdViewHolder) {
                // Row 0 holds the from picker and row 1 the to picker.
                boolean vanaf = indexPath.getRow() == VANAF_ROW;
                AbsentieInvoerTijdViewHolder absentieInvoerTijdViewHolder = (AbsentieInvoerTijdViewHolder) holder;
                absentieInvoerTijdViewHolder.setLabel(vanaf ? StringUtil.get(R.string.vanaf)
                        : StringUtil.get(R.string.tot));
                LocalTime time;
                // Without a stored time, the pickers start at now and at now plus four hours. A
                // stored entry without a to part uses the four-hour default only for the to
                // picker. LocalTime wraps at midnight, so a start of 22:30 gives a to time of
                // 02:30.
                if (vanaf) {
                    time = tijd != null ? tijd.getVanaf().getTijd() : LocalTime.now();
                } else {
                    if (tijd != null && tijd.getTot() != null) {
                        time = tijd.getTot().getTijd();
                    } else {
                        time = LocalTime.now().plusHours(4);
                    }
                }
                absentieInvoerTijdViewHolder.getTimePicker().setTime(time, false);
                // With this controller as delegate, every picker change runs pickerSelected, which
                // turns the check button on or off.
                absentieInvoerTijdViewHolder.getTimePicker().setDelegate(this);
                ((ViewGroup) absentieInvoerTijdViewHolder.getTimePicker().getParent()).getLayoutParams().height = TIME_PICKER_HEIGHT;
                // Only the from row draws a separator, which places it between the two pickers.
                absentieInvoerTijdViewHolder.setSeparatorSuggested(vanaf);
                absentieInvoerTijdViewHolder.update();
            }
            break;
        }
    }

    /**
     * Choosing a reason moves to the part-of-day step. A fixed part-of-day row fills vanafDagdeel
     * and totDagdeel, reports the entry with null as the last argument, and dismisses the overlay.
     * The custom row opens the custom step instead. Taps in the custom step change nothing here,
     * because the check button completes that step. reload() runs in every case, even after
     * dismiss().
     */
    @Override
    public void didSelectCell(AbsentieInvoerViewHolder holder, IndexPath indexPath) {
        switch (modus) {
        case REDEN:
            reden = redenen.getRedenAt(indexPath);
            modus = Modus.INVOER_TIJD;
            break;
        case INVOER_TIJD:
            if (indexPath.getRow() != AANGEPAST_ROW) {
                selectTijd(TijdRow.values()[indexPath.getRow()]);
                delegate.absentieIngevuld(leerling, reden, vanafDagdeel, totDagdeel, null);
                dismiss();
            } else {
                modus = Modus.AANGEPAST;
            }
            break;
        }
        reload();
    }

    /**
     * Sets the title, button images and click listeners for the current step. The right button is
     * hidden except as the remove button (existing entry in the reason step) or as the check
     * button (custom step).
     */
    private void update() {
        final AbsentieInvoerGleanFragment fragment = getFragment();
        ImageView leftButton = fragment.getLeftButton();
        ImageView rightButton = fragment.getRightButton();
        View leftButtonContainer = fragment.getLeftButtonContainer();
        View rightButtonContainer = fragment.getRightButtonContainer();
        // Reset on every call because only the custom step turns overscroll off. Without the
        // reset, leaving that step would keep it off.
        fragment.getTableView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        if (concept && modus == Modus.REDEN) {
            rightButtonContainer.setVisibility(View.VISIBLE);
            rightButton.setImageDrawable(ContextCompat.getDrawable(App.get(), R.drawable.remove_button));
            rightButtonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verwijderInvoer();
                }
            });
        } else {
            rightButtonContainer.setVisibility(View.INVISIBLE);
            rightButtonContainer.setOnClickListener(null);
        }
        switch (this.modus) {
        case REDEN:
            fragment.setTitel(StringUtil.get(R.string.reden));
            leftButton.setImageDrawable(ContextCompat.getDrawable(App.get(), R.drawable.close_button));
            leftButtonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            break;
        case INVOER_TIJD:
            fragment.setTitel(StringUtil.get(R.string.tijd));
            leftButton.setImageDrawable(ContextCompat.getDrawable(App.get(), R.drawable.back_button));
            leftButtonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modus = Modus.REDEN;
                    reload();
                }
            });
            break;
        case AANGEPAST:
            // The left image is not set in this case. This step is only entered from the time
            // step, which already set the back image.
            final TableView tableView = fragment.getTableView();
            fragment.setTitel(StringUtil.get(R.string.aangepast));
            tableView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            leftButtonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modus = Modus.INVOER_TIJD;
                    reload();
                }
            });
            rightButtonContainer.setVisibility(View.VISIBLE);
            rightButton.setImageDrawable(ContextCompat.getDrawable(App.get(), R.drawable.check_button));
            rightButtonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The casts assume both time rows are bound at positions 0 and 1. The picker
                    // times are joined with the date from DatumDelegate into date-times; for
                    // example, 09:00 and 12:30 become 09:00 and 12:30 on the selected day.
                    AbsentieInvoerTijdViewHolder vanaf = (AbsentieInvoerTijdViewHolder) tableView.findViewHolderForAdapterPosition(0);
                    AbsentieInvoerTijdViewHolder tot = (AbsentieInvoerTijdViewHolder) tableView.findViewHolderForAdapterPosition(1);
                    LocalDate datum = datumDelegate.getGeselecteerdeDatum();
                    vanafDagdeel = VAbsentiemeldingDagdeel.tijd(datum.toLocalDateTime(vanaf.getTimePicker().getTime()));
                    totDagdeel = VAbsentiemeldingDagdeel.tijd(datum.toLocalDateTime(tot.getTimePicker().getTime()));
                    delegate.absentieIngevuld(leerling, reden, vanafDagdeel, totDagdeel, null);
                    dismiss();
                }
            });
            break;
        }
    }

    /**
     * The removal is reported with only the student, then the overlay closes.
     */
    private void verwijderInvoer() {
        delegate.absentieVerwijderen(leerling);
        dismiss();
    }

    /**
     * Fills both parts of the day for a fixed row: morning only, afternoon only, or morning to
     * afternoon. AANGEPAST matches no case and leaves both unchanged, but didSelectCell never
     * passes it. In every case modus is reset to the reason step.
     */
    private void selectTijd(TijdRow tijdRow) {
        switch (tijdRow) {
        case OCHTEND:
            this.vanafDagdeel = VAbsentiemeldingDagdeel.ochtend();
            this.totDagdeel = VAbsentiemeldingDagdeel.ochtend();
            break;
        case MIDDAG:
            this.vanafDagdeel = VAbsentiemeldingDagdeel.middag();
            this.totDagdeel = VAbsentiemeldingDagdeel.middag();
            break;
        case OCHTEND_EN_MIDDAG:
            this.vanafDagdeel = VAbsentiemeldingDagdeel.ochtend();
            this.totDagdeel = VAbsentiemeldingDagdeel.middag();
            break;
        }
        this.modus = Modus.REDEN;
    }

    /**
     * No loading state is shown; only finished results are handled.
     */
    @Override
    public void performerStarted(Performer performer) {

    }

    /**
     * The constant order is the row order of the part-of-day step, so AANGEPAST must stay at index
     * 3 to match AANGEPAST_ROW.
     */
    public enum TijdRow {
        OCHTEND, MIDDAG, OCHTEND_EN_MIDDAG, AANGEPAST;

        /**
         * Three rows use their constant name in lower case as the label, so MIDDAG gives "middag".
         * The combined row uses a string resource. No constant reaches the final return.
         */
        public String getString() {
            switch (this) {
            case OCHTEND:
            case MIDDAG:
            case AANGEPAST:
                return toString().toLowerCase();
            case OCHTEND_EN_MIDDAG:
                return StringUtil.get(R.string.ochtend_en_middag);
            }
            return toString().toLowerCase();
        }
    }
}
