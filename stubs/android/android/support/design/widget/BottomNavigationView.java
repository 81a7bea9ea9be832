// Stand-in for android.support.design.widget.BottomNavigationView (design library, not served here): shows each menu item (icon and title) as a tab, keeps one selected and tells its listeners.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

public class BottomNavigationView extends LinearLayout {
    private static final int[] CHECKED = {android.R.attr.state_checked}, UNCHECKED = {-android.R.attr.state_checked};

    private MenuBuilder menu;
    private OnNavigationItemSelectedListener selectedListener;
    private OnNavigationItemReselectedListener reselectedListener;
    private ColorStateList iconTint, textColor;
    private int selectedId = NO_ID;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is a plain MenuBuilder with no item cap, unlike the design library's menu, which
        // throws IllegalArgumentException when a sixth item is added.
        menu = new MenuBuilder(context) {
            @Override
            public void onItemsChanged(boolean structureChanged) {
                super.onItemsChanged(structureChanged);
                updateItems();
            }
        };
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnNavigationItemReselectedListener(OnNavigationItemReselectedListener listener) {
        reselectedListener = listener;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            select(item);
        }
    }

    public void setItemIconTintList(ColorStateList tint) {
        iconTint = tint;
        updateItems();
    }

    public void setItemTextColor(ColorStateList color) {
        textColor = color;
        updateItems();
    }

    private void select(MenuItem item) {
        if (item.getItemId() == selectedId && reselectedListener != null) {
            reselectedListener.onNavigationItemReselected(item);
        } else if (selectedListener == null || selectedListener.onNavigationItemSelected(item)) {
            selectedId = item.getItemId();
            updateItems();
        }
    }

    // The first item is selected when the selected one is gone, as the design library does.
    private void updateItems() {
        if (menu == null) {
            return;
        }
        removeAllViews();
        if (menu.findItem(selectedId) == null && menu.size() > 0) {
            selectedId = menu.getItem(0).getItemId();
        }
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            boolean checked = item.getItemId() == selectedId;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setId(item.getItemId());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setSelected(checked);
            tab.setOnClickListener(v -> select(item));
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            if (iconTint != null) {
                icon.setImageTintList(ColorStateList.valueOf(iconTint.getColorForState(checked ? CHECKED : UNCHECKED, iconTint.getDefaultColor())));
            }
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            if (textColor != null) {
                title.setTextColor(textColor.getColorForState(checked ? CHECKED : UNCHECKED, textColor.getDefaultColor()));
            }
            int iconSize = Math.round(24 * getResources().getDisplayMetrics().density);
            tab.addView(icon, new LayoutParams(iconSize, iconSize));
            tab.addView(title);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public interface OnNavigationItemReselectedListener {
        void onNavigationItemReselected(MenuItem item);
    }
}
