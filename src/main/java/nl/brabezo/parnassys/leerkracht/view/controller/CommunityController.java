/*
 * Lists community posts in a single-section table and pushes a detail controller when one is
 * picked. The shared post fetcher reports to this controller. Each finish hands the result to the
 * inherited reload, which can replace the berichten list that the row count, the binding and the
 * empty cover all read. View updates from performer callbacks are posted to the main looper.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.os.Handler;
import android.os.Looper;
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
import nl.brabezo.parnassys.leerkracht.fetcher.zendesk.ZDPostFetcher;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDBericht;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDBerichten;
import nl.brabezo.parnassys.leerkracht.view.fragment.CommunityFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.zendesk.ZDBerichtViewHolder;

public class CommunityController extends Controller<CommunityFragment>
        implements TableViewDelegate<ZDBerichtViewHolder>, PerformerObserver {

    /**
     * Null until setup runs. getRowCount and both cover checks dereference it.
     */
    private VZDBerichten berichten;

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getRowCount(int section) {
        return berichten.getBerichten().size();
    }

    @Override
    public int getCellType(IndexPath path) {
        return DEFAULT_CELL_TYPE;
    }

    @Override
    public ZDBerichtViewHolder createCell(ViewGroup parent, int type) {
        return new ZDBerichtViewHolder(parent);
    }

    @Override
    public void bindCell(ZDBerichtViewHolder cell, IndexPath path) {
        // getBerichtAt maps the IndexPath to a post. The row count comes from the same list, so
        // each bound row has a post.
        cell.setBericht(berichten.getBerichtAt(path));
        cell.update();
    }

    @Override
    public void didSelectCell(ZDBerichtViewHolder cell, IndexPath path) {
        NavigationController navigationController = getNavigationController();
        // Without a navigation controller, a selection does nothing and no observer is added.
        if (navigationController != null) {
            VZDBericht bericht = berichten.getBerichtAt(path);

            // Also observes the fetcher for this single post, so its start and finish drive this
            // list's cover and reload as well.
            ZDPostFetcher.post(bericht).addObserver(this);
            navigationController.push(new CommunityBerichtController(bericht));
        }
    }

    @Override
    public void performerStarted(final Performer performer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // While loading, the cover condition passed to showCover ("no posts yet") is true
                // only if the list is still empty.
                getFragment().showCover(StringUtil.get(R.string.nog_geen_berichten), berichten.getBerichten().isEmpty(), performer);
            }
        });
    }

    @Override
    public void performerFinished(Performer performer, PerformerResult result) {
        // The result goes to the inherited reload before the cover check is posted, so the check
        // sees the list as reload left it.
        reload(result, VZDBerichten.class);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getFragment().showCover(StringUtil.get(R.string.nog_geen_berichten), berichten.getBerichten().isEmpty(), false, false);
            }
        });
    }

    @Override
    public CommunityFragment createFragment() {
        return new CommunityFragment();
    }

    @Override
    protected void setup() {
        super.setup();

        // Created before the fetch is suggested, so the first callbacks find an empty list rather
        // than null.
        berichten = new VZDBerichten();

        ZDPostFetcher.shared().addObserver(this).suggest();
        getFragment().getTableView().setDelegate(this);
        reload();
    }

    @Override
    protected void reload() {
        super.reload();

        getFragment().getTableView().reload();
    }

    private void reload(VZDBerichten berichten) {
        this.berichten = berichten;
    }
}
