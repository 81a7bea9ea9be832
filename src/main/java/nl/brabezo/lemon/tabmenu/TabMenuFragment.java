/*
 * Bottom navigation fragment whose layout and views are bound by name through the annotations. Its
 * setup wires item taps to the TabMenuController and then asks the hosting TabMenuActivity to
 * build the menu. That callback is what fills the tabs on first creation and after restoration.
 */
package nl.brabezo.lemon.tabmenu;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import nl.brabezo.lemon.annotation.AttachLayoutByName;
import nl.brabezo.lemon.annotation.AttachViewByName;
import nl.brabezo.lemon.fragment.AttachableFragment;

@AttachLayoutByName("fragment_tab_menu")
public class TabMenuFragment extends AttachableFragment {
    private TabMenuController controller;

    @AttachViewByName("fragment")
    private Fragment fragment;
    @AttachViewByName("separator")
    private View separator;
    @AttachViewByName("navigation")
    private BottomNavigationView navigation;

    public Menu getMenu() {
        return navigation.getMenu();
    }

    public View getSeparator() {
        return separator;
    }

    public BottomNavigationView getNavigation() {
        return navigation;
    }

    public void setController(TabMenuController controller) {
        this.controller = controller;
    }

    @Override
    protected void setup() {
        super.setup();

        // Returning true lets the navigation view mark the tapped item as selected.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                controller.onNavigationItemSelected(item.getItemId());
                return true;
            }
        });

        navigation.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(MenuItem item) {
                controller.onNavigationItemReselected(item.getItemId());
            }
        });

        // Runs after the listeners are set, so a selection made while the menu is built already
        // reaches the controller.
        FragmentActivity activity = getActivity();
        if (activity instanceof TabMenuActivity) {
            ((TabMenuActivity) activity).onTabMenuFragmentCreated(this);
        }
    }

    public TabMenuActivity getTabMenuActivity() {
        // Returns null while the fragment is detached. It throws when the fragment is hosted by
        // any activity that is not a TabMenuActivity.
        TabMenuActivity activity = null;
        FragmentActivity fragmentActivity = getActivity();

        if (fragmentActivity != null) {
            if (fragmentActivity instanceof TabMenuActivity) {
                activity = (TabMenuActivity) fragmentActivity;
            } else {
                throw new IllegalStateException("TabMenuFragment must be used inside TabMenuActivity");
            }
        }
        return activity;
    }
}
