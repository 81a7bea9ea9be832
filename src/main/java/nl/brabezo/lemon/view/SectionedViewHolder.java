/*
 * Holds the index path, owning table view and separator hint that the table view adapters set on
 * each bind, so cell code can read where it sits; row -1 in the index path marks a header. The
 * second constructor inflates the layout against the parent without attaching it, leaving
 * attachment to the RecyclerView.
 */
package nl.brabezo.lemon.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.fragment.AttachableViewHolder;
import nl.brabezo.lemon.view.table.TableView;

/**
 * ViewHolder for sectioned views.
 */
public class SectionedViewHolder extends AttachableViewHolder {

    /**
     * Replaced on every bind and again by TableView.updateIndexPathsFrom after row inserts or
     * removals.
     */
    private IndexPath indexPath;
    private TableView tableView;
    private boolean separatorSuggested;

    public SectionedViewHolder(View view) {
        super(view);
    }

    public SectionedViewHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public IndexPath getIndexPath() {
        return indexPath;
    }

    public void setIndexPath(IndexPath indexPath) {
        this.indexPath = indexPath;
    }

    public TableView getTableView() {
        return tableView;
    }

    public void setTableView(TableView tableView) {
        this.tableView = tableView;
    }

    public boolean isSeparatorSuggested() {
        return separatorSuggested;
    }

    public void setSeparatorSuggested(boolean separatorSuggested) {
        this.separatorSuggested = separatorSuggested;
    }
}
