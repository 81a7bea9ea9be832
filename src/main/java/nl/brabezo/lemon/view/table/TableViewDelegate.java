package nl.brabezo.lemon.view.table;

import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.view.SectionedViewHolder;

/**
 * Delegate for a {@link TableView} to create and bind views for sections.
 *
 * @param <C> The {@link SectionedViewHolder} used for cells.
 */
public interface TableViewDelegate<C extends SectionedViewHolder> {

    /**
     * Any cell type should be non-negative; negative view types are reserved for headers in
     * headered tables.
     */
    int DEFAULT_CELL_TYPE = 2000;

    int getSectionCount();

    int getRowCount(int section);

    int getCellType(IndexPath indexPath);

    C createCell(ViewGroup parent, int type);

    void bindCell(C cell, IndexPath indexPath);

    /**
     * Called on a click of the cell's container with the index path from its latest bind.
     */
    void didSelectCell(C cell, IndexPath indexPath);
}
