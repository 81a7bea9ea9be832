/*
 * Flattens sections, each optionally led by a header, into the single position list a RecyclerView
 * uses, asking the delegate for counts, view types, holders and binding. getIndexPath and
 * getPositionForRowAt walk the sections from the first on every call, so their cost grows with the
 * number of sections. Header types become negative view types so onCreateViewHolder can route each
 * type back to the right factory.
 */
package nl.brabezo.lemon.view.table;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.view.SectionedViewHolder;

public class HeaderedTableViewAdapter<H extends SectionedViewHolder, C extends SectionedViewHolder> extends
    RecyclerView.Adapter<SectionedViewHolder>
    implements TableViewAdapter {

    private HeaderedTableViewDelegate<H, C> delegate;
    /**
     * Set only when attached to a TableView; otherwise it stays null and holders are bound with a
     * null table view.
     */
    private TableView tableView;

    public HeaderedTableViewAdapter(HeaderedTableViewDelegate<H, C> delegate) {
        this.delegate = delegate;
    }

    public HeaderedTableViewDelegate<H, C> getDelegate() {
        return delegate;
    }

    /**
     * Counts each earlier header and every earlier row, then this section's header, then the row.
     * Example: sections with headers, section 0 holding 3 rows; (1, 2) gives 1 + 3 + 1 + 2 = 7.
     */
    @Override
    public int getPositionForRowAt(IndexPath indexPath) {
        int position = 0;
        for (int i = 0; i < indexPath.getSection(); i++) {
            if (delegate.hasHeaderForSection(i)) {
                position++;
            }
            position += delegate.getRowCount(i);
        }

        if (delegate.hasHeaderForSection(indexPath.getSection())) {
            position++;
        }

        position += indexPath.getRow();
        return position;
    }

    /**
     * Steps back one from row 0 when the section has a header, so the header's own position is
     * returned; in the example above section 1 gives 5 - 1 = 4.
     */
    public int getPositionForSection(int section) {
        int position = getPositionForRowAt(new IndexPath(section, 0));
        if (delegate.hasHeaderForSection(section)) {
            position--;
        }
        return position;
    }

    /**
     * Inverse of getPositionForRowAt. In the example above, position 4 passes section 0's header
     * and 3 rows and lands on section 1's header, giving (1, -1). A position at or past the item
     * count leaves the loop with the section equal to the section count.
     */
    @Override
    public IndexPath getIndexPath(int position) {
        int section;
        int row = 0;
        boolean header = false;

        int remaining = position;
        for (section = 0; section < delegate.getSectionCount(); section++) {
            if (delegate.hasHeaderForSection(section)) {
                if (remaining == 0) {
                    header = true;
                    break;
                } else {
                    remaining--;
                }
            }
            int rowCount = delegate.getRowCount(section);
            if (rowCount > remaining) {
                row = remaining;
                break;
            } else {
                remaining -= rowCount;
            }
        }

        return new IndexPath(section, header ? -1 : row);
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
     * Header type 1000 becomes -1001 and type 0 becomes -1, so headers never collide with cell
     * types, which pass through unchanged.
     */
    @Override
    public int getItemViewType(int position) {
        IndexPath indexPath = getIndexPath(position);
        if (indexPath.getRow() == -1) {
            /* It's a header */
            int headerType = delegate.getHeaderType(indexPath.getSection());
            if (headerType < 0) {
                throw new IllegalStateException("Type of header must be positive");
            }
            return -headerType - 1;
        } else {
            /* It's a cell */
            int cellType = delegate.getCellType(indexPath);
            if (cellType < 0) {
                throw new IllegalStateException("Type of cell must be positive");
            }
            return cellType;
        }
    }

    /**
     * Undoes the header encoding: -1001 maps back to header type 1000.
     */
    @Override
    public SectionedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (viewType < 0) ? delegate.createHeader(parent, -viewType - 1) : delegate.createCell(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(final SectionedViewHolder cell, int position) {
        cell.setTableView(tableView);
        final IndexPath indexPath = getIndexPath(position);
        cell.setIndexPath(indexPath);
        cell.setSeparatorSuggested(indexPath.getRow() < delegate.getRowCount(indexPath.getSection()) - 1);
        if (indexPath.getRow() == -1) {
            delegate.bindHeader((H) cell, indexPath.getSection());
        } else {
            // Replaces any earlier listener on the container and reports the index path captured
            // at this bind.
            cell.getContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delegate.didSelectCell((C) cell, indexPath);
                }
            });
            delegate.bindCell((C) cell, indexPath);
        }
    }

    @Override
    public final int getItemCount() {
        int total = 0;
        for (int i = 0; i < delegate.getSectionCount(); i++) {
            total += delegate.hasHeaderForSection(i) ? 1 : 0;
            total += delegate.getRowCount(i);
        }
        return total;
    }
}
