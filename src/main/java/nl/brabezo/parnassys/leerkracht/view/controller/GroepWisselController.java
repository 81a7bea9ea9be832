/*
 * Shows the teacher's current groups in one list with a trailing row that opens the full group
 * selection, and switches the active group when a group row is tapped. The group list comes from a
 * VHuidigeGroepContext, which is replaced when AppContext, observed from setup, reports
 * CONTEXT_SWITCHED. Tapping a group stores it in AppContext, marks it busy and asks
 * AbsentiemeldingFetcher for that group. When that fetch reports back, the screen dismisses
 * itself. The isFetching flag links the tap to bindCell, so a rebind during the fetch still shows
 * the chosen row as busy.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.functional.Consumer;
import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.view.SectionedViewHolder;
import nl.brabezo.lemon.view.table.TableViewDelegate;
import nl.brabezo.parnassys.leerkracht.PerformerResults;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.AbsentiemeldingFetcher;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroep;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroepContext;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.view.activity.GroepenActivity;
import nl.brabezo.parnassys.leerkracht.view.fragment.GroepWisselFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.HuidigeGroepViewHolder;

public class GroepWisselController extends Controller<GroepWisselFragment> implements TableViewDelegate<SectionedViewHolder>, PerformerObserver {
    /**
     * Cell type of the trailing edit row; createCell treats any type other than DEFAULT_CELL_TYPE
     * as that row.
     */
    private static final int WIJZIG_VIEW_TYPE = 1;

    private VHuidigeGroepContext context = new VHuidigeGroepContext();
    /**
     * True from a group tap until the absence fetch reports back; bindCell reads it to pick each
     * row's state.
     */
    private boolean isFetching = false;

    public GroepWisselController() {
        super();
    }

    public GroepWisselController(FragmentManager fragmentManager, int containerId) {
        super(fragmentManager, containerId);
    }

    @Override
    public void performerFinished(Performer performer, PerformerResult result) {
        if (result.equals(PerformerResults.CONTEXT_SWITCHED)) {
            // Other results from AppContext are ignored here; only a context switch replaces the
            // list.
            reload(result, VHuidigeGroepContext.class);
        }
    }

    @Override
    public void performerStarted(Performer performer) {

    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getRowCount(int section) {
        // One extra row after the groups holds the edit entry. For example, three groups give rows
        // 0 to 2 as groups and row 3 as edit.
        return context.size() + 1;
    }

    @Override
    public int getCellType(IndexPath indexPath) {
        return indexPath.getRow() < context.size() ? DEFAULT_CELL_TYPE : WIJZIG_VIEW_TYPE;
    }

    @Override
    public SectionedViewHolder createCell(ViewGroup parent, int cellType) {
        return cellType == DEFAULT_CELL_TYPE
                ? new HuidigeGroepViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_huidige_groep, parent, false))
                : new SectionedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_groep_wijzig, parent, false));
    }

    @Override
    public void bindCell(SectionedViewHolder holder, IndexPath indexPath) {
        if (holder instanceof HuidigeGroepViewHolder) {
            HuidigeGroepViewHolder huidigeGroepHolder = (HuidigeGroepViewHolder) holder;
            VHuidigeGroep groep = context.getGroepen().at(indexPath);
            // Row state: the current group is BEZIG while fetching and ACTIEF otherwise, and every
            // other group is INACTIEF.
            boolean isHuidige = groep.equals(context.getGroep());
            HuidigeGroepViewHolder.State state = isFetching
                    ? isHuidige ? HuidigeGroepViewHolder.State.BEZIG : HuidigeGroepViewHolder.State.INACTIEF
                    : isHuidige ? HuidigeGroepViewHolder.State.ACTIEF : HuidigeGroepViewHolder.State.INACTIEF;
            // Also passes whether the groups span several organisations, as the group list reports
            // it.
            huidigeGroepHolder.set(groep, context.getGroepen().isMeerdereOrganisaties(), state);
            huidigeGroepHolder.setSeparatorSuggested(true);
            huidigeGroepHolder.getSeparator().setBackgroundColor(ContextCompat.getColor(huidigeGroepHolder.getContext(), R.color.background_light));
            holder.getContainer().setBackground(ContextCompat.getDrawable(holder.getContext(), R.drawable.selector_background_lighter));
        } else {
            // The listener is set on each bind. The edit row's button flags group selection in
            // AppContext and opens GroepenActivity with a slide-in animation.
            holder.getContainer().findViewById(R.id.bewerk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.shared().setGroepenSelectie(true);
                    Activity activity = getFragment().getActivity();
                    activity.startActivity(new Intent(activity, GroepenActivity.class));
                    activity.overridePendingTransition(R.anim.slide_in_to_top, R.anim.light_fade_out);
                }
            });
        }
    }

    @Override
    public void didSelectCell(SectionedViewHolder holder, IndexPath indexPath) {
        if (holder instanceof HuidigeGroepViewHolder) {
            // Interaction is disabled to block further taps while the switch runs; nothing here
            // enables it again, since the fragment is dismissed afterwards.
            getFragment().disableUserInteraction();
            HuidigeGroepViewHolder huidigeGroepHolder = (HuidigeGroepViewHolder) holder;
            VHuidigeGroep groep = context.getGroepen().at(indexPath);
            // The new current group is stored before the fetch starts, so AppContext already
            // reflects it while the fetch runs.
            AppContext.shared().setHuidigeGroep(groep);
            huidigeGroepHolder.setSeparatorSuggested(true);
            huidigeGroepHolder.setState(HuidigeGroepViewHolder.State.BEZIG);
            isFetching = true;
            AbsentiemeldingFetcher.groep(EntityIdentifier.of(groep.getGroep().getIdentifier()))
                    .suggest(new Consumer<PerformerResult>() {
                        @Override
                        public void accept(PerformerResult input) {
                            // Runs whatever the result is, success or not. After clearing the
                            // flag, the fragment is dismissed 200 ms later on the main thread.
                            isFetching = false;
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getFragment().dismiss();
                                }
                            }, 200);
                        }
                    });
        }
    }

    @Override
    protected GroepWisselFragment createFragment() {
        return new GroepWisselFragment();
    }

    @Override
    protected void reload() {
        super.reload();
        getFragment().getTableView().reload();
    }

    @Override
    protected void setup() {
        super.setup();
        // Observes AppContext so context switches reach performerFinished.
        AppContext.shared().addObserver(this);
    }

    private void reload(VHuidigeGroepContext context) {
        // Only replaces the list; this method does not redraw the table itself.
        this.context = context;
    }
}
