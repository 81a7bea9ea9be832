/*
 * Shows the detail view of one absence report inside the absence screen, with the cell backgrounds
 * cleared. When the fragment is about to appear, it observes the fetcher for the report's group,
 * provided the group has a real identifier, and shows the activity menu. When that fetcher reports
 * a reload, the report is read again from storage on the main thread. If the report still exists,
 * the detail is refreshed from it; if it has gone, the controller navigates back.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.os.Handler;
import android.os.Looper;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.parnassys.leerkracht.fetcher.AbsentiemeldingFetcher;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.virtual.VGroep;
import nl.brabezo.parnassys.leerkracht.query.AbsentiemeldingQuery;
import nl.brabezo.parnassys.leerkracht.view.activity.LeerkrachtActivity;
import nl.brabezo.parnassys.leerkracht.view.fragment.AbsentieDetailFragment;
import nl.brabezo.parnassys.leerkracht.view.fragment.AbsentieFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.AbsentieViewHolder;

public class AbsentieDetailController extends AbsentieController implements PerformerObserver {

    /**
     * Read through shouldAnimate(); the single-argument constructor sets it to true.
     */
    private boolean animate;

    public AbsentieDetailController(VAbsentiemelding absentiemelding)
    {
        this(absentiemelding, true);
    }

    public AbsentieDetailController(VAbsentiemelding absentiemelding, boolean animate)
    {
        super(absentiemelding);

        this.animate = animate;
    }

    public boolean shouldAnimate()
    {
        return animate;
    }

    @Override
    public void bindCell(AbsentieViewHolder cell, IndexPath indexPath)
    {
        super.bindCell(cell, indexPath);

        // Detail cells are drawn without the background that the superclass binding may set, which
        // is why the call comes after super.bindCell.
        cell.getContainer().setBackground(null);
    }

    @Override
    protected AbsentieFragment createFragment() {
        return new AbsentieDetailFragment();
    }

    @Override
    protected void fragmentWillAppear() {
        // The will-appear hook of the superclass is invoked first; moving it
        // changes when superclass setup happens.
        super.fragmentWillAppear();

        // A group identifier of -1 means no group is known for this report, and in that case no
        // fetcher is observed.
        VGroep groep = VGroep.absentiemelding(getAbsentiemelding());
        if (groep.getIdentifier() != -1)
            AbsentiemeldingFetcher.groep(EntityIdentifier.of(groep.getIdentifier())).addObserver(this);

        // The cast assumes the hosting activity is a LeerkrachtActivity; any other host throws a
        // ClassCastException here.
        LeerkrachtActivity activity = (LeerkrachtActivity) getFragment().getActivity();
        activity.showMenu(true);
    }

    @Override
    public void performerStarted(Performer performer)
    {

    }

    @Override
    public void performerFinished(final Performer performer, final PerformerResult result) {
// Only reload results are handled; other finished results leave the view unchanged.
if (result.isReload()) {
    // Performer callbacks can arrive off the main thread, so the query and the UI update are
    // posted to the main looper.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
                // The report is looked up again by identifier; a null result means it no longer
                // exists in storage.
                PAbsentiemelding pAbsentiemelding = new
                        AbsentiemeldingQuery().select(getAbsentiemelding().getIdentifier());
                if (pAbsentiemelding != null) {

                        performer.setLastPerformedAt(null);
                    reload(result, VAbsentiemelding.class, pAbsentiemelding);

                }
                else {
                    // Absentiemelding is verwijderd
                    // Ga terug naar de vorige controller, de absentielijst
                    AbsentieDetailController.super.onBackPressed();
                }
        }
    });

}
    }

    /**
     * Replaces the displayed report and then redraws the table from it.
     */
    private void reload(VAbsentiemelding pAbsentiemelding)
    {
        setAbsentiemelding(pAbsentiemelding);

        reload();
    }
}
