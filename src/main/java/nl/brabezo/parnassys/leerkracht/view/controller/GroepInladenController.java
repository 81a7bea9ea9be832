/*
 * Loads absence data for each current group and finishes the fragment once every group is done.
 * performFetch first makes sure groups exist, fetching them through GroepFetcher, or reporting a
 * logout when none can be loaded. It then marks each group busy in bezig and starts one
 * AbsentiemeldingFetcher per group. Each fetcher's finish is matched back to its group by
 * identifier on the UI thread, which clears the busy mark and sets the row to ACTIEF; the finish
 * that empties bezig calls performFinish. isNavigationPoppable stays false until popToRoot.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.functional.Predicate;
import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.ListUtil;
import nl.brabezo.lemon.view.table.TableViewDelegate;
import nl.brabezo.parnassys.leerkracht.PerformerResults;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.AbsentiemeldingFetcher;
import nl.brabezo.parnassys.leerkracht.fetcher.GroepFetcher;
import nl.brabezo.parnassys.leerkracht.fetcher.MedewerkerFetcher;
import nl.brabezo.parnassys.leerkracht.model.virtual.VGroep;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroep;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroepen;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.view.fragment.GroepInladenFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.HuidigeGroepViewHolder;

public class GroepInladenController extends Controller<GroepInladenFragment>
        implements TableViewDelegate<HuidigeGroepViewHolder>, PerformerObserver {

    /**
     * Current groups from AppContext, replaced after a successful group fetch.
     */
    private VHuidigeGroepen huidig;

    /**
     * Groups whose absence fetch has not finished yet; rows for these groups are bound in the
     * BEZIG state.
     */
    private List<VGroep> bezig;

    /**
     * Returned by isNavigationPoppable. It stays false until popToRoot sets it.
     */
    private boolean isNavigationPoppable;

    public GroepInladenController() {
        super();

        huidig = AppContext.shared().getHuidigeGroepen();
        bezig = new ArrayList<>();
        isNavigationPoppable = false;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getRowCount(int section) {
        return huidig.getGroepen().size();
    }

    @Override
    public int getCellType(IndexPath path) {
        return DEFAULT_CELL_TYPE;
    }

    @Override
    public HuidigeGroepViewHolder createCell(ViewGroup parent, int type) {
        return new HuidigeGroepViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_groep_inladen, parent, false));
    }

    @Override
    public void didSelectCell(HuidigeGroepViewHolder cell, IndexPath path) {

    }

    @Override
    public void bindCell(HuidigeGroepViewHolder cell, IndexPath path) {
        VHuidigeGroep huidigeGroep = huidig.getGroepen().get(path.getRow());
        // Each row except the last gets a separator. The last group is found by equals against the
        // list's final element.
        cell.setSeparatorSuggested(!huidigeGroep.equals(ListUtil.getLast(huidig.getGroepen())));
        cell.set(
            huidigeGroep,
            huidig.isMeerdereOrganisaties(),
            bezig.contains(huidigeGroep.getGroep()) ? HuidigeGroepViewHolder.State.BEZIG : HuidigeGroepViewHolder.State.ACTIEF
        );
    }

    @Override
    public void performerStarted(final Performer performer) {

    }

    @Override
    public void performerFinished(Performer performer, PerformerResult result) {
        // On success the groups are reread and performFetch runs again; on failure a logout is
        // signalled.
        if (performer instanceof GroepFetcher) {
            if (result.isSuccess()) {
                huidig = AppContext.shared().getHuidigeGroepen();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        getFragment().getTableView().reload();
                    }
                });

                // Runs again with the new groups, so a non-empty list now starts the per-group
                // fetches.
                performFetch();
            } else {
                AppContext.shared().notify(PerformerResults.AUTHENTICATION_LOGOUT);
            }
        } else if (performer instanceof AbsentiemeldingFetcher) {
            // The group identifier comes from the fetcher's scope, which performFetch set through
            // AbsentiemeldingFetcher.groep.
            final long groepIdentifier = ((AbsentiemeldingFetcher) performer).getScope().getIdentifier().getLong();
            // Stops observing this fetcher, so a later run of it does not reach this controller
            // again.
            performer.removeObserver(this);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Finds the group by identifier. If none matches, bezig is left unchanged, but
                    // the finish check below still runs.
                    VHuidigeGroep groep = ListUtil.firstWhere(huidig.getGroepen(), new Predicate<VHuidigeGroep>() {
                        @Override
                        public boolean test(VHuidigeGroep huidigeGroep) {
                            return huidigeGroep.getGroep().getIdentifier() == groepIdentifier;
                        }
                    });

                    if (groep != null) {
                        bezig.remove(groep.getGroep());

                        int index = huidig.getGroepen().indexOf(groep);
                        GroepInladenFragment fragment = getFragment();
                        // findViewHolderForAdapterPosition returns null for a row that is not laid
                        // out. That row picks up ACTIEF from bezig when it is next bound.
                        HuidigeGroepViewHolder holder = (HuidigeGroepViewHolder) fragment.getTableView().findViewHolderForAdapterPosition(index);
                        if (holder != null) {
                            holder.setState(HuidigeGroepViewHolder.State.ACTIEF);
                        }
                    }

                    // With 3 groups, the third finish empties bezig and finishes the fragment; the
                    // earlier two only update their rows.
                    if (bezig.isEmpty()) {
                        getFragment().performFinish();
                    }
                }
            });
        }
    }

    @Override
    public boolean isNavigationPoppable() {
        return isNavigationPoppable;
    }

    public void popToRoot() {
        // Set before popping, so isNavigationPoppable reports true while popToRoot runs.
        isNavigationPoppable = true;

        getNavigationController().popToRoot();
    }

    @Override
    protected GroepInladenFragment createFragment() {
        return new GroepInladenFragment();
    }

    @Override
    protected void setup() {
        super.setup();

        getFragment().getTableView().setDelegate(this);
        performFetch();
    }

    private void performFetch() {
        // MedewerkerFetcher is suggested on every call, including the repeat call after the groups
        // have loaded.
        MedewerkerFetcher.shared().suggest();

        if (huidig.isEmpty()) {
            // No groups are known yet, so GroepFetcher is asked, and its completion callback
            // decides what happens next.
            GroepFetcher.shared().suggest(true, new Consumer<PerformerResult>() {
                @Override
                public void accept(PerformerResult param) {
                    final VHuidigeGroepen huidig = AppContext.shared().getHuidigeGroepen();
                    // An empty list after the fetch also signals a logout, so performFetch never
                    // loops back into this branch.
                    if (huidig.isEmpty() || !param.isSuccess()) {
                        AppContext.shared().notify(PerformerResults.AUTHENTICATION_LOGOUT);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Assigned on the UI thread, the same thread on which bindCell
                                // reads huidig.
                                GroepInladenController.this.huidig = huidig;
                                performFetch();
                            }
                        });
                    }
                }
            });
        } else {
            // All are added before any fetch starts, so a fast (or already fresh) result always
            // finds its group in bezig and cannot empty it while others are still to come.
            for (VHuidigeGroep huidigeGroep : huidig.getGroepen()) {
                bezig.add(huidigeGroep.getGroep());
            }
            for (VHuidigeGroep huidigeGroep : huidig.getGroepen()) {
                // One fetcher per group, keyed by the group's identifier. This controller observes
                // each one until it finishes.
                AbsentiemeldingFetcher.groep(EntityIdentifier.of(huidigeGroep.getGroep().getIdentifier())).addObserver(this).suggest();
            }
        }
    }
}
