/*
 * Table controller for the more tab. It shows one section whose rows are each bound to the feature
 * that the inherited getFeatureAt returns for that index path. It builds the cells from item_meer.
 */
package nl.brabezo.parnassys.leerkracht.view.controller;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.tabmenu.TabMoreController;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.view.fragment.MeerFragment;
import nl.brabezo.parnassys.leerkracht.view.viewholder.MeerViewHolder;

public class MeerController extends TabMoreController<MeerFragment, MeerViewHolder> {

    public MeerController() {
       
    }

    @Override
    public MeerViewHolder createCell(ViewGroup parent, int celtype) {
        // The parent is passed for layout parameters only; false keeps the inflated row detached
        // so the table can add it itself.
        return new MeerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meer, parent, false));
    }

    @Override
    public void bindCell(MeerViewHolder viewHolder, IndexPath indexPath) {
        viewHolder.setFeature(getFeatureAt(indexPath));
    }

    @Override
    protected MeerFragment createFragment() {
        return new MeerFragment();
    }

    @Override
    protected void setup() {
        super.setup();

        // This assignment makes this controller the table's source for cells and rows.
        getFragment().getTableView().setDelegate(this);
    }

    @Override
    public int getSectionCount() {
        return 1;
    }
}
