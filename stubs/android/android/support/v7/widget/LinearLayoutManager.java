// Stand-in for android.support.v7.widget.LinearLayoutManager (support library, not served here): orientation and scroll positions for its RecyclerView's linear layout.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0, VERTICAL = 1;

    final int orientation;

    /**
     * reverseLayout is ignored, so items always run from the start edge, whereas the library can
     * lay them out reversed.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    @Override
    public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.scrollTo(position, 0, false);
        }
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (recyclerView != null) {
            recyclerView.scrollTo(position, offset, true);
        }
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return recyclerView != null ? recyclerView.findCompletelyVisible(true) : RecyclerView.NO_POSITION;
    }

    public int findLastCompletelyVisibleItemPosition() {
        return recyclerView != null ? recyclerView.findCompletelyVisible(false) : RecyclerView.NO_POSITION;
    }
}
