package nl.brabezo.lemon.view.table;

import android.view.ViewGroup;

import nl.brabezo.lemon.view.SectionedViewHolder;

/**
 * Delegate for a {@link TableView} to create and bind views for sections with optional headers.
 *
 * @param <H> The {@link SectionedViewHolder} used for headers.
 * @param <C> The {@link SectionedViewHolder} used for cells.
 */
public interface HeaderedTableViewDelegate<H extends SectionedViewHolder, C extends SectionedViewHolder> extends TableViewDelegate<C> {

    /**
     * Negated minus one by the adapter when used as a view type, so it must stay non-negative.
     */
    int DEFAULT_HEADER_TYPE = 1000;

    boolean hasHeaderForSection(int section);

    int getHeaderType(int section);

    H createHeader(ViewGroup parent, int type);

    void bindHeader(H header, int section);
}
