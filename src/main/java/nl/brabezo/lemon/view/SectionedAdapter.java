package nl.brabezo.lemon.view;

import android.view.ViewGroup;

/**
 * Adapter with support for sections.
 * Instances of {@link SectionedViewHolder} are only used for cells but are given a proper {@link IndexPath} that uniquely identifies it.
 *
 * @param <C> The {@link SectionedViewHolder} used for cells.
 */
public abstract class SectionedAdapter<C extends SectionedViewHolder> extends HeaderedSectionedAdapter<SectionedViewHolder, C> {

    /**
     * Never reports a header, so createHeader and bindHeader below are never reached; the null
     * return is never used.
     */
    @Override
    protected final boolean hasHeaderForSection(int section) {
        return false;
    }

    @Override
    protected final SectionedViewHolder createHeader(ViewGroup parent, int type) {
        return null;
    }

    @Override
    protected final void bindHeader(SectionedViewHolder header, int section) {}
}
