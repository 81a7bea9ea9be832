package nl.brabezo.lemon.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import nl.brabezo.lemon.collection.IndexPath;

/**
 * Adapter with support for sections with optional custom headers.
 * Instances of {@link SectionedViewHolder} are used both for headers as well as cells.
 *
 * @param <H> The type of {@link SectionedViewHolder} used for headers.
 * @param <C> The type of {@link SectionedViewHolder} used for cells.
 */
public abstract class HeaderedSectionedAdapter<H extends SectionedViewHolder, C extends SectionedViewHolder> extends
    RecyclerView.Adapter<SectionedViewHolder> {

    /**
     * Header and cell types share one int space: headers are returned negated minus one, so any non-negative
     * type is allowed for either.
     */
    public static final int DEFAULT_HEADER_TYPE = 1000;
    public static final int DEFAULT_CELL_TYPE = 2000;

    protected abstract int getSectionCount();

    protected abstract int getRowCount(int section);

    protected abstract boolean hasHeaderForSection(int section);

    @Override
    public final int getItemViewType(int position) {
        IndexPath indexPath = getIndexPath(position);
        // A row of -1 marks a section header; cells always have row 0 or higher.
        if (indexPath.getRow() == -1) {
            /* It's a header */
            int headerType = getHeaderType(indexPath.getSection());
            if (headerType < 0) {
                throw new IllegalStateException("Type of header must be positive");
            }
            // Negating and subtracting one keeps headers distinguishable from cells in
            // onCreateViewHolder, including a header type of 0.
            return -headerType - 1;
        } else {
            /* It's a cell */
            int cellType = getCellType(indexPath);
            if (cellType < 0) {
                throw new IllegalStateException("Type of cell must be positive");
            }
            return cellType;
        }
    }

    @Override
    public final SectionedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses the sign encoding from getItemViewType, passing the original positive type on.
        if (viewType < 0) {
            /* It's a header */
            return createHeader(parent, -viewType - 1);
        } else {
            /* It's a cell */
            return createCell(parent, viewType);
        }
    }

    @Override
    public final void onBindViewHolder(SectionedViewHolder holder, int position) {
        IndexPath indexPath = getIndexPath(position);
        if (indexPath.getRow() == -1) {
            // Unchecked casts: createHeader and createCell must return H and C for the types they
            // were given.
            bindHeader((H) holder, indexPath.getSection());
        } else {
            bindCell((C) holder, indexPath);
        }
    }

    @Override
    public final int getItemCount() {
        int total = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            total += hasHeaderForSection(i) ? 1 : 0;
            total += getRowCount(i);
        }
        return total;
    }

    /**
     * Walks sections, skipping a header slot and then the rows of each. Example: headers on both
     * sections with 2 rows each, position 3 is header of section 1 (1+2 consumed), position 4 is
     * row 0 of section 1. A position past the end yields section == getSectionCount().
     */
    private IndexPath getIndexPath(int position) {
        int remaining = position;
        boolean header = false;
        int section;
        int row = 0;

        for (section = 0; section < getSectionCount(); section++) {
            if (hasHeaderForSection(section)) {
                if (remaining == 0) {
                    header = true;
                    break;
                } else {
                    remaining--;
                }
            }
            int rowCount = getRowCount(section);
            // Strict comparison so a section with zero rows is skipped entirely.
            if (rowCount > remaining) {
                row = remaining;
                break;
            } else {
                remaining -= rowCount;
            }
        }

        return new IndexPath(section, header ? -1 : row);
    }

    protected abstract H createHeader(ViewGroup parent, int type);

    protected abstract C createCell(ViewGroup parent, int type);

    protected abstract void bindHeader(H header, int section);

    protected abstract void bindCell(C cell, IndexPath indexPath);

    protected int getHeaderType(int section) {
        return DEFAULT_HEADER_TYPE;
    }

    protected int getCellType(IndexPath indexPath) {
        return DEFAULT_CELL_TYPE;
    }
}
