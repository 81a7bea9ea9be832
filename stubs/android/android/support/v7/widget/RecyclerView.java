// Stand-in for android.support.v7.widget.RecyclerView (support library, not served here): creates, binds and lays out a view holder for every adapter item, in its LinearLayoutManager's orientation.
package android.support.v7.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which creates view holders only for items in view and recycles them, this
 * stub keeps one holder and one child view for every adapter item, measures and lays all of them
 * out in a column or row, and scrolls with the view's own scroll offset.
 */
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<int[]> updates = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener touchTarget;
    private Adapter adapter;
    private LayoutManager layout;
    private int pendingPosition = NO_POSITION, pendingOffset;
    private boolean pendingAlign;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
            adapter.onAttachedToRecyclerView(this);
        }
        holders.clear();
        removeAllViews();
        update(null);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        update(null);
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    /**
     * Any position below the item count gives its holder here, even one out of view, whereas the
     * library gives null for items it has not laid out.
     */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        applyUpdates();
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public void scrollToPosition(int position) {
        if (layout != null) {
            layout.scrollToPosition(position);
        }
    }

    /**
     * Jumps straight to the item through scrollToPosition, whereas the library animates the
     * scroll.
     */
    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.remove(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        touchTarget = null;
        for (OnItemTouchListener listener : new ArrayList<>(touchListeners)) {
            if (listener.onInterceptTouchEvent(this, e)) {
                touchTarget = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (touchTarget != null) {
            touchTarget.onTouchEvent(this, e);
            return true;
        }
        return super.onTouchEvent(e);
    }

    // Adapter changes are queued (null = whole data set) and applied on the next main looper pass or layout, as RecyclerView does.
    void update(int[] change) {
        if (change == null) {
            updates.clear();
        }
        updates.add(change);
        if (updates.size() == 1) {
            handler.post(this::applyUpdates);
        }
        requestLayout();
    }

    private void applyUpdates() {
        if (updates.isEmpty()) {
            return;
        }
        List<int[]> changes = new ArrayList<>(updates);
        updates.clear();
        if (adapter == null || layout == null) {
            holders.clear();
            removeAllViews();
            return;
        }
        for (int[] c : changes) {
            if (c == null) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    bind(i, i >= holders.size());
                }
                while (holders.size() > adapter.getItemCount()) {
                    holders.remove(holders.size() - 1);
                    removeViewAt(holders.size());
                }
            } else if (c[0] == 0) {
                for (int i = c[1]; i < c[1] + c[2] && i < holders.size(); i++) {
                    bind(i, false);
                }
            } else if (c[0] == 1) {
                for (int i = c[1]; i < c[1] + c[2] && i <= holders.size(); i++) {
                    bind(i, true);
                }
            } else {
                for (int i = 0; i < c[2] && c[1] < holders.size(); i++) {
                    holders.remove(c[1]);
                    removeViewAt(c[1]);
                }
            }
        }
        if (holders.size() != adapter.getItemCount()) {
            update(null);
            applyUpdates();
        }
    }

    @SuppressWarnings("unchecked")
    private void bind(int position, boolean insert) {
        int type = adapter.getItemViewType(position);
        ViewHolder holder = insert ? null : holders.get(position);
        if (holder == null || holder.itemViewType != type) {
            ViewHolder created = adapter.onCreateViewHolder(this, type);
            created.itemViewType = type;
            if (insert) {
                holders.add(position, created);
            } else {
                holders.set(position, created);
                removeViewAt(position);
            }
            addView(created.itemView, position);
            holder = created;
        }
        adapter.onBindViewHolder(holder, position);
    }

    private boolean isVertical() {
        return !(layout instanceof LinearLayoutManager) || ((LinearLayoutManager) layout).orientation == LinearLayoutManager.VERTICAL;
    }

    void scrollTo(int position, int offset, boolean align) {
        pendingPosition = position;
        pendingOffset = offset;
        pendingAlign = align;
        requestLayout();
    }

    int findCompletelyVisible(boolean first) {
        int start = isVertical() ? getScrollY() : getScrollX();
        int end = start + (isVertical() ? getHeight() : getWidth());
        int found = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int from = isVertical() ? child.getTop() : child.getLeft();
            int to = isVertical() ? child.getBottom() : child.getRight();
            if (from >= start && to <= end) {
                found = i;
                if (first) {
                    break;
                }
            }
        }
        return found;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        applyUpdates();
        boolean vertical = isVertical();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int length = 0, breadth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, vertical ? widthSpec : unspecified, 0, vertical ? unspecified : heightSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            length += vertical ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            breadth = Math.max(breadth, vertical ? child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin : child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int width = (vertical ? breadth : length) + getPaddingLeft() + getPaddingRight();
        int height = (vertical ? length : breadth) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = isVertical();
        int pos = vertical ? getPaddingTop() : getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = vertical ? getPaddingLeft() + lp.leftMargin : pos + lp.leftMargin;
            int top = vertical ? pos + lp.topMargin : getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            pos = vertical ? child.getBottom() + lp.bottomMargin : child.getRight() + lp.rightMargin;
        }
        int size = vertical ? b - t : r - l;
        int max = Math.max(0, pos + (vertical ? getPaddingBottom() : getPaddingRight()) - size);
        int scroll = vertical ? getScrollY() : getScrollX();
        if (pendingPosition >= 0 && pendingPosition < getChildCount()) {
            View child = getChildAt(pendingPosition);
            int from = vertical ? child.getTop() : child.getLeft();
            int to = vertical ? child.getBottom() : child.getRight();
            if (pendingAlign) {
                scroll = from - pendingOffset;
            } else if (from < scroll) {
                scroll = from;
            } else if (to > scroll + size) {
                scroll = to - size;
            }
        }
        pendingPosition = NO_POSITION;
        scroll = Math.max(0, Math.min(scroll, max));
        scrollTo(vertical ? 0 : scroll, vertical ? scroll : 0);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            notify(null);
        }

        public final void notifyItemChanged(int position) {
            notify(new int[]{0, position, 1});
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notify(new int[]{1, positionStart, itemCount});
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            notify(new int[]{2, positionStart, itemCount});
        }

        private void notify(int[] change) {
            for (RecyclerView view : views) {
                view.update(change);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public void scrollToPosition(int position) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        /**
         * Nothing in this stub calls this, whereas the library passes a child's request not to
         * intercept on to each listener.
         */
        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public static class SimpleOnItemTouchListener implements OnItemTouchListener {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
