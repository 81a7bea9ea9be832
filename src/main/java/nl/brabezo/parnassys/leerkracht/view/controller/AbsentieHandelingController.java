/*
 * Edits a new or existing absence report for one student. The constructor keeps the passed report
 * as the baseline and builds a working copy, either from storage or as an empty report for the
 * same student. Tapping a reason, start or end row opens a glean controller. When that glean
 * closes without being cancelled, its value is copied into the working copy, the table is reloaded
 * and update() decides whether saving is allowed. opslaan() creates or updates the report through
 * a submitter. A success closes the modal, and for a new report it may also select the result; a
 * failure shows a snackbar.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.NavigationController;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.SimpleTextWatcher;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieTijdComponent;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.virtual.VGroep;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroep;
import nl.brabezo.parnassys.leerkracht.model.virtual.VLeerling;
import nl.brabezo.parnassys.leerkracht.model.virtual.VOpmerking;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.query.AbsentiemeldingQuery;
import nl.brabezo.parnassys.leerkracht.submitter.AbsentiemeldingSubmitter;
import nl.brabezo.parnassys.leerkracht.util.SnackbarUtil;
import nl.brabezo.parnassys.leerkracht.view.GleanDelegate;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;
import nl.brabezo.parnassys.leerkracht.view.fragment.AbsentieFragment;
import nl.brabezo.parnassys.leerkracht.view.fragment.AbsentieHandelingFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieDetailViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieOpmerkingViewHolder;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieViewHolder;

public class AbsentieHandelingController extends AbsentieController implements GleanDelegate
{

    /**
     * Adapter position of the remark cell; it must match the table's row layout, or submit() reads
     * no remark.
     */
    private static final int OPMERKING_VIEW_HOLDER_POSITION = 4;
    
    /**
     * The glean opened most recently for each row; gleanShouldDismiss compares by reference to
     * tell which one closed.
     */
    private AbsentieBewerkenRedenGleanController reden;
    private AbsentieBewerkenTijdGleanController vanaf;
    private AbsentieBewerkenTijdGleanController tot;

    /**
     * Baseline for isGewijzigd and the source of the times until a time glean has been opened.
     */
    private VAbsentiemelding origineleMelding;
    /**
     * Working copy that edits are written into and that is submitted.
     */
    private VAbsentiemelding absentiemelding;

    /**
     * NIEUW submits through AbsentiemeldingSubmitter.create, BEWERKEN through update.
     */
    enum Modus
    {
        NIEUW, BEWERKEN
    }

    private Modus modus;

    private AbsentieHandelingController(VAbsentiemelding absentiemelding, Modus modus)
    {
        super(absentiemelding);

        this.origineleMelding = absentiemelding;
        this.modus = modus;

        setOpmerkingAanpasbaar(true);

        // A stored report with the same identifier seeds the working copy; otherwise the working
        // copy starts empty and only carries the student over.
        PAbsentiemelding pAbsentiemelding = new AbsentiemeldingQuery()
                .select(absentiemelding.getIdentifier());

        if (pAbsentiemelding != null) {
            this.absentiemelding = new VAbsentiemelding(pAbsentiemelding);
        } else {
            this.absentiemelding = new VAbsentiemelding();
            this.absentiemelding.setLeerling(this.origineleMelding.getLeerling());
        }
    }

    public static AbsentieHandelingController bewerken(VAbsentiemelding absentiemelding)
    {
        return new AbsentieHandelingController(absentiemelding, Modus.BEWERKEN);
    }

    /**
     * The new report has only the student set, so the storage lookup in the constructor normally
     * finds nothing and the working copy starts empty.
     */
    public static AbsentieHandelingController nieuw(VLeerling leerling)
    {
        VAbsentiemelding absentiemelding = new VAbsentiemelding();
        absentiemelding.setLeerling(leerling);

        return new AbsentieHandelingController(absentiemelding, Modus.NIEUW);
    }

    @Override
    protected AbsentieFragment createFragment() {
        return new AbsentieHandelingFragment();
    }

    @Override
    protected void setup() {
        super.setup();

        // The save button state is set once right after setup, before any edits.
        update();
    }

    /**
     * Enables the save button only when the times are valid and the working copy differs from the
     * baseline; otherwise it is disabled and greyed.
     */
    private void update()
    {
        AbsentieFragment fragment = getFragment();

        if (fragment instanceof AbsentieHandelingFragment)
        {
            AbsentieHandelingFragment handelingFragment = (AbsentieHandelingFragment) fragment;

            VAbsentieTijdComponent vanaf = null;
            VAbsentieTijdComponent tot = null;

            // Once a time glean has been opened, its time is used even if that glean was
            // cancelled; before that, the baseline's time is used.
            if (this.vanaf != null)
                vanaf = this.vanaf.getTijd();
            else
                vanaf = origineleMelding.getTijd().getVanaf();

            if (this.tot != null)
                tot = this.tot.getTijd();
            else
                tot = origineleMelding.getTijd().getTot();

            // The start must be strictly before the end: 9:00 to 12:00 passes, while 9:00 to 9:00
            // fails isBefore and disables saving.
            boolean beideZinvol = vanaf != null && tot != null && (vanaf.getDatumTijd().isBefore(tot.getDatumTijd()));
            // A start without an end also counts as valid.
            boolean alleenVanaf = vanaf != null && tot == null;
            if ((beideZinvol || alleenVanaf) && absentiemelding.isGewijzigd(origineleMelding)) {
                handelingFragment.getOpslaanView().setClickable(true);
                handelingFragment.getOpslaanView().setTextColor(ContextCompat.getColor(App.get(), R.color.background_clear));
            } else
            {
                handelingFragment.getOpslaanView().setClickable(false);
                handelingFragment.getOpslaanView().setTextColor(ContextCompat.getColor(App.get(), R.color.base_light));
            }
        }
    }

    @Override
    public AbsentieViewHolder createCell(ViewGroup parent, int cellType)
    {
        // Cell type 1 is the editable remark cell; every other type is built by the superclass.
        if (cellType == 1)
            return new AbsentieOpmerkingViewHolder(parent, true, new SimpleTextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Each keystroke writes the remark into the working copy and re-checks the
                    // save button, so typing alone can enable saving.
                    absentiemelding.setOpmerking(new VOpmerking(s.toString()));
                    update();
                }
            });
        else
            return super.createCell(parent, cellType);
    }

    @Override
    public void didSelectCell(AbsentieViewHolder cell, IndexPath indexPath)
    {
        if (cell instanceof AbsentieDetailViewHolder)
        {
            // The vertical position given to the glean counts one row more than the index plus
            // half a row; for example, row 2 with a 120 px container gives 3*120+60 = 420.
            int y = ((indexPath.getRow() + 1) * cell.getContainer().getHeight())
                    + (cell.getContainer().getHeight() / 2);
            Integer container = getContainer();
            FragmentManager manager = getManager();

            NavigationController navigationController = getNavigationController();

            // Without a container, fragment manager or navigation controller, no glean can be
            // pushed, so the tap is ignored.
            if (container != null && manager != null && navigationController != null) {
                App.get().hideKeyboard();

                switch (Row.getRow(indexPath)) {
                    case REDEN:
                        reden = new AbsentieBewerkenRedenGleanController(manager, container, y, absentiemelding, this);
                        navigationController.add(reden);
                        break;
                    case VANAF:
                        vanaf = new AbsentieBewerkenTijdGleanController(manager, container,
                                absentiemelding.getTijd().getVanaf(), absentiemelding, y, this);
                        navigationController.add(vanaf);
                        break;
                    case TOT:
                        tot = new AbsentieBewerkenTijdGleanController(manager, container,
                                absentiemelding.getTijd().getTot(), absentiemelding, y, this);
                        navigationController.add(tot);
                        break;
                }
            }
        }
        else if (cell instanceof AbsentieOpmerkingViewHolder)
        {
            ((AbsentieOpmerkingViewHolder) cell).requestFocus();
        }
    }

    @Override
    public boolean gleanShouldDismiss(GleanController controller, boolean cancelled)
    {
        // A cancelled glean changes nothing, but it is still allowed to dismiss because the method
        // returns true.
        if (cancelled == false)
        {
            if (controller == reden)
            {
                absentiemelding.setReden(reden.getGeselecteerdeReden());
            }
            else if (controller == vanaf)
            {
                VAbsentieTijdComponent tijdComponent = vanaf.getTijd();

                // A null start time is ignored, so the existing start is kept.
                if (tijdComponent != null)
                    absentiemelding.getTijd().setVanaf(tijdComponent);

            } else if (controller == tot)
            {
                // Unlike the start, the end is copied even when null, which clears it and leaves a
                // start-only report.
                absentiemelding.getTijd().setTot(tot.getTijd());
            }
            
            // The edited copy is handed to the superclass before the table reload, so the rows
            // show the new values.
            setAbsentiemelding(absentiemelding);

            
            getFragment().getTableView().reload();
            update();
        }

        return true;
    }

    @Override
    public boolean gleanDidDismiss(GleanController controller)
    {
        return true;
    }

    public void opslaan()
    {
        AbsentiemeldingSubmitter submitter = null;
        
        // Any mode other than NIEUW is treated as an update.
        if (modus == Modus.NIEUW)
        {
            submitter = AbsentiemeldingSubmitter.create(absentiemelding);
        }
        else
        {
            submitter = AbsentiemeldingSubmitter.update(absentiemelding);
        }
        
        // With no submitter, nothing is sent and the progress indicator is hidden.
        if (submitter != null)
            submit(submitter);
        else
            getFragment().updateProgress(false);
    }

    private void submit(final AbsentiemeldingSubmitter submitter)
    {
        final AbsentieHandelingFragment fragment = (AbsentieHandelingFragment) getFragment();
        fragment.updateProgress(true);

        // The view holder is only found while the remark row is laid out; in that case its current
        // text overrides the remark already in the working copy.
        RecyclerView.ViewHolder holder = fragment.getTableView()
                .findViewHolderForAdapterPosition(OPMERKING_VIEW_HOLDER_POSITION);

        if (holder instanceof AbsentieOpmerkingViewHolder)
        {
            absentiemelding.setOpmerking(new VOpmerking(((AbsentieOpmerkingViewHolder) holder)
                    .getOpmerking()));
        }

        // The result callback may run off the main thread, so the UI work is posted to the main
        // looper.
        submitter.suggest(true, new Consumer<PerformerResult>()
        {
            @Override
            public void accept(final PerformerResult value)
            {

                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run() {
                        if (value.isSuccess()) {
                            fragment.updateProgress(false);

                            FragmentActivity activity = fragment.getActivity();

                            if (activity instanceof LeerkrachtActivity) {
                                LeerkrachtActivity leerkrachtActivity = (LeerkrachtActivity) activity;
                                App.get().hideKeyboard();
                                if (modus == Modus.NIEUW) {
                                    VAbsentiemelding resultAbsentiemelding = VAbsentiemelding.parse(value);

                                    VGroep huidigeGroep = VGroep.leerling(origineleMelding.getLeerling());
                                    VHuidigeGroep actieveGroep = AppContext.shared().getHuidigeGroep();

                                    // A new report is selected in the absence list only when it
                                    // parsed, a group is active and the student's group equals
                                    // that active group.
                                    if (resultAbsentiemelding != null && actieveGroep != null &&
                                            huidigeGroep.equals(actieveGroep.getGroep()))
                                        leerkrachtActivity.selectAbsenties(resultAbsentiemelding);
                                }
                                // After a success on a LeerkrachtActivity, the modal is closed in
                                // both modes.
                                leerkrachtActivity.removeModalController();
                            }
                        } else {
                            // On failure the modal stays open with the edits intact, so the user
                            // can retry.
                            SnackbarUtil.show(fragment.getContainer(), value.getMessage());

                            fragment.updateProgress(false);
                        }
                    }
                });
            }
        });
    }
}
