/*
 * Maps header-less sections onto one flat RecyclerView position list, taking counts, view types,
 * holders and binding from the delegate. Every lookup sums row counts from section 0 onward, so
 * the delegate's counts must match what the RecyclerView was last told. Each bind stamps the
 * holder with its table view, index path and separator hint and routes clicks on its container to
 * the delegate.
 */
package nl.brabezo.lemon.view.table;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.view.SectionedViewHolder;

public class SectionedTableViewAdapter<C extends SectionedViewHolder> extends RecyclerView.Adapter<C>
    implements TableViewAdapter {

    private TableViewDelegate<C> delegate;
    /**
     * Stays null unless the adapter is attached to a TableView.
     */
    private TableView tableView;

    public SectionedTableViewAdapter(TableViewDelegate<C> delegate) {
        this.delegate = delegate;
    }

    public TableViewDelegate<C> getDelegate() {
        return delegate;
    }

    /**
     * Sums the rows of all earlier sections and adds the row. Example: row counts [2, 3]; (1, 1)
     * gives 2 + 1 = 3.
     */
    @Override
    public final int getPositionForRowAt(IndexPath indexPath) {
        int position = 0;
        for (int i = 0; i < indexPath.getSection(); i++) {
            position += delegate.getRowCount(i);
        }
        position += indexPath.getRow();
        return position;
    }

    /**
     * Subtracts whole sections until one has more rows than remain. With counts [2, 3], position 3
     * leaves 1 after section 0 and yields (1, 1). A position at or past the total leaves the
     * section equal to the section count.
     */
    @Override
    public IndexPath getIndexPath(int position) {
        int section;
        int row = 0;

        int remaining = position;
        for (section = 0; section < delegate.getSectionCount(); section++) {
            int rowCount = delegate.getRowCount(section);
            if (rowCount > remaining) {
                row = remaining;
                break;
            } else {
                remaining -= rowCount;
            }
        }

        return new IndexPath(section, row);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        /* Only remember the view when it is a TableView */
        if (recyclerView instanceof TableView) {
            tableView = (TableView) recyclerView;
        }
    }

    /**
     * The delegate's type is used directly, and onCreateViewHolder hands the same value back to
     * createCell.
     */
    @Override
    public int getItemViewType(int position) {
        IndexPath indexPath = getIndexPath(position);
        return delegate.getCellType(indexPath);
    }

    @Override
    public C onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.createCell(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final C holder, int position) {
        holder.setTableView(tableView);
        final IndexPath indexPath = getIndexPath(position);
        holder.setIndexPath(indexPath);
        holder.setSeparatorSuggested(position < delegate.getRowCount(0) - 1);
        // Set again on each bind, replacing the previous listener, and reports the index path
        // captured here.
        holder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.didSelectCell(holder, indexPath);
            }
        });
        delegate.bindCell(holder, indexPath);
    }

    @Override
    public int getItemCount() {
        int total = 0;
        for (int i = 0; i < delegate.getSectionCount(); i++) {
            total += delegate.getRowCount(i);
        }
        return total;
    }
}
