/*
 * A RecyclerView that builds the matching adapter for a delegate and installs a vertical linear
 * layout when none is set. Sections and rows are addressed by IndexPath and converted to adapter
 * positions through the adapter. After changing the delegate's data, callers use the insert,
 * remove and reload methods so the RecyclerView is notified and the bound holders get fresh index
 * paths.
 */
package nl.brabezo.lemon.view.table;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.lemon.view.SectionedViewHolder;

/**
 * {@link android.support.v7.widget.RecyclerView} for sectioned list.
 */
public final class TableView extends RecyclerView {

    public TableView(Context context) {
        super(context);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A HeaderedTableViewDelegate selects the overload below as the more specific one; each call
     * creates a new adapter.
     */
    public <C extends SectionedViewHolder> void setDelegate(TableViewDelegate<C> delegate) {
        setOrientation();
        setAdapter(new SectionedTableViewAdapter<C>(delegate));
    }

    public <H extends SectionedViewHolder, C extends SectionedViewHolder> void setDelegate(HeaderedTableViewDelegate<H, C> delegate) {
        setOrientation();
        setAdapter(new HeaderedTableViewAdapter<H, C>(delegate));
    }

    /**
     * Requires an adapter from setDelegate, since getAdapter() is dereferenced directly.
     */
    public void reload() {
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Changes the orientation.
     *
     * @param orientation The desired orientation of this view.
     */
    public void setOrientation(Orientation orientation) {
        // Replaces the layout manager on each call; reverse layout is always off.
        setLayoutManager(new LinearLayoutManager(getContext(), orientation.equals(Orientation.VERTICAL) ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
    }

    public void scrollToTop() {
        scrollToTop(true);
    }

    public void scrollToTop(boolean animated) {
        if (!isEmpty()) {
            if (animated) {
                smoothScrollToPosition(0);
            } else {
                scrollToPosition(0);
            }
        }
    }

    public void scrollToBottom() {
        scrollToBottom(true);
    }

    /**
     * isEmpty guards the count, so the target is never -1.
     */
    public void scrollToBottom(boolean animated) {
        if (!isEmpty()) {
            if (animated) {
                smoothScrollToPosition(getAdapter().getItemCount() - 1);
            } else {
                scrollToPosition(getAdapter().getItemCount() - 1);
            }
        }
    }

    /**
     * The headered check must come first because that adapter is also a TableViewAdapter; with
     * headers the scroll lands on the header, otherwise on row 0.
     */
    public void scrollToSection(int section) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof HeaderedTableViewAdapter) {
            scrollToPosition(((HeaderedTableViewAdapter) adapter).getPositionForSection(section));
        } else if (adapter instanceof TableViewAdapter) {
            scrollToPosition(((TableViewAdapter) adapter).getPositionForRowAt(new IndexPath(section, 0)));
        }
    }

    /**
     * The cast requires a LinearLayoutManager, which setDelegate installs when none is set.
     */
    public void scrollToIndexPathWithOffset(IndexPath indexPath, int offset) {
        int position = getPositionFromIndexPath(indexPath);
        if (position >= 0) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }

    /**
     * Acts only when the row's holder is bound and not completely visible, returning true once it
     * scrolls. A row above the view goes to the top; one below gets offset view height minus item
     * height, e.g. 1000 - 200 = 800, so its bottom meets the view's bottom.
     */
    public boolean scrollToVisible(IndexPath indexPath) {
        int position = getPositionFromIndexPath(indexPath);
        if (position >= 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            if (holder != null) {
                int childFirst = layoutManager.findFirstCompletelyVisibleItemPosition();
                int childLast = layoutManager.findLastCompletelyVisibleItemPosition();
                if (position < childFirst) {
                    layoutManager.scrollToPosition(position);
                    return true;
                } else if (position > childLast) {
                    layoutManager.scrollToPositionWithOffset(position, getHeight() - holder.itemView.getHeight());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Updates the {@link IndexPath} of the {@link SectionedViewHolder}s in the section, starting from {@code indexPath}.
     *
     * @param indexPath The starting {@code IndexPath} to update.
     */
    public void updateIndexPathsFrom(final IndexPath indexPath) {
        // Walks the delegate's current row count, so the delegate's data is expected to already
        // include the change; rows without a bound holder are skipped by the instanceof check.
        int section = indexPath.getSection();
        int rows = getRowCount(section);
        for (int i = indexPath.getRow(); i < rows; i++) {
            IndexPath ip = new IndexPath(section, i);
            int pos = getPositionFromIndexPath(ip);
            ViewHolder holder = findViewHolderForAdapterPosition(pos);
            if (holder instanceof SectionedViewHolder) {
                ((SectionedViewHolder) holder).setIndexPath(ip);
            }
        }
    }

    public void reloadRowAt(final IndexPath indexPath) {
        RecyclerView.Adapter adapter = getAdapter();
        adapter.notifyItemChanged(((TableViewAdapter) adapter).getPositionForRowAt(indexPath));
    }

    public void insertRowsFrom(final IndexPath indexPath, final int amount) {
        insertRowsAt(indexPath.getSection(), indexPath.getRow(), indexPath.getRow() + amount);
    }

    /**
     * Notifies toRow - fromRow rows, then renumbers the section from fromRow on. Example:
     * insertRowsFrom((2, 3), 4) covers rows 3 to 6, a count of 4.
     */
    public void insertRowsAt(final int section, final int fromRow, final int toRow) {
        IndexPath indexPath = new IndexPath(section, fromRow);
        getAdapter().notifyItemRangeInserted(getPositionFromIndexPath(indexPath), toRow - fromRow);
        updateIndexPathsFrom(indexPath);
    }

    public void removeRowAt(final IndexPath indexPath) {
        removeRowsFrom(indexPath, 1);
    }

    public void removeRowsFrom(final IndexPath indexPath, final int amount) {
        removeRowsAt(indexPath.getSection(), indexPath.getRow(), indexPath.getRow() + amount);
    }

    /**
     * Same order as insertion: notify first, then renumber the remaining rows of the section.
     */
    public void removeRowsAt(final int section, final int fromRow, final int toRow) {
        IndexPath indexPath = new IndexPath(section, fromRow);
        getAdapter().notifyItemRangeRemoved(getPositionFromIndexPath(indexPath), toRow - fromRow);
        updateIndexPathsFrom(indexPath);
    }

    /**
     * Only fills in a default, so a layout manager set by the caller survives setDelegate.
     */
    private void setOrientation() {
        if (getLayoutManager() == null) {
            setOrientation(Orientation.VERTICAL);
        }
    }

    /**
     * Returns 0 when no table adapter is set, which callers treat as a valid position.
     */
    private int getPositionFromIndexPath(final IndexPath indexPath) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof TableViewAdapter) {
            if (adapter instanceof HeaderedTableViewAdapter) {
                return ((HeaderedTableViewAdapter) adapter).getPositionForRowAt(indexPath);
            } else if (adapter instanceof SectionedTableViewAdapter) {
                return ((SectionedTableViewAdapter) adapter).getPositionForRowAt(indexPath);
            }
        }
        return 0;
    }

    private int getRowCount(int section) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof TableViewAdapter) {
            if (adapter instanceof HeaderedTableViewAdapter) {
                return ((HeaderedTableViewAdapter) adapter).getDelegate().getRowCount(section);
            } else if (adapter instanceof SectionedTableViewAdapter) {
                return ((SectionedTableViewAdapter) adapter).getDelegate().getRowCount(section);
            }
        }
        return 0;
    }

    /**
     * A missing adapter counts as empty, so the scroll methods do nothing.
     */
    private boolean isEmpty() {
        RecyclerView.Adapter adapter = getAdapter();
        return adapter == null || adapter.getItemCount() == 0;
    }

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }
}
