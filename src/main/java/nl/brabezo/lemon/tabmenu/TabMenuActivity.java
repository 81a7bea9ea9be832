/*
 * Hosts a bottom tab menu: onCreate builds a TabMenuController, which finds or adds the
 * TabMenuFragment, and that fragment's setup calls back into onTabMenuFragmentCreated. There
 * subclasses style the views and fill the tabs through createMenu. When getMoreFeature names a tab
 * whose navigation root is a TabMoreController, they also fill its overflow list through
 * createMoreMenu. recreateMenu replays that callback after clearing both controllers.
 */
package nl.brabezo.lemon.tabmenu;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import nl.brabezo.lemon.activity.ModalActivity;
import nl.brabezo.lemon.controller.Controller;
import nl.brabezo.lemon.controller.NavigationController;
import nl.brabezo.lemon.lemon.R;
import nl.brabezo.lemon.menu.Feature;

public abstract class TabMenuActivity extends ModalActivity {
    private TabMenuController menuController;
    private TabMoreController moreController;

    public final TabMenuController getMenuController() {
        return menuController;
    }

    public final TabMoreController getMoreController() {
        return moreController;
    }

    public final void recreateMenu() {
        menuController.clear();
        if (moreController != null) {
            moreController.clear();
        }

        // Read after clear() on purpose: clear() empties items and children but keeps each
        // controller's selected field, so the previous choice survives the rebuild.
        Feature selected = menuController.getSelected();
        Feature selectedMoreFeature = moreController == null
                ? null : moreController.getSelected();

        // The rebuild ends by selecting the first tab, so the saved selection is applied
        // afterwards.
        onTabMenuFragmentCreated(menuController.getTabFragment());

        // When the More tab was showing a sub-feature, setFixed(true) stops TabMoreController from
        // dropping its selection when its list reappears. Selecting the sub-feature then routes
        // through the More tab and pushes it again.
        if (selected == getMoreFeature() && selectedMoreFeature != null
                && moreController != null) {
            moreController.setFixed(true);
            menuController.select(selectedMoreFeature);
        } else {
            menuController.select(selected);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tab_menu);

        menuController = new TabMenuController(
            getSupportFragmentManager(), R.id.fragment, R.id.menu
        );
    }

    protected void onTabMenuFragmentCreated(TabMenuFragment fragment) {
        style(fragment.getSeparator());
        style(fragment.getNavigation());

        createMenu(menuController);

        Feature moreFeature = getMoreFeature();
        if (moreFeature != null) {
            Controller controller = menuController.getController(moreFeature);
            if (controller instanceof NavigationController) {
                controller = ((NavigationController) controller).getRootController();
                if (controller instanceof TabMoreController) {
                    moreController = (TabMoreController) controller;
                    createMoreMenu(moreController);
                }
            }
        }

        menuController.select();
    }

    protected void style(View separator) { }

    protected void style(BottomNavigationView navigationView) { }

    protected abstract void createMenu(TabMenuController menuController);

    protected void createMoreMenu(TabMoreController moreController) { }

    protected Feature getMoreFeature() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // finishAffinity runs only when neither ModalActivity's handling nor the selected tab
        // consumes the back press.
        if (!onBackPressedHandled() && !getMenuController().onBackPressed()) {
            finishAffinity();
        }
    }
}
