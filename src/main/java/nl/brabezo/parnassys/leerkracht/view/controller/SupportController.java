/*
 * Single-section menu with one row per SupportCategorie value, in enum order. Each row shows the
 * category's icon, its toString title and its description. A tap pushes a KennisportaalController,
 * CommunityController or ServicedeskController onto the navigation controller; for RECENSIE it
 * asks AppInfo to open the store instead.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.controller.NavigationController;
import nl.brabezo.lemon.requester.AppInfo;
import nl.brabezo.lemon.view.table.TableViewDelegate;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.model.virtual.SupportCategorie;
import nl.brabezo.parnassys.leerkracht.view.fragment.SupportFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.SupportViewHolder;

public class SupportController extends Controller<SupportFragment> implements TableViewDelegate<SupportViewHolder> {

    /**
     * Row i maps to categories[i], so adding an enum value adds a row. didSelectCell ignores any
     * value its switch has no case for.
     */
    private SupportCategorie[] categories = SupportCategorie.values();

    @Override
    protected SupportFragment createFragment() {
        return new SupportFragment();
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
        return categories.length;
    }

    @Override
    public SupportViewHolder createCell(ViewGroup parent, int celltype) {
        return new SupportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support, parent, false));
    }

    @Override
    public void bindCell(SupportViewHolder supportViewHolder, IndexPath indexPath) {
        // Row indexes come from getRowCount, so they stay within the array bounds.
        SupportCategorie categorie = categories[indexPath.getRow()];

        // Separator on every row but the last: with 4 categories, rows 0 to 2 get one and row 3
        // does not.
        supportViewHolder.setSeparatorSuggested(categories.length - 1 != indexPath.getRow());
        supportViewHolder.setIcon(categorie.getIcon());
        supportViewHolder.setTitel(categorie.toString());
        supportViewHolder.setOmschrijving(categorie.getOmschrijving());
        supportViewHolder.update();
    }

    @Override
    public void didSelectCell(SupportViewHolder supportViewHolder, IndexPath indexPath) {
        NavigationController nc = getNavigationController();
        Controller controller = null;

        // Without a navigation controller no row does anything, RECENSIE included, even though
        // that case pushes nothing.
        if (nc != null) {
            switch (categories[indexPath.getRow()]) {
                case KENNISPORTAAL:
                    controller = new KennisportaalController();
                    nc.push(controller);
                    break;
                case COMMUNITY:
                    controller = new CommunityController();
                    nc.push(controller);
                    break;
                case SERVICEDESK:
                    controller = new ServicedeskController();
                    nc.push(controller);
                    break;
                case RECENSIE:
                    AppInfo.shared().openStore();
                    break;
            }
        }
    }

    @Override
    protected void setup() {
        // This assignment makes this controller the source of the table's rows and cells.
        getFragment().getTableView().setDelegate(this);
    }
}
