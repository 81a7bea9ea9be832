/*
 * Lists the VZDVragen from the shared ZDRequestFetcher in a single-section table and opens a
 * ServicedeskVraagController for a tapped row. On each appearance it registers itself with the
 * fetcher and calls suggest. performerStarted and performerFinished update the empty-state cover
 * on the main looper. A successful result is handed to the inherited reload, while the private
 * reload overload only replaces the vragen field.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.controller.NavigationController;
import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.PerformerObserver;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.lemon.view.table.TableViewDelegate;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDRequestFetcher;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDVragen;
import nl.brabezo.parnassys.leerkracht.view.fragment.ServicedeskFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.zendesk.ZDVraagViewHolder;

public class ServicedeskController extends Controller<ServicedeskFragment> implements TableViewDelegate<ZDVraagViewHolder>, PerformerObserver {

    /**
     * Starts empty, so getRowCount returns 0 and the cover reports an empty list before the first
     * result.
     */
    private VZDVragen vragen = new VZDVragen();

    public ServicedeskController() {
        
    }

    @Override
    protected ServicedeskFragment createFragment() {
        return new ServicedeskFragment();
    }

    @Override
    protected void setup() {
        super.setup();

        getFragment().getTableView().setDelegate(this);
    }

    @Override
    protected void fragmentDidAppear() {
        ZDRequestFetcher.shared().addObserver(this).suggest();
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getCellType(IndexPath indexPath) {
        return DEFAULT_CELL_TYPE;
    }

    @Override
    public int getRowCount(int section) {
        // The section argument is ignored, since there is only one section.
        return vragen.getVragen().size();
    }

    @Override
    public ZDVraagViewHolder createCell(ViewGroup parent, int celltype) {
        return new ZDVraagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vraag, parent, false));
    }

    @Override
    public void bindCell(ZDVraagViewHolder viewHolder, IndexPath indexPath) {
        viewHolder.setVraag(vragen.getVraagAt(indexPath));
    }

    @Override
    public void didSelectCell(ZDVraagViewHolder viewHolder, IndexPath indexPath) {
        NavigationController nc = getNavigationController();
        if (nc != null) {
            nc.push(new ServicedeskVraagController(vragen.getVraagAt(indexPath)));
        }
    }

    @Override
    protected void reload() {
        super.reload();
        // Redraws the table after the inherited reload work so rows match the current vragen.
        getFragment().getTableView().reload();
    }

    @Override
    public void performerStarted(final Performer performer) {
        // Posting to the main looper keeps the fragment update on the UI thread, whichever thread
        // calls this. The cover is marked visible only while vragen is empty.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getFragment().showCover(StringUtil.get(R.string.nog_geen_vragen), vragen.getVragen().isEmpty(), performer);
            }
        });
    }

    @Override
    public void performerFinished(Performer performer, PerformerResult result) {
        // A failed result leaves the previous vragen in place; the cover is refreshed below either
        // way.
        if (result.isSuccess()) {
            reload(result, VZDVragen.class);
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getFragment().showCover(StringUtil.get(R.string.nog_geen_vragen), vragen.getVragen().isEmpty(), false, false);
            }
        });
    }

    private void reload(VZDVragen vragen) {
        // Only swaps the field; the table itself is redrawn by reload().
        this.vragen = vragen;
    }
}
